package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * Reply of GetDetEmpresaTaxi.
 */
@Root(strict = false)
public class NetworkDetails {
}

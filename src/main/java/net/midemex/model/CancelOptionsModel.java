package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * List row of GetTipoCorridaCancelamento.
 */
@Root(strict = false)
public class CancelOptionsModel {
}

package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * Reply of GetMotoristaDetByCodigo and RegistraEmbarqueRapido.
 */
@Root(strict = false)
public class DriverByCodeModel {
}

package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * List row of GetListaTipoAtestoReprova.
 */
@Root(strict = false)
public class ReproveAttestModel {
}

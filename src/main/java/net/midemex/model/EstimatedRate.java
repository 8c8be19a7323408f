package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * Reply of GetTaximetroValorEstimado.
 */
@Root(strict = false)
public class EstimatedRate {
}

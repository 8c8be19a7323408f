package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of GetTaximetroValorEstimado: the estimate's id (sent back with the ride request), its value
 * ("23,40") and the route distance in km.
 */
@Root(strict = false)
public class EstimatedRate {

    /**
     * Sent back with the ride request to tie it to this estimate.
     */
    @Element(name = "CdTaximetroValorEstimado", required = false)
    public String cdTaximetroValorEstimado;

    @Element(name = "VlEstimado", required = false)
    public String vlEstimado;

    /**
     * Kilometres, as text.
     */
    @Element(name = "NrDistancia", required = false)
    public String nrDistancia;
}

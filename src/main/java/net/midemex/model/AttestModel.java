package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetLista (attest, pre-authorization and not-finalized lists): a ride row, as in
 * RidesModel, plus the first two classifier values and the estimate.
 */
@Root(strict = false)
public class AttestModel extends RidesModel {

    /**
     * The root is not strict and every element is optional, so fields missing from a row stay
     * null.
     */
    @Element(name = "DsClassificador1", required = false)
    public String dsClassificador1;

    @Element(name = "DsClassificador2", required = false)
    public String dsClassificador2;

    @Element(name = "VlEstimado", required = false)
    public String vlEstimado;

    /**
     * Not bound; AttestListAdapter falls back to it when vlCorrida is null.
     */
    public String VlCorrida;
}

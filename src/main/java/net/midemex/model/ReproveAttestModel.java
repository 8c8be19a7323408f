/*
 * Holds one rejection reason for an attest, read by Simple XML; both fields are text and stay null
 * when absent.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetListaTipoAtestoReprova.
 */
@Root(strict = false)
public class ReproveAttestModel {

    @Element(name = "CdTipoAtestoReprova", required = false)
    public String cdTipoAtestoReprova;

    @Element(name = "DsTipoAtestoReprova", required = false)
    public String dsTipoAtestoReprova;
}

/*
 * Holds a snapshot of the ride being followed, read by Simple XML. Absent int elements stay 0 and
 * absent strings stay null, so a cdStatus of 0 can mean the element was missing.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of GetCorridaEmAndamento: the state of the ride being followed.
 */
@Root(strict = false)
public class InProgressModel {

    /**
     * This is the payment form code, and an absent element reads as 0.
     */
    @Element(name = "CdFormaPagamento", required = false)
    public int cdFormaPagamento;

    @Element(name = "CdStatus", required = false)
    public int cdStatus;

    @Element(name = "CdTipoCorridaInfoPrevisao", required = false)
    public String cdTipoCorridaInfoPrevisao;

    @Element(name = "DsCompartilharLinkDiretoEmAndamento", required = false)
    public String dsCompartilharLinkDiretoEmAndamento;

    @Element(name = "DsMsgConfirmaCancelamento", required = false)
    public String dsMsgConfirmaCancelamento;

    /**
     * Stays 0 when absent, so a zero forecast cannot be told apart from a missing one.
     */
    @Element(name = "NrPrevisaoCooperado", required = false)
    public int nrPrevisaoCooperado;

    @Element(name = "NrTelefone", required = false)
    public String nrTelefone;

    @Element(name = "NrTempoPosPrevisao", required = false)
    public int nrTempoPosPrevisao;

    @Element(name = "StTaxaCancelamento", required = false)
    public String stTaxaCancelamento;
}

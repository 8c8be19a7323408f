/*
 * Binds one payment-method XML record with Simple XML and maps its icon class to a local image
 * name. Int fields read as 0 and String fields as null when their elements are absent. isChild is
 * not bound and changes only when code sets it. getImageClass is the only behaviour, and it reads
 * dsIconeClasse alone.
 */
package net.midemex.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PaymentMethod implements Serializable {

    @Element(name = "CdFormaPagamento", required = false)
    public int cdFormaPagamento;

    @Element(name = "CdTipoFormaPagamento", required = false)
    public int cdTipoFormaPagamento;

    @Element(name = "DsCodigoPagamento", required = false)
    public String dsCodigoPagamento;

    @Element(name = "DsFormaPagamento", required = false)
    public String dsFormaPagamento;

    @Element(name = "DsFormaPagamentoGrupo", required = false)
    public String dsFormaPagamentoGrupo;

    @Element(name = "DsFormaPagamentoObs", required = false)
    public String dsFormaPagamentoObs;

    @Element(name = "DsIconeClasse", required = false)
    public String dsIconeClasse;

    @Element(name = "DsTipoFormaPagamento", required = false)
    public String dsTipoFormaPagamento;

    @Element(name = "NrContrato", required = false)
    public String nrContrato;

    @Element(name = "StCartaoCreditoAPP", required = false)
    public String stCartaoCreditoAPP;

    @Element(name = "StClassificador", required = false)
    public String stClassificador;

    @Element(name = "StContrato", required = false)
    public int stContrato;

    public Boolean isChild = false;

    /**
     * Maps the server icon class to a local image name, falling back to the credit icon for any
     * unknown or missing value.
     */
    public String getImageClass() {
        // A switch on a null String throws NullPointerException, so null becomes the empty string,
        // which falls to the default case.
        switch (dsIconeClasse == null ? "" : dsIconeClasse) {
            case "credit": return "icon_pay_credit";
            case "money": return "icon_pay_money";
            case "instant": return "icon_pay_instant";
            case "voucher": return "icon_pay_voucher";
            case "debit": return "icon_pay_debit";
            case "pix": return "icon_pay_pix";
            case "multibanco": return "icon_pay_multibanco";
            case "mbway": return "icon_pay_mbway";
            // Matching is case-sensitive: "PIX" or " pix" gets icon_pay_credit, the same as an
            // empty value.
            default: return "icon_pay_credit";
        }
    }
}

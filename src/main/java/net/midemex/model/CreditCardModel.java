/*
 * Holds one saved credit card row, read by Simple XML, which skips unmapped elements and leaves
 * absent ones at 0 or null.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of ListaCartaoCredito. cdStatus 24 is a usable card, 27 one that awaits confirmation.
 */
@Root(strict = false)
public class CreditCardModel {

    @Element(name = "CdPessoaCartaoCredito", required = false)
    public int cdPessoaCartaoCredito;

    /**
     * Reads 0 when the element is absent, which is neither the usable value 24 nor the awaiting
     * value 27.
     */
    @Element(name = "CdStatus", required = false)
    public int cdStatus;

    @Element(name = "CdTipoOperadoraCredito", required = false)
    public int cdTipoOperadoraCredito;

    @Element(name = "DsMensagemErro", required = false)
    public String dsMensagemErro;

    @Element(name = "DsNomeTitulo", required = false)
    public String dsNomeTitulo;

    /**
     * Only the truncated number arrives; the class has no field for a full card number.
     */
    @Element(name = "NrCartaoTruncado", required = false)
    public String nrCartaoTruncado;

    @Element(name = "NrCPF", required = false)
    public String nrCPF;

    @Element(name = "NrValidadeAno", required = false)
    public String nrValidadeAno;

    @Element(name = "NrValidadeMes", required = false)
    public String nrValidadeMes;
}

/*
 * Holds one search hit read by Simple XML; unmapped elements are skipped and absent int elements
 * read 0.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of PesquisaAutorizado.
 */
@Root(strict = false)
public class SearchAuthorizedModel {

    @Element(name = "DsEmail", required = false)
    public String dsEmail;

    @Element(name = "DsNomeSolicitante", required = false)
    public String dsNomeSolicitante;

    @Element(name = "DsValorCampoUnico", required = false)
    public String dsValorCampoUnico;

    @Element(name = "CdPessoaCampoLista", required = false)
    public int cdPessoaCampoLista;

    /**
     * The balance flag is an int, while vlSaldo holds the amount as text.
     */
    @Element(name = "StSaldo", required = false)
    public int stSaldo;

    @Element(name = "VlSaldo", required = false)
    public String vlSaldo;
}

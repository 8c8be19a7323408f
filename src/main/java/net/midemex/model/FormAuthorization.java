package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetDetCorridaAutorizacao / ListaAutorizadoClassificador: one classifier field of the
 * ride request form. cdTipoCampoFormato 1 is an address, 2 a phone; cdTipoCampoPai is the 1-based
 * position of the parent field, 0 for none.
 */
@Root(strict = false)
public class FormAuthorization {

    @Element(name = "CdPessoaCampoLista", required = false)
    public int cdPessoaCampoLista;

    /**
     * 1 is an address and 2 a phone; 0 when absent.
     */
    @Element(name = "CdTipoCampoFormato", required = false)
    public int cdTipoCampoFormato;

    /**
     * 1-based: 3 points at the third field, index 2 in a 0-based list; 0 means no parent.
     */
    @Element(name = "CdTipoCampoPai", required = false)
    public int cdTipoCampoPai;

    @Element(name = "DsCampo", required = false)
    public String dsCampo;

    @Element(name = "DsIDTipoCampo", required = false)
    public String dsIDTipoCampo;

    /**
     * May end in a "(latlng:...)" or "(tel:...)" part, which is split off into metadata.
     */
    @Element(name = "DsPessoaCampoLista", required = false)
    public String dsPessoaCampoLista;

    @Element(name = "DsTipoCampo", required = false)
    public String dsTipoCampo;

    @Element(name = "StListaSelecao", required = false)
    public int stListaSelecao;

    @Element(name = "StObrigatorioCorrida", required = false)
    public int stObrigatorioCorrida;

    @Element(name = "StPreencher", required = false)
    public int stPreencher;

    @Element(name = "StSaldo", required = false)
    public int stSaldo;

    /**
     * Text, unlike the int St flags above; compare it as a string.
     */
    @Element(name = "StVisualizaNaEmissao", required = false)
    public String stVisualizaNaEmissao;

    @Element(name = "VlSaldo", required = false)
    public String vlSaldo;

    /**
     * Local: the "(latlng:...)" or "(tel:...)" part split off dsPessoaCampoLista.
     */
    public String metadata;

    /**
     * Local: form position of the field whose parent this is, 0 for none.
     */
    public int campoFilho;
}

/*
 * Binds the full detail of one ride from XML with Simple XML, ignoring elements it does not
 * declare. Every field is an optional String, including codes, coordinates, dates and amounts, so
 * nothing is parsed or validated here, and an absent element leaves null. Callers convert values
 * themselves and must handle null before parsing. Because all fields are Strings, the class is
 * Serializable with no extra work.
 */
package net.midemex.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict=false, new elements from the server do not break reading, and elements the server
 * stops sending leave their fields null.
 */
@Root(strict = false)
public class RideDetailModel implements Serializable {

    /**
     * The ride code is text here, whereas RidesModel binds the same element as an int, so moving
     * between the two needs Integer.parseInt.
     */
    @Element(name = "CdCorrida", required = false)
    public String cdCorrida;

    /**
     * Also text, while PaymentMethod binds CdFormaPagamento as an int, so compare after parsing
     * rather than with equals on the raw values.
     */
    @Element(name = "CdFormaPagamento", required = false)
    public String cdFormaPagamento;

    @Element(name = "CdPessoaEstabelecimento", required = false)
    public String cdPessoaEstabelecimento;

    @Element(name = "CdStatus", required = false)
    public String cdStatus;

    /**
     * Twenty numbered CdTipoCampoFormato elements, 1 to 20, are declared in text sort order, so 2
     * follows 19; each is matched by its own element name.
     */
    @Element(name = "CdTipoCampoFormato1", required = false)
    public String cdTipoCampoFormato1;

    @Element(name = "CdTipoCampoFormato10", required = false)
    public String cdTipoCampoFormato10;

    @Element(name = "CdTipoCampoFormato11", required = false)
    public String cdTipoCampoFormato11;

    @Element(name = "CdTipoCampoFormato12", required = false)
    public String cdTipoCampoFormato12;

    @Element(name = "CdTipoCampoFormato13", required = false)
    public String cdTipoCampoFormato13;

    @Element(name = "CdTipoCampoFormato14", required = false)
    public String cdTipoCampoFormato14;

    @Element(name = "CdTipoCampoFormato15", required = false)
    public String cdTipoCampoFormato15;

    @Element(name = "CdTipoCampoFormato16", required = false)
    public String cdTipoCampoFormato16;

    @Element(name = "CdTipoCampoFormato17", required = false)
    public String cdTipoCampoFormato17;

    @Element(name = "CdTipoCampoFormato18", required = false)
    public String cdTipoCampoFormato18;

    @Element(name = "CdTipoCampoFormato19", required = false)
    public String cdTipoCampoFormato19;

    @Element(name = "CdTipoCampoFormato2", required = false)
    public String cdTipoCampoFormato2;

    @Element(name = "CdTipoCampoFormato20", required = false)
    public String cdTipoCampoFormato20;

    @Element(name = "CdTipoCampoFormato3", required = false)
    public String cdTipoCampoFormato3;

    @Element(name = "CdTipoCampoFormato4", required = false)
    public String cdTipoCampoFormato4;

    @Element(name = "CdTipoCampoFormato5", required = false)
    public String cdTipoCampoFormato5;

    @Element(name = "CdTipoCampoFormato6", required = false)
    public String cdTipoCampoFormato6;

    @Element(name = "CdTipoCampoFormato7", required = false)
    public String cdTipoCampoFormato7;

    @Element(name = "CdTipoCampoFormato8", required = false)
    public String cdTipoCampoFormato8;

    @Element(name = "CdTipoCampoFormato9", required = false)
    public String cdTipoCampoFormato9;

    @Element(name = "CdTipoVeiculo", required = false)
    public String cdTipoVeiculo;

    @Element(name = "CdsTipoArquivoDisponivel", required = false)
    public String cdsTipoArquivoDisponivel;

    /**
     * Evaluation text comes as a plain element plus M and V variants, each bound on its own; the
     * Resposta elements follow the same pattern.
     */
    @Element(name = "DsAvaliacao", required = false)
    public String dsAvaliacao;

    @Element(name = "DsAvaliacaoM", required = false)
    public String dsAvaliacaoM;

    @Element(name = "DsAvaliacaoResposta", required = false)
    public String dsAvaliacaoResposta;

    @Element(name = "DsAvaliacaoRespostaM", required = false)
    public String dsAvaliacaoRespostaM;

    @Element(name = "DsAvaliacaoRespostaV", required = false)
    public String dsAvaliacaoRespostaV;

    @Element(name = "DsAvaliacaoV", required = false)
    public String dsAvaliacaoV;

    /**
     * Five classifier slots, each as a plain, E and L element, make fifteen fields in all, and any
     * of them may be null independently.
     */
    @Element(name = "DsClassificador1", required = false)
    public String dsClassificador1;

    @Element(name = "DsClassificador1E", required = false)
    public String dsClassificador1E;

    @Element(name = "DsClassificador1L", required = false)
    public String dsClassificador1L;

    @Element(name = "DsClassificador2", required = false)
    public String dsClassificador2;

    @Element(name = "DsClassificador2E", required = false)
    public String dsClassificador2E;

    @Element(name = "DsClassificador2L", required = false)
    public String dsClassificador2L;

    @Element(name = "DsClassificador3", required = false)
    public String dsClassificador3;

    @Element(name = "DsClassificador3E", required = false)
    public String dsClassificador3E;

    @Element(name = "DsClassificador3L", required = false)
    public String dsClassificador3L;

    @Element(name = "DsClassificador4", required = false)
    public String dsClassificador4;

    @Element(name = "DsClassificador4E", required = false)
    public String dsClassificador4E;

    @Element(name = "DsClassificador4L", required = false)
    public String dsClassificador4L;

    @Element(name = "DsClassificador5", required = false)
    public String dsClassificador5;

    @Element(name = "DsClassificador5E", required = false)
    public String dsClassificador5E;

    @Element(name = "DsClassificador5L", required = false)
    public String dsClassificador5L;

    /**
     * Both dates are raw server text, and no format is assumed or parsed in this class.
     */
    @Element(name = "DsData", required = false)
    public String dsData;

    @Element(name = "DsDataAtual", required = false)
    public String dsDataAtual;

    @Element(name = "DsEmpresa", required = false)
    public String dsEmpresa;

    /**
     * Destination and origin addresses arrive as ready text, separate from the coordinate fields
     * further down.
     */
    @Element(name = "DsEnderecoDestino", required = false)
    public String dsEnderecoDestino;

    @Element(name = "DsEnderecoOrigem", required = false)
    public String dsEnderecoOrigem;

    @Element(name = "DsEstabelecimentoNome", required = false)
    public String dsEstabelecimentoNome;

    @Element(name = "DsFormaPagamento", required = false)
    public String dsFormaPagamento;

    /**
     * Six DsMoto elements, plus DsURLFotoMoto further down, are each optional, so a partial set
     * reads without error and leaves the rest null.
     */
    @Element(name = "DsMotoEmpresa", required = false)
    public String dsMotoEmpresa;

    @Element(name = "DsMotoNome", required = false)
    public String dsMotoNome;

    @Element(name = "DsMotoPrefixo", required = false)
    public String dsMotoPrefixo;

    @Element(name = "DsMotoTelefone", required = false)
    public String dsMotoTelefone;

    @Element(name = "DsMotoVeiculoModelo", required = false)
    public String dsMotoVeiculoModelo;

    @Element(name = "DsMotoVeiculoPlaca", required = false)
    public String dsMotoVeiculoPlaca;

    @Element(name = "DsNomeFaturamento", required = false)
    public String dsNomeFaturamento;

    @Element(name = "DsNomePassageiro", required = false)
    public String dsNomePassageiro;

    @Element(name = "DsNomeSolicitante", required = false)
    public String dsNomeSolicitante;

    @Element(name = "DsNomeSolicitanteL", required = false)
    public String dsNomeSolicitanteL;

    /**
     * DsPergunta repeats the plain, M and V pattern of the evaluation fields.
     */
    @Element(name = "DsPergunta", required = false)
    public String dsPergunta;

    @Element(name = "DsPerguntaM", required = false)
    public String dsPerguntaM;

    @Element(name = "DsPerguntaV", required = false)
    public String dsPerguntaV;

    @Element(name = "DsReferenciaOrigem", required = false)
    public String dsReferenciaOrigem;

    @Element(name = "DsStatus", required = false)
    public String dsStatus;

    /**
     * The same plain, M and V triple again.
     */
    @Element(name = "DsTipoAvaliacaoNivel", required = false)
    public String dsTipoAvaliacaoNivel;

    @Element(name = "DsTipoAvaliacaoNivelM", required = false)
    public String dsTipoAvaliacaoNivelM;

    @Element(name = "DsTipoAvaliacaoNivelV", required = false)
    public String dsTipoAvaliacaoNivelV;

    /**
     * The whole route arrives as one string and is not split into points here.
     */
    @Element(name = "DsTrajetoLatLng", required = false)
    public String dsTrajetoLatLng;

    @Element(name = "DsURLFotoMoto", required = false)
    public String dsURLFotoMoto;

    /**
     * Start and end times stay as text, so comparing them as strings orders them correctly only if
     * the server uses a sortable format.
     */
    @Element(name = "DtCorridaFinal", required = false)
    public String dtCorridaFinal;

    @Element(name = "DtCorridaInicio", required = false)
    public String dtCorridaInicio;

    /**
     * Numeric ratings come in plain, M and V forms, all as text; Integer.parseInt or
     * Double.parseDouble on null or empty text throws, so check first.
     */
    @Element(name = "NrAvaliacao", required = false)
    public String nrAvaliacao;

    @Element(name = "NrAvaliacaoM", required = false)
    public String nrAvaliacaoM;

    @Element(name = "NrAvaliacaoV", required = false)
    public String nrAvaliacaoV;

    /**
     * NrCodCorrida is a separate element from CdCorrida and is bound independently.
     */
    @Element(name = "NrCodCorrida", required = false)
    public String nrCodCorrida;

    @Element(name = "NrDocumentoFaturamento", required = false)
    public String nrDocumentoFaturamento;

    @Element(name = "NrEstabelecimentoCNPJ", required = false)
    public String nrEstabelecimentoCNPJ;

    /**
     * Coordinates are text; parse each with Double.parseDouble after a null check, since an absent
     * element leaves null.
     */
    @Element(name = "NrLatitudeDestino", required = false)
    public String nrLatitudeDestino;

    @Element(name = "NrLatitudeOrigem", required = false)
    public String nrLatitudeOrigem;

    @Element(name = "NrLongitudeDestino", required = false)
    public String nrLongitudeDestino;

    @Element(name = "NrLongitudeOrigem", required = false)
    public String nrLongitudeOrigem;

    @Element(name = "NrTelefone", required = false)
    public String nrTelefone;

    /**
     * Flag fields are Strings rather than booleans, so their values must be compared as text; an
     * absent flag is null, not false.
     */
    @Element(name = "StAvaliaCorrida", required = false)
    public String stAvaliaCorrida;

    @Element(name = "StCancela", required = false)
    public String stCancela;

    @Element(name = "StPermiteReavaliacao", required = false)
    public String stPermiteReavaliacao;

    @Element(name = "StRateio", required = false)
    public String stRateio;

    @Element(name = "StRetornaRateio", required = false)
    public String stRetornaRateio;

    /**
     * VlCorrida and VlKM stay as received text, with no numeric parsing in this class.
     */
    @Element(name = "VlCorrida", required = false)
    public String vlCorrida;

    @Element(name = "VlKM", required = false)
    public String vlKM;

}

/*
 * Binds one row of a ride list from XML with Simple XML, ignoring undeclared elements. Its int
 * fields read as 0 when absent. The rest, including coordinates, amounts and dates, are Strings
 * that read as null.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Unlike RideDetailModel, this class is not Serializable.
 */
@Root(strict = false)
public class RidesModel {

    @Element(name = "CdCorrida", required = false )
    public int cdCorrida;

    @Element(name = "CdFilial", required = false )
    public int cdFilial;

    @Element(name = "CdStatus", required = false )
    public int cdStatus;

    /**
     * The vehicle type is a String here even though the codes around it are ints.
     */
    @Element(name = "CdTipoVeiculo", required = false )
    public String cdTipoVeiculo;

    @Element(name = "DsLogradouroDestino", required = false )
    public String dsLogradouroDestino;

    @Element(name = "DsLogradouroOrigem", required = false )
    public String dsLogradouroOrigem;

    @Element(name = "DsNomePassageiro", required = false )
    public String dsNomePassageiro;

    @Element(name = "DsStatus", required = false )
    public String dsStatus;

    @Element(name = "DsStatusClasse", required = false )
    public String dsStatusClasse;

    @Element(name = "DsUrlMapaRota", required = false )
    public String dsUrlMapaRota;

    @Element(name = "DtCorrida", required = false )
    public String dtCorrida;

    @Element(name = "NrLatitudeOrigem", required = false )
    public String nrLatitudeOrigem;

    @Element(name = "NrLongitudeOrigem", required = false )
    public String nrLongitudeOrigem;

    /**
     * Each instance carries its own NrTotalRows value, which is 0 when the element is absent.
     */
    @Element(name = "NrTotalRows", required = false )
    public int nrTotalRows;

    @Element(name = "NrVaga", required = false )
    public int nrVaga;

    @Element(name = "StSituacao", required = false )
    public String stSituacao;

    @Element(name = "VlCorrida", required = false )
    public String vlCorrida;

}

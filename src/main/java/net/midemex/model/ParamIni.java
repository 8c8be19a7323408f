/*
 * Binds the GetAPPParamIniResult XML element into startup parameters using Simple XML. Every field
 * is an optional String, so an absent element leaves null, and values that look numeric, such as
 * coordinates and the minimum version, stay unparsed text.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name must match the response element, while strict=false lets extra elements pass
 * without failing the read.
 */
@Root(name = "GetAPPParamIniResult", strict=false)
public class ParamIni {

    @Element(name = "CdTipoLayout", required = false)
    public String cdTipoLayout;

    @Element(name = "CdTipoOperadoraCredito", required = false)
    public String cdTipoOperadoraCredito;

    @Element(name = "CdTipoValidacaoEmail", required = false)
    public String cdTipoValidacaoEmail;

    @Element(name = "DsAPIKeyGoogleApp", required = false)
    public String dsAPIKeyGoogleApp;

    @Element(name = "DsChaveApiWsAppPassageiro", required = false)
    public String dsChaveApiWsAppPassageiro;

    @Element(name = "DsEmail", required = false)
    public String dsEmail;

    @Element(name = "DsFacebookAppId", required = false)
    public String dsFacebookAppId;

    @Element(name = "DsFacebookClientToken", required = false)
    public String dsFacebookClientToken;

    @Element(name = "DsJsonIni", required = false)
    public String dsJsonIni;

    @Element(name = "DsShareTexto", required = false)
    public String dsShareTexto;

    @Element(name = "DsShareURL", required = false)
    public String dsShareURL;

    /**
     * Coordinates arrive as text, and Double.parseDouble on an absent value (null) throws
     * NullPointerException, so check before parsing.
     */
    @Element(name = "NrIPLatitude", required = false)
    public String nrIPLatitude;

    @Element(name = "NrIPLongitude", required = false)
    public String nrIPLongitude;

    /**
     * Kept as text, so compare versions only after parsing.
     */
    @Element(name = "NrVersaoMin", required = false)
    public String nrVersaoMin;

    @Element(name = "NrWalletOperadoraCredito", required = false)
    public String nrWalletOperadoraCredito;

    @Element(name = "StValidaUsuarioSms", required = false)
    public String stValidaUsuarioSms;
}

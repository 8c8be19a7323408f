package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of CarregaVariaveis: the profile data stored in the login after signing in.
 */
@Root(strict = false)
public class DataLogin {

    /**
     * Text here, while CountryModel reads CdPais as an int; convert before comparing the two.
     */
    @Element(name = "CdPais", required = false)
    public String cdPais;

    /**
     * Each field is null when absent.
     */
    @Element(name = "CdPerfil", required = false)
    public String cdPerfil;

    @Element(name = "DsEmail", required = false)
    public String dsEmail;

    @Element(name = "DsNome", required = false)
    public String dsNome;

    @Element(name = "NrCelular", required = false)
    public String nrCelular;

    @Element(name = "StRecibo", required = false)
    public String stRecibo;
}

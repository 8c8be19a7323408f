package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Address held as XML text in GetGeocodeResult. Status 1 is a usable address, 0 none found, 2 an
 * error; coordinates arrive as text.
 */
@Root(strict = false)
public class GeocodeModel {

    /**
     * Boxed Integer, null when Status is absent, so unboxing it without a null check throws; 1
     * usable, 0 none found, 2 error.
     */
    @Element(name = "Status", required = false)
    public Integer status;

    @Element(name = "DsBairro", required = false)
    public String dsBairro;

    @Element(name = "DsCidade", required = false)
    public String dsCidade;

    @Element(name = "DsLogradouro", required = false)
    public String dsLogradouro;

    @Element(name = "DsEstado", required = false)
    public String dsEstado;

    @Element(name = "DsNome", required = false)
    public String dsNome;

    @Element(name = "NrCEP", required = false)
    public String nrCEP;

    /**
     * Parse before use; null when missing.
     */
    @Element(name = "NrLatitude", required = false)
    public String nrLatitude;

    @Element(name = "NrLongitude", required = false)
    public String nrLongitude;

    @Element(name = "NrNumero", required = false)
    public String nrNumero;
}

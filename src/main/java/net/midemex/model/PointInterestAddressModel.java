/*
 * Binds one point-of-interest address XML record with Simple XML. Field names repeat the element
 * names, capital letter included, and absent elements leave 0, 0.0 or null.
 */
package net.midemex.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PointInterestAddressModel implements Serializable {

    @Element(name = "CdEnderecoPontoInteresse", required = false )
    public int CdEnderecoPontoInteresse;

    @Element(name = "CdPais", required = false )
    public int CdPais;

    /**
     * Binds the same element name as the type code in PointInterestAddressTypeModel, so the two
     * can be matched on this value.
     */
    @Element(name = "CdTipoEnderecoPontoInteresse", required = false )
    public int CdTipoEnderecoPontoInteresse;

    @Element(name = "DsBairro", required = false )
    public String DsBairro;

    @Element(name = "DsCidade", required = false )
    public String DsCidade;

    @Element(name = "DsEnderecoCompleto", required = false )
    public String DsEnderecoCompleto;

    @Element(name = "DsEstado", required = false )
    public String DsEstado;

    @Element(name = "DsLogradouro", required = false )
    public String DsLogradouro;

    @Element(name = "DsNome", required = false )
    public String DsNome;

    @Element(name = "DsNumero", required = false )
    public String DsNumero;

    @Element(name = "NrCep", required = false )
    public String NrCep;

    /**
     * An absent coordinate reads as 0.0, so a record lacking both lands at latitude 0, longitude 0
     * instead of failing.
     */
    @Element(name = "NrLatitude", required = false )
    public double NrLatitude;

    @Element(name = "NrLongitude", required = false )
    public double NrLongitude;

}

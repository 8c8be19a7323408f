/*
 * Holds one country choice from GetListaPais, read by Simple XML, which ignores any element it
 * does not map.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetListaPais.
 */
@Root(strict = false)
public class CountryModel {

    @Element(name = "CdPais", required = false)
    public int cdPais;

    @Element(name = "DsSigla", required = false)
    public String dsSigla;
}

/*
 * Binds one point-of-interest address type XML record, an int code with its text, via Simple XML
 * with unknown elements ignored.
 */
package net.midemex.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PointInterestAddressTypeModel implements Serializable {

    @Element(name = "CdTipoEnderecoPontoInteresse", required = false )
    public int CdTipoEnderecoPontoInteresse;

    @Element(name = "DsTipoEnderecoPontoInteresse", required = false )
    public String DsTipoEnderecoPontoInteresse;

}

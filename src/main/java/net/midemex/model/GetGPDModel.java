package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Route held as XML text in GetGPDResult. dsLatLng is "lat,lng;lat,lng..."; Status "1" means a route was found.
 */
@Root(strict = false)
public class GetGPDModel {

    @Element(name = "Status", required = false)
    public String status;

    /**
     * Split on ";" then on ",": "1.5,2.5;3.5,4.5" gives the points (1.5, 2.5) and (3.5, 4.5).
     */
    @Element(name = "DsLatLng", required = false)
    public String dsLatLng;

    @Element(name = "NrDuracao", required = false)
    public String nrDuracao;
}

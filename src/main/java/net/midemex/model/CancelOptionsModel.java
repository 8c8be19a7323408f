package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetTipoCorridaCancelamento: one reason the passenger may give for cancelling.
 */
@Root(strict = false)
public class CancelOptionsModel {

    /**
     * A primitive int, so an absent element leaves it at 0.
     */
    @Element(name = "CdTipoCorridaCancelamento", required = false)
    public int cdTipoCorridaCancelamento;

    @Element(name = "DsTipoCorridaCancelamento", required = false)
    public String dsTipoCorridaCancelamento;
}

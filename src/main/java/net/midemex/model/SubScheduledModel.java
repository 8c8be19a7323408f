package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of ListaCorridaSubAgendada: a passenger who joined a shared scheduled ride.
 */
@Root(strict = false)
public class SubScheduledModel {

    /**
     * The only element read; null when the row has none.
     */
    @Element(name = "DsNomePassageiro", required = false)
    public String dsNomePassageiro;
}

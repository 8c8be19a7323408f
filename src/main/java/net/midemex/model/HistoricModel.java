/*
 * Holds one ride history event read by Simple XML, with unmapped elements ignored and absent ones
 * left at 0 or null.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of ListaCorridaAtividade: one event in a ride's history.
 */
@Root(strict = false)
public class HistoricModel {

    @Element(name = "CdCorridaAtividade", required = false)
    public int cdCorridaAtividade;

    @Element(name = "DsObs", required = false)
    public String dsObs;

    @Element(name = "DsStatus", required = false)
    public String dsStatus;

    /**
     * The operation time is kept as sent, as unparsed text.
     */
    @Element(name = "DtOperacao", required = false)
    public String dtOperacao;
}

/*
 * Holds one accredited taxi company row read by Simple XML, with unmapped elements ignored.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of ListaRCProximo and ListaRCTodos: one accredited taxi company.
 */
@Root(strict = false)
public class NetworkModel {

    /**
     * This is the company key, and it reads 0 when the element is absent.
     */
    @Element(name = "CdPessoa", required = false)
    public int cdPessoa;

    @Element(name = "DsCobertura", required = false)
    public String dsCobertura;

    @Element(name = "DsContato", required = false)
    public String dsContato;

    @Element(name = "DsNome", required = false)
    public String dsNome;
}

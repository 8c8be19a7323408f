/*
 * Simple XML fills one instance for each list element, matching each field to the element named in
 * its annotation. Unknown elements are skipped, and an absent element leaves its field null.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of ListaPessoaAutorizacao: one client account the user may ride for.
 */
@Root(strict = false)
public class AutorizationsModel {

    /**
     * Every value, codes included, stays text, so comparing these with other codes means comparing
     * strings.
     */
    @Element(name = "CdFilial", required = false)
    public String cdFilial;

    @Element(name = "CdPerfil", required = false)
    public String cdPerfil;

    @Element(name = "CdPessoaAutorizado", required = false)
    public String cdPessoaAutorizado;

    @Element(name = "CdPessoaCliente", required = false)
    public String cdPessoaCliente;

    @Element(name = "DsNomeCliente", required = false)
    public String dsNomeCliente;

    @Element(name = "NrCNPJ", required = false)
    public String nrCNPJ;

    @Element(name = "DsPerfil", required = false)
    public String dsPerfil;

    @Element(name = "DsFilial", required = false)
    public String dsFilial;
}

/*
 * Holds the details of one accredited taxi company, read by Simple XML; unmapped elements are
 * skipped and absent ones stay null.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of GetDetEmpresaTaxi: the contact card of one accredited taxi company.
 */
@Root(strict = false)
public class NetworkDetails {

    @Element(name = "DsNome", required = false)
    public String dsNome;

    @Element(name = "DsCobertura", required = false)
    public String dsCobertura;

    @Element(name = "DsEndereco", required = false)
    public String dsEndereco;

    /**
     * The phone is free text as sent and is not parsed as a number here.
     */
    @Element(name = "DsTelefone", required = false)
    public String dsTelefone;

    @Element(name = "DsEmail", required = false)
    public String dsEmail;
}

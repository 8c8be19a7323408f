/*
 * Binds a billing-data XML record through Simple XML. With strict=false, unknown elements are
 * ignored, and each field keeps its initializer (0 or empty string) when its element is absent.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class InvoicingDataModel {

    @Element(name = "CdPessoaUsuario", required = false)
    public int cdPessoaUsuario = 0;

    @Element(name = "CdFilial", required = false)
    public int cdFilial = 0;

    @Element(name = "DsNome", required = false)
    public String dsNome = "";

    @Element(name = "DsDocumento", required = false)
    public String dsDocumento = "";

    @Element(name = "CdPessoaUsuarioDadoFaturacao", required = false)
    public int cdPessoaUsuarioDadoFaturacao = 0;

}

/*
 * Binds a user's personal-data XML record with Simple XML, ignoring unknown elements; int fields
 * read as 0 and String fields as null when their elements are absent.
 */
package net.midemex.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PersonalDataModel implements Serializable {

    @Element(name = "CdPaisIdioma", required = false)
    public int cdPaisIdioma;

    @Element(name = "CdTipoLoginOrigem", required = false)
    public int cdTipoLoginOrigem;

    @Element(name = "DsNome", required = false)
    public String dsNome;

    @Element(name = "DsTextoSenhaAut", required = false)
    public String dsTextoSenhaAut;

    @Element(name = "DsTextoSenhaPortal", required = false)
    public String dsTextoSenhaPortal;

    @Element(name = "DsURLFoto", required = false)
    public String dsURLFoto;

    @Element(name = "NrTelefone", required = false)
    public String nrTelefone;

    /**
     * Both St fields are ints, so an absent element reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @Element(name = "StSenhaAutorizacao", required = false)
    public int stSenhaAutorizacao;

    @Element(name = "StSenhaPortal", required = false)
    public int stSenhaPortal;

}

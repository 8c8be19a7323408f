package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetEnquete: one option of the open survey, with the survey's question.
 */
@Root(strict = false)
public class SurveyModel {

    /**
     * Repeated on every option row of the same survey, so the question can be read from any row.
     */
    @Element(name = "CdEnquete", required = false)
    public String cdEnquete;

    @Element(name = "DsEnquete", required = false)
    public String dsEnquete;

    @Element(name = "CdEnqueteOpcao", required = false)
    public String cdEnqueteOpcao;

    @Element(name = "DsEnqueteOpcao", required = false)
    public String dsEnqueteOpcao;
}

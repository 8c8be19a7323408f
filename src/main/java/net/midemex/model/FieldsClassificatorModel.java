package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of ListaCampoClassificador: the label of one classifier column.
 */
@Root(strict = false)
public class FieldsClassificatorModel {

    /**
     * Only the label is read from each row; strict = false skips the other elements.
     */
    @Element(name = "DsCampo", required = false)
    public String dsCampo;
}

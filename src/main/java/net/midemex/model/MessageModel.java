package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of ListaMensagem. dsMensagem is URL-encoded HTML.
 */
@Root(strict = false)
public class MessageModel {

    /**
     * URL-decode before rendering as HTML; the raw text shows percent escapes.
     */
    @Element(name = "DsMensagem", required = false)
    public String dsMensagem;

    @Element(name = "DsTitulo", required = false)
    public String dsTitulo;
}

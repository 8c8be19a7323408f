package net.midemex.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Chat line of a ride, from LoadMsgChat or a chat push; cdStatus 17 marks the other party. Serializable so
 * it travels as an Intent extra.
 */
@Root(strict = false)
public class ChatModel implements Serializable {

    /**
     * Compared with 17 to tell the other party's lines from the user's; 0 when the row lacks it.
     */
    @Element(name = "CdStatus", required = false)
    public int cdStatus;

    @Element(name = "DsUsuario", required = false)
    public String dsUsuario;

    @Element(name = "DsMsg", required = false)
    public String dsMsg;

    /**
     * Time kept as text, as sent.
     */
    @Element(name = "HrMsg", required = false)
    public String hrMsg;
}

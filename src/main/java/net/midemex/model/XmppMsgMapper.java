package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A ride notice received over XMPP as &lt;msg&gt; XML: st is the status, c the ride id, dt the
 * time, c1 to c3 the extra values. PushMapper turns it into the push shape.
 */
@Root(name = "msg", strict = false)
public class XmppMsgMapper {

    /**
     * Every element is optional and strict is off, so a notice missing a value, or carrying
     * unknown ones, still parses with that field null.
     */
    @Element(name = "st", required = false)
    public String st;

    @Element(name = "c", required = false)
    public String c;

    @Element(name = "dt", required = false)
    public String dt;

    @Element(name = "c1", required = false)
    public String c1;

    @Element(name = "c2", required = false)
    public String c2;

    @Element(name = "c3", required = false)
    public String c3;
}

package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of ReqMotoPosicao: Status "2" means no position yet; Msg is "cf;cp;lat;lng".
 */
@Root(strict = false)
public class Vehicle {

    /**
     * Both elements are optional: a reply lacking one leaves that field null rather than failing
     * the parse.
     */
    @Element(name = "Status", required = false)
    public String status;

    @Element(name = "Msg", required = false)
    public String msg;
}

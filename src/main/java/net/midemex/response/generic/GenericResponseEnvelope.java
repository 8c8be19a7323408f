package net.midemex.response.generic;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SOAP reply. Names are matched without their prefix, so soap:Envelope and soap:Body bind here;
 * anything else in the envelope, such as a soap:Header, is skipped.
 */
@Root(name = "Envelope", strict = false)
public class GenericResponseEnvelope {

    /**
     * Optional, so an envelope with no Body parses with body null; callers must check it.
     */
    @Element(name = "Body", required = false)
    public GenericResponseBody body;
}

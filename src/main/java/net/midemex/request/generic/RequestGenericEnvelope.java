package net.midemex.request.generic;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP 1.1 envelope sent to the ASMX services. The soap prefix is declared here and the body
 * element reuses it, so the operation element is the one child of soap:Body.
 */
@Root(name = "Envelope")
@Namespace(prefix = "soap", reference = RequestGenericEnvelope.SOAP_NS)
public class RequestGenericEnvelope {

    public static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Without this reference Body would be written outside the SOAP namespace, and the service
     * would not find soap:Body.
     */
    @Element(name = "Body")
    @Namespace(reference = SOAP_NS)
    public RequestGenericBody body;

    public RequestGenericEnvelope() {
    }

    public RequestGenericEnvelope(RequestGenericBody body) {
        this.body = body;
    }
}

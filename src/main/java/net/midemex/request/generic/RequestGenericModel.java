package net.midemex.request.generic;

import java.util.LinkedHashMap;
import java.util.Map;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * Parameters of one web method call. The element that holds it is named by the RequestGenericBody
 * field, and each map entry becomes a child element &lt;key&gt;value&lt;/key&gt;, in map order.
 */
@Root
@Convert(RequestGenericModel.ParamsConverter.class)
public class RequestGenericModel {

    /** Default namespace of ASMX web methods. */
    public static final String OPERATION_NS = "http://tempuri.org/";

    /**
     * Map order is element order on the wire; Kotlin's mapOf and a LinkedHashMap both keep
     * insertion order.
     */
    public Map<String, ?> dataAttribute;

    public RequestGenericModel(Map<String, ?> dataAttribute) {
        this.dataAttribute = dataAttribute;
    }

    /**
     * Needs the Persister's AnnotationStrategy (RetrofitGenerator sets it). Values go out as their
     * toString(); a null value goes out as an empty element.
     */
    public static class ParamsConverter implements Converter<RequestGenericModel> {

        @Override
        public RequestGenericModel read(InputNode node) throws Exception {
            Map<String, Object> values = new LinkedHashMap<>();
            // getNext() hands out each child in turn and null once none remain; an element with no
            // children reads as an empty map.
            for (InputNode child = node.getNext(); child != null; child = node.getNext()) {
                String value = child.getValue();
                values.put(child.getName(), value == null ? "" : value);
            }
            return new RequestGenericModel(values);
        }

        @Override
        public void write(OutputNode node, RequestGenericModel model) throws Exception {
            // Binding the operation namespace with no prefix makes it the default one, so this
            // element and its parameter children sit in it unprefixed.
            node.getNamespaces().setReference(OPERATION_NS);
            node.setReference(OPERATION_NS);
            for (Map.Entry<String, ?> entry : model.dataAttribute.entrySet()) {
                Object value = entry.getValue();
                // Example: {cdCorrida=5, dsEmail=null} writes cdCorrida with text "5" and dsEmail
                // with no text; the Int 6 and the String "6" come out alike.
                node.getChild(entry.getKey()).setValue(value == null ? "" : value.toString());
            }
        }
    }
}

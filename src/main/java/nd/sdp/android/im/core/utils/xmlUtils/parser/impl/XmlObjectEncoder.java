/*
 * Writes a field's nested objects into a parent element. Each object is encoded through
 * XmlParser.encodeToDoc, and a clone of that document's first top-level element is appended. A
 * List field adds one child per element in list order, and any other non-null value adds one
 * child. The field is marked consumed once the parent matches, even if the value was null or added
 * nothing.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlEncoder;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Writes each element of the list field (or the single object) as a child of the parent element.
 */
public class XmlObjectEncoder implements IXmlEncoder<XmlObject> {

    public XmlObjectEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void encode(Element resEle, Object obj, XmlField xmlField) throws IllegalAccessException {
        XmlObject xo = (XmlObject) xmlField.getAnnotation();
        // The parent name is matched ignoring case; a non-matching element leaves the field not
        // consumed, so another element can handle it.
        if (resEle == null || obj == null || !xo.parent().equalsIgnoreCase(resEle.tagName())) {
            return;
        }
        Field field = xmlField.getField();
        field.setAccessible(true);
        Object value = field.get(obj);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                Document doc = XmlParser.encodeToDoc(item);
                if (doc != null && doc.children().size() > 0) {
                    // Only the first top-level element of each encoded document is appended; an
                    // item that encodes to null or to an empty document adds nothing.
                    resEle.appendChild(doc.child(0).clone());
                }
            }
        } else if (value != null) {
            // a single object, as the cover img of an associate message
            Document doc = XmlParser.encodeToDoc(value);
            if (doc != null && doc.children().size() > 0) {
                resEle.appendChild(doc.child(0).clone());
            }
        }
        xmlField.setIsConsumed(true);
    }
}

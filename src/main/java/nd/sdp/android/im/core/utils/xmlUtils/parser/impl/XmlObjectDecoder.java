/*
 * Fills a field of an object from the children of a matching parent element, turning each child's
 * markup back into an object through XmlParser.decode. A field whose declared type is not
 * parameterized takes the first child with the tag. A parameterized field is treated as a List of
 * its first type argument, and every matching child is appended to it. The field is marked
 * consumed whenever the parent matches, even when no child matched.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;
import org.jsoup.nodes.Element;

/**
 * Reads the child elements named by tag under the parent into the list field, each decoded as
 * the list's element class; a field that is not a list takes the first such child.
 */
public class XmlObjectDecoder implements IXmlDecoder<XmlObject> {

    public XmlObjectDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void decode(Element resEle, Object obj, XmlField xmlField) throws IllegalAccessException {
        XmlObject xo = (XmlObject) xmlField.getAnnotation();
        // xmlField must be non-null, since its annotation is read before these checks; the parent
        // match ignores case.
        if (resEle == null || obj == null || !xo.parent().equalsIgnoreCase(resEle.tagName())) {
            return;
        }
        Field field = xmlField.getField();
        Type type = field.getGenericType();
        if (!(type instanceof ParameterizedType)) {
            // a single object: the first child with the tag
            for (Element child : resEle.children()) {
                if (xo.tag().equalsIgnoreCase(child.tagName())) {
                    // The child is decoded as the field's raw declared class; a null result leaves
                    // the field's previous value in place.
                    Object item = XmlParser.decode(field.getType(), child.outerHtml());
                    if (item != null) {
                        field.setAccessible(true);
                        field.set(obj, item);
                    }
                    // Only the first matching child is used, even when it decodes to null.
                    break;
                }
            }
            xmlField.setIsConsumed(true);
            return;
        }
        // The first type argument must be a plain Class; a wildcard or a type variable such as
        // List<? extends X> makes this cast throw ClassCastException.
        Class<?> itemClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        field.setAccessible(true);
        // An existing list is appended to, not replaced, so decoding twice into the same object
        // repeats the items.
        List<Object> list = (List<Object>) field.get(obj);
        if (list == null) {
            list = new ArrayList<Object>();
            field.set(obj, list);
        }
        // Children are read in document order; for example, three matching children of which one
        // decodes to null add two items.
        for (Element child : resEle.children()) {
            if (xo.tag().equalsIgnoreCase(child.tagName())) {
                Object item = XmlParser.decode(itemClass, child.outerHtml());
                if (item != null) {
                    list.add(item);
                }
            }
        }
        xmlField.setIsConsumed(true);
    }
}

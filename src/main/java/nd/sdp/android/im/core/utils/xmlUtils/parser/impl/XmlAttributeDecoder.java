/*
 * Sets one annotated field of an object from an XML element. It acts only when the element's tag
 * matches the annotation's tag, ignoring case. It takes the named attribute or the element text,
 * URL-decodes it on request, and converts it to the field's declared type. It then marks the
 * XmlField consumed, which records that the field was filled.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl.IntegerValueCaster;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl.LongValueCaster;
import org.jsoup.nodes.Element;

/**
 * The reverse of XmlAttributeEncoder: reads an attribute (or, with no name, the text) of the
 * element named by tag, and sets the field when it reaches that element.
 */
public class XmlAttributeDecoder implements IXmlDecoder<XmlAttribute> {

    public XmlAttributeDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Element resEle, Object obj, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException {
        // Any missing input leaves the field untouched and not consumed.
        if (resEle == null || obj == null || xmlField == null || xmlField.getField() == null) {
            return;
        }
        XmlAttribute xa = (XmlAttribute) xmlField.getAnnotation();
        // An empty tag never matches, so a field declared that way is never filled here; matching
        // ignores case, so tag "Img" matches <img>.
        if (TextUtils.isEmpty(xa.tag()) || !xa.tag().equalsIgnoreCase(resEle.tagName())) {
            return;
        }
        // jsoup returns an empty string, not null, for a missing attribute, so a field tied to an
        // absent attribute gets "" (or its cast form) rather than staying unset.
        String value = TextUtils.isEmpty(xa.name()) ? resEle.text() : resEle.attr(xa.name());
        // Decoding happens before type conversion, so "a%20b" becomes "a b" and '+' also becomes a
        // space.
        if (xa.isUrlEncode() && value != null) {
            value = URLDecoder.decode(value, "UTF-8");
        }
        Field field = xmlField.getField();
        field.setAccessible(true);
        Class<?> type = field.getType();
        // Primitive and boxed forms share each branch; the cast value is then assigned through
        // reflection.
        if (type == int.class || type == Integer.class) {
            field.set(obj, new IntegerValueCaster().castValue(value));
        } else if (type == long.class || type == Long.class) {
            field.set(obj, new LongValueCaster().castValue(value));
        } else if (type == boolean.class || type == Boolean.class) {
            // Only "true" in any case or exactly "1" give true; for example "TRUE" gives true,
            // while "yes", "0" or "" give false.
            field.set(obj, "true".equalsIgnoreCase(value) || "1".equals(value));
        } else {
            // Any other type receives the string as is; Field.set throws IllegalArgumentException
            // if the field cannot hold a String.
            field.set(obj, value);
        }
        // The field is marked only after a successful set; an exception above leaves it not
        // consumed.
        xmlField.setIsConsumed(true);
    }
}

package nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare;

import java.io.UnsupportedEncodingException;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import org.jsoup.nodes.Element;

/**
 * Writes the fields carrying annotation T into an element.
 */
public interface IXmlEncoder<T> {
    void encode(Element resEle, Object obj, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException;
}

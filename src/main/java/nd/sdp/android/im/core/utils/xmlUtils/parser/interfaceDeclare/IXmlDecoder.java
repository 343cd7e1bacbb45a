package nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare;

import java.io.UnsupportedEncodingException;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import org.jsoup.nodes.Element;

/**
 * Reads the fields carrying annotation T from an element.
 */
public interface IXmlDecoder<T> {
    void decode(Element resEle, Object obj, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException;
}

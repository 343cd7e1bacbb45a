/*
 * Converts between annotated objects and XML text using jsoup. decode parses the string as XML,
 * finds the first element whose tag matches the class's XmlSerializable root, creates an instance,
 * collects its XmlAttribute and XmlObject fields, and walks the root and every descendant,
 * offering each unconsumed field to the decoder registered for its annotation type. encodeToDoc
 * mirrors this: it builds a document holding just the root element, and the encoders add children,
 * which the walk then visits in turn. The static coder maps are shared by all calls, and checked
 * exceptions are printed and turned into a null result.
 */
package nd.sdp.android.im.core.utils.xmlUtils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlAttributeDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlAttributeEncoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlObjectDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlObjectEncoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * xml解析工具类
 */
public class XmlParser {
    //注解和对应的解析器的映射
    private static HashMap<Class<? extends Annotation>, IXmlDecoder> decoders = new HashMap<>();
    /**
     * Filled once in the static block below; a lookup by annotation type gives null for any type
     * not registered there.
     */
    private static HashMap<Class<? extends Annotation>, IXmlEncoder> encoders;

    static {
        // Exactly the two annotation types that collectXmlFields looks for are registered in both
        // maps, so every collected field finds a decoder and an encoder.
        decoders.put(XmlAttribute.class, new XmlAttributeDecoder());
        decoders.put(XmlObject.class, new XmlObjectDecoder());
        encoders = new HashMap<>();
        encoders.put(XmlAttribute.class, new XmlAttributeEncoder());
        encoders.put(XmlObject.class, new XmlObjectEncoder());
    }

    public XmlParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按照对象搜寻类的直属字段，收集有xml注解的字段
     */
    private static ArrayList<XmlField> collectXmlFields(Object object) {
        ArrayList<XmlField> fieldList;
        // A null object gives an empty list rather than null, which the recursive walks treat as
        // nothing to do.
        if (object == null) {
            fieldList = new ArrayList<>();
        } else {
            fieldList = new ArrayList<>();
            // getDeclaredFields returns only fields declared by the object's own class, so
            // annotated fields inherited from a superclass are never collected.
            Field[] fields = object.getClass().getDeclaredFields();
            Annotation annotation;
            for (Field field : fields) {
                // XmlAttribute is checked first, so a field carrying both annotations is handled
                // as an attribute.
                annotation = field.getAnnotation(XmlAttribute.class);

                if (annotation == null) {
                    annotation = field.getAnnotation(XmlObject.class);
                }

                if (annotation != null) {
                    //一个字段有且只有一个和xml相关的注解，否则这个字段会出现歧义
                    fieldList.add(new XmlField(field, annotation));
                }
                //若有其他类型的注解，请按照注释继续添加
            }
        }
        return fieldList;
    }


    /**
     * 按照xml和对象结构，开始递归写入字段
     *
     * @param resEle    解码对应的文档节点
     * @param obj       需要解码的对象
     * @param fieldList 字段列表
     */
    private static void decodeElement(Element resEle, Object obj, ArrayList<XmlField> fieldList) throws IllegalAccessException, UnsupportedEncodingException {
        // An empty field list also stops the recursion, so no descendants are visited.
        if (fieldList == null
                || resEle == null
                || obj == null
                || fieldList.isEmpty()) {
            //do nothing
            return;
        }
        IXmlDecoder decoder;

        // Each node offers every still-unconsumed field to its decoder, which decides whether this
        // node is the right place for it. The list is shared across the whole walk, so a field
        // consumed at one node is skipped at every later one.
        for (XmlField xmlField : fieldList) {
            if (!xmlField.isConsumed()) {
                //字段没有被用过
                decoder = decoders.get(xmlField.getAnnotation().annotationType());

                if (decoder != null) {
                    //找到了该字段对应的注解的解码器，开始解析
                    decoder.decode(resEle, obj, xmlField);
                }
            }
        }
        //为了保证能解析出所有的节点/属性，需要遍历所有子节点
        for (Element ele : resEle.children()) {
            // Depth-first pre-order: for a root with children a and b, the order is root, a, a's
            // descendants, then b.
            decodeElement(ele, obj, fieldList);
        }
    }

    /**
     * 按照xml和对象结构，开始递归读取字段
     *
     * @param node      编码对应的文档节点
     * @param obj       需要编码的对象
     * @param fieldList 字段列表
     */
    private static void encodeElement(Element node, Object obj, ArrayList<XmlField> fieldList) throws IllegalAccessException, UnsupportedEncodingException {
        // Unlike decoding, an empty list is not an early exit; the loops below simply do nothing.
        if (node == null
                || obj == null
                || fieldList == null) {
            //do nothing
            return;
        }
        IXmlEncoder encoder;

        for (XmlField xmlField : fieldList) {
            if (!xmlField.isConsumed()) {
                //字段没有被用过
                encoder = encoders.get(xmlField.getAnnotation().annotationType());

                if (encoder != null) {
                    //找到了该字段对应的注解的编码器，开始编码
                    encoder.encode(node, obj, xmlField);
                }
            }
        }
        //为了保证能编码出所有的节点/属性，需要遍历所有子节点
        for (Element ele : node.children()) {
            encodeElement(ele, obj, fieldList);
        }
    }

    /**
     * 按照传入的字符串xml和对象进行解析
     *
     * @param xml          要处理的xml字符串
     * @param type         类
     * @param <T>          泛型
     * @return 解析后的类的实例
     */
    public static <T> T decode(Class<T> type, String xml) {
        T resObj = null;

        // A null type or an empty string returns null without parsing.
        if (type != null && !TextUtils.isEmpty(xml)) {

            try {
                XmlSerializable xSerializable = type.getAnnotation(XmlSerializable.class);

                // A class without XmlSerializable, or with an empty root, also yields null.
                if (xSerializable != null && !TextUtils.isEmpty(xSerializable.root())) {
                    //有编码注解，并且根节点不为空
                    String root = xSerializable.root();
                    // The XML parser is used rather than the HTML one, so no html, head or body
                    // wrappers are added around the input.
                    Document document = Jsoup.parse(xml, "", Parser.xmlParser());
                    document.outputSettings().prettyPrint(false);//makes html() preserve linebreaks and spacing
                    document.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
                    // The search covers the whole document in document order, so the root tag need
                    // not be the outermost element; the first match wins.
                    Element rootEle = document.getElementsByTag(root).first();

                    if (rootEle == null) return null;//没找到对应的节点
                    // Needs an accessible no-argument constructor; otherwise the catches below
                    // return null.
                    resObj = type.newInstance();
                    //收集字段
                    ArrayList<XmlField> fields = collectXmlFields(resObj);
                    //创建实例并且开始递归检查
                    decodeElement(rootEle, resObj, fields);

                }

            } catch (InstantiationException e) {
                e.printStackTrace();
                resObj = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                resObj = null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                resObj = null;
            }

        }
        return resObj;
    }

    /**
     * 按照传入的对象，返回对应的文档
     *
     * @param obj 要编码xml的类
     */
    public static String encode(Object obj) {
        // doc.toString() yields the markup using the xml syntax and no pretty printing set in
        // encodeToDoc.
        Document doc = encodeToDoc(obj);
        return doc == null ? null : doc.toString();
    }

    /**
     * 按照传入的对象，返回对应的文档
     *
     * @param obj 要编码xml的类
     * @return 编码后的文档
     */
    public static Document encodeToDoc(Object obj) {
        Document doc = null;

        if (obj != null) {

            XmlSerializable xSerializable = obj.getClass().getAnnotation(XmlSerializable.class);

            if (xSerializable != null && !TextUtils.isEmpty(xSerializable.root())) {
                //有编码注解，并且根节点不为空
                //收集字段
                ArrayList<XmlField> fields = collectXmlFields(obj);
                // An annotated object with no xml fields gives null rather than a document holding
                // only an empty root.
                if (fields != null && !fields.isEmpty()) {
                    doc = new Document("");
                    doc.outputSettings().prettyPrint(false);//makes html() preserve linebreaks and spacing
                    doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
                    Element rootEle = doc.createElement(xSerializable.root());
                    doc.appendChild(rootEle);
                    // If an encoder fails partway, the partly built document is dropped and null
                    // is returned.
                    try {
                        encodeElement(rootEle, obj, fields);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        doc = null;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        doc = null;
                    }
                }
            }
        }
        return doc;
    }


}

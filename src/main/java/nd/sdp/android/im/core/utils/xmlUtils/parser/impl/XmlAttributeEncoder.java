/*
 * Writes one XmlAttribute field into the element tree being built. XmlParser.encodeElement calls
 * encode for every node it visits, and it acts only where the node's tag equals the annotation's
 * parent, ignoring case. If the annotation's tag is the node itself, the value becomes an
 * attribute of that node; otherwise a child with that tag is found or created and receives the
 * value as text or as an attribute. Either way the field is marked consumed, so deeper nodes skip
 * it.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlEncoder;

import org.jsoup.nodes.Element;

/**
 * 修饰对象是attribute的编码器
 */
public class XmlAttributeEncoder implements IXmlEncoder<XmlAttribute> {

    public XmlAttributeEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void encode(Element resEle, Object obj, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException {
        if (resEle == null
                || obj == null
                || xmlField == null
                || xmlField.getField() == null
                || xmlField.getAnnotation() == null) {
            //do nothing
            return;
        }
        XmlAttribute xa = (XmlAttribute) xmlField.getAnnotation();
        //要编码到的节点的标签名字
        String curTag = xa.tag();
        //最近的双亲节点
        String curParent = xa.parent();
        // Example: parent "msg", tag "body" and an empty name at node msg leaves msg with a body
        // child whose text is the value; at any other node the method returns with the field still
        // unconsumed.
        if (TextUtils.isEmpty(curParent) || TextUtils.isEmpty(curTag) || !curParent.equalsIgnoreCase(resEle.tagName())) {
            //当前节点不对，结束
            return;
        }
        //拿到字段的值，强制转换成string
        String realValue = getValueFromField(obj, xmlField).toString();
        if (xa.isUrlEncode()) {
            // Form-style UTF-8 encoding: "a b&c" becomes "a+b%26c".
            realValue = URLEncoder.encode(realValue, "UTF-8");
        }
        //写入值
        XmlAttribute xmlAttrAno = xa;

        // Unlike the parent check above, this comparison is case-sensitive. Example: parent "msg",
        // tag "msg", name "id" gives msg an id attribute.
        if (xa.tag().equals(resEle.tagName())) {
            //标签名字对应，判断节点名字
            resEle.attr(xmlAttrAno.name(), realValue);
            //设置当前字段已被解析
            xmlField.setIsConsumed(true);
        } else {
            //判断该节点该去哪里
            Element nEle = getOrCreateCurrentElement(resEle, xmlAttrAno, curTag);
            // An empty name means the value is text content; appendText adds to any text the
            // element already has.
            if (TextUtils.isEmpty(xmlAttrAno.name())) {
                //节点名字为空，赋值到节点
                nEle.appendText(realValue);
            } else {
                //节点名字不为空，赋值到节点的对应值上
                nEle.attr(xmlAttrAno.name(), realValue);
            }
            //设置当前字段已被解析
            xmlField.setIsConsumed(true);
            //添加到当前解析到的节点上
            resEle.appendChild(nEle);
        }
    }

    /**
     * 寻找或创建当前的要写入的节点并返回
     *
     * @param resEle   这次查询的节点
     * @param xmlAttrAno 注解
     * @param curTag   当前字段要写进去的节点名字
     * @return 要写入的节点
     */
    @NonNull
    protected Element getOrCreateCurrentElement(Element resEle, XmlAttribute xmlAttrAno, String curTag) {
        Element nEle = null;
        // Only direct children are searched, first match ignoring case, so two fields sharing
        // parent and tag, named "a" and "b", end up as attributes on one shared child.
        for (Element ele : resEle.children()) {
            if (ele.tagName().equalsIgnoreCase(xmlAttrAno.tag())) {
                nEle = ele;
                break;
            }
        }
        //没有当前节点，创建当前节点
        if (nEle == null) {//没有找到，创建本节点
            // appendElement both creates the element and attaches it to resEle.
            nEle = resEle.appendElement(curTag);
        }

        return nEle;
    }

    @NonNull
    protected Object getValueFromField(Object obj, XmlField xmlField) throws IllegalAccessException {
        Object realValue = "";
        if (xmlField != null && obj != null) {
            // Makes private fields readable; without it get throws IllegalAccessException for
            // them.
            xmlField.getField().setAccessible(true);
            realValue = xmlField.getField().get(obj);
            realValue = realValue == null ? "" : realValue;
        }

        return realValue;
    }
}

/*
 * Reads a component configuration XML into a list of ComponentEntry objects and a global key/value
 * map. parse walks the pull events and passes each start tag to handleStartTag and each end tag to
 * handleEndTag. The two handlers share instance fields: nesting flags and the strings of the
 * component being read, which stay set between a component's start and end tags. At a component's
 * end tag an entry is added only if an Android class name was read, and then the per-component
 * state is cleared. Entries and config values are appended to fields, so parsing twice with one
 * instance adds to the earlier results.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.commons.util.helper.AssetXmlParserUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 读取主应用xml配置信息以及组件列表
 * */
@Deprecated
public final class MainXmlParser implements IComponentParser {
    private static final String TAG = "MainXmlParser";

    /**
     * 默认存储组件的大小
     * */
    private static final int DEFAULT_SIZE = 20;

    /**
     * 存储组件的列表
     * */
    private List<ComponentEntry> componentEntries = new ArrayList<ComponentEntry>(DEFAULT_SIZE);

    /**
     * Filled from param elements read inside a config element; a repeated key keeps the last value
     * read.
     */
    private HashMap<String, String> mglobalConfig = new HashMap<String, String>();

    /**
     * Nesting flags: each is set by its start tag and cleared by its end tag, and they decide
     * which branch of handleStartTag a tag may reach.
     */
    boolean insideFeature = false;
    boolean insideAndroid = false;
    boolean insideIOS = false;
    String namespace = "";// 组件根标签名（一般一个组件对应一个根名，除非根名相同的多个实现）
    String name = "";// 组件名称
    String href = "";// 文档路径
    String paramName = "";// 属性名称
    String paramValue = "";// 属性值
    String pluginClass = "";// 具体实现的java类
    /**
     * Holds the property name/value pairs of the current component; it stays null when a component
     * has no property tags, so that entry gets a null config string.
     */
    JSONObject mJSONObject = null;
    boolean insideConfig = false;
    boolean insideEvent = false;
    /**
     * Event name and async attribute of the enclosing event element, copied into every handler
     * read before the event's end tag.
     */
    String mEventName = null;
    String async = null;

    /**
     * Handlers of the current component; the list is created at the first handler tag, so a
     * component without handlers passes null to ComponentEntry.
     */
    List<HandlerEventInfo> mHandlerEventInfo;

    public MainXmlParser() {}

    /**
     * Null passes through unchanged, because getAttributeValue returns null for a missing
     * attribute.
     */
    private String eliminateSpaces(String str) {
        return (null != str) ? str.trim() : str;
    }

    @Override
    public List<ComponentEntry> getComponentEntries() {
        // Returns the live list, so later parses on this instance show up in a list obtained
        // earlier.
        return componentEntries;
    }

    public HashMap<String,String> getGlobalConfig() {
        return mglobalConfig;
    }

    /**
     * 通过xml文件名，返回xml文件的资源id
     *
     * @param context 上下文环境
     * @param xmlName xml文件名
     * @return 如果不存在，则响应值返回-1，
     */
    public int getXmlFileId(Context context, String xmlName){
        // The lookup first uses the package of the context's runtime class and then the
        // application package; getIdentifier returns 0 when nothing matches, and that case becomes
        // -1.
        int resid = context.getResources().getIdentifier(xmlName, "xml",
                context.getClass().getPackage().getName());
        if (resid == 0) {
            resid = context.getResources().getIdentifier(xmlName, "xml",
                    context.getPackageName());
            if (resid == 0) {
                Logger.e(TAG, "res/xml/" + xmlName + ".xml is missing!");
                return -1;
            }
        }
        return resid;
    }

    /**
     * 处理解析xml文件结束节点
     * @param xml
     */
    public void handleEndTag(XmlPullParser xml) {
        String strNode = xml.getName();
        // A component missing its Android class is logged and dropped, but its state is still
        // cleared below. namespace, name and class are trimmed, while href is passed as read.
        if (strNode.equals("component")) {
            if (TextUtils.isEmpty(pluginClass)) {
                LogHandler
                        .e(TAG, "发现组件类名是空，将来在注册的时候不能成功注册,请检查格式是否正确，namespace="
                                + namespace + " name=" + name);
            }else {
                // entry, namespace, name, pluginClass, href, config
                String configJsonMsg = null;
                if (mJSONObject != null) {
                    configJsonMsg = mJSONObject.toString();
                }
                ComponentEntry componentEntry = new ComponentEntry(eliminateSpaces(namespace), eliminateSpaces(name), eliminateSpaces(pluginClass),href,  configJsonMsg, mHandlerEventInfo,null);
                componentEntries.add(componentEntry);
            }
            namespace = "";
            name = "";
            href = "";
            paramName = "";
            paramValue = "";
            pluginClass = "";
            mJSONObject = null;
            insideFeature = false;
            insideAndroid = false;
            insideEvent = false;
            insideIOS=false;
            mEventName = null;
            async = null;
            mHandlerEventInfo = null;
        }
        if (strNode.equals("config")) {
            insideConfig = false;
        }
        // Clearing the event name and async values keeps a later event from inheriting them.
        if (strNode.equals("event")) {
            insideEvent = false;
            mEventName = null;
            async = null;
        }
        if (strNode.equals("android")) {
            insideAndroid = false;
        }
        if (strNode.equals("ios")) {
            insideIOS = false;
        }
    }

    /**
     * 处理解析xml文件起始节点
     * @param xml xml文件的XmlResourceParser
     */
    public void handleStartTag(XmlPullParser xml) {
        // The branches are chained, so each tag takes at most one of them. config and event are
        // tested before the component-only tags, so they are recognised anywhere. param and
        // handler fall through to the final else.
        String strNode = xml.getName();
        if (strNode.equals("config")) {
            insideConfig = true;
        } else if (strNode.equals("event")) {
            insideEvent = true;
            mEventName = xml.getAttributeValue(null, "name");
            async = xml.getAttributeValue(null, "async");
        }
        // component标签
        else if (strNode.equals("component")) {
            insideFeature = true;
            // 获取namespace
            namespace = xml.getAttributeValue(null, "namespace");
            // 获取组件名称
            name = xml.getAttributeValue(null, "name");
            // 获取href（文档路径）
            href = xml.getAttributeValue(null, "href");
        }
        // property标签
        else if (insideFeature && strNode.equals("property")) {
            // A repeated property name replaces the earlier value. If put fails, the failure is
            // only logged and reading of the component continues.
            if (mJSONObject == null) {
                mJSONObject = new JSONObject();
            }
            paramName = xml.getAttributeValue(null, "name");
            paramValue = xml.getAttributeValue(null, "value");
            try {
                mJSONObject.put(paramName, paramValue);
            } catch (JSONException e) {
                Logger.e(TAG, "设置组件属性错误 组件是 " + name + " 属性是 " + paramName
                        + " 值是 " + paramValue);
            }
        }
        // android标签
        else if (insideFeature && strNode.equals("android")) {
            insideAndroid = true;
        }
        // ios标签
        else if (insideFeature && strNode.equals("ios")) {
            insideIOS = true;
        }
        // android标签内的class标签
        else if (insideFeature && insideAndroid && strNode.equals("class") && !insideIOS) {
            try {
                pluginClass = xml.nextText();
            } catch (XmlPullParserException e) {
                LogHandler.e(TAG, "读取xml 失败 xml.next() pluginClass " + e.getMessage());
            } catch (IOException e) {
                LogHandler.e(TAG, "解析节点 android 获取内容失败" + e.getMessage());
            }
        }else {
            // If reading the text fails, the key is stored with an empty string. As with class,
            // nextText consumes the param end tag.
            if ( this.insideConfig && strNode.equals("param") ) {
                String key = xml.getAttributeValue(null, "key");
                String value = "";
                try {
                    value = xml.nextText();
                } catch (XmlPullParserException e) {
                    LogHandler.e(TAG , "读取xml 失败 xml.next() param " + e.getMessage());
                } catch (IOException e) {
                    LogHandler.e(TAG, "解析节点 param 获取内容失败" + e.getMessage());
                }
                mglobalConfig.put(key, value);
            }
            // A handler counts only when nested in both a component and an event.
            if (this.insideFeature && this.insideEvent && strNode.equals("handler")) {
                if (mHandlerEventInfo == null) {
                    mHandlerEventInfo = new ArrayList<>();
                }
                HandlerEventInfo handlerEventInfo = new HandlerEventInfo();
                handlerEventInfo.setmWantReristerEventName(mEventName);
                // async="1" gives setIsSyncRegister(false); a missing attribute or any other value
                // gives true.
                handlerEventInfo.setIsSyncRegister(!"1".equals(async));
                String plugin = xml.getAttributeValue(null, "component");
                // This local shadows the name field, so the component name is unaffected.
                String name = xml.getAttributeValue(null, "name");
                handlerEventInfo.setHandlerEventDealWithMethod(name);
                handlerEventInfo.setWantReristerId(plugin);
                mHandlerEventInfo.add(handlerEventInfo);
            }
        }
    }

    @Override
    public void init(Context context, String param1, String param2) {
        // Only param1 is used, as the asset XML name; param2 is ignored.
        parseAssetsXml(context, param1);
    }

    /**
     * 开始解析
     * @param cxt 上下文
     * @param id xml 资源
     */
    public void parse(Context cxt, int id) {
        parse(cxt.getResources().getXml(id));
    }

    /**
     * 开始解析
     * @param xml xml文件的XmlResourceParser
     */
    public void parse(XmlPullParser xml ) {
        // Starting at -1 dispatches nothing on the first pass and goes straight to next(), which
        // moves the parser to its first event.
        int eventType = -1;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                handleStartTag(xml);
            } else if (eventType == XmlPullParser.END_TAG) {
                handleEndTag(xml);
            }
            try {
                // After a parse error parsing stops, keeping what was read so far.
                eventType = xml.next();
            } catch (XmlPullParserException e) {
                LogHandler.e(TAG, "读取xml 失败 xml.next() " + e.getMessage());
                // Forcing END_DOCUMENT ends the loop; entries built before the error are kept.
                eventType = XmlPullParser.END_DOCUMENT;
            } catch (IOException e) {
                LogHandler.e(TAG, "读取xml IO失败  " + e.getMessage());
                eventType = XmlPullParser.END_DOCUMENT;
            }
        }
    }

    /**
     * 开始解析
     * @param xmlName 解析assets文件夹下的
     */
    public void parseAssetsXml(Context context, String xmlName) {
        // The asset file is opened by AssetXmlParserUtils and its parser goes through the same
        // event loop.
        parse(AssetXmlParserUtils.getAssetsXml(context, xmlName));
    }

}

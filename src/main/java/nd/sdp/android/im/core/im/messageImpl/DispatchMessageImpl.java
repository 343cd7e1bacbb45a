/*
 * Event-dispatch message that, like the control message, is not saved, gets no feedback, is not
 * shown, and is sent online only. newInstance stores the body in rawMessage and optional headers
 * as a JSON string. getSendContent turns those into a header block followed by the body.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Iterator;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;

import org.json.JSONObject;

/**
 * 事件分发消息
 * 
 */
public class DispatchMessageImpl extends SDPMessageImpl {

	@Transient
	private  String eventName;
	
	@Transient
	private  String header2;
	
	@Transient
	private  String content;
	
	@Transient
	private  String extraParams;
	
	public DispatchMessageImpl() {
		
		this.isSaveDb = false;
		this.isNeedFeedback = false;
		this.isNeedShowInConversation = false;
		this.mQosFlag = SEND_ONLINE_ONLY;
		this.contentType = ContentType.DISPATCH_EVENT.getStringValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Fills the eventName, header2 and content fields; getParam reads the last two.
	 */
	public DispatchMessageImpl(String eventName, String header2, String content) {
	
		this.eventName = eventName;
		this.header2 = header2;
		this.content = content;
	}
	
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	/**
	 * 初始化类实例
	 * 
	 * @param eventName
	 *            事件名
	 * @param sendContent
	 *            消息内容
	 * @param extra
	 *            JSON格式的附加头信息
	 * @return {@link DispatchMessageImpl}实例
	 */
	public static DispatchMessageImpl newInstance(String eventName, String sendContent, String extra) {
		
		DispatchMessageImpl msg = new DispatchMessageImpl();
		msg.eventName = eventName;
		// The body goes into rawMessage, which getSendContent appends after the headers.
		msg.rawMessage = sendContent;
		msg.extraParams = extra;
		return msg;
	}
	
	public String getEventName() {
		return eventName;
	}

	/**
	 * Reads content and header2, not rawMessage or extraParams.
	 */
	public MapScriptable<String, String> getParam() {
		MapScriptable<String, String> params = new MapScriptable<String, String>();
		params.put("content", content);
		params.put("header", header2);
		return params;
	}

	/**
	 * Layout: "Content-Type:<type>" and "Event-Dispatch:<name>", then one "key:value" line per
	 * top-level key of extraParams, then an empty line and the body, each line ending in CRLF. For
	 * example, extra {"a":"1"} adds the line "a:1".
	 */
	@Override
	public String getSendContent() {
		StringBuffer content = new StringBuffer();
		
		content.append("Content-Type:");
		content.append(contentType);
		content.append("\r\n");
		
		content.append("Event-Dispatch:");
		content.append(this.eventName);
		content.append("\r\n");
		
		try {
			// Invalid JSON is caught and printed; parsing fails before any line is added, so the
			// message then carries only the two fixed headers.
			if (!TextUtils.isEmpty(this.extraParams)) {
				JSONObject extra = new JSONObject(this.extraParams);
            	
				Iterator<String> keys = extra.keys();
				while(keys.hasNext()) {
					String key = keys.next();
					// optString gives non-string values in their text form.
					String value = extra.optString(key);
					content.append(key);
					content.append(":");
					content.append(value);
					content.append("\r\n");
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The empty line separates the headers from the body.
		content.append("\r\n");
		content.append(this.rawMessage);
		
		return content.toString();
	}
	
}

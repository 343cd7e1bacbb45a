/*
 * Custom message whose type, text and processModule live only in memory. Its content type starts
 * as "custom" and, unlike the other message types here, can be replaced through setContentType.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;

/**
 * 自定义消息类,扩展其他类型消息
 * 
 */
public class CustomMessageImpl extends SDPMessageImpl implements
		ICustomMessage {

	@Transient
	private String type;

	@Transient
	private String text;
	
	@Transient
	private String processModule;
	
	public CustomMessageImpl() {
		
		this.contentType = "custom";
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		// Only another CustomMessageImpl can be equal; the rest of the comparison is the parent's.
		if(obj == null || !(obj instanceof CustomMessageImpl)) return false;
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	/**
	 * 初始化类实例
	 * 
	 * @param text
	 *            消息体内容
	 * @param type
	 *            消息类型
	 * 
	 * @return {@link CustomMessageImpl}实例
	 */
	public static CustomMessageImpl newInstance(String text, String type) {
		// A null text becomes the empty string, so instances made here never hold null text; type
		// is stored as given, null included.
		if(text == null){
			text = "";
		}
		
		CustomMessageImpl msg = new CustomMessageImpl();
		msg.setText(text);
		msg.setType(type);
		
		return msg;
	}

	public String getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public String getProcessModule() {
		return processModule;
	}

	public void setProcessModule(String modulePath) {
		this.processModule = modulePath;
	}

	@Override
	public void setContentType(String type) {
		this.contentType = type;
	}

	/**
	 * Writes the inherited encoding field; this class has no matching getter.
	 */
	public void setContentEncoding(String mContentEncoding) {
		this.mContentEncoding = mContentEncoding;
	}
}

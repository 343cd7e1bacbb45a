/*
 * Control message that is not saved to the database, gets no feedback and is not shown in a
 * conversation; it is sent with the SEND_ONLINE_ONLY QoS flag.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Ctrl消息
 * 
 * 
 */
public class ControlMessageImpl extends SDPMessageImpl implements
		IControlMessage {

	
	@Transient
	protected ControlType mType;
	
	@Transient
	protected Map<String, String> mParams;
	
	public ControlMessageImpl() {
		isSaveDb = false;  //不保存在DB
		isNeedFeedback = false; //不需要回执
		isNeedShowInConversation = false; //不需要显示在conversation上
		this.mQosFlag = SEND_ONLINE_ONLY; 
		this.contentType = ContentType.CONTROL.getStringValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		// Only another ControlMessageImpl can be equal; the rest of the comparison is the
		// parent's.
		if(obj == null || !(obj instanceof ControlMessageImpl)) return false;
		return super.equals(obj);
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	

	@Override
	public ControlType getControlType() {
		return mType;
	}

	public Map<String, String> getParams() {
		return mParams;
	}
	
	public void setParams(Map<String, String> params) {
		mParams = params;
	}
	
	/**
	 * Adds nothing to obj here; subclasses can override it to write their own fields.
	 */
	public void putValue(JSONObject obj) throws JSONException
	{		
	}
}

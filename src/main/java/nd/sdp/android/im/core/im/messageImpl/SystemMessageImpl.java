/*
 * Represents a system notification whose details are read lazily from the JSON in rawMessage.
 * getGid and getSystemNotify each parse that JSON on first use and cache what they find.
 * getSystemNotify also stores the content text as an extended value under KEY_MESSAGE.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageImpl extends SDPMessageImpl implements ISystemMessage {
    @Transient
    private SystemNotify systemNotify;
    @Transient
    private long gid = -1;

    public SystemMessageImpl() {
        // 初始化message，存入contentType
        contentType = ContentType.SYSTEM.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void parseSystemNotify(String cmd) {
        systemNotify = SystemNotify.getTypeByString(cmd);
    }

    @Override
    public boolean equals(Object o) {
    	if(o != null && o instanceof SystemMessageImpl){
			return super.equals(o);
		}
		return false;
    }

    @Override
    public long getGid() {
        // The top-level gid is read first. The nested info.gid is used only when a top-level gid
        // was present and read as 0. For {"gid":0,"info":{"gid":42}} the result is 42. A parse
        // failure leaves -1, so the next call tries again.
        if (gid == -1) {
            try {
                JSONObject json = new JSONObject(rawMessage);
                if (json.has("gid")) {
                    gid = json.optLong("gid");
                }
                if (gid == 0 && json.has("info")) {
                    gid = json.optJSONObject("info").optLong("gid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gid;
    }

    @Override
	public SystemNotify getSystemNotify() {
    	// Only a non-null result is cached, so while it stays null every call parses rawMessage
    	// again.
    	if(systemNotify == null){
    		JSONObject object = null;
            try {
            	if(rawMessage != null) {
            		Log.d("chatLog", "getSystemNotify:" + rawMessage);
            		object = new JSONObject(rawMessage);
            		String cmd = object.optString("cmd");
                	String value = object.optString("content");
                	parseSystemNotify(cmd);
                	// optString returns "" rather than null for a missing key, so the value is
                	// stored whenever cmd maps to a notify type.
                	if(value != null && systemNotify != null) {
                		addExtValue("KEY_MESSAGE", value, false);
                	}
            	}
            } catch (JSONException e) {
                e.printStackTrace();
            }
    	}
		return systemNotify;
	}

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}

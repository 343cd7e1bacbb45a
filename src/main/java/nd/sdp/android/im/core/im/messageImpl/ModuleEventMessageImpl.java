/*
 * Wraps a module event carried as raw JSON text, and such a message is neither saved to the
 * database nor shown in a conversation. getParam passes the whole raw text under "event_param",
 * and getEventName reads its "event_name" field.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleEventMessageImpl extends SDPMessageImpl{
	
	public ModuleEventMessageImpl(){
		isSaveDb = false;
		isNeedShowInConversation = false;
        contentType = ContentType.MODULE_EVENT.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	public MapScriptable<String, String> getParam(){
		MapScriptable<String, String> res = new MapScriptable<String, String>();
		res.put("event_param", this.rawMessage);
		return res;
	}
	
	public String getEventName(){
		try {
			JSONObject msg = new JSONObject(rawMessage);
			// optString returns an empty string for a missing key. null comes back only when
			// parsing throws JSONException.
			return msg.optString("event_name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}

/*
 * Describes the forced-offline control message. The constructor fixes its control type and marks
 * it as needing feedback. putValue fills an outgoing JSON object with a fixed command name, the
 * sender platform and the server time from computeServertime.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 强制下线
 */
public class ControlMessage_ForceOffline extends ControlMessageImpl{
    
    public ControlMessage_ForceOffline(){
        mType = ControlType.FORCE_OFF_LINE;
        this.isNeedFeedback = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public String getSenderType() {
        // Joins the inherited content type and the control type's toString text with an
        // underscore.
        return contentType + "_" + mType.toString();
    }

    @Override
    public void putValue(JSONObject message) throws JSONException {
        message.put("cmd", "FORCE_OFF_LINE");
        message.put("from", "android");
        message.put("time", IMSGlobalVariable.getInstance().computeServertime());
    }
}

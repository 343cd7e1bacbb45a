/*
 * Builds control messages: fromType picks the concrete class for the control type, and
 * fromTypeWithParam does the same and then attaches a map of parameters.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_ForceOffline;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;
import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class ControlMessageCreator extends AbstractMessageCreator {

    public ControlMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromType(ControlType type) {
        ControlMessageImpl message;
        // Force-offline and upload-response types get their own subclasses; every other type falls
        // through to a plain ControlMessageImpl whose mType field is set through
        // IMReflectUtils.setValue.
        if (type == ControlType.FORCE_OFF_LINE) {
            message = new ControlMessage_ForceOffline();
        } else if (type == ControlType.UPLOAD_TO_SERVER_RESPOND) {
            message = new ControlMessage_UploadToServerResponse();
        } else {
            message = new ControlMessageImpl();
            IMReflectUtils.setValue(message, "mType", type);
        }
        mMessage = message;
        return this;
    }

    public IMessageCreator fromTypeWithParam(ControlType type, Map<String, String> params) {
        // fromType always leaves a ControlMessageImpl in mMessage, so the cast below holds.
        fromType(type);
        ((ControlMessageImpl) mMessage).setParams(params);
        return this;
    }
}

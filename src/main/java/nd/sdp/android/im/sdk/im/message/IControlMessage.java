/*
 * Message tagged with one of the ControlType kinds.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.ControlType;

public interface IControlMessage extends ISDPMessage {
    ControlType getControlType();
}

/*
 * The kinds of control message, as IControlMessage.getControlType returns them.
 */
package nd.sdp.android.im.sdk.im.enumConst;

public enum ControlType {
    UPLOAD_TO_SERVER_RESPOND, FORCE_OFF_LINE, SHAKING, TYPING, UPLOAD_TO_SERVER;
}

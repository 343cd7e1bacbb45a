package nd.sdp.android.im.sdk.im.message;

public interface IBoxMessage extends ISDPMessage {

    /** How the box is laid out in the chat list. */
    enum BoxDisplay {
        NORMAL, MATCH_PARENT, DISPLAY_NO_BUBBLE
    }

    BoxDisplay getDisplayStyle();
}

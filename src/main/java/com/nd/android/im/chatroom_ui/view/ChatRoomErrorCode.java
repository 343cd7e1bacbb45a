package com.nd.android.im.chatroom_ui.view;

/**
 * Errors the IM core gives when logging into a room, by their message.
 */
public enum ChatRoomErrorCode {
    NO_ERROR("", false),
    CR_LOGIN_FAILED("IMCORE/CR_LOGIN_FAILED", false),
    CR_CHATROOM_NOT_FOUND("IMCORE/CR_CHATROOM_NOT_FOUND", true),
    CR_INVALID_CHATROOM("IMCORE/CR_INVALID_CHATROOM", true),
    ROOM_NOT_FOUND("IMCORE/CR_ROOM_NOT_FOUND", true),
    ROOM_IS_ALREADY_DISMISSED("IMCORE/CR_ROOM_IS_ALREADY_DISMISSED", true),
    ROOM_MEMBER_OVER_LIMITED("IMCORE/CR_ROOM_MEMBER_OVER_LIMITED", true),
    USER_IS_IN_BLACKLIST("IMCORE/CR_USER_IS_IN_BLACKLIST", true),
    JOIN_ROOM_TIMEOUT("IMCORE/CR_JOIN_ROOM_TIMEOUT", false),
    USER_IS_NOT_MEMBER("IMCORE/CR_USER_IS_NOT_MEMBER", true),
    UNKNOWN("UNKNOWN", false);

    private final String mMessage;
    /**
     * True when the room can't be used after this error (it is gone, full or closed to the user);
     * a timeout or an unknown failure may pass on a later try.
     */
    private final boolean mFatal;

    ChatRoomErrorCode(String message, boolean fatal) {
        mMessage = message;
        mFatal = fatal;
    }

    public boolean isFatal() {
        return mFatal;
    }

    public String getMessage() {
        return mMessage;
    }

    public static ChatRoomErrorCode fromMessage(String message) {
        if (message == null || message.isEmpty()) {
            return NO_ERROR;
        }
        for (ChatRoomErrorCode code : values()) {
            if (code.mMessage.equals(message)) {
                return code;
            }
        }
        return UNKNOWN;
    }
}

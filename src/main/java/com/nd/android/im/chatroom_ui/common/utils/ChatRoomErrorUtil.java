package com.nd.android.im.chatroom_ui.common.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the errors that room requests fail with.
 */
public final class ChatRoomErrorUtil {
    private static final int STATUS_FORBIDDEN = 403;

    private ChatRoomErrorUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True when the server refused the request because the user lacks the right (HTTP 403).
     */
    public static boolean isNoPermissionError(Throwable e) {
        return e instanceof DaoException && ((DaoException) e).getStatus() != null
                && ((DaoException) e).getStatus().getCode() == STATUS_FORBIDDEN;
    }
}

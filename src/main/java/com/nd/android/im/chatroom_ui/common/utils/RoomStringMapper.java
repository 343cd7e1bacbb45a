/*
 * Maps SDK enum values to Android string resource ids for user-facing messages about being kicked
 * from a room or failing to enter one. Both methods are static and stateless, and both switch on a
 * @NonNull enum, so a null argument throws a NullPointerException.
 */
package com.nd.android.im.chatroom_ui.common.utils;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.ChatRoomErrorCode;

public class RoomStringMapper {

    @StringRes
    public static int getKickedReasonResId(@NonNull KickedReason reason) {
        // Any reason not listed below leaves -1, which is not a valid resource id. Callers must
        // check for it before passing the value to getString.
        int reasonResId = -1;
        switch (reason) {
            case KICKED_BY_ADMIN:
                reasonResId = R.string.chatroom_room_kicked_you;
                break;
            case KICKED_BY_SELF:
                reasonResId = R.string.chatroom_room_kicked_self;
                break;
            case KICKED_BY_DESTORY:
                reasonResId = R.string.chatroom_room_kicked_destory;
                break;
        }

        return reasonResId;
    }

    @StringRes
    public static int getLoginFailureResId(@NonNull ChatRoomErrorCode errorCode) {
        // The general failure text is the default. NO_ERROR, UNKNOWN and any code without its own
        // case keep it.
        int resId = R.string.chatroom_login_failed_general;
        switch (errorCode) {
            case NO_ERROR:
                break;
            case ROOM_NOT_FOUND:
            // Falls through, so a missing room and an already dismissed room show the same "not
            // found" text.
            case ROOM_IS_ALREADY_DISMISSED:
                resId = R.string.chatroom_login_failed_room_not_found;
                break;
            case ROOM_MEMBER_OVER_LIMITED:
                resId = R.string.chatroom_login_failed_exceed_member_limit;
                break;
            case USER_IS_IN_BLACKLIST:
                resId = R.string.chatroom_login_failed_in_black_list;
                break;
            case JOIN_ROOM_TIMEOUT:
                resId = R.string.chatroom_login_failed_time_out;
                break;
            case USER_IS_NOT_MEMBER:
                resId = R.string.chatroom_login_failed_not_conv_member;
                break;
            case UNKNOWN:
                break;
        }

        return resId;
    }
}

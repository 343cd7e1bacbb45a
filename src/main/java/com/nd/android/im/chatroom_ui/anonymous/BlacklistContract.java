/*
 * Defines the blacklist presenter contract: loadBlacklist and removeFromBlacklist start requests,
 * and a Listener2 implementation is told when work starts and ends, what was loaded or removed,
 * and of any failure.
 */
package com.nd.android.im.chatroom_ui.anonymous;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import java.util.List;

public interface BlacklistContract {
    /**
     * 黑名单加载情况监听
     */
    interface Listener2 {
        void onLoading();

        void onFinished();

        void onLoaded(List<IChatUser> list);

        void onLoadError(Throwable throwable);

        void onRemoved(IChatUser user);

        void onRemoveError(Throwable throwable);
    }

    void loadBlacklist();

    void removeFromBlacklist(@NonNull IChatUser user);
}

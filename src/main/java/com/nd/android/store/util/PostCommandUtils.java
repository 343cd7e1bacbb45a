/*
 * Wraps CommandHandler.postCommand with a network check and an optional guard that drops results
 * once the Activity is finishing.
 */
package com.nd.android.store.util;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.exception.ErrorCode;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

public class PostCommandUtils {

    public PostCommandUtils() {

    }

    /**
     * 发送命令，无网络时直接回调失败；isCheckFinishing为true时，activity已finish则不再回调
     * 
     * @param activity
     * @param command
     * @param callback
     * @param isCheckFinishing
     */
    public static <T> void postCommand(final Activity activity, Command<T> command,
            final CmdCallback<T> callback, boolean isCheckFinishing) {
        // With a null activity, nothing is sent and the callback is never called.
        if (activity != null) {
            if (NetworkUtil.isNetworkConnected(activity.getApplicationContext())) {
                if (isCheckFinishing) {
                    // The wrapper checks isFinishing when each result arrives, not when the
                    // command is posted. A screen closed while the command runs therefore gets
                    // neither onSuccess nor onFail.
                    CommandHandler.postCommand(command, new CommandCallback<T>() {
                        @Override
                        public void onFail(Exception e) {
                            if (!activity.isFinishing()) {
                                callback.onFail(e);
                            }
                        }

                        @Override
                        public void onSuccess(T result) {
                            if (!activity.isFinishing()) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } else {
                    // Without the check, the caller's callback goes straight to CommandHandler and
                    // still fires after the Activity finishes.
                    CommandHandler.postCommand(command, callback);
                }
            } else {
                // When offline, the command is never posted. onFail is called at once on the
                // calling thread with a CmdException carrying the localized no-network text and
                // ErrorCode.APP_NO_NETWORK.
                callback.onFail(new CmdException(activity.getString(R.string.store_network_unavailable), null, null,
                        ErrorCode.APP_NO_NETWORK));
            }
        }
    }

}

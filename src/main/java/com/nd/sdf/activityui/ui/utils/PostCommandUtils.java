/*
 * Posts a command through CommandHandler after checking that the network is available, and routes
 * the outcome to the given callback. With no network, the callback fails at once with a
 * network-error CmdException. With autoFinish, the callback is wrapped so that results arriving
 * after the activity has started finishing are dropped.
 */
package com.nd.sdf.activityui.ui.utils;

import android.app.Activity;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.exception.CmdException;
import com.nd.sdf.activityui.util.NetWorkUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

public class PostCommandUtils {
    public PostCommandUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> void postCommand(final Activity activity, Command<T> command, final CommandCallback<T> callback, boolean autoFinish) {
        // A null activity posts nothing and never calls the callback.
        if (activity != null) {
            if (NetWorkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                if (autoFinish) {
                    CommandHandler.postCommand(command, new CommandCallback<T>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onFail(Exception ex) {
                            // The finishing check runs when the result arrives, not when posting,
                            // so a screen closed in the meantime gets neither onFail nor
                            // onSuccess.
                            if (!activity.isFinishing()) {
                                callback.onFail(ex);
                            }
                        }

                        @Override
                        public void onSuccess(T data) {
                            if (!activity.isFinishing()) {
                                callback.onSuccess(data);
                            }
                        }
                    });
                } else {
                    CommandHandler.postCommand(command, callback);
                }
            } else {
                // Called synchronously on the calling thread, before postCommand returns.
                callback.onFail(new CmdException(activity.getString(R.string.act_str_network_exception), null, null));
            }
        }
    }
}

/*
 * Runs a command through CommandHandler only when the network is available, otherwise calls
 * onFail(null) at once. With noFinish set, results are forwarded only while the activity is not
 * finishing, so callbacks do not reach a closing screen; a null activity does nothing and never
 * calls back.
 */
package com.nd.android.weiboui.utils.common;

import android.app.Activity;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

public class PostCommandUtils {
	public static <T> void postCommand(final Activity activity,
			Command<T> command, final CommandCallback<T> callback,
			final boolean noFinish) {
		if (activity == null) {
			return;
		}
		boolean isNetWorkAvaiable = NetWorkUtils.judgeNetWorkStatus(activity
				.getApplicationContext());
			
		if (isNetWorkAvaiable) {
			if (noFinish){
				CommandHandler.postCommand(command, new CommandCallback<T>() {
					@Override
					public void onSuccess(T result) {
						if(!activity.isFinishing()) {
							callback.onSuccess(result);
						}
					}
	
					@Override
					public void onFail(Exception e) {
						if(!activity.isFinishing()) {
							callback.onFail(e);
						}
					}
				});
			} else {
				CommandHandler.postCommand(command, callback);
			}
		} else {
			callback.onFail(null);
		}
	}
}

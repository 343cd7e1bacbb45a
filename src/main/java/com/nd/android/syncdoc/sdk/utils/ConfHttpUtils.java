/*
 * Runs an Action's doAction on one shared background thread and hands the resulting
 * ConfHttpResponse to a listener on the Android main thread. A null result, or an Exception thrown
 * by doAction, is replaced by an ERROR response with a local-error message, so a given listener
 * never receives null. Because the executor has a single thread, queued actions run one at a time
 * in the order they were submitted.
 */
package com.nd.android.syncdoc.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfHttpUtils {

	public static interface Action<T> {
		public ConfHttpResponse<T> doAction();
	}

	static ExecutorService workerThreadPool=Executors.newSingleThreadExecutor();
	public static <T> void excuteAction(final Action<T> action,final ConfHttpListener listener){

		Runnable task=new Runnable() {
			@Override
			public void run() {

				ConfHttpResponse<T> response=null;
				try{
					response=action.doAction();
					if(null==response){
						response=new ConfHttpResponse<T>(ConfHttpResponse.RESULT.ERROR, "本地错误", null);
					}
				}catch(Exception e){
					e.printStackTrace();
					response=new ConfHttpResponse<T>(ConfHttpResponse.RESULT.ERROR, "本地错误", null);
				}

				if(null!=listener){
					final ConfHttpResponse<T> mainrsp=response;

					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// Exceptions thrown by the listener are caught and printed here, so
							// they do not propagate out of the main-thread message.
							try {
								listener.onResponse(mainrsp);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				}

			}
		};

		workerThreadPool.execute(task);
	}
	public static ExecutorService getWorkerThreadPool() {
		return workerThreadPool;
	}
}

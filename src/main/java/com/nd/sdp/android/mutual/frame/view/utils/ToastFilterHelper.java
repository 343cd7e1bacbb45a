/*
 * Queues toasts on one app-wide enum singleton and shows them one after another, dropping any
 * message that is already queued or showing. toast adds to an insertion-ordered map keyed by text
 * and starts the runnable when idle. The runnable shows the oldest entry and reposts itself after
 * that toast's duration, until the map is empty and mToastInfo goes back to null.
 */
package com.nd.sdp.android.mutual.frame.view.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Toast 过滤器
 *
 */
public enum  ToastFilterHelper {
	/**单例*/
	INSTANCE;

	/**
	 * The toast now on screen; null means idle, so the next toast call must start the runnable.
	 */
	private ToastInfo mToastInfo;
	private Map<String, ToastInfo> mToastInfoMap = new LinkedHashMap<>();
	/**
	 * Created with the looper of whichever thread first uses INSTANCE, so the runnable runs on
	 * that thread.
	 */
	private Handler mHandler = new Handler();
	private Runnable mToastRunnable = new Runnable() {
		@Override
		public void run() {
			ToastInfo toastInfo = null;
			// Takes the first value of the LinkedHashMap, which is the oldest one queued.
			for (ToastInfo info : mToastInfoMap.values()) {
				toastInfo = info;
				break;
			}
			mToastInfo = toastInfo;
			if (mToastInfo != null) {
				mToastInfoMap.remove(mToastInfo.getToastMsg());
				SuperToast.create(AppContextUtil.getContext(), toastInfo.getToastMsg(), toastInfo.getToastTime()).show();
				mHandler.postDelayed(mToastRunnable, toastInfo.getToastTime());
			}
		}
	};

	/**
	 * 在一定时间内不弹出一个内容相同的Toast
	 * @param toastInfo
	 */
	public void toast(ToastInfo toastInfo) {
		// Example: while "A" is showing, a new "A" is ignored, but once the next toast takes its
		// place, "A" can be queued again.
		if (!mToastInfoMap.containsKey(toastInfo.getToastMsg()) &&
				!((mToastInfo != null) && mToastInfo.getToastMsg().equals(toastInfo.getToastMsg()))) {
			mToastInfoMap.put(toastInfo.getToastMsg(), toastInfo);
			if (mToastInfo == null) {
				mHandler.post(mToastRunnable);
			}
		}
	}

	/**
	 * 初始化Toast的属性
	 */
	public static class ToastBuilder {
		private int mToastTime = 2000;
		private String mToastMsg = null;
		private int mToastMsgId = 0;
	
		/**
		 * 需要展示的自然语言内容ID
		 * @param strId 字符串id
		 * @return 当前ToastBuilder
		 */
		public ToastBuilder setToastMsg(int strId){
			mToastMsgId = strId;
			return this;
		}

		public ToastBuilder setToastMsg(String msg){
			mToastMsg = msg;
			return this;
		}

		public ToastBuilder setToastTime(int time){
			mToastTime = time;
			return this;
		}
		/**
		 * 提供显示功能
		 */
		public void show() {
			// A resource id overrides any text set, and the resolved text must be non-empty to be
			// queued.
			if(mToastMsgId != 0){
				mToastMsg =  AppContextUtil.getString(mToastMsgId);
			}
			if(!TextUtils.isEmpty(mToastMsg)){
		        INSTANCE.toast(new ToastInfo(mToastMsg, mToastTime));
			}	        
		}
	}

	public static class ToastInfo {
		private String mToastMsg;
		private int mToastTime;

		public ToastInfo(String toastMsg, int toastTime) {
			mToastMsg = toastMsg;
			mToastTime = toastTime;
		}

		public String getToastMsg() {
			return mToastMsg;
		}

		public int getToastTime() {
			return mToastTime;
		}
	}
}

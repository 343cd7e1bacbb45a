/*
 * Holds a view between attach and detach. detach clears the view and unsubscribes every
 * subscription, and an RxJava CompositeSubscription unsubscribes anything added after that.
 */
package com.nd.android.weiboui.activity.base;

import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T> {
	private T mView;

	protected CompositeSubscription subscriptions = new CompositeSubscription();

	public BasePresenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void attach(T view) {
		mView = view;
	}

	public void detach() {
		mView = null;
		subscriptions.unsubscribe();
	}

	/**
	 * 他是有可能为空的，上层使用得注意
	 */
	public T getView() {
		return mView;
	}
}

/*
 * Base class for payment channels: a subclass starts a payment from a charge string through pay()
 * and reports the outcome to the listener set with setPayListener.
 */
package com.nd.android.store.util.pay;

import android.content.Context;

/**
 * 抽象Pay类
 *
 */
public abstract class Pay {

	protected interface PayListener {
		void onPayCancel();
		void onPayFail(String msg);
		void onPaySuccess();
		void onPayWaiting();
	}

	protected PayListener mListener;

	/**
	 * 发起支付请求
	 * @param activity	Activity
	 * @param charge	支付凭证
	 */
	public abstract boolean pay(Context activity, String charge);

	public void setPayListener(PayListener listener) {
		this.mListener = listener;
	}
}

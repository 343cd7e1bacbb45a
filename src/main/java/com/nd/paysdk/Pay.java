/*
 * Starts a payment from a JSON charge description and reports the outcome through a PayCallBack.
 * doPay parses the JSON on a new thread and dispatches by channel: Alipay runs its blocking pay
 * call on that thread and reports at once, WeChat builds and sends a PayReq and keeps the
 * ChargeInfo in a static field for getChargeInfo, and any other channel whose parameters are an
 * http or https URL opens a WebDialog on the UI thread. Callbacks made directly here arrive on the
 * worker thread.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nd.paysdk.model.Channel;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayResult;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.model.WxPayInfo;
import com.nd.paysdk.mvp.view.WebDialog;
import com.nd.paysdk.r.R;
import com.nd.paysdk.utils.Constants;
import com.nd.sdp.imapp.fix.Hack;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;

public class Pay {

	/**
	 * Public and static, so the callback from the latest doPay call stays reachable after doPay
	 * returns; each call overwrites it.
	 */
	public static PayCallBack mPayCallBack;
	private static ChargeInfo mChargeInfo;

	private static final String TAG = Pay.class.getSimpleName();

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Runs on doPay's worker thread, which PayTask.pay needs since it blocks until the Alipay flow
	 * ends; context must be an Activity. Empty parameters fail at once with the charge's own error
	 * code and message.
	 */
	static void alipay(Context context, ChargeData chargeData, PayCallBack callBack) {
		String paySignal = chargeData.getmChargeInfo().getPayParams();
		if (TextUtils.isEmpty(paySignal)) {
			callBack.onComplete(chargeData.getmChargeInfo(), PayState.Fail,
					chargeData.getErrorCode(), chargeData.getMsg());
		} else {
			PayTask alipay = new PayTask((Activity) context);
			//调用支付接口，获取支付结果
			String payResult = alipay.pay(paySignal, true);
			PayResult payResultManager = new PayResult(payResult);
			String resultStatus = payResultManager.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			PayState payState = null;
			if (TextUtils.equals(resultStatus, "9000")) {
				payState = PayState.Success;
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					payState = PayState.Paying;
				} else {
					// “6001”代表用户中途取消
					if (TextUtils.equals(resultStatus, "6001")) {
						payState = PayState.Cancel;
					} else {
						payState = PayState.Fail;
					}
				}
			}
			callBack.onComplete(chargeData.getmChargeInfo(), payState,
					chargeData.getErrorCode(), payResultManager.getMemo());
		}
	}

	public static void doPay(final Context context, final String chargeJson, final PayCallBack payCallBack) {
		Log.d(TAG, chargeJson);
		R.init(context);
		mPayCallBack = payCallBack;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Gson gson = new Gson();
				Type type = new TypeToken<ChargeData>() {
				}.getType();
				ChargeData parsed = null;
				try {
					parsed = gson.fromJson(chargeJson, type);
				} catch (JsonParseException e) {
					Log.e(TAG, "charge json parse error", e);
				}
				final ChargeData chargeData = parsed;
				// A JSON parse error leaves chargeData null, as does input that Gson reads as
				// null, and both end in the -1 failure below.
				if (chargeData != null) {
					// A nonzero error code or a missing ChargeInfo both fail with a null
					// ChargeInfo passed to the callback.
					if (chargeData.getErrorCode() != 0) {
						payCallBack.onComplete(null, PayState.Fail,
								chargeData.getErrorCode(), chargeData.getMsg());
						return;
					}
					if (chargeData.getmChargeInfo() == null) {
						payCallBack.onComplete(null, PayState.Fail,
								chargeData.getErrorCode(), chargeData.getMsg());
						return;
					}
					String channel = chargeData.getmChargeInfo().getChannel();
					if (channel.equals(Channel.ALIPAY)) {
						alipay(context, chargeData, payCallBack);

					} else if (channel.equals(Channel.WX)) { // 微信

						wxPay(context, chargeData, payCallBack);

					} else {

						final String paySignal = chargeData.getmChargeInfo().getPayParams();
						if (!TextUtils.isEmpty(paySignal)) {
							final String lowCase = paySignal.toLowerCase();
							if (lowCase.indexOf("http://") == 0 || lowCase.indexOf("https://") == 0) {
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										WebDialog webDialog = WebDialog.newIntance(context, chargeData, payCallBack);
										webDialog.show();
										webDialog.loadUrl(paySignal);
									}
								});
							}
						}
					}
				} else {
					payCallBack.onComplete(null, PayState.Fail, -1, "获取数据异常！");
					return;
				}
			}
		}).start();
	}

	public static ChargeInfo getChargeInfo() {
		return mChargeInfo;
	}

	static void wxPay(Context context, ChargeData chargeData, PayCallBack callBack) {

		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// Stored statically so getChargeInfo returns it after this method ends; callBack is never
		// invoked in this method, so no result is reported from here.
		mChargeInfo = chargeData.getmChargeInfo();
		String paySignal = mChargeInfo.getPayParams();
		WxPayInfo payInfo = new WxPayInfo(paySignal);
		PayReq req = new PayReq();
		req.appId = payInfo.getAppid();
		req.partnerId = payInfo.getPartnerid();
		req.prepayId = payInfo.getPrepayid();
		req.packageValue = payInfo.getPackages();
		req.nonceStr = payInfo.getNoncestr();
		req.timeStamp = payInfo.getTimestamp();
		req.sign = payInfo.getSign();

		Constants.WX_APP_ID = req.appId;

		api.registerApp(req.appId);

		api.sendReq(req);

	}

}

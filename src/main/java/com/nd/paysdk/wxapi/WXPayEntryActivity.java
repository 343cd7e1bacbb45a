/*
 * Receives the result that the WeChat SDK sends back to this activity, reports a payment result to
 * Pay.mPayCallBack and then closes. onCreate and onNewIntent both pass the current intent to the
 * IWXAPI, which calls back onReq or onResp. onResp picks Cancel, Success or Fail from the error
 * code, and getErrorMsg supplies the message text for the two non-success states.
 */
package com.nd.paysdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.paysdk.Pay;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.R;
import com.nd.paysdk.utils.Constants;
import com.nd.sdp.imapp.fix.Hack;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;

	public WXPayEntryActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// api is created only here and reused by onNewIntent, so onNewIntent depends on onCreate
		// having run first.
		api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
		api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent() calls see this intent rather than
		// the one that launched the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + ", resp.errStr: " + resp.errStr);

		// 5: pay response type
		if(resp.getType() == 5) {
			// The state comes from errCode alone: -2 is Cancel, 0 is Success and any other value
			// is Fail. Success passes errStr through unchanged.
			switch(resp.errCode){
				case -2:
					Pay.mPayCallBack.onComplete(Pay.getChargeInfo(), PayState.Cancel, resp.errCode, getErrorMsg(resp));
					break;
				case 0:
					Pay.mPayCallBack.onComplete(Pay.getChargeInfo(), PayState.Success, resp.errCode, resp.errStr);
					break;
				default:
					Pay.mPayCallBack.onComplete(Pay.getChargeInfo(), PayState.Fail, resp.errCode, getErrorMsg(resp));
					break;
			}

		}

		// finish runs for every response, payment or not, so the activity does not stay open after
		// any callback.
		finish();
	}

	private String getErrorMsg(BaseResp resp) {

		// A non-empty errStr from the SDK wins; a local string is looked up by errCode only when
		// errStr is null or empty.
		if(!TextUtils.isEmpty(resp.errStr)){
			return resp.errStr;
		}
		String result;
		switch(resp.errCode){
			case -2:
				result = getResources().getString(R.string.nd_wxpay_cancel);
				break;
			case -5:
				result = getResources().getString(R.string.nd_wxpay_unsupport);
				break;
			case -4:
				result = getResources().getString(R.string.nd_wxpay_auth_denied);
				break;
			case -3:
				result = getResources().getString(R.string.nd_wxpay_sent_failed);
				break;
			case -1:
				result = getResources().getString(R.string.nd_wxpay_comm_error);
				break;
			// Codes with no mapped resource get an empty message, not null.
			default:
				result = "";
				break;
		}

		return result;
	}


}

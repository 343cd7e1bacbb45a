/*
 * Displays the current user's mobile number and, after a confirmation dialog, forwards to the
 * update_mobile page. The orientation is chosen from a login-page property before super.onCreate,
 * then the layout is inflated and the Next button wired. Each onResume reads the number on the
 * network executor and writes it, or an add-number prompt when it is empty, into the text view; a
 * ResourceException shows a network error toast instead. onDestroy hides the keyboard and drops
 * the references to the button and the input method manager.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * sns 更改手机号码界面
 * 
 */
public class UcSettingUpdateMobileActivity extends UcBaseActivity {

	private static final String TAG = "UcSettingUpdateMobileActivity";
	private String PAGE_NAME = this.getClass().getSimpleName();

	private TextView mTvMobilePhone;
	private Button mBtnNext;

	private static final int REQUEST_CODE_UPDATE_MOBILE = 1;

	private boolean mIsLandscape = false; // 是否设置为横屏，ture：设置，false：不设置。
	private InputMethodManager mInputMethodManager;

	private void findComponents() {
		mIsLandscape = (Boolean) UcComponentUtils.getPropertiesFromLoginPage().get("uc_is_landscape");
	}

	private void initComponent() {
		// Kept so both the Next click and onDestroy can hide the soft keyboard.
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mBtnNext = (Button) findViewById(R.id.btn_next);

		mTvMobilePhone = (TextView) findViewById(R.id.tv_mobile_phone);
	}

	private void refreshMobile(){
		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				Object result = null;
				try {
					// getMobile runs off the UI thread; with no current user the result is null
					// and onPostExecute leaves the text view unchanged.
					result = (null != UCManager.getInstance().getCurrentUser()) ? UCManager.getInstance().getCurrentUser().getMobile() : null;
				} catch (ResourceException e) {
					// The exception is returned as the result so onPostExecute can pick the error
					// toast by type.
					result = e;
				}
				return result;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (null != result) {
					if (result instanceof String) {
						String mobile = (String) result;
						// For example, an empty string "" is replaced by the
						// uc_component_mobile_add_phone_number text rather than leaving the row
						// blank.
						if (TextUtils.isEmpty(mobile)) {
							mobile = getResources().getString(R.string.uc_component_mobile_add_phone_number);
						}
						mTvMobilePhone.setText(mobile);

					} else if (result instanceof ResourceException) {
						GlobalToast.showToast(UcSettingUpdateMobileActivity.this,
								R.string.uc_component_network_error,
								Toast.LENGTH_SHORT);
					}
				}

				super.onPostExecute(result);
			}
		}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
	}


	/*
		初始化控件响应事件
	*/
	protected void initEvent() {
		mBtnNext.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard before the dialog appears; getCurrentFocus can be null when
				// no view has focus, so both checks are needed.
				if ((null != mInputMethodManager) && (null != getCurrentFocus())) {
					mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				// The builder gets a context wrapped in the Holo light dialog theme, so the dialog
				// uses that theme rather than the activity's own.
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UcSettingUpdateMobileActivity.this, android.R.style.Theme_Holo_Light_Dialog));
				builder.setMessage(R.string.uc_component_mobile_change_mobile_phone_tip);
				builder.setTitle(R.string.uc_component_mobile_change_mobile_phone);
				builder.setPositiveButton(R.string.uc_component_mobile_change_mobile_phone_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming opens the update_mobile route through AppFactory, then closes
						// the dialog; the negative button only closes it.
						com.nd.smartcan.appfactory.AppFactory.instance().goPage(UcSettingUpdateMobileActivity.this, "cmp://com.nd.sdp.uc_component/update_mobile");
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// Cancelling by back press also dismisses the dialog explicitly, the same way as
				// the negative button.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede super.onCreate since mIsLandscape decides the requested orientation.
		findComponents();
		int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		Logger.d(TAG, "screenOrientation=" + screenOrientation);
		if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
		}
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.uc_component_activity_setting_update_mobile);
		setTitle(R.string.uc_component_mobile_phone);
		initComponent();
		initEvent();
		UcComponentUtils.useDataAnalytics(this);
	}

	@Override
	protected void onDestroy()
	{
		// Wrapped so any exception while hiding the keyboard or clearing fields is only printed
		// and super.onDestroy still runs.
		try {
			if ((null != mInputMethodManager) && (null != getCurrentFocus())) {
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			mBtnNext = null;
			mInputMethodManager = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在这里统计页面时长。
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
		// Re-reading on every resume keeps the shown number current after returning from the
		// update page.
		refreshMobile();
	}
}

/*
 * Lets a user reset a forgotten password by mobile number: the screen collects a phone number with
 * region code, an SMS verification code and a new password typed twice. It then calls the account
 * client first to send the code and then to reset the password. onCreate reads the caller's mobile
 * extra and configuration in initData, picks the orientation and inflates the layout;
 * initComponent then binds the views and initEvent attaches listeners, and that order matters
 * because the listeners use the bound views. Three text watchers and the region result keep the
 * flags mHasMobile, mHasMsgCode and mHasPw, recomputing the Next button's enabled state from all
 * three after each change. SendMsgCodeTask and ResetPwTask run the network calls off the main
 * thread, read input in onPreExecute and turn failure codes into toasts in onPostExecute.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.Locale;

public class UcFindPasswordActivity extends UcBaseActivity {
	
	private static final String TAG = "UcFindPasswordActivity";
	/**
	 * Request code passed to startActivityForResult when opening the region picker;
	 * onActivityResult only acts on results carrying this code.
	 */
	public static final int REQUEST_CODE_CHOOSE_REGION = 2;

	private InputMobileView mInputMobile;
	private InputMsgCodeView mInputMsgCode;

	private Button mBtnNext;
	private EditText mEtPW;
	private EditText mEtCheckPW;
	private TextView mTvCustomerServicePhoneTip;
	private TextView mTvTip;

	/**
	 * These three flags are combined with AND to enable Next, so all must be true at once; each
	 * starts false, so the button's enabled state only changes after an input event.
	 */
	private boolean mHasMsgCode = false;
	private boolean mHasPw = false;
	private boolean mHasMobile = false;
	private ResetPwTask mResetPwTask;
	private String mMobile;
	/**
	 * Organisation sent with both the SMS and reset requests; it stays empty when initData returns
	 * early or the component property is unset.
	 */
	private String mOrg = "";
	private String mCustomerServicePhone = "";

	/**
	 * Both password fields must reach this length before mHasPw becomes true.
	 */
	private final int PW_MIN_LENGTH = 6;
	
	private String PAGE_NAME = this.getClass().getSimpleName();
	private boolean mIsLandscape = false;

	/**
	 * Must run after setContentView, since every lookup here reads the inflated layout.
	 */
	private void initComponent() {
		mInputMsgCode = (InputMsgCodeView) findViewById(R.id.input_msg_code);
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mEtPW = (EditText) findViewById(R.id.et_input_pw);
		mEtCheckPW = (EditText) findViewById(R.id.et_check_pw);
		mTvTip = (TextView) findViewById(R.id.tv_tip);
		mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
		// Prefills the phone number handed in through the "mobile" intent extra, which may be
		// null.
		mInputMobile.setMobilePhone(mMobile);
		mTvCustomerServicePhoneTip = (TextView) findViewById(R.id.tv_customer_service_phone_tip);

		mEtPW.setTypeface(Typeface.DEFAULT);
		mEtCheckPW.setTypeface(Typeface.DEFAULT);

		// The customer service tip is shown only when initData found a phone number in the login
		// page config.
		if (!TextUtils.isEmpty(mCustomerServicePhone)) {
			mTvCustomerServicePhoneTip.setVisibility(View.VISIBLE);
			String tipText = getString(R.string.uc_component_reset_password_tip);
			// The tip's length before the phone is appended marks where the colour span starts;
			// for a 10-character tip and an 11-digit phone, characters 10 to 21 are coloured.
			int tipLength = tipText.length();
			tipText += mCustomerServicePhone;
			SpannableString spannable = new SpannableString(tipText);
			int spannableLength = spannable.length();
			spannable.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.skin_uc_component_input_msg_code_get_msg_code_text_color)), tipLength,
					spannableLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvCustomerServicePhoneTip.setText(spannable);
			mTvCustomerServicePhoneTip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the tip asks for confirmation before dialing, showing the number as
					// the dialog message.
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
							UcFindPasswordActivity.this, android.R.style.Theme_Holo_Light_Dialog));
					builder.setMessage(mCustomerServicePhone);
					builder.setTitle(R.string.uc_component_customer_service_phone);
					builder.setPositiveButton(R.string.uc_component_call, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_DIAL only opens the dialer with the number filled in; the
							// user still places the call.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
									+ mCustomerServicePhone));
							startActivity(intent);
							dialog.dismiss();
						}
					});
					builder.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});
		} else {
			mTvCustomerServicePhoneTip.setVisibility(View.GONE);
		}

		View view = findViewById(R.id.tv_reset_password_by_email);
        // INVISIBLE rather than GONE keeps the email link's space in the layout when the config
        // flag is off.
        view.setVisibility(UcComponentUtils.getLoginPageConfig().getPropertyBool("open_register_account_by_email",false) ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UcFindPasswordActivity.this, UcEmailResetPasswordActivity.class);
                startActivity(intent);
                // Finishing hands the flow over to the email reset screen instead of stacking
                // both.
                finish();
            }
        });
	}

	/**
	 * Reads the organisation and login-page settings before the layout is built, because onCreate
	 * uses mIsLandscape to choose orientation.
	 */
	private void initData() {
		String verifyName = VORGManager.getInstance().getVORGName();
		// When a VORG name is present the method returns at once, so mOrg, mCustomerServicePhone
		// and mIsLandscape keep their defaults (empty, empty, false).
		if (TextUtils.isEmpty(verifyName)) {
			mOrg = AppFactory.instance().getComponent("com.nd.sdp.uc_component").getProperty("org", "");
		} else {
			return;
		}

		// Without this page config the phone tip stays hidden and portrait is used.
		IConfigBean configBean = AppFactory.instance().getConfigManager()
				.getPageConfigBean("cmp://com.nd.sdp.uc_component/login");

		if (configBean != null) {
			mCustomerServicePhone = configBean.getProperty("customer_service_phone", "");
			mIsLandscape = configBean.getPropertyBool("uc_is_landscape", false);
		}
	}

	/**
	 * Wires all listeners; mBtnNext and the input views must already be bound by initComponent.
	 */
	private void initEvent() {
		mInputMsgCode.setTextWatcher(mMsgCodeWatch);
		mInputMobile.setTextWatcher(mMobileWatch);
		// Starts with the region code from RegionCodeUtil and the default locale's country name
		// until the user picks another region.
		mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), Locale.getDefault().getDisplayCountry());
		mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(UcFindPasswordActivity.this, UcChooseRegionCodeActivity.class);
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
			}
		});
		mEtPW.addTextChangedListener(mPwWatch);
		// Both password fields share one watcher, because mHasPw depends on the lengths of both.
		mEtCheckPW.addTextChangedListener(mPwWatch);
		// A resend is refused with a toast when the network check fails; otherwise a fresh
		// SendMsgCodeTask is started each time, since an AsyncTask can execute only once.
		mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {

			@Override
			public void doResend() {
				if (!UcComponentUtils.JudgeNetWorkStatus(UcFindPasswordActivity.this)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_network_error, 0);
					return;
				}
				new SendMsgCodeTask().execute();
			}

		});

		// Checks run in order: the two entries match, the password passes UcPasswordUtil, then the
		// network is available; the first failure shows a toast and stops.
		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard first so the toasts and result are not covered.
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				String pw = mEtPW.getText().toString();
				String checkPw = mEtCheckPW.getText().toString();

				if (!pw.equals(checkPw)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_pw_not_match, 0);
					return;
				}

				// A positive result is passed to the toast in place of a string resource, so it
				// serves as the message; zero or less means the trimmed password passed.
				int nResult = UcPasswordUtil.checkPassword(mEtPW.getText().toString().trim());
				if (nResult > 0) {
					GlobalToast.showToast(UcFindPasswordActivity.this, nResult, 0);
					return;
				}

				if (!UcComponentUtils.JudgeNetWorkStatus(UcFindPasswordActivity.this)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_network_error, 0);
					return;
				}

				// A new task is started only when none exists or the last one is no longer
				// RUNNING, so repeated taps cannot send overlapping reset requests.
				if (mResetPwTask == null || mResetPwTask.getStatus() != AsyncTask.Status.RUNNING) {
					mResetPwTask = new ResetPwTask();
					mResetPwTask.execute();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Ignores cancelled results, other request codes and missing data; the region is applied
		// only with a positive code and a non-empty display name.
		if (requestCode == REQUEST_CODE_CHOOSE_REGION && resultCode == RESULT_OK && null != data) {
			int regionCode = data.getIntExtra("RegionCode", 0);
			String displayName = data.getStringExtra("RegionDisplayName");
			if (regionCode > 0 && !TextUtils.isEmpty(displayName)) {
				mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode), displayName);
				// A new region can change whether the entered number counts as valid, so the
				// mobile flag and the button state are recomputed here.
				mHasMobile = mInputMobile.isMobileValid();
				if (mBtnNext != null) {
					mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		mMobile = intent.getStringExtra("mobile");
		// initData must come before the orientation choice, because it sets mIsLandscape from
		// config.
		initData();
		
		/**
		 * 从配置文件取出是否横屏显示，默认为false(true:横屏 false:竖屏)
		 */
		final int screenOrientation = mIsLandscape ? 0 : 1;
		Logger.d(TAG, "screenOrientation=" + screenOrientation);
		// 0 means landscape and 1 portrait, derived from mIsLandscape; since only those two values
		// occur, one branch always runs.
		if (screenOrientation == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (screenOrientation == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.uc_component_activity_find_pw2);
		setTitle(R.string.uc_component_find_password);
		initComponent();
		initEvent();

		// 接入数据采集
		UcComponentUtils.useDataAnalytics(this);
	}

	/**
	 * Hides the keyboard and drops view and task references; any exception is printed so
	 * super.onDestroy still runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			mInputMsgCode = null;
			mInputMobile = null;
			mBtnNext = null;
			mEtPW = null;
			mEtCheckPW = null;
			mResetPwTask = null;
			mTvTip = null;
			mOrg = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}
	
	/**
	 * 页面统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd",
				PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this,
				"onpause", null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart",
				PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this,
				"onresume", null);
	}

	/**
	 * Sends a password-reset SMS code for the number and region read when the task starts.
	 */
	private class SendMsgCodeTask extends AsyncTask<Void, Void, Boolean> {
		AccountException exception;
		private String mMobilePhone;
		private String mCountryCode;

		/**
		 * Runs on a background thread; an AccountException is kept in exception and reported as a
		 * false result, which onPostExecute reads.
		 */
		@Override
		protected Boolean doInBackground(Void... voids) {
			Boolean result = false;
			try {
				result = UCManager.getInstance().sendSMSCodeToUser(mMobilePhone, mOrg, SMSOpType.RESETPWD, mCountryCode);
			} catch (AccountException e) {
				result = false;
				exception = e;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A false result logs the error code and message, then maps known codes to specific
			// toasts, with a generic send failure for the rest.
			if (!result) {
				LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + exception.getCode().toString());
				LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getErrorMessage());

				if (exception.getCode().equals(Code.REQUIRE_ARGUMENT)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_input_mobile, 0);
				} else if (exception.getCode().equals(Code.INVALID_ARGUMENT)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_invalid_argument, 0);
				} else if (exception.getCode().equals(Code.PHONE_NUMBER_FORMAT_INVALID)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_mobile_incorrect, 0);
				} else if (exception.getCode().equals(Code.ORG_NOT_EXIST)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_org_not_exist, 0);
				} else if (exception.getCode().equals(Code.PHONE_HAS_REGISTER)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_mobile_has_register, 0);
				} else if (exception.getCode().equals(Code.USER_NOT_EXIST)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_user_not_exist, 0);
				} else if (exception.getCode().equals(Code.SMS_SEND_FAILURE)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_sms_send_failure, 0);
				} else if (exception.getCode().equals(Code.SMS_TYPE_INVALID)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_sms_type_invalid, 0);
				} else {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_send_msg_fail, 0);
				}
			} else {
				// On success the view's resend timer is restarted and a tip naming the target
				// phone is shown; the null checks cover a destroyed activity.
				if (mInputMsgCode != null) {
					mInputMsgCode.resetTimer();
				}
				if (mTvTip != null) {
					String tip = getResources().getString(R.string.uc_component_sms_tip) + " "
							+ mInputMobile.getMobilePhone();
					// processTip receives the phone's length so that the trailing number in the
					// tip can be handled apart from the text before it.
					mTvTip.setText(UcComponentUtils.processTip(UcFindPasswordActivity.this, tip, mInputMobile
							.getMobilePhone().length()));
					mTvTip.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Reads the inputs on the main thread before doInBackground, so the request uses the
		 * values present when it started.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mMobilePhone = mInputMobile.getMobilePhone();
			mCountryCode = mInputMobile.getRegionCode();
		}
	}

	/**
	 * Submits the new password with the phone number, SMS code and organisation, and closes the
	 * screen on success.
	 */
	private class ResetPwTask extends AsyncTask<Void, Void, Boolean> {
		AccountException exception;
		private String mMobilePhone;
		private String mPassword;
		private String mMsgCode;

		@Override
		protected Boolean doInBackground(Void... voids) {
			Boolean result = false;
			try {
				// The password sent is the untrimmed text, while the check at the Next button used
				// the trimmed one.
				result = UCManager.getInstance().resetPassword(mMobilePhone, mPassword, mMsgCode, mOrg);
			} catch (AccountException e) {
				result = false;
				exception = e;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Failure codes map to toasts the same way as the SMS task, with their own set of
			// codes and a generic reset failure as fallback.
			if (!result) {
				LogHandler.d(TAG, "resetPassword failed, code = " + exception.getCode().toString());
				LogHandler.d(TAG, "resetPassword failed, message = " + exception.getErrorMessage());

				if (exception.getCode().equals(Code.REQUIRE_ARGUMENT)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_input_mobile, 0);
				} else if (exception.getCode().equals(Code.INVALID_ARGUMENT)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_invalid_argument, 0);
				} else if (exception.getCode().equals(Code.ACCOUNT_NOT_EXIST)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_account_not_exist, 0);
				} else if (exception.getCode().equals(Code.SMS_EXPIRED)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_sms_expired, 0);
				} else if (exception.getCode().equals(Code.SMS_INVALID)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_sms_invalid, 0);
				} else if (exception.getCode().equals(Code.ORG_NOT_EXIST)) {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_org_not_exist, 0);
				} else {
					GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_reset_pw_fail, 0);
				}
			} else {
				GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_reset_pw_ok, 0);

				// Success closes this screen after the confirmation toast.
				UcFindPasswordActivity.this.finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mMobilePhone = mInputMobile.getMobilePhone();
			// Reads the password here, on the main thread, rather than in doInBackground.
			mPassword = mEtPW.getText().toString();
			mMsgCode = mInputMsgCode.getMsgCode();
		}
	}

	private TextWatcher mPwWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads both fields on each change, whichever field fired it.
			String pw = mEtPW.getText().toString();
			String checkPw = mEtCheckPW.getText().toString();

			// Strip a trailing Chinese character from either password field
			if (!TextUtils.isEmpty(pw) && UcComponentUtils.isChinese(pw.substring(pw.length() - 1, pw.length()))) {
				if (pw.length() > 1) {
					// setText fires this watcher again, so the early return lets that nested call
					// recompute mHasPw; e.g. "abc" plus a Chinese character becomes "abc" with the
					// cursor at 3.
					mEtPW.setText(pw.substring(0, pw.length() - 1));
					mEtPW.setSelection(pw.length() - 1);
				} else {
					mEtPW.setText("");
				}
				return;
			} else if (!TextUtils.isEmpty(checkPw)
					&& UcComponentUtils.isChinese(checkPw.substring(checkPw.length() - 1, checkPw.length()))) {
				if (checkPw.length() > 1) {
					mEtCheckPW.setText(checkPw.substring(0, checkPw.length() - 1));
					mEtCheckPW.setSelection(checkPw.length() - 1);
				} else {
					mEtCheckPW.setText("");
				}
				return;
			}

			// True only when both fields reach PW_MIN_LENGTH; matching is checked later by the
			// Next button.
			if (pw.length() >= PW_MIN_LENGTH
					&& checkPw.length() >= PW_MIN_LENGTH) {
				mHasPw = true;
			} else {
				mHasPw = false;
			}

			if (mBtnNext != null) {
				mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * The SMS code counts as entered once it has at least four characters.
	 */
	private TextWatcher mMsgCodeWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() >= 4) {
				mHasMsgCode = true;
			} else {
				mHasMsgCode = false;
			}
			if (mBtnNext != null) {
				mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher mMobileWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Validity is delegated to the view, which judges the number together with its region
			// code.
			mHasMobile = mInputMobile.isMobileValid();
			if (mBtnNext != null) {
				mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
            
		}
	};
}

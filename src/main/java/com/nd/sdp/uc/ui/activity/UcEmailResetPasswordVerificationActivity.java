/*
 * Confirms that a reset email was sent to the address in the "email" extra and lets the user
 * resend it or leave. onCreate reads that extra, loads the org property and landscape flag,
 * requests the orientation before super.onCreate, then inflates the layout. Resend shows a
 * progress dialog and repeats the session fetch and reset request used by the previous screen on
 * the network executor, then shows a result toast and dismisses the dialog. Next simply finishes,
 * and onActivityResult also closes the screen on RESULT_OK for request code 1.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

public class UcEmailResetPasswordVerificationActivity extends UcBaseActivity {
	private static final String TAG = UcEmailResetPasswordVerificationActivity.class.getSimpleName();

	/**
	 * Has the same value as the literal 1 that onActivityResult compares against.
	 */
	public static final int REQUEST_CODE_WEBVIEW = 1;
	private String PAGE_NAME =   this.getClass().getSimpleName();
	private ProgressDialog loginDialog;
	private String mEmail;
	private String mOrg = "";
	private boolean mIsLandscape = false;

	private void dismissDialog() {
		if (loginDialog!=null) {
			loginDialog.dismiss();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode + ", data is null : " + (data == null));
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 together with RESULT_OK closes this screen; any other result is left
		// to the base handling above.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			finish();
		}
	}
	private void findComponents() {
		ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
		if (component != null) {
			mOrg = component.getProperty("org", "");
		}
		else{
			Logger.e(TAG, "AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
		}
		mIsLandscape = (Boolean) UcComponentUtils.getPropertiesFromLoginPage().get("uc_is_landscape");
	}
	
	private void initComponents() {
		((TextView)(findViewById(R.id.tv_email_tip))).setText(getString(R.string.uc_component_reset_password_by_email_tip, mEmail));
		findViewById(R.id.btn_next).setOnClickListener(mNextListener);
		findViewById(R.id.tv_resend_email).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before the request starts and stays up until onPostExecute
				// dismisses it.
				showDialog();
				sendEmail();
			}
		});
	}
	
	/**
	 * Unlike the email entry screen, no message is set on the dialog itself; the loading text
	 * exists only on the custom layout's message view.
	 */
	private void showDialog() {
		if (loginDialog==null) {
			loginDialog = new ProgressDialog(this,R.style.skin_uc_component_login_dialog);
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
		}
		loginDialog.show();
		loginDialog.setContentView(R.layout.uc_component_progress_dialog);
		TextView viewById = (TextView) loginDialog.findViewById(R.id.message);
		viewById.setText(R.string.uc_component_loading);
	}
	
	View.OnClickListener mNextListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private void sendEmail() {
		new AsyncTask<Void, Void , Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				try {
					// Same session fetch and reset call as the email entry screen; a
					// ResourceException is returned as the result so onPostExecute can map it on
					// the UI thread.
					SessionResult session = UCManager.getInstance().getSession(2);
					UCManager.getInstance().resetPasswordByEmail(mEmail, mOrg,session.getSessionId(), session.getSessionKey());
				} catch (ResourceException e) {
					Logger.w(TAG, "registerUserByEmail:" + e.getMessage());
					return e;
				}
				return null;
			}
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// The send-failure message is the default and the fallback for UcErrorCodeUtil; a
				// null result replaces it with the success message.
				int messageId = R.string.uc_component_email_send_failure;
				if (result != null) {
					if(result instanceof ResourceException){
						messageId = UcErrorCodeUtil.getMessageId((ResourceException)result, messageId);
					}
				}else{
					messageId = R.string.uc_component_send_email_success;
				}
				// The toast appears before the dialog is dismissed.
				GlobalToast.showToast(UcEmailResetPasswordVerificationActivity.this, messageId, Toast.LENGTH_SHORT);
				dismissDialog();
			}
		}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), new Void[0]);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG,"-----------onCreate---start--");
		// The address comes only from the launching intent; the email entry screen puts it there
		// on success.
		mEmail = getIntent().getStringExtra("email");
		if (TextUtils.isEmpty(mEmail)) {
			Logger.i(TAG,"邮箱不能为空，关闭");
			finish();
		}
		findComponents();
		// As on the entry screen, the orientation is requested before super.onCreate.
		int screenOrientation = mIsLandscape?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		Logger.d(TAG,"screenOrientation=" + screenOrientation);
		if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_component_activity_email_reset_password_verification);
		setTitle(R.string.uc_component_find_password);
		initComponents();
		Logger.i(TAG,"-----------onCreate----end--");

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the page-start event sent in onResume.
		UcComponentUtils.sentDataAnalyticsEvent(this,"onPageEnd",PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this,"onpause",null);
	}

    @Override
    protected void onResume() {
        super.onResume();
		UcComponentUtils.sentDataAnalyticsEvent(this,"onPageStart",PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this,"onresume",null);
    }

	}

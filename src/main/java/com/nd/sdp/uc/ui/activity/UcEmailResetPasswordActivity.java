/*
 * Collects an email address and asks the account service to send a password-reset email. On
 * success it opens UcEmailResetPasswordVerificationActivity with that address and closes itself.
 * onCreate reads the component's org property and the landscape flag before calling
 * super.onCreate, so the orientation is requested first, then inflates the layout and wires the
 * listeners. Tapping next hides the keyboard, checks the trimmed address, shows a blocking
 * progress dialog and runs the session fetch and reset request on the network executor.
 * onPostExecute then dismisses the dialog and either moves on or shows a toast for the mapped
 * error.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.EmailAutoCompleteTextView;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;

public class UcEmailResetPasswordActivity extends UcBaseActivity{
	private static final String TAG = "UcEmailResetPasswordActivity";
	/**
	 * Defaults to an empty string and stays empty when the component lookup fails; it is passed
	 * as-is to the reset request.
	 */
	private String mOrg = "";
	private EmailAutoCompleteTextView mEdtEmail;
	private Button mBtnNext;
	/**
	 * Resolved from the runtime class of each instance, so a subclass would report its own name in
	 * the page start and end analytics events.
	 */
	private String PAGE_NAME =   this.getClass().getSimpleName();
	/**
	 * Created lazily by showDialog and reused across taps; dismissDialog does nothing if it was
	 * never created.
	 */
	private ProgressDialog loginDialog;
	private ImageView mIvDeleteAccount;
	private boolean mIsLandscape = false;
	private InputMethodManager mInputMethodManager;

	private void dismissDialog() {
		if (loginDialog!=null) {
			loginDialog.dismiss();
		}
	}
	
	/**
	 * Must run before the orientation decision in onCreate because it fills mIsLandscape; a
	 * missing component only logs an error and leaves mOrg as "".
	 */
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
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mEdtEmail = (EmailAutoCompleteTextView) findViewById(R.id.edt_account);
		mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
		mBtnNext.setOnClickListener(mNextListener);
		mEdtEmail.setTypeface(Typeface.DEFAULT);
		// A comma-separated value such as "a.com,b.com" becomes two suffixes for autocomplete; an
		// empty or absent value leaves the view's own suffix list untouched.
		String emailSuffixList = MapHelper.getStringValueByKey(UcComponentUtils.getPropertiesFromLoginPage(), "email_suffix_list", "");
		if (!TextUtils.isEmpty(emailSuffixList)) {
			mEdtEmail.setEmailSuffixList(Arrays.asList(emailSuffixList.split(",")));
		}
		// Needs mEdtEmail and mIvDeleteAccount to be looked up already, so it must stay after the
		// findViewById calls.
		setDeleteView();
		findViewById(R.id.tv_reset_password_by_mobile).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(UcEmailResetPasswordActivity.this, UcFindPasswordActivity.class);
				startActivity(intent);
				// Finishing here means pressing back in the mobile flow does not return to this
				// screen.
				finish();
			}
		});
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}
	
	
	/**
	 * Sets the clear icon's starting visibility, then installs listeners that keep it visible only
	 * while the field has focus and non-empty text, and keep next enabled only for non-blank text.
	 */
	private void setDeleteView(){
		String s = mEdtEmail.getText().toString();
		if (TextUtils.isEmpty(s) || !mEdtEmail.isFocused()) {
			mIvDeleteAccount.setVisibility(View.INVISIBLE);
		}
		else{
			mIvDeleteAccount.setVisibility(View.VISIBLE);
		}
		mEdtEmail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reacts to emptiness only; the focus listener below hides the icon when focus
				// leaves.
				if (TextUtils.isEmpty(s)) {
					if (mIvDeleteAccount!=null) {
						mIvDeleteAccount.setVisibility(View.INVISIBLE);
					}
				}
				else{
					if (mIvDeleteAccount!=null) {
						mIvDeleteAccount.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Trimming disables next for whitespace-only input, e.g. "  " gives an empty
				// string and the button is disabled.
				if (mBtnNext != null)
	                mBtnNext.setEnabled(!TextUtils.isEmpty(s.toString().trim()));      
			}
		});
		mEdtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == mEdtEmail&& hasFocus && !TextUtils.isEmpty(mEdtEmail.getText().toString())) {
					mIvDeleteAccount.setVisibility(View.VISIBLE);
				} else {
					mIvDeleteAccount.setVisibility(View.INVISIBLE);
				}
				
				
			}
		});
		mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Clearing the text fires the watcher, which hides this icon and disables
					// next.
					mEdtEmail.setText("");
			}
		});
	}
	
	private void showDialog() {
		// Built once and then only shown again on later taps.
		if (loginDialog==null) {
			loginDialog = new ProgressDialog(this,R.style.skin_uc_component_login_dialog);
			loginDialog.setMessage(getString(R.string.uc_component_loading));
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
		}

		loginDialog.show();
		// The custom layout replaces the dialog's own content after show(), so the loading text is
		// set on that layout's message view rather than relying on setMessage.
		loginDialog.setContentView(R.layout.uc_component_progress_dialog);
		TextView viewById = (TextView) loginDialog.findViewById(R.id.message);
		viewById.setText(R.string.uc_component_loading);
	}
	
	View.OnClickListener mNextListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The keyboard is hidden only when the window's soft input mode is unspecified and
			// some view has focus to supply a window token.
			if (mInputMethodManager != null && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
			final String email = mEdtEmail.getText().toString().trim();
			// Repeats the disabled-button rule so that blank input never reaches the service.
			if (TextUtils.isEmpty(email)) {
				GlobalToast.showToast(UcEmailResetPasswordActivity.this, getString(R.string.uc_component_input_mobile_or_email), Toast.LENGTH_SHORT);
			} else {
				showDialog();
				new AsyncTask<Void, Void , Object>() {
					@Override
					protected Object doInBackground(Void... params) {
						try {
							// A new session is fetched on every attempt, and its id and key go
							// with the reset request. Only ResourceException is caught, and it is
							// returned rather than thrown so the UI thread can map it.
							SessionResult session = UCManager.getInstance().getSession(2);
							UCManager.getInstance().resetPasswordByEmail(email, mOrg, session.getSessionId(), session.getSessionKey());
						} catch (ResourceException e) {
							Logger.w(TAG, e.getMessage() + "");
							return e;
						}
						return null;
					}
					@Override
					protected void onPostExecute(Object result) {
							super.onPostExecute(result);
							dismissDialog();
							// The network-unavailable message is the default, and it is also the
							// fallback handed to UcErrorCodeUtil when the error has no specific
							// mapping.
							int messageId=R.string.uc_component_network_unavailable;//网络不可用
							if (result==null) {
								// Passes the trimmed address under the "email" key, which the
								// verification screen reads and requires.
								Intent intent = new Intent(UcEmailResetPasswordActivity.this, UcEmailResetPasswordVerificationActivity.class);
								intent.putExtra("email", email);
								startActivity(intent);
								finish();
								// success: no error message
								messageId = 0;
							}else{
								if (result instanceof ResourceException) {
									messageId = UcErrorCodeUtil.getMessageId((ResourceException) result, messageId);
								}
							} 
							// Runs after finish() on success as well, using this activity as the
							// context.
							GlobalToast.showToast(UcEmailResetPasswordActivity.this, messageId, Toast.LENGTH_SHORT);
					}
				}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), new Void[0]);
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG,"UcEmailResetPasswordActivity-------------------onCreate------------------------");
		Log.w("appPerformance", "  UcEmailResetPasswordActivity  onCreate ");
		findComponents();
		// The orientation is requested before super.onCreate and before the layout is inflated.
		int screenOrientation = mIsLandscape?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		Logger.d(TAG,"screenOrientation=" + screenOrientation);
		if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_component_activity_email_reset_password);
		setTitle(R.string.uc_component_find_password);
		Log.w("appPerformance", "  end UcEmailResetPasswordActivity  setContentView ");
		initComponents();
		UcComponentUtils.useDataAnalytics(this);
		Log.w("appPerformance", "  end UcEmailResetPasswordActivity  onCreate ");

	}

	/**
	 * Drops view and dialog references and clears the field; any exception is logged so that
	 * super.onDestroy still runs.
	 */
	@Override
	protected void onDestroy(){
		try {
			mBtnNext = null;
			if(mEdtEmail != null){
				mEdtEmail.setText("");
				mEdtEmail = null;
			}
			mIvDeleteAccount = null;
			loginDialog = null;
			mOrg = null;
			mInputMethodManager = null;
		} catch (Exception e) {
			Logger.w(TAG,"onDestroy:" + Log.getStackTraceString(e));
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the page-start event sent in onResume, using the same PAGE_NAME.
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

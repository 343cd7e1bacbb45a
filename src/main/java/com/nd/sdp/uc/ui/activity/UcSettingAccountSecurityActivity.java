/*
 * Shows the signed-in user's account and security settings: the phone number, the email binding
 * state, and entries for changing the password and binding third-party accounts. onCreate reads
 * the landscape flag from the login-page properties before super.onCreate to fix the orientation,
 * then inflates the layout, looks up the views and wires the click handlers. Each onResume calls
 * refreshUserInfo, which fetches user info on the network executor behind a non-cancelable
 * progress dialog and stores it in mUser. The phone and email click handlers depend on mUser and
 * call refreshUserInfo again if it is still null.
 */
package com.nd.sdp.uc.ui.activity;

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
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * sns 账号与安全界面
 * 
 */
public class UcSettingAccountSecurityActivity extends UcBaseActivity {

	private static final String TAG = "UcSettingAccountSecurityActivity";
	private String PAGE_NAME = this.getClass().getSimpleName();

	/**
	 * Stays null until a refresh returns a User; the click handlers use it to choose between
	 * retrying the fetch and navigating.
	 */
	private User mUser;
	private View mVwMobilePhone;
	private TextView mTvMobilePhone;
	private View mVwEmail;
	private TextView mTvEmail;
	private TextView mTvModifyPassword;
	private TextView mTvBindThirdUser;

	private boolean mIsLandscape = false; // 是否设置为横屏
	/**
	 * Created lazily by showDialog and reused on later refreshes; closed by dismissDialog.
	 */
	private ProgressDialog loginDialog;

	/**
	 * The null check covers onPause or a finished task arriving before showDialog ever created the
	 * dialog.
	 */
	private void dismissDialog() {
		if (null != loginDialog) {
			loginDialog.dismiss();
		}
	}

	private void findComponents() {
		mIsLandscape = (Boolean) UcComponentUtils.getPropertiesFromLoginPage().get("uc_is_landscape");
	}

	private void initComponent() {
		mVwMobilePhone = findViewById(R.id.vw_mobile_phone);
		mTvMobilePhone = (TextView) findViewById(R.id.tv_mobile_phone);

		mVwEmail = findViewById(R.id.vw_email);
		mTvEmail = (TextView) findViewById(R.id.tv_email);
		// The email row is shown only when open_register_account_by_email is true; a missing key
		// counts as false.
		mVwEmail.setVisibility(UcComponentUtils.getLoginPageConfig().getPropertyBool("open_register_account_by_email", false) ? View.VISIBLE : View.GONE);
		mTvModifyPassword = (TextView) findViewById(R.id.tv_modify_password);
		mTvBindThirdUser = (TextView) findViewById(R.id.tv_bind_third_user);
		// The third-party binding row follows the same rule with open_third_bind.
		findViewById(R.id.vw_bind_third_user).setVisibility(UcComponentUtils.getLoginPageConfig().getPropertyBool("open_third_bind", false) ? View.VISIBLE : View.GONE);
	}

	private void refreshUserInfo() {
		// With no signed-in user nothing happens: no dialog is shown, no task starts and mUser
		// keeps its old value.
		if (null != UCManager.getInstance().getCurrentUser()) {
			showDialog();
			new AsyncTask<Void, Void, Object>() {

				@Override
				protected Object doInBackground(Void... params) {
					Object result = null;
					try {
						// The user is checked again here because doInBackground runs later on
						// another thread; if it is gone, the result is null.
						result = (null != UCManager.getInstance().getCurrentUser()) ? UCManager.getInstance().getCurrentUser().getUserInfo(true) : null;
					} catch (AccountException e) {
						// The exception is returned rather than thrown, so onPostExecute on the UI
						// thread can tell success from failure by the result's type.
						result = e;
					}
					return result;
				}

				@Override
				protected void onPostExecute(Object result) {
					// A null result skips both branches and only re-enables the rows and closes
					// the dialog.
					if (null != result) {
						if (result instanceof User) {
							mUser = (User) result;
							String mobile = mUser.getMobile();
							if (TextUtils.isEmpty(mobile)) {
								mobile = getResources().getString(R.string.uc_component_mobile_add_phone_number);
							}
							mTvMobilePhone.setText(mobile);

							// 0 shows uc_component_unbind, 1 uc_component_verified, 2
							// uc_component_unverified; any other value leaves the email text
							// unchanged.
							int isbindEmail = mUser.getIsbindEmail();
							if (isbindEmail == 0) {
								mTvEmail.setText(R.string.uc_component_unbind);
							} else if (isbindEmail == 1) {
								mTvEmail.setText(R.string.uc_component_verified);
							} else if (isbindEmail == 2) {
								mTvEmail.setText(R.string.uc_component_unverified);
							}
						} else if (result instanceof AccountException) {
							GlobalToast.showToast(UcSettingAccountSecurityActivity.this,
									R.string.uc_component_network_error,
									Toast.LENGTH_SHORT);
						}
					}

					// Runs on every outcome, undoing the disabling done in onPreExecute so the
					// rows never stay locked.
					mTvMobilePhone.setEnabled(true);
					mTvEmail.setEnabled(true);
					dismissDialog();
					super.onPostExecute(result);
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// Runs on the UI thread before the background work, so the text views are
					// disabled for the whole load.
					mTvMobilePhone.setEnabled(false);
					mTvEmail.setEnabled(false);
				}
			}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
		}
	}

	private void showDialog() {
		if (loginDialog == null) {
			loginDialog = new ProgressDialog(this, R.style.skin_uc_component_login_dialog);
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
		}

		// The custom layout is applied after show() on every call, and the message view is looked
		// up in it each time, so a reused dialog gets the layout and loading text again.
		loginDialog.show();
		loginDialog.setContentView(R.layout.uc_component_progress_dialog);
		TextView message = (TextView) loginDialog.findViewById(R.id.message);
		message.setText(R.string.uc_component_loading);
	}

	/*
		初始化控件响应事件
	*/
	protected void initEvent() {
		mVwMobilePhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Null mUser retries the fetch. An empty mobile number opens the update_mobile
				// route through AppFactory. Otherwise UcSettingUpdateMobileActivity opens to show
				// the current number.
				if (null == mUser) {
					refreshUserInfo();
				} else if (TextUtils.isEmpty(mUser.getMobile())) {
					AppFactory.instance().goPage(getApplicationContext(), "cmp://com.nd.sdp.uc_component/update_mobile");
				} else {
					startActivity(new Intent(UcSettingAccountSecurityActivity.this, UcSettingUpdateMobileActivity.class));
				}
			}
		});

		mTvModifyPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppFactory.instance().goPage(getApplicationContext(), "cmp://com.nd.sdp.uc_component/modify_password");
			}
		});

		mTvBindThirdUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UcSettingAccountSecurityActivity.this, UcThirdUsersActivity.class));
			}
		});

		mVwEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null == mUser) {
					refreshUserInfo();
				} else {
					Intent intent_to_update_email = new Intent(UcSettingAccountSecurityActivity.this, UcUpdateEmailActivity.class);
					// The extras pass the last fetched binding code and address, so the email
					// screen shows the state from the most recent refresh.
					intent_to_update_email.putExtra("isbind_email", mUser.getIsbindEmail());
					intent_to_update_email.putExtra("email", mUser.getEmail());
					startActivity(intent_to_update_email);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate because mIsLandscape decides the orientation requested
		// below.
		findComponents();
		int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		Logger.d(TAG, "screenOrientation=" + screenOrientation);
		if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
		}
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.uc_component_activity_setting_account_security);

		setTitle(R.string.uc_component_mobile_account_security);
		initComponent();
		initEvent();
		UcComponentUtils.useDataAnalytics(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
		// Closes the dialog while paused; the onResume refresh shows it again, and a task that was
		// still running dismisses it again when it finishes.
		dismissDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在这里统计页面时长。
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);

		// Refreshing on every resume makes the phone and email rows reflect changes made on the
		// screens opened from here.
		refreshUserInfo();
	}
}

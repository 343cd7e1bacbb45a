/*
 * Lets a freshly signed-in user set or change a nickname. onCreate reads the landscape flag, fixes
 * the orientation and wires the Next button. If the network is up, it also stores the
 * "complete_info" mode and event flag from the intent and runs GetUserInfoTask, which loads the
 * current account into mUser and pre-fills the field. Next hides the keyboard and validates the
 * name: if it is unchanged, the screen closes with RESULT_OK; otherwise UpdateUserInfoTask saves
 * the name. On success, the "register" mode continues through the after-login callback and
 * "complete_info" may trigger an update event. Both tasks share one lazily created progress
 * dialog, and page start and end analytics events follow onResume and onPause.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class UcCompleteInfoActivity extends UcBaseActivity {
	/**
	 * 输入用户输入的昵称.
	 * */
	private EditText mEtNickname;
	private ProgressDialog mLoadingDlg;
	/**
	 * Holds "register", "complete_info" or whatever the caller sent; only those two values trigger
	 * follow-up after a successful update.
	 */
	private String mExtraInfo;
	/**
	 * 确认按钮.
	 * */
	private Button mBtnNext;
	/**
	 * 当前用户.
	 * */
	private User mUser;
    /**
     * Used both as the log tag and as the page name in analytics events.
     */
    private String PAGE_NAME = this.getClass().getSimpleName();
    /**
     * Defaults to true when the caller omits "is_send_event".
     */
    private boolean mIsSendEvent;
    private boolean mIsLandscape = false;

	public UcCompleteInfoActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Must run before the orientation is computed, since it sets mIsLandscape.
        findComponents();
        int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ;
        Logger.d(PAGE_NAME, "screenOrientation=" + screenOrientation);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {  // 默认
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_component_activity_complete_user_info);
		setTitle(R.string.uc_component_complete_info);

		initComponent();
		initEvent();
		// Runs after initComponent so that the nickname field exists when GetUserInfoTask fills
		// it.
		initData();
        
        UcComponentUtils.useDataAnalytics(UcCompleteInfoActivity.this);
	}
	private void findComponents(){
        // Expects "uc_is_landscape" to be present as a Boolean, because a missing value fails when
        // it is unboxed.
        mIsLandscape = (Boolean) UcComponentUtils.getPropertiesFromLoginPage().get("uc_is_landscape");
    }

	@Override
    protected void onDestroy() {
        // The finally block still calls super.onDestroy if cleanup throws.
        try {
            dismissProgressDlg();

            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            // 清除对象引用
            mEtNickname = null;
            mBtnNext = null;
            mUser = null;
            mLoadingDlg = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session opened in onResume, so analytics sees one start and one end for
        // each visible period.
        UcComponentUtils.sentDataAnalyticsEvent(UcCompleteInfoActivity.this,
                "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);

    }

    @Override
    public void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(UcCompleteInfoActivity.this,
                "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(UcCompleteInfoActivity.this, "onresume", null);
    }
    private void initComponent() {
		mEtNickname = (EditText) findViewById(R.id.et_nickname);
		mBtnNext = (Button) findViewById(R.id.btn_next);
	}

	private void initEvent() {
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View view) {
				// 隐藏软键盘
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				}

				// While mUser is null, for example when the network was down at start or loading
				// failed, the button does nothing.
				if (mUser != null) {
					String nickName = mEtNickname.getText().toString().trim();
					if (TextUtils.isEmpty(nickName)) {
						GlobalToast.showToast(UcCompleteInfoActivity.this,
								R.string.uc_component_empty_nickname, Toast.LENGTH_SHORT);
					} else if (TextUtils.equals(mUser.getNickName(), nickName)) {
						setResult(Activity.RESULT_OK);
						finish();
					} else {
					    if (!UcComponentUtils.JudgeNetWorkStatus(UcCompleteInfoActivity.this)){
                            GlobalToast.showToast(UcCompleteInfoActivity.this,
                                    R.string.uc_component_network_error, Toast.LENGTH_SHORT);                            
                        }else{
                            new UpdateUserInfoTask().execute();
                        }
						
					}
				}
			}
		});
	}

	private void initData() {
	    // Without a network, the intent extras are not read, so mExtraInfo stays null and the user
	    // is never loaded.
	    if (!UcComponentUtils.JudgeNetWorkStatus(UcCompleteInfoActivity.this)){
            GlobalToast.showToast(UcCompleteInfoActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT); 
        }
	    else{
	        mExtraInfo = getIntent().getStringExtra("complete_info");
	        mIsSendEvent = getIntent().getBooleanExtra("is_send_event", true);
	        new GetUserInfoTask().execute();
	    }
		
	}

	private class UpdateUserInfoTask extends AsyncTask<Void, Void, String> {
		private String mNickName;

		/**
		 * Each instance is executed only once, as AsyncTask allows.
		 */
		private UpdateUserInfoTask() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String error = null;
			try {
				// Returns null on success; an AccountException is turned into its message for
				// onPostExecute to show.
				UCManager.getInstance().getCurrentUser().updateUserNickName(mNickName);
			} catch (AccountException e) {
				error = e.getErrorMessage();
			}
			return error;
		}

		@Override
		protected void onPostExecute(String error) {
			super.onPostExecute(error);

			dismissProgressDlg();

			// With any mode other than the two below, success only dismisses the dialog and the
			// screen stays open.
			if (TextUtils.isEmpty(error)) {
				if ("register".equals(mExtraInfo)) {
					GlobalToast.showToast(UcCompleteInfoActivity.this,
							R.string.uc_component_reg_ok, Toast.LENGTH_SHORT);
					// The result and finish happen only when the after-login callback fires, not
					// right after the toast.
					UcComponentUtils.afterLogin(UcCompleteInfoActivity.this, new OnAfterLoginListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onAfterLogin(Context context) {
						    setResult(Activity.RESULT_OK);
						    finish();
						}
					});
				} else if ("complete_info".equals(mExtraInfo)) {
					GlobalToast.showToast(UcCompleteInfoActivity.this,
							R.string.uc_component_complete_info_ok, Toast.LENGTH_SHORT);
					if (mIsSendEvent) {
			              //触发事件
			              MapScriptable<String, Object> scriptable = new MapScriptable<String, Object>();
			              scriptable.put("key_uc_update_info", "param_update_user_nickname");
			              AppFactory.instance().triggerEventAsync(UcCompleteInfoActivity.this, "event_uc_update_info", scriptable);
					}
					
					finish();
				}
			} else {
				GlobalToast.showToast(UcCompleteInfoActivity.this, error, Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDlg(R.string.uc_component_mod_user_info);

			// The name is read on the UI thread before doInBackground starts, so the background
			// step never touches the view.
			mNickName = mEtNickname.getText().toString().trim();
		}
	}

	private class GetUserInfoTask extends AsyncTask<Void, Void, String> {

		private GetUserInfoTask() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String error = null;
			try {
				// A null current user is not an error here; onPostExecute then reports the load
				// failure instead.
				if (UCManager.getInstance().getCurrentUser() != null) {
					UCManager.getInstance().getCurrentUser().getUserInfo();
				}
			} catch (AccountException e) {
				error = e.getErrorMessage();
			}
			return error;
		}

		@Override
		protected void onPostExecute(String error) {
			dismissProgressDlg();

			if (TextUtils.isEmpty(error)) {
				if (UCManager.getInstance().getCurrentUser() == null
				        || UCManager.getInstance().getCurrentUser().getUser() == null) {
					GlobalToast.showToast(UcCompleteInfoActivity.this,
							R.string.uc_component_get_user_info_fail, Toast.LENGTH_SHORT);
				} else {
					mUser = UCManager.getInstance().getCurrentUser().getUser();
					String nickName = mUser.getNickName();
					// An empty nickname leaves the field blank; the cursor goes to the end of a
					// pre-filled name.
					if (!TextUtils.isEmpty(nickName) && mEtNickname != null) {
						mEtNickname.setText(nickName);
						mEtNickname.setSelection(nickName.length());
					}
				}
			}

			else {
				GlobalToast.showToast(UcCompleteInfoActivity.this, error, Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			showProgressDlg(R.string.uc_component_get_user_info);
		}
	}

	private void showProgressDlg(int messageId) {
		// Non-positive ids show nothing.
		if (messageId > 0) {
			// The message is set only when the dialog is first created, so later calls reuse that
			// first text; for example, the update task shows the loading text set by
			// GetUserInfoTask.
			if (mLoadingDlg == null) {
				mLoadingDlg = new ProgressDialog(this);
				String message = getString(messageId);
				mLoadingDlg.setMessage(message);
			}

			mLoadingDlg.show();
		}
	}

	private void dismissProgressDlg() {
		// Safe to call before any dialog was shown or after onDestroy cleared it.
		if (mLoadingDlg != null) {
			mLoadingDlg.dismiss();
		}
	}
}

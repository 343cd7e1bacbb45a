/*
 * Email registration screen. Before super.onCreate it reads org settings from the app component
 * and landscape/show-password flags from the login-page properties. Text watchers on the email and
 * password fields drive the delete icons, the strength bars and the Next button, which after each
 * edit is enabled only for a valid email and a password of at least six characters. Next checks
 * the password locally, then registers on the network executor using the current session. A
 * non-cancelable progress dialog stays up until onPostExecute shows a toast and, on success,
 * finishes the activity.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.EmailAutoCompleteTextView;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;
import java.util.Map;

/**
 * 邮箱注册界面
 * 
 */
public class UcEmailRegisterActivity extends UcBaseActivity {
	/**
	 * Request code used when switching to the general registration screen from the register link.
	 */
	private static final int REQUEST_CODE_REGISTER = 1;
    private static final String TAG = "UcEmailRegisterActivity";
    private EmailAutoCompleteTextView mEdtEmail;
	private ImageView mIvDeleteAccount;
	private ImageView mIvDeletePsw;
    private TextView mTvRegister;
	private TextView mEdtPasswordLow;
	private TextView mEdtPasswordMiddle;
	private TextView mEdtPasswordStrong;
    private View mVwPasswordStrength;

    private Button mBtnNext;
    private ProgressDialog loginDialog;
    
    private EditText etPsw;
    /**
     * Current show/hide state of the password; flipped by each tap on the eye icon.
     */
    private boolean mIsShowPassword = false;
    /**
     * Whether the eye icon is visible at all, read from the login-page property
     * show_password_switch.
     */
    private boolean mShowPasswordSwitch = false;
    private ImageView mIvShowPassword;
    /**
     * Preferred organisation sent with the registration; when empty, mVOrg is sent instead.
     */
    private String mOrg = "";
    private String mVOrg = "";
    /**
     * Stays 0 when the component is missing; otherwise parsed from org_node_id with -1 as the
     * fallback for an empty or unparsable value.
     */
    private long mOrgNodeId;
    private InputMethodManager mInputMethodManager;
    
    /**
     * Page name reported with the onPageStart/onPageEnd analytics events.
     */
    private String PAGE_NAME = getClass().getSimpleName();
    private boolean mIsLandscape = false;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG,"UcEmailRegisterActivity-------------------onCreate------------------------");
        // Must run first, because it sets mIsLandscape, which decides the orientation requested
        // below before super.onCreate.
        findComponents();
    	int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Logger.d(TAG, "screenOrientation=" + screenOrientation);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{//竖屏  
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_email_register);
        setTitle(R.string.uc_component_email_register);
        Log.w("appPerformance", "  end UcEmailRegisterActivity  setContentView ");

        initComponents();
        Log.w("appPerformance", "  end UcEmailRegisterActivity  onCreate ");
    }

    @Override
    protected void onDestroy() {
        try {
        	// Drops view and service references; refreshNextBtnEnable returns early once mBtnNext
        	// is null.
        	mBtnNext = null;
            loginDialog = null;
            mOrg = null;
            mInputMethodManager = null;
        } catch (Exception e) {
            Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
         }
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Page end is sent on pause, pairing with the page start sent on resume.
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null); 
    }
    
    /**
     * 
     * Description：适配横屏登录界面
     * 获取组件配置及登录页传递数据
     * <p>
     */
    private void findComponents(){
    	ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        if(component != null){
        	// org comes from the component's config bean, while v_org below is read from the
        	// component's own properties.
        	mOrg = component.getComponentConfigBean().getProperty("org", "");
        	mVOrg = component.getProperty("v_org", "");
            // parseStringToLong falls back to -1, so a missing org_node_id gives -1.
            mOrgNodeId = StringUtils.parseStringToLong(component.getComponentConfigBean().getProperty("org_node_id",""),-1);
        }else{
        	Logger.e(TAG, "AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
        }
    	
        // Precondition: the map must contain both keys as Booleans, since a missing key makes the
        // unboxing cast throw.
        Map<String,Object> map = UcComponentUtils.getPropertiesFromLoginPage();
        mIsLandscape = (boolean) map.get("uc_is_landscape");
        mShowPasswordSwitch = (boolean) map.get("show_password_switch");
    }
    
    /**
     * Description：初始化View组件
     * <p>
     */
    private void initComponents() {
    	mEdtEmail = (EmailAutoCompleteTextView) findViewById(R.id.login_account);
		mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mBtnNext = (Button) findViewById(R.id.btn_next);
      
        mBtnNext.setOnClickListener(mNextListener);

		mEdtEmail.setTypeface(Typeface.DEFAULT);

        // A comma-separated list such as "example.com,example.org" yields two suffixes for
        // autocompletion; parts are not trimmed, so a space after a comma stays in the suffix.
        String emailSuffixList = MapHelper.getStringValueByKey(UcComponentUtils.getPropertiesFromLoginPage(),
                "email_suffix_list", "");
        if (!TextUtils.isEmpty(emailSuffixList)) {
            mEdtEmail.setEmailSuffixList(Arrays.asList(emailSuffixList.split(",")));
        }
        mTvRegister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches to the general registration screen and closes this one.
				Intent intent = new Intent();
				intent.setClass(UcEmailRegisterActivity.this, UcRegisterActivity.class);
				startActivityForResult(intent, REQUEST_CODE_REGISTER);				
				finish();
			}
		});
        
        //密码强度显示
		mVwPasswordStrength = findViewById(R.id.vw_password_strength);
		mEdtPasswordLow = (TextView) findViewById(R.id.edt_password_low);
		mEdtPasswordMiddle = (TextView) findViewById(R.id.edt_password_middle);
		mEdtPasswordStrong = (TextView) findViewById(R.id.edt_password_strong);

		etPsw = (EditText) findViewById(R.id.etPsw);
        mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The toggle starts hidden unless enabled, and the password starts masked because
        // mIsShowPassword is initially false.
        mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
        setShowPassword(mIsShowPassword);
        mIvShowPassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsShowPassword = !mIsShowPassword;
                setShowPassword(mIsShowPassword);
            }
        });

		//设置账号密码删除按钮
		setDeleteView();
    }

	/**
	 * 下一步按钮监听事件
	 */
	OnClickListener mNextListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        	// The keyboard is hidden only when the window's soft-input mode is unspecified and
        	// some view has focus.
        	if (mInputMethodManager != null && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            	if (getCurrentFocus() != null) {
					mInputMethodManager.hideSoftInputFromWindow(
                			getCurrentFocus().getWindowToken(),
                			0);
            	}
            }
            // Both values are trimmed before being checked and sent.
            final String email = mEdtEmail.getText().toString().trim();
            final String password = etPsw.getText().toString().trim();
			// A value of 0 or less means the password is accepted; a positive value is shown
			// directly as the toast message below.
			int ret = UcPasswordUtil.checkPassword(password);
			if (ret <= 0) {
            	showDialog();
				new AsyncTask<Void, Void, Object>() {
		            @Override
		            protected Object doInBackground(Void... params) {
						// Null signals success; a caught ResourceException is returned so
						// onPostExecute can map it to a message.
						Object ret = null;
		                try {
		                	 // Session 0 supplies the session id and key that the registration
		                	 // call requires.
		                	 SessionResult session = UCManager.getInstance().getSession(0);
							String org = TextUtils.isEmpty(mOrg) ? mVOrg : mOrg;
		                     // 邮箱注册
		                     // 调用注册API
		                     UCManager.getInstance().registerUserByEmail(email, password, org, mOrgNodeId,
		                             session.getSessionId(), session.getSessionKey());
		       
		                } catch (ResourceException e) {
		                    Logger.w(TAG, "registerUserByEmail:" + e.getMessage());
						    ret = e;
		                }
						return ret;
		            }

		            @Override
					protected void onPostExecute(Object ret) {
		                super.onPostExecute(ret);
						// Starts as the generic failure text; a ResourceException is mapped to a
						// more specific message, falling back to this one when no mapping exists.
						int resultID = R.string.uc_component_reg_fail;
						if (ret != null) {
							if (ret instanceof ResourceException) {
								resultID = UcErrorCodeUtil.getMessageId((ResourceException) ret, resultID);
							}
						} else {
							// A null result means registration succeeded, so the success text is
							// shown and the screen closes.
							resultID = R.string.uc_component_registration_success;
			                UcEmailRegisterActivity.this.finish();
						}
		                GlobalToast.showToast(UcEmailRegisterActivity.this, resultID, Toast.LENGTH_SHORT);
		                // The dialog is dismissed on both the success and the failure path.
		                dismissDialog();      
		            }

		        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
			} else {
				GlobalToast.showToast(UcEmailRegisterActivity.this, ret, Toast.LENGTH_SHORT);
			}
        }
    };

	/**
	 * 刷新下一步按钮是否可用
	 */
	private void refreshNextBtnEnable() {
        // Views may be gone after onDestroy, so the button is left untouched then.
        if (mBtnNext == null || mEdtEmail == null || etPsw == null) {
            return;
        }
        String account = mEdtEmail.getText().toString().trim();
        boolean isEmailAvaliable = UcComponentUtils.isValidEmail(account);
        // The length counts the untrimmed text: "abc123" passes, while "abc12" keeps Next
        // disabled.
        boolean isPswAvaliable = etPsw.getText().toString().length() >= 6;
        mBtnNext.setEnabled(isEmailAvaliable && isPswAvaliable);
    }

	private void refreshPasswordStrength(CharSequence pswText) {
		//密码强度
		mVwPasswordStrength.setVisibility(TextUtils.isEmpty(pswText.toString()) ? View.GONE : View.VISIBLE);
		// At most one bar gets a colour, matching the returned state; the other two turn grey.
		int psState = UcPasswordUtil.checkPasswordStrength(pswText.toString());
		mEdtPasswordLow.setBackgroundColor(
				psState == UcPasswordUtil.PASSWORD_LOW ? Color.RED : Color.GRAY);
		mEdtPasswordMiddle.setBackgroundColor(
				psState == UcPasswordUtil.PASSWORD_MIDDLE ? Color.YELLOW : Color.GRAY);
		mEdtPasswordStrong.setBackgroundColor(
				psState == UcPasswordUtil.PASSWORD_STRONG ? Color.GREEN : Color.GRAY);
	}

	/**
	 * 设置是否显示密码
	 * @param show
     */
    private void setShowPassword(boolean show) {
        mIvShowPassword.setSelected(show);
        // The selection is saved because swapping the transformation method re-sets the text,
        // which would otherwise move the cursor.
        int start = etPsw.getSelectionStart();
        int end = etPsw.getSelectionEnd();
		etPsw.setTransformationMethod(show ? null : new PasswordTransformationMethod());
		etPsw.setSelection(start, end);
    }

	/**
	 * 设置账号密码删除按钮
	 */
	private void setDeleteView() {
        /**
         * 设置账号删除按钮样式
         */
		if (TextUtils.isEmpty(mEdtEmail.getText().toString()) 
				|| !mEdtEmail.isFocused()) {
			mIvDeleteAccount.setVisibility(View.INVISIBLE);
		} else {
			mIvDeleteAccount.setVisibility(View.VISIBLE);
		}
		mEdtEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence str, int start, int lengthBefore, int lengthAfter) {
				// While typing, visibility depends only on whether the text is empty, not on
				// focus.
				if (!TextUtils.isEmpty(str)) {
					mIvDeleteAccount.setVisibility(View.VISIBLE);
				} else {
					mIvDeleteAccount.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every email edit re-evaluates whether Next may be enabled.
				refreshNextBtnEnable();
			}

		});
		mEdtEmail.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// After a focus change the icon is shown only if the field has focus and contains
				// text.
				if (v == mEdtEmail) {
					if (hasFocus && !TextUtils.isEmpty(mEdtEmail.getText().toString())) {
						mIvDeleteAccount.setVisibility(View.VISIBLE);
					} else {
						mIvDeleteAccount.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		mIvDeleteAccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the field fires the watcher, which hides this icon and disables Next.
				mEdtEmail.setText("");
			}
		});
		/**
		 * 设置密码删除按钮样式
		 */
		if (TextUtils.isEmpty(etPsw.getText().toString())
				|| !etPsw.isFocused()) {
			mIvDeletePsw.setVisibility(View.INVISIBLE);
		} else {
			mIvDeletePsw.setVisibility(View.VISIBLE);
		}
		etPsw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence str, int start, int lengthBefore, int lengthAfter) {
				if (!TextUtils.isEmpty(str)) {
					mIvDeletePsw.setVisibility(View.VISIBLE);
				} else {
					mIvDeletePsw.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each password edit updates the strength bars before re-checking the Next button.
				refreshPasswordStrength(s);
				refreshNextBtnEnable();
			}

		});
		etPsw.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == etPsw) {
					if (hasFocus && !TextUtils.isEmpty(etPsw.getText().toString())) {
						mIvDeletePsw.setVisibility(View.VISIBLE);
					} else {
						mIvDeletePsw.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		mIvDeletePsw.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the password hides the strength bars and this icon through the watcher.
				etPsw.setText("");
			}
		});
	}

	private void showDialog() {
        // The dialog is created once and reused; it cannot be cancelled, so the user waits for the
        // registration result.
        if (loginDialog == null) {
        	loginDialog = new ProgressDialog(this, R.style.skin_uc_component_login_dialog);
        	loginDialog.setCancelable(false);
        	loginDialog.setCanceledOnTouchOutside(false);
        }
        loginDialog.show();
        // The custom layout is applied after show(), and its message text is set again on every
        // call.
        loginDialog.setContentView(R.layout.uc_component_progress_dialog);
        TextView inputMessageDlgText = (TextView) loginDialog.findViewById(R.id.message);
        inputMessageDlgText.setText(R.string.uc_component_loading);
    }
    private void dismissDialog() {
        // The dialog exists only after the first showDialog call, hence the null check.
        if (loginDialog != null) {
        	loginDialog.dismiss();
        }
    }
}

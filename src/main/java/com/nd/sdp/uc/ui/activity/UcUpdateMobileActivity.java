/*
 * Lets the signed-in user bind or change the mobile number on the account. The user enters a
 * number with a region code, requests an SMS code, types the code, and adds a password when one is
 * required, then submits. onCreate reads config, fixes the orientation and builds the views. It
 * wires the listeners, then fetches the user in the background to decide whether the password row
 * is shown. Text watchers keep four boolean flags current, and refreshNextBtnEnable combines them
 * to enable the Next button. Sending the code and submitting the change each run in their own
 * AsyncTask and report server error codes as toasts.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.Locale;

/**
 * 手机绑定界面
 */
public class UcUpdateMobileActivity extends UcBaseActivity {
    /**
     * Log tag used by the SMS and update tasks when reporting a failed server call.
     */
    private static final String TAG = "UcUpdateMobileActivity";
    /**
     * Request code for the region picker; onActivityResult only acts on results carrying this
     * code.
     */
    public static final int REQUEST_CODE_CHOOSE_REGION = 2;

    /**
     * Organisation read from the component property "org", defaulting to an empty string; it is
     * passed to the SMS-code request.
     */
    private String mOrg;
    private InputMsgCodeView mInputMsgCode;
    private InputMobileView mInputMobile;
    private Button mBtnNext;
    private TextView mTvTip;
    private ImageView mIvShowPassword;
    private ImageView mIvDeletePsw;
    private View mVwPassword;
    private EditText mEdtPassword;

    private InputMethodManager mInputMethodManager;

    private UpdateMobileTask mUpdateMobileTask;

    /**
     * Current state of the eye toggle; false means the password is masked.
     */
    private boolean mIsShowPassword = false;
    private boolean mShowPasswordSwitch = false;
    /**
     * Flags that refreshNextBtnEnable combines; each is updated by the watcher or callback for its
     * own input.
     */
    private boolean mHasMsgCode = false;
    private boolean mHasMobile = false;
    /**
     * Set only after the background user lookup finishes; until then the password is not required
     * and its row stays as laid out.
     */
    private boolean mNeedPassword = false;
    private boolean mIsPasswordValid = false;
    /**
     * Simple class name, sent as the page name in the analytics page start and end events.
     */
    private String PAGE_NAME = getClass().getSimpleName();

    /**
     * Filled by initData from config before super.onCreate, so the orientation can be requested
     * before the window is created.
     */
    private boolean mIsLandscape = false;

    private TextWatcher mMsgCodeWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A code counts as entered once it reaches four characters: "123" leaves the button
            // disabled, "1234" allows it.
            mHasMsgCode = s.length() >= 4;
            refreshNextBtnEnable();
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
            // Validation of the number, including its region, is left to InputMobileView and is
            // rerun on every edit.
            mHasMobile = mInputMobile.isMobileValid();
            refreshNextBtnEnable();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Progress dialog created lazily by showDialog, shown during the user lookup, and dismissed
     * when it ends or the activity pauses.
     */
    private ProgressDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first because it sets mIsLandscape, which the orientation choice below
        // depends on.
        initData();
        int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Logger.d(TAG, "screenOrientation=" + screenOrientation);
        // SCREEN_ORIENTATION_LANDSCAPE is 0 in Android, so this branch is taken exactly when
        // mIsLandscape is true.
        if (screenOrientation == 0) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // finish() only schedules the close; the rest of onCreate still runs, and refreshUserInfo
        // checks for a current user again.
        if (UCManager.getInstance().getCurrentUser() == null) {
            finish();
        }
        setContentView(R.layout.uc_component_activity_update_mobile);
        setTitle(R.string.uc_component_mobile_phone);
        // initComponent must follow setContentView because it looks views up, and initEvent must
        // follow initComponent because it attaches listeners to those views.
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
        refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard and drops view and task references; any exception is caught so
        // super.onDestroy is still reached.
        try {
            if (mInputMethodManager != null && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            mInputMsgCode = null;
            mInputMobile = null;
            mBtnNext = null;
            mTvTip = null;
            mInputMethodManager = null;
            mUpdateMobileTask = null;
            mOrg = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is paired with the page start sent in onResume, and the dialog is dismissed so
        // it is not left showing after the activity leaves the foreground.
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
        dismissDialog();
    }


    @Override
    public void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
    }
    
    /**
     * Does nothing if showDialog has never created the dialog.
     */
    private void dismissDialog(){
        if(loginDialog != null){
            loginDialog.dismiss();
        }
    }

    /**
     * Reads two config booleans, both defaulting to false: landscape mode and whether the
     * show-password toggle is offered.
     */
    private void findComponents(){
        mIsLandscape = UcComponentUtils.getLoginPageConfig().getPropertyBool("uc_is_landscape", false);
        mShowPasswordSwitch = UcComponentUtils.getLoginPageConfig().getPropertyBool("show_password_switch", false);
    }

    private void initComponent() {

        // Keyboard service, used to hide the soft input before submitting and on destroy.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mInputMsgCode = (InputMsgCodeView) findViewById(R.id.input_msg_code);
        mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        mVwPassword = findViewById(R.id.vw_password);
        mEdtPassword = (EditText) findViewById(R.id.etPsw);
        mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        // The eye icon appears only when config enables the switch; without it the password stays
        // masked.
        mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
        // Applies the initial masked state before any click can toggle it.
        setShowPassword(mIsShowPassword);
        mIvShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsShowPassword = !mIsShowPassword;
                setShowPassword(mIsShowPassword);
            }
        });
        mEdtPassword.setCompoundDrawables(null,null,null,null);
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text; INVISIBLE keeps its space in the
                // layout so the field does not shift.
                if (!TextUtils.isEmpty(s)) {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A password counts as valid at six or more characters, so "abcde" keeps the
                // button disabled and "abcdef" allows it. This is the raw length, while the submit
                // path trims before checking.
                mIsPasswordValid  =  s.toString().length() >= 6;
                refreshNextBtnEnable();
            }
        });
        mEdtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is visible only while this field has focus and holds text; losing
                // focus always hides it.
                if (v == mEdtPassword && hasFocus) {
                    if (!TextUtils.isEmpty(mEdtPassword.getText().toString())) {
                        mIvDeletePsw.setVisibility(View.VISIBLE);
                    } else {
                        mIvDeletePsw.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
            }
        });
        mIvDeletePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides the icon and recomputes
                // the button state.
                mEdtPassword.setText("");
            }
        });

        mIvDeletePsw.setVisibility(View.INVISIBLE);
    }

    /**
     * A null transformation shows plain text and a PasswordTransformationMethod masks it. Changing
     * the method moves the cursor, so the selection is saved first and restored after.
     */
    private void setShowPassword(boolean isShow) {
        mIvShowPassword.setSelected(isShow);
        int index = mEdtPassword.getSelectionStart();
        int endIndex = mEdtPassword.getSelectionEnd();
        mEdtPassword.setTransformationMethod(isShow ? null : new PasswordTransformationMethod());
        mEdtPassword.setSelection(index, endIndex);
    }

    private void initData() {
        // Runs before super.onCreate and before the layout exists, so it touches no views.
        mOrg = AppFactory.instance().getComponent("com.nd.sdp.uc_component").getProperty("org", "");
        findComponents();
    }

    protected void initEvent() {

        mInputMobile.setTextWatcher(mMobileWatch);
        // Starts with the default region code from RegionCodeUtil and the device locale's country
        // name.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), Locale.getDefault().getDisplayCountry());
        mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen region comes back through onActivityResult with
                // REQUEST_CODE_CHOOSE_REGION.
                Intent intent = new Intent(UcUpdateMobileActivity.this, UcChooseRegionCodeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
            }
        });
        mInputMsgCode.setTextWatcher(mMsgCodeWatch);
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                // Resend only checks the network and that the number is not empty; format problems
                // come back from the server as error codes handled in SendMsgCodeTask.
                if (!UcComponentUtils.JudgeNetWorkStatus(UcUpdateMobileActivity.this)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    return;
                }
                if (!TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                    // A new task is created on each resend because an AsyncTask instance can run
                    // only once.
                    new SendMsgCodeTask().execute();
                } else {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
                }

            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on submit: hide the keyboard, check the password when one is needed, check
                // the network, then start the update.
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                if (mNeedPassword) {
                    // checkPassword's positive result is shown as the toast message resource and
                    // stops the submit; zero or less lets it continue.
                    int res = UcPasswordUtil.checkPassword(mEdtPassword.getText().toString().trim());
                    if (res > 0) {
                        GlobalToast.showToast(UcUpdateMobileActivity.this, res, Toast.LENGTH_SHORT);
                        return;
                    }
                }
                if (!UcComponentUtils.JudgeNetWorkStatus(UcUpdateMobileActivity.this)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    return;
                }
                // Starts a new update only when none is running, so repeated taps while a request
                // is in flight start nothing new.
                if (mUpdateMobileTask == null || mUpdateMobileTask.getStatus() != AsyncTask.Status.RUNNING) {
                    mUpdateMobileTask = new UpdateMobileTask();
                    mUpdateMobileTask.execute();
                }
            }
        });
    }

    private void refreshNextBtnEnable() {
        if (mBtnNext != null) {
            // Enabled only with a valid number, a four-character code and, when a password is
            // required, a valid one. Example: valid number, "1234", password required and "abc"
            // gives false.
            mBtnNext.setEnabled(mHasMsgCode && mHasMobile && (!mNeedPassword || mIsPasswordValid));
        }
    }

    private void refreshUserInfo() {
        if (UCManager.getInstance().getCurrentUser() != null) {
            // Background lookup that returns a User, the AccountException it caught, or null when
            // there is no current user.
            new AsyncTask<Void, Void, Object>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showDialog();
                }

                @Override
                protected Object doInBackground(Void... params) {
                    try {
                        if (UCManager.getInstance().getCurrentUser() != null) {
                            // getUserInfo(true) is called off the UI thread because it is a
                            // network call.
                            return UCManager.getInstance().getCurrentUser().getUserInfo(true);
                        }
                    } catch (AccountException e) {
                        // The exception is returned as the result so onPostExecute can tell
                        // failure from success by type on the UI thread.
                        return e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object object) {
                    dismissDialog();
                    if (object != null) {
                        if (object instanceof User) {
                            User user = (User) object;
                            // a user from a third-party platform without a bound mobile must also enter a password
                            mNeedPassword = (user.getIsbindMobile() == 0 && !TextUtils.isEmpty(user.getSourcePlat()));
                            // The row follows the flag; the Next button picks up the new flag the
                            // next time an input change calls refreshNextBtnEnable.
                            mVwPassword.setVisibility(mNeedPassword ? View.VISIBLE : View.GONE);
                        } else if (object instanceof AccountException) {
                            GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                        }
                    }

                    super.onPostExecute(object);
                }
            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
        }
    }

    /**
     * Requests an SMS code for the update-mobile operation. Inputs are captured on the UI thread,
     * the request is sent in the background, and the result is reported on the UI thread.
     */
    private class SendMsgCodeTask extends AsyncTask<Void, Void, Boolean> {

        private String mMobilePhone;
        private String mCountryCode;

        AccountException exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Number and region are read here, on the UI thread, since doInBackground must not
            // touch views.
            mMobilePhone = mInputMobile.getMobilePhone();
            mCountryCode = mInputMobile.getRegionCode();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                return UCManager.getInstance().sendSMSCodeToUser(mMobilePhone,
                        mOrg,
                        SMSOpType.UPDATEMOBILE,
                        mCountryCode);
            } catch (AccountException e) {
                // The exception is kept for onPostExecute, which reads its code when the result is
                // false.
                exception = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + exception.getCode().toString());
                LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getErrorMessage());
                // Known error codes map to specific messages; any other code falls through to the
                // generic send-failure message.
                if (exception.getCode().equals(Code.REQUIRE_ARGUMENT)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.INVALID_ARGUMENT)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_invalid_argument, Toast.LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.PHONE_NUMBER_FORMAT_INVALID)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_mobile_incorrect, Toast.LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.ORG_NOT_EXIST)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_org_not_exist, Toast.LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.PHONE_HAS_REGISTER)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_mobile_has_register, Toast.LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.USER_NOT_EXIST)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_user_not_exist, Toast.LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.SMS_SEND_FAILURE)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_sms_send_failure, Toast.LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.SMS_TYPE_INVALID)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_sms_type_invalid, Toast.LENGTH_SHORT);
                } else {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_send_msg_fail, Toast.LENGTH_SHORT);
                }
            } else {
                if (mInputMsgCode != null) {
                    // On success the resend countdown restarts and a tip naming the number is
                    // shown.
                    mInputMsgCode.resetTimer();
                }
                if (mTvTip != null) {
                    // processTip gets the tip text followed by the number, plus the number's
                    // length.
                    mTvTip.setText(UcComponentUtils.processTip
                            (UcUpdateMobileActivity.this,
                                    getResources().getString(R.string.uc_component_sms_tip)
                                            + " " + mInputMobile.getMobilePhone(), mInputMobile.getMobilePhone().length()));

                    mTvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Submits the new number with the SMS code, region and password, then either reports the
     * server's error code or confirms and closes.
     */
    private class UpdateMobileTask extends AsyncTask<Void, Void, Void> {

        private String mMobilePhone;
        private String mCountryCode;

        private String mMsgCode;
        private String mPassword;
        AccountException exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMobilePhone = mInputMobile.getMobilePhone();
            mMsgCode = mInputMsgCode.getMsgCode();
            mCountryCode = mInputMobile.getRegionCode();
            // The password is trimmed and is sent even when the password row is hidden, in which
            // case it is whatever the field holds, normally empty.
            mPassword = mEdtPassword.getText().toString().trim();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (UCManager.getInstance().getCurrentUser() != null) {
                    UCManager.getInstance().getCurrentUser().updateMobile(mMobilePhone, mMsgCode, mCountryCode ,mPassword);
                }
            } catch (AccountException e) {
                // A caught exception marks failure; onPostExecute treats a null exception as
                // success.
                exception = e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (exception != null) {
                LogHandler.d(TAG, "UpdateMobile failed, code = " + exception.getCode().toString());
                LogHandler.d(TAG, "UpdateMobile failed, message = " + exception.getErrorMessage());
                // Only three codes get their own message; every other failure, including
                // SMS_EXPIRED itself, shows the SMS-expired text.
                if (exception.getCode().equals(Code.PHONE_HAS_REGISTER)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_mobile_has_register, Toast.LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.SMS_EXPIRED)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_sms_expired, Toast.LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.SMS_INVALID)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_sms_invalid, Toast.LENGTH_SHORT);
                } else {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_sms_expired, Toast.LENGTH_SHORT);
                }

            } else {
                GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_mobile_phone_success, Toast.LENGTH_SHORT);
                // Closes the screen after a successful update.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks, other request codes and results with no data.
        if (requestCode == REQUEST_CODE_CHOOSE_REGION && resultCode == RESULT_OK && data != null) {
            int regionCode = data.getIntExtra("RegionCode", 0);
            String regionDisplayName = data.getStringExtra("RegionDisplayName");
            // 0 is the getIntExtra default, so a missing code is ignored, as is an empty display
            // name.
            if (regionCode > 0 && !TextUtils.isEmpty(regionDisplayName)) {
                mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode), regionDisplayName);
                // Changing the region can change whether the typed number is valid, so the flag
                // and the button are recomputed.
                mHasMobile = mInputMobile.isMobileValid();
                refreshNextBtnEnable();
            }
        }
    }

    private void showDialog(){
        // The dialog is created once and reused on later calls.
        if(loginDialog == null){
            loginDialog = new ProgressDialog(this);
            loginDialog.setMessage(getString(R.string.uc_component_loading));
        }
        loginDialog.show();
    }
}

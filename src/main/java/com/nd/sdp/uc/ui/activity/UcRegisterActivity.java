/*
 * Runs the mobile-number registration screen. initData reads the component and login-page config
 * first, because onCreate and initComponent depend on it to pick the orientation and which views
 * to show. initEvent then wires text watchers that keep three flags, and the Next button is
 * enabled only when all three are true. Resend starts a SendMsgCodeTask, and Next starts a
 * RegisterUserTask after local checks. Each task reads the views on the UI thread, calls UCManager
 * in the background, then either shows a toast for the error code or moves on. On a successful
 * registration the account is stored in preferences, and the user goes either to the
 * info-completion page or through UcComponentUtils.afterLogin.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.DatePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 注册页面
 */
public class UcRegisterActivity extends UcBaseActivity {
    private static final String TAG = "UcRegisterActivity";

    /**
     * Request code for UcChooseRegionCodeActivity; its result is read in onActivityResult from the
     * extras "RegionCode" and "RegionDisplayName".
     */
    public static final int REQUEST_CODE_CHOOSE_REGION = 2;
    /**
     * Request code for UcCompleteInfoActivity, started only after a successful registration when
     * the login page config asks for it.
     */
    private static final int REQUEST_CODE_COMPLETE_INFO = 1;

    private InputMsgCodeView mInputMsgCode;
    private InputMobileView mInputMobile;
    private EditText mEtPW;
    private EditText mEtCheckPW;
    private EditText mEtNickName;
    private TextView mTvBirthDay;
    private TextView mTvTip;
    private Button mBtnNext;
    /*
     * 注册中对话框
     */
    private ProgressDialog loginDialog;
    private InputMethodManager mInputMethodManager;
    /**
     * Together with the next two flags, this drives the Next button: every watcher and the region
     * result recompute the button as the AND of all three flags.
     */
    private boolean mHasMsgCode = false;
    private boolean mHasMobile = false;
    private boolean mHasPw = false;

    /**
     * Starts at the current date, so the first date picker opens on today; after that it keeps the
     * last picked date.
     */
    private Calendar mBirthDay = Calendar.getInstance();

    /**
     * Both the password field and the confirm field must reach this length before mHasPw becomes
     * true.
     */
    private final int PW_MIN_LENGTH = 6;
    /**
     * Kept so the Next button can refuse to start a second registration while one is still
     * RUNNING.
     */
    private RegisterUserTask mRegisterUserTask;
    /**
     * Page label sent with the onPageStart and onPageEnd analytics events in onResume and onPause.
     */
    private String PAGE_NAME = getClass().getSimpleName();// 记录当前页面
    private String mOrg;
    private long mOrgNodeId;
    private boolean mIsIndia;
    /** 页面是否显示为横屏 */
    private boolean mIsLandscape = false;
    /**
     * When true, the email-register link is visible and opens UcEmailRegisterActivity instead of
     * this page.
     */
    private boolean mOpenRegisterAccountByEmail = false;

    /**
     * Registers the account. Inputs are copied from the views in onPreExecute, the UCManager call
     * runs in doInBackground, and the outcome is handled in onPostExecute on the UI thread.
     */
    private class RegisterUserTask extends AsyncTask<Void, Void, Object> {
        private String mMobilePhone;
        private String mPassword;
        private String mMsgCode;
        private String mNickName;
        private String mBirthDay;
        private String mCountryCode;

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // The is_india branch sends a key-value map with the password encrypted through
                // the UCManager proxy. Org, node and country keys are added only when they have
                // values, and the birthday goes under "dob" inside "org_exinfo".
                if (mIsIndia) {
                    Map<String, Object> registerInfo = new HashMap<String, Object>();
                    registerInfo.put("mobile", mMobilePhone);
                    registerInfo.put("password", UCManager.getInstance().getUCManagerProxy().encrypt(mPassword));
                    registerInfo.put("mobile_code", mMsgCode);

                    if (!TextUtils.isEmpty(mOrg)) {
                        registerInfo.put("org_name", mOrg);
                    }
                    // mOrgNodeId is -1 when initData could not read a node id, so only a positive
                    // id is sent as node_id.
                    if (mOrgNodeId > 0) {
                        registerInfo.put("node_id", mOrgNodeId);
                    }
                    if (!TextUtils.isEmpty(mCountryCode)) {
                        registerInfo.put("country_code", mCountryCode);
                    }

                    Map<String, Object> orgInfo = new HashMap<String, Object>();
                    orgInfo.put("dob", mBirthDay);
                    registerInfo.put("org_exinfo", orgInfo);
                    registerInfo.put("nick_name", mNickName);

                    UCManager.getInstance().registerUserByMobile(registerInfo);
                } else {

                    // Other deployments use the positional overload with the plain password, two
                    // empty strings and no birthday.
                    UCManager.
                            getInstance()
                            .registerUserByMobile(mMobilePhone, mPassword, mMsgCode,
                                                  mOrg, "", "", mNickName, mOrgNodeId, mCountryCode);
                }
            } catch (AccountException e) {
                return e;
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Views may only be read on the UI thread, so every input is copied here for
            // doInBackground to use.
            mMobilePhone = mInputMobile.getMobilePhone();
            mPassword = mEtPW.getText().toString();
            mMsgCode = mInputMsgCode.getMsgCode();
            mBirthDay = mTvBirthDay.getText().toString();
            mNickName = mEtNickName.getText().toString();
            mCountryCode = mInputMobile.getRegionCode();

            showDialog();
        }

        @Override
        protected void onPostExecute(Object result) {
            // The progress dialog is dismissed first, so it closes on both the failure path and
            // the success path.
            dismissDialog();

            if (result != null) {
                if (result instanceof AccountException) {
                    AccountException e = (AccountException)result;
                    LogHandler.d(TAG, "registerUser failed, code = " + e.getCode().toString());
                    LogHandler.d(TAG, "registerUser failed, message = " + e.getErrorMessage());

                    // Only four error codes get their own message; every other code falls through
                    // to the generic registration-failed toast.
                    if (e.getCode().equals(Code.INVALID_ARGUMENT)) {
                        // 非法参数
                        GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_invalid_argument, 0);
                    } else if (e.getCode().equals(Code.PHONE_HAS_REGISTER)) {
                        // 手机号已经被注册
                        GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_mobile_has_register, 0);
                    } else if (e.getCode().equals(Code.SMS_EXPIRED)) {
                        // 短信验证码过期
                        GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_sms_expired, 0);
                    } else if (e.getCode().equals(Code.SMS_INVALID)) {
                        // 短信验证码无效
                        GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_sms_invalid, 0);
                    } else {
                        // 注册失败
                        GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_reg_fail, 0);
                    }
                }

                // After a failure, the user stays on the page with their input kept, so they can
                // correct it and tap Next again.
                return;
            }

            Log.w("appPerformance", "  UcComponent  uc注册成功事件消息开始 ");

            MapScriptable paramsMap = new MapScriptable();
            paramsMap.put("mobile", mMobilePhone);
            // Lets other components react to the new account; the only data it carries is the
            // mobile number.
            AppFactory.instance().triggerEvent(UcRegisterActivity.this, "uc_register_success", paramsMap);

            Log.w("appPerformance", "  UcComponent  end uc注册成功事件消息同步 ");

            // If the stored user id differs from the id UCManager now reports, withLocal(false) is
            // called on the DAO factory before the new account's details replace the stored ones.
            if (PreferencesConfig.getInstance(UcRegisterActivity.this).getUId() != UCManager.getInstance()
                    .getCurrentUserId()) {
                UCDaoFactory.getInstance().withLocal(false);
            }
            PreferencesConfig.getInstance(UcRegisterActivity.this).setAccount(mMobilePhone);
            PreferencesConfig.getInstance(UcRegisterActivity.this).setUId(UCManager.getInstance().getCurrentUserId());
            PreferencesConfig.getInstance(UcRegisterActivity.this).setOrgName(mOrg);
            // Auto-login is switched on so the account just registered is used on later launches.
            PreferencesConfig.getInstance(UcRegisterActivity.this).setAutoLogin(true);

            // Reads the same login page config as initData; a missing bean leaves
            // needCompleteUserInfo false.
            IConfigBean configBean = AppFactory
                    .instance()
                    .getConfigManager()
                    .getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
            boolean needCompleteUserInfo = false;
            if (configBean != null) {
                needCompleteUserInfo = configBean.getPropertyBool("open_need_complete_userinfo", false);
            }

            if (needCompleteUserInfo) {// 注册成功后需要去完善资料
                Intent completeIntent = new Intent(UcRegisterActivity.this, UcCompleteInfoActivity.class);
                completeIntent.putExtra("complete_info", "register");
                // The outcome comes back through onActivityResult with REQUEST_CODE_COMPLETE_INFO,
                // which closes this page.
                startActivityForResult(completeIntent, REQUEST_CODE_COMPLETE_INFO);
            } else {
                GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_reg_ok, 0);

                // The page returns RESULT_OK and finishes only once the after-login work calls
                // back.
                UcComponentUtils.afterLogin(UcRegisterActivity.this, new OnAfterLoginListener() {

                    @Override
                    public void onAfterLogin(Context context) {
                        setResult(RESULT_OK);
                        UcRegisterActivity.this.finish();
                    }

                });
            }
        }
    }

    /**
     * Asks the server to send a REGISTER-type SMS code to the entered mobile number. A caught
     * error is kept in exception so onPostExecute can choose a message.
     */
    private class SendMsgCodeTask extends AsyncTask<Void, Void, Boolean> {
        private String mMobilePhone;
        private String mCountryCode;
        AccountException exception;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Stays false when sendSMSCodeToUser throws, which sends onPostExecute down the error
            // branch.
            boolean success = false;

            try {
                success =
                        UCManager.getInstance()
                                .sendSMSCodeToUser(mMobilePhone, mOrg, SMSOpType.REGISTER, mCountryCode);
            } catch (AccountException e) {
                exception = e;
            }

            return success;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMobilePhone = mInputMobile.getMobilePhone();
            mCountryCode = mInputMobile.getRegionCode();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The error branch turns the stored exception's code into a toast; any unknown code
            // shows the generic send-failed message.
            if (!result) {
                LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + exception.getCode().toString());
                LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getErrorMessage());

                if (exception.getCode().equals(Code.REQUIRE_ARGUMENT)) {
                    // 请输入手机号码
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_input_mobile, 0);
                } else if (exception.getCode().equals(Code.INVALID_ARGUMENT)) {
                    // 非法参数
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_invalid_argument, 0);
                } else if (exception.getCode().equals(Code.PHONE_NUMBER_FORMAT_INVALID)) {
                    // 手机号码格式无效
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_mobile_incorrect, 0);
                } else if (exception.getCode().equals(Code.ORG_NOT_EXIST)) {
                    // 机构不存在
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_org_not_exist, 0);
                } else if (exception.getCode().equals(Code.PHONE_HAS_REGISTER)) {
                    // 手机号已经被注册
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_mobile_has_register, 0);
                } else if (exception.getCode().equals(Code.USER_NOT_EXIST)) {
                    // 用户不存在
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_user_not_exist, 0);
                } else if (exception.getCode().equals(Code.SMS_SEND_FAILURE)) {
                    // 短信发送失败
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_sms_send_failure, 0);
                } else if (exception.getCode().equals(Code.SMS_TYPE_INVALID)) {
                    // 短信操作类型无效
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_sms_type_invalid, 0);
                } else {
                    // 消息发送失败
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_send_msg_fail, 0);
                }
            } else {
                // On success, the resend countdown is restarted and a tip naming the mobile number
                // is shown; the number's character count is passed to processTip together with the
                // text.
                if (mInputMsgCode != null) {
                    mInputMsgCode.resetTimer();
                }
                if (mTvTip != null) {
                    mTvTip.setText(UcComponentUtils.processTip(UcRegisterActivity.this, getResources().getString(
                                                                                                                 R.string.uc_component_sms_tip)
                                                                                                                 + " "
                                                                                                                 + mInputMobile.getMobilePhone(),
                                                               mInputMobile.getMobilePhone().length()));
                    mTvTip.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        boolean is_land_scape = mIsLandscape;
        if (is_land_scape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 设置layout，显示该Activity
        setContentView(R.layout.uc_component_activity_reg);

        // 设置标题
        setTitle(R.string.uc_component_mobile_register);

        // initComponent must come before initEvent, because initEvent attaches listeners to the
        // views it finds.
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(UcRegisterActivity.this);
    }

    @Override
    protected void onDestroy() {
        try {
            if ((mInputMethodManager != null)
                    && (getCurrentFocus() != null)) {
                mInputMethodManager.hideSoftInputFromWindow(
                                                            getCurrentFocus().getWindowToken(),
                                                            0); // 隐藏输入键盘
            }
            mInputMsgCode = null;
            mInputMobile = null;
            mBtnNext = null;
            mTvTip = null;
            mInputMethodManager = null;
            mRegisterUserTask = null;
            mEtPW = null;
            mEtCheckPW = null;
            mOrg = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * 初始化各个控件
     */
    private void initComponent() {
        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMsgCode = (InputMsgCodeView)findViewById(R.id.input_msg_code);
        mInputMobile = (InputMobileView)findViewById(R.id.input_mobile);
        mBtnNext = (Button)findViewById(R.id.btn_next);
        mEtPW = (EditText)findViewById(R.id.et_input_pw);
        // Both password fields are set to the default typeface.
        mEtPW.setTypeface(Typeface.DEFAULT);
        mEtCheckPW = (EditText)findViewById(R.id.et_check_pw);
        mEtCheckPW.setTypeface(Typeface.DEFAULT);
        mTvTip = (TextView)findViewById(R.id.tv_tip);

        mTvBirthDay = (TextView)findViewById(R.id.tv_birthday);
        mEtNickName = (EditText)findViewById(R.id.et_nickname);

        View oxViewGroup = findViewById(R.id.vw_reg_ox);
        // This group is shown only when is_india is set; its birthday and nickname values are sent
        // only by the is_india branch of RegisterUserTask.
        oxViewGroup.setVisibility(mIsIndia ? View.VISIBLE : View.GONE);

        View emailRegister = findViewById(R.id.tv_email_register);
        // INVISIBLE rather than GONE, so the link keeps its space in the layout when it is turned
        // off.
        emailRegister.setVisibility(mOpenRegisterAccountByEmail ? View.VISIBLE : View.INVISIBLE);
        emailRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UcRegisterActivity.this, UcEmailRegisterActivity.class);
                startActivity(intent);
                // This page finishes so the email page takes its place instead of stacking on top
                // of it.
                finish();
            }
        });
    }

    private void initData() {
        // Org defaults to an empty string. The node id falls back to -1 when the property cannot
        // be parsed, and RegisterUserTask treats -1 as no node.
        ComponentBase ucComponent = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        mOrg = ucComponent.getProperty("org", "");
        mOrgNodeId = StringUtils.parseStringToLong(
                ucComponent.getComponentConfigBean().getProperty("org_node_id", ""), -1);
        mIsIndia = ucComponent.getPropertyBool("is_india", false);

        IConfigBean configBean =
                AppFactory.instance()
                        .getConfigManager()
                        .getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        // Without a login page config, the page stays in portrait and the email-register link
        // stays hidden.
        if (configBean != null) {
            mIsLandscape = configBean.getPropertyBool("uc_is_landscape", false);
            mOpenRegisterAccountByEmail = configBean
                                                  .getPropertyBool("open_register_account_by_email", false);
        }
    }

    /**
     * A code counts as entered once it has at least four characters; for example, three typed
     * characters keep mHasMsgCode false and Next disabled.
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
                mBtnNext.setEnabled(mHasMsgCode && mHasMobile && mHasPw);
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
     * Validity is taken from InputMobileView.isMobileValid, not from the changed text, so it
     * reflects the view's own rules.
     */
    private TextWatcher mMobileWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mHasMobile = mInputMobile.isMobileValid();

            if (mBtnNext != null) {
                mBtnNext.setEnabled(mHasMsgCode && mHasMobile && mHasPw);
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
     * Attached to both password fields, so it reads both fields rather than the changed text. If
     * the last character of either is Chinese, that character is removed and the method returns.
     * The setText call fires this watcher again, and that second call recomputes the flags from
     * the cleaned text.
     */
    private TextWatcher mPwWatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String pwText = mEtPW.getText().toString();
            String checkPwText = mEtCheckPW.getText().toString();
            if (!TextUtils.isEmpty(pwText) && pwText.length() - 1 >= 0
                    && UcComponentUtils.isChinese(pwText.substring(pwText.length() - 1, pwText.length()))) {
                // Example: "abc中" becomes "abc" with the cursor at 3, while a lone "中" clears the
                // field.
                if (pwText.length() > 1) {
                    mEtPW.setText(pwText.substring(0, pwText.length() - 1));
                    mEtPW.setSelection(pwText.length() - 1);
                } else {
                    mEtPW.setText("");
                }
                return;
            } else if (!TextUtils.isEmpty(checkPwText) && checkPwText.length() - 1 >= 0
                    && UcComponentUtils.isChinese(checkPwText.substring(checkPwText.length() - 1, checkPwText.length()))) {
                if (checkPwText.length() > 1) {
                    mEtCheckPW.setText(checkPwText.substring(0, checkPwText.length() - 1));
                    mEtCheckPW.setSelection(checkPwText.length() - 1);
                } else {
                    mEtCheckPW.setText("");
                }
                return;
            } else {
                // Example: "abc123" and "abc12" have lengths 6 and 5, so mHasPw is false until the
                // confirm field also reaches 6.
                if (pwText.length() >= PW_MIN_LENGTH && checkPwText.length() >= PW_MIN_LENGTH) {
                    mHasPw = true;
                } else {
                    mHasPw = false;
                }

                if (mBtnNext != null) {
                    mBtnNext.setEnabled(mHasMsgCode && mHasMobile && mHasPw);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 初始化控件监听事件
     */
    protected void initEvent() {
        // Sets the default region to RegionCodeUtil's code and the device locale's country name,
        // then wires all input listeners and buttons.
        mInputMobile.setTextWatcher(mMobileWatch);
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), Locale.getDefault().getDisplayCountry());
        mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent chooseRegionCodeIntent = new Intent(UcRegisterActivity.this, UcChooseRegionCodeActivity.class);
                startActivityForResult(chooseRegionCodeIntent, REQUEST_CODE_CHOOSE_REGION);
            }
        });
        mInputMsgCode.setTextWatcher(mMsgCodeWatch);
        mEtPW.addTextChangedListener(mPwWatch);
        mEtCheckPW.addTextChangedListener(mPwWatch);

        // Each resend checks the network, then checks for an empty mobile number, and only then
        // starts a fresh SendMsgCodeTask.
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {

            @Override
            public void doResend() {
                if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_network_error, 0);
                } else {
                    if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                        GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_input_mobile, 0);
                    } else {
                        new SendMsgCodeTask().execute();
                    }
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((mInputMethodManager != null)
                        && (getCurrentFocus() != null)) {
                    mInputMethodManager.hideSoftInputFromWindow(
                                                                getCurrentFocus().getWindowToken(),
                                                                0); // 隐藏输入键盘
                }

                // Local checks run in this order: the two fields must match, then the password
                // must pass checkPassword, then the network must be up, and only then does
                // registration start.
                if (!mEtPW.getText().toString().equals(mEtCheckPW.getText().toString())) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_pw_not_match, 0);
                } else {
                    // 密码合法性检查
                    int pwValidateResId = UcPasswordUtil.checkPassword(mEtPW.getText().toString().trim());
                    // checkPassword returns a positive string resource id describing the problem;
                    // any other value means the password passed. The trimmed text is only checked
                    // here, while the task sends the untrimmed text.
                    if (pwValidateResId > 0) {
                        GlobalToast.showToast(UcRegisterActivity.this, pwValidateResId, 0);
                    } else {
                        if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
                            GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_network_error, 0);
                        } else {
                            // Repeated taps while a registration is RUNNING are ignored; a
                            // finished or never-created task is replaced with a new one.
                            if (mRegisterUserTask == null
                                    || mRegisterUserTask.getStatus() != AsyncTask.Status.RUNNING) {
                                mRegisterUserTask = new RegisterUserTask();
                                mRegisterUserTask.execute();
                            }
                        }
                    }
                }
            }
        });

        mTvBirthDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The picker opens on the current mBirthDay. Calendar months are zero-based, just
                // like the picker's monthOfYear, so the values pass through without adjustment.
                new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        mBirthDay.set(year, monthOfYear, dayOfMonth);

                        // The displayed dd/MM/yyyy text is the exact value that RegisterUserTask
                        // later sends as "dob".
                        mTvBirthDay.setText(DateUtil.getDateFormatString(mBirthDay.getTimeInMillis(),
                                                                         "dd/MM/yyyy"));
                    }
                }, mBirthDay.get(Calendar.YEAR), mBirthDay.get(Calendar.MONTH), mBirthDay
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMPLETE_INFO) { // 注册成功后完善资料回调
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            } else if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
            }
            finish();
        } else if (requestCode == REQUEST_CODE_CHOOSE_REGION) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int regionCode = data.getIntExtra("RegionCode", 0);
                    String regionDisplayName = data.getStringExtra("RegionDisplayName");
                    if (regionCode > 0 && !TextUtils.isEmpty(regionDisplayName)) {
                        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode), regionDisplayName);

                        mHasMobile = mInputMobile.isMobileValid();

                        if (mBtnNext != null) {
                            mBtnNext.setEnabled(mHasMsgCode && mHasMobile && mHasPw);
                        }
                    }
                }
            }
        }
    }

    /**
     * Safe to call before showDialog has ever run, because the dialog is created lazily.
     */
    private void dismissDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    /**
     * Creates the dialog on first use and reuses it for later registration attempts.
     */
    private void showDialog() {
        if (loginDialog == null) {
            loginDialog = new ProgressDialog(this);
            loginDialog.setMessage(this.getString(R.string.uc_component_loading));
        }
        loginDialog.show();
    }
}

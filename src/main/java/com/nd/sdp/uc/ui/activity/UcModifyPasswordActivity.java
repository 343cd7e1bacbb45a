/*
 * Lets a signed-in user change their password. The user types the old password, the new password
 * and a confirmation into three fields, and a button sends them through the account client's
 * current user. Guests are sent to the login page instead, and this screen closes. A shared text
 * watcher keeps the button enabled only while all fields are filled and both new entries reach the
 * minimum length; focus and text events decide which clear icon shows. On click, local checks run
 * first, then a ModifyPasswordTask reads the fields, updates the password in the background and
 * reports the result by toast. Success also clears an initialization flag when the screen was
 * opened to set a first password, and then closes the activity.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

public class UcModifyPasswordActivity extends UcBaseActivity {
    private static final String TAG = "UcModifyPasswordActivity";
    /**
     * Length floor for the new password and its confirmation, used only to enable the button: a
     * confirmation of "12345" keeps it disabled, while "123456" allows it. Other rules are left to
     * UcPasswordUtil.checkPassword on click, and the old password has no floor.
     */
    private final int PW_MIN_LENGTH = 6;
    /**
     * Resolved from the runtime class, so a subclass reports its own simple name in the analytics
     * page start and end events.
     */
    private String PAGE_NAME = getClass().getSimpleName();

    private TextView mTvTip;
    private EditText mEtOldPw;
    private EditText mEtNewPw;
    private EditText mEtCheckNewPw;
    private Button mButton;
    private ImageView mIvDeleteOldPw;
    private ImageView mIvDeleteNewPw;
    private ImageView mIvDeleteCheckNewPw;

    /**
     * Created on the first showDialog call and reused after that; the task dismisses it whether it
     * fails or succeeds.
     */
    private ProgressDialog mDialog;
    /**
     * Overwritten from the login page properties in findComponents before the orientation is
     * chosen, so the default false is not what decides the orientation.
     */
    private boolean mIsLandscape = false;

    /**
     * The last task started. The button starts a new one only when this is null or not RUNNING, so
     * taps while a request is in flight are ignored.
     */
    private ModifyPasswordTask mModifyPasswordTask;
    private InputMethodManager mInputMethodManager;
    /**
     * True when the launching intent set is_initialization_password. It changes the title, hides
     * the up arrow and shows the tip. After a successful change, it also triggers clearing of the
     * matching realm info entry.
     */
    private boolean mIsInitPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the orientation is requested, because mIsLandscape is filled here from
        // the login page properties.
        findComponents();

        // Landscape when the login page flag is true, otherwise portrait. The orientation is
        // requested before super.onCreate and setContentView run.
        int orientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT;
        Logger.d(TAG, "screenOrientation=" + orientation);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 强制横屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_modify_pw);
        setTitle(R.string.uc_component_mod_pw);
        // An absent extra means false, which gives the plain change-password screen.
        mIsInitPassword = getIntent().getBooleanExtra("is_initialization_password", false);

        // For guests, the login page is opened with guest mode off and this screen finishes, so
        // the views are never bound and no listeners are attached.
        if (UCManager.getInstance().isGuest()) {
            String url = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";
            AppFactory.instance().goPage(this, url);
            finish();
        } else {
            initComponent();

            initEvent();

            UcComponentUtils.useDataAnalytics(this);

        }
    }

    private void findComponents() {
        Map hashMap = UcComponentUtils.getPropertiesFromLoginPage();
        // The cast unboxes the map value straight into mIsLandscape.
        mIsLandscape = (Boolean) hashMap.get("uc_is_landscape");
    }

    private void initComponent() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mEtOldPw = (EditText) findViewById(R.id.et_old_pw);
        mEtNewPw = (EditText) findViewById(R.id.et_new_pw);
        mEtCheckNewPw = (EditText) findViewById(R.id.et_check_new_pw);
        mIvDeleteOldPw = (ImageView) findViewById(R.id.delete_old_pw);
        mIvDeleteNewPw = (ImageView) findViewById(R.id.delete_new_pw);
        mIvDeleteCheckNewPw = (ImageView) findViewById(R.id.delete_check_new_pw);
        mButton = (Button) findViewById(R.id.btn_next);
        // Kept so that both the click handler and onDestroy can hide the soft keyboard.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mEtOldPw.setTypeface(Typeface.DEFAULT);
        mEtNewPw.setTypeface(Typeface.DEFAULT);
        mEtCheckNewPw.setTypeface(Typeface.DEFAULT);

    }

    private void initEvent() {
        // The title is set again here because onCreate already set the plain title; initialization
        // mode replaces it with the initial-password title.
        if (mIsInitPassword) {
            setTitle(R.string.uc_component_mod_init_pw);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.uc_component_mod_pw);
            mTvTip.setVisibility(View.GONE);
        }
        // All three fields share one watcher, so an edit in any field re-evaluates the button from
        // all three texts.
        mEtOldPw.addTextChangedListener(mPwWatch);
        mEtNewPw.addTextChangedListener(mPwWatch);
        mEtCheckNewPw.addTextChangedListener(mPwWatch);
        // Sets the starting icon state and attaches the focus and clear listeners.
        setDeleteView();

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any check, so it closes even when a check fails
                // and the handler returns.
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow
                            (getCurrentFocus().getWindowToken(), 0);
                }

                // Checks run in order and stop at the first failure: mismatch, then network, then
                // password rules. For example, new "abc123" with confirmation "abc124" shows the
                // mismatch toast without the network ever being checked.
                if (!mEtNewPw.getText().toString().equals(mEtCheckNewPw.getText().toString
                        ())) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string
                            .uc_component_pw_not_match, Toast.LENGTH_SHORT);
                    return;
                }

                if (!UcComponentUtils.JudgeNetWorkStatus(UcModifyPasswordActivity.this)) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string
                            .uc_component_network_error, Toast.LENGTH_SHORT);
                    return;
                }

                // The rules see the trimmed new password, while the task later sends the field
                // text as typed. A positive result is passed to GlobalToast in the argument that
                // elsewhere takes a string resource id; zero or less lets the request go ahead.
                int flag = UcPasswordUtil.checkPassword(mEtNewPw.getText().toString().trim());

                if (flag > 0) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, flag, Toast.LENGTH_SHORT);
                } else {
                    // A new task starts only when none is running. The else branch returns early,
                    // so no second progress dialog is shown.
                    if (mModifyPasswordTask == null || mModifyPasswordTask.getStatus() != AsyncTask
                            .Status.RUNNING) {
                        mModifyPasswordTask = new ModifyPasswordTask();
                        mModifyPasswordTask.execute();
                    } else {
                        return;
                    }
                    // Shown after execute; the task's onPostExecute dismisses it on either
                    // outcome.
                    showDialog();
                }
            }
        });
    }

    /**
     * Shared by all three fields. onDestroy sets this field to null, but the fields keep the
     * listener they were given.
     */
    private TextWatcher mPwWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String oldTxt = mEtOldPw.getText().toString();
            String newTxt = mEtNewPw.getText().toString();
            String checkNew = mEtCheckNewPw.getText().toString();

            // Despite the names, each flag is true when its field is not empty.
            boolean oldBlank = !TextUtils.isEmpty(oldTxt);
            boolean newBlank = !TextUtils.isEmpty(newTxt);
            boolean checkBlank = !TextUtils.isEmpty(checkNew);

            // mButton is set to null in onDestroy, so it is checked here. Example: old "x", new
            // "123456" and confirmation "12345" leave the button disabled, because the
            // confirmation has only 5 characters.
            if (mButton != null) {
                mButton.setEnabled(oldBlank && newBlank && checkBlank && newTxt.length() >=
                        PW_MIN_LENGTH && checkNew.length() >= PW_MIN_LENGTH);
            }

            // Only the focused field's clear icon is updated: shown when the field has text,
            // hidden when it is empty. A text change while no password field is focused leaves
            // every icon as it was.
            if (mEtOldPw.isFocused()) {
                if (!TextUtils.isEmpty(oldTxt)) {
                    mIvDeleteOldPw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteOldPw.setVisibility(View.GONE);
                }
            } else if (mEtNewPw.isFocused()) {
                if (!TextUtils.isEmpty(newTxt)) {
                    mIvDeleteNewPw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteNewPw.setVisibility(View.GONE);
                }
            } else if (mEtCheckNewPw.isFocused()) {
                if (!TextUtils.isEmpty(checkNew)) {
                    mIvDeleteCheckNewPw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteCheckNewPw.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Initial icon visibility follows the same rule as the focus listener: an icon shows only for
     * a focused field that has text.
     */
    private void setDeleteView() {
        if (mEtOldPw.isFocused() && !TextUtils.isEmpty(mEtOldPw.getText().toString())) {
            mIvDeleteOldPw.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteOldPw.setVisibility(View.GONE);
        }
        if (mEtNewPw.isFocused() && !TextUtils.isEmpty(mEtNewPw.getText().toString())) {
            mIvDeleteNewPw.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteNewPw.setVisibility(View.GONE);
        }
        if (mEtCheckNewPw.isFocused() && !TextUtils.isEmpty(mEtCheckNewPw.getText().toString())) {
            mIvDeleteCheckNewPw.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteCheckNewPw.setVisibility(View.GONE);
        }
        mEtOldPw.setOnFocusChangeListener(mEtFocusChangeListener);
        mEtNewPw.setOnFocusChangeListener(mEtFocusChangeListener);
        mEtCheckNewPw.setOnFocusChangeListener(mEtFocusChangeListener);
        mIvDeleteOldPw.setOnClickListener(mIvClickListener);
        mIvDeleteNewPw.setOnClickListener(mIvClickListener);
        mIvDeleteCheckNewPw.setOnClickListener(mIvClickListener);
    }

    /**
     * Called for the view that gains or loses focus. Every icon is hidden except the one for a
     * field that has just gained focus and holds text, so a field losing focus hides all three
     * icons.
     */
    private View.OnFocusChangeListener mEtFocusChangeListener = new View
            .OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (view == mEtOldPw && b && !TextUtils.isEmpty(mEtOldPw.getText()
                    .toString())) {
                mIvDeleteOldPw.setVisibility(View.VISIBLE);
            } else {
                mIvDeleteOldPw.setVisibility(View.GONE);
            }
            if (view == mEtNewPw && b && !TextUtils.isEmpty(mEtNewPw.getText()
                    .toString())) {
                mIvDeleteNewPw.setVisibility(View.VISIBLE);
            } else {
                mIvDeleteNewPw.setVisibility(View.GONE);
            }
            if (view == mEtCheckNewPw && b && !TextUtils.isEmpty(mEtCheckNewPw.getText()
                    .toString())) {
                mIvDeleteCheckNewPw.setVisibility(View.VISIBLE);
            } else {
                mIvDeleteCheckNewPw.setVisibility(View.GONE);
            }
        }
    };

    private View.OnClickListener mIvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing a field fires mPwWatch, which disables the button and, if that field is
            // focused, hides its icon.
            if (view == mIvDeleteOldPw) {
                mEtOldPw.setText("");
            } else if (view == mIvDeleteNewPw) {
                mEtNewPw.setText("");
            } else if (view == mIvDeleteCheckNewPw) {
                mEtCheckNewPw.setText("");
            }
        }
    };

    /**
     * The button handler keeps this to one running instance at a time. onPreExecute snapshots the
     * fields before doInBackground uses them.
     */
    class ModifyPasswordTask extends AsyncTask<Void, Void, Boolean> {

        private String mOldPassword;
        private String mPassword;
        /**
         * Set only when updatePassword throws; onPostExecute uses it to pick the message.
         */
        AccountException exception;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Stays false when there is no current user or when updatePassword throws, so both
            // cases reach the failure branch.
            boolean ret = false;
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                try {
                    ret = user.updatePassword(mOldPassword, mPassword);
                } catch (AccountException e) {
                    Logger.w(TAG, "updatePassword:" + e.getMessage());
                    exception = e;
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean ret) {
            // A false result with no exception, from a missing user or from updatePassword
            // returning false, gets the generic failure message.
            if (!ret) {
                if (exception != null) {
                    LogHandler.e(TAG, "modify password failed, code = " + exception
                            .getCode().toString());
                    LogHandler.e(TAG, "modify password failed, message = " + exception
                            .getMessage());
                }
                // Known account codes map to specific messages: invalid argument, account not
                // found, wrong old password, and new password same as the old one. Any other code
                // falls back to the generic failure message.
                if (exception == null) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string
                            .uc_component_mod_pw_fail, Toast
                            .LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.INVALID_ARGUMENT)) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string
                            .uc_component_invalid_argument, Toast
                            .LENGTH_SHORT);
                } else if (exception.getCode().equals(Code
                        .ACCOUNT_NOT_EXIST)) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string
                            .uc_component_account_not_exist, Toast
                            .LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.PASSWORD_INVALID)) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string
                            .uc_component_old_pw_not_correct, Toast
                            .LENGTH_SHORT);
                } else if (exception.getCode().equals(Code.PASSWORD_SAME)) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string
                            .uc_component_pw_same, Toast
                            .LENGTH_SHORT);
                } else {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string
                            .uc_component_mod_pw_fail, Toast
                            .LENGTH_SHORT);
                }
                // The dialog is dismissed after the toast, and the activity stays open so the user
                // can retry.
                dismissDialog();
            } else {
                GlobalToast.showToast(UcModifyPasswordActivity.this, R.string
                        .uc_component_mod_pw_success, Toast
                        .LENGTH_SHORT);
                // Posted as a command, so the realm update runs outside this callback; the success
                // path does not wait for it.
                new RequestCommand<Void>() {
                    @Override
                    public Void execute() throws Exception {
                        // Only an initial-password change clears the flag. The flag is written as
                        // the string "false" under the key with the uc.sdp.nd. prefix.
                        if (mIsInitPassword) {
                            Map<String, String> map = new HashMap<>();
                            map.put("uc.sdp.nd." + "is_initialization_password", String
                                    .valueOf(false));

                            // AccountException is caught and logged here, so onFail is reached
                            // only by other exceptions.
                            try {
                                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                                if (currentUser != null) {
                                    currentUser.updateRealmExInfo(map);
                                }
                            } catch (AccountException e) {
                                Logger.w(TAG, "updateRealmExInfo:" + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        return null;
                    }
                }.post(new CommandCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        LogHandler.i(TAG, "更新初始化密码字段成功");
                    }

                    @Override
                    public void onFail(Exception e) {
                        Logger.e(TAG, "更新初始化密码字段失败：" + e.getMessage());
                    }
                });

                // finish runs right after posting, so the screen closes even if the flag update is
                // still pending or later fails.
                dismissDialog();

                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read here on the UI thread, before the background step, so doInBackground works from
            // plain strings and does not touch views.
            mOldPassword = mEtOldPw.getText().toString();
            mPassword = mEtNewPw.getText().toString();
        }
    }

    /**
     * The dialog is built once and reused on later attempts.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(UcModifyPasswordActivity.this);
        }

        mDialog.show();
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs inside try, so any exception is printed and super.onDestroy still runs.
        try {
            if (mInputMethodManager != null) {
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
                mInputMethodManager = null;
            }
            mTvTip = null;
            mEtOldPw = null;
            mEtNewPw = null;
            mEtCheckNewPw = null;
            mIvDeleteOldPw = null;
            mIvDeleteNewPw = null;
            mIvDeleteCheckNewPw = null;
            mButton = null;
            // Dropping the reference does not cancel a task that is still running.
            mModifyPasswordTask = null;
            mDialog = null;
            mPwWatch = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each pause ends the page view under PAGE_NAME and sends a plain pause event with no
        // name; onResume sends the matching start pair.
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }

    @Override
    public void onResume() {
        super.onResume();

        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);

    }
}

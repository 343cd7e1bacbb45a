/*
 * Lets the current user bind an email address, resend verification for it, or unbind it, choosing
 * the action from an "isbind_email" status and an "email" value passed in the launching intent.
 * onCreate reads the orientation setting and the intent extras, then initComponents sets the tip
 * and button text for that status and wires the input listeners. The next button dispatches on the
 * same status to bindEmail, resendEmail or a confirmed unbindEmail. Each of these runs a
 * user-account call on the network executor behind the shared progress dialog, and on success
 * shows a toast and finishes the activity. In the unverified state an options-menu item switches
 * the field into edit mode, and its save step also goes through resendEmail.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;

public class UcUpdateEmailActivity extends UcBaseActivity {

    private static final String TAG = "UcUpdateEmailActivity";

    /**
     * The three status codes compared against the "isbind_email" extra; any other non-negative
     * value matches no branch in initComponents, so the tip and button text are left unchanged.
     */
    private static final int EMAIL_VERIFIED = 1; //已验证
    private static final int EMAIL_UNVERIFIED = 2; // 已绑定邮箱未验证
    private static final int EMAIL_UNBIND = 0; // 尚未绑定邮箱

    private EmailAutoCompleteTextView mEdtEmail;
    private Button mBtnNext;
    private TextView mTvBindEmailTip;
    private MenuItem mMiEdit;

    private ProgressDialog loginDialog;
    private InputMethodManager mInputMethodManager;
    /**
     * Taken from the runtime class; it is the name sent with the page start and end analytics
     * events in onResume and onPause.
     */
    private String PAGE_NAME = this.getClass().getSimpleName();

    /**
     * Holds one of the EMAIL_* codes, or -1 when the intent lacks the extra; it is read once in
     * onCreate and selects the labels, enabled states, click action and menu item visibility.
     */
    private int mIsbindEmail;
    /**
     * The address already on record, or empty when the extra is absent; the text watcher and
     * resendEmail compare the trimmed input against it.
     */
    private String mEmail;
    private boolean mIsLandscape = false;

    private ImageView mIvDeleteAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "UcUpdateEmailActivity-------------------onCreate------------------------");

        // Runs before the orientation choice below, because the orientation is derived from the
        // flag it loads.
        findComponents();
        /**
         * 根据UcComponent组件提供的数据决定activity展示方式.true,横版展示；false,竖版展示
         */
        int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Logger.d(TAG, "screenOrientation=" + screenOrientation);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // -1 is the fallback so a missing status is told apart from the valid codes 0, 1 and 2.
        mIsbindEmail = getIntent().getExtras().getInt("isbind_email", -1);
        mEmail = getIntent().getExtras().getString("email", "");

        if (mIsbindEmail < 0) {
            Logger.i(TAG, "是否绑定手机不可为空");
            finish();
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.uc_component_activity_update_email);
        setTitle(R.string.uc_component_bind_email);
        Log.w("appPerformance", "  end UcUpdateEmailActivity  setContentView ");
        initComponents();

        Log.w("appPerformance", "  end UcUpdateEmailActivity  onCreate ");
    }

    private void findComponents() {
        // The "uc_is_landscape" entry of the login-page properties is cast to Boolean and unboxed
        // into the flag.
        mIsLandscape = (Boolean) UcComponentUtils.getPropertiesFromLoginPage().get("uc_is_landscape");
    }

    private void initComponents() {
        mEdtEmail = (EmailAutoCompleteTextView) findViewById(R.id.login_account);
        mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
        mTvBindEmailTip = (TextView) findViewById(R.id.tv_bind_email_tip);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(mNextListener);

        // 输入框使用默认系统字体
        mEdtEmail.setTypeface(Typeface.DEFAULT);

        // The suffix list is a comma-separated string; for example "a.com,b.com" becomes two
        // suggestions for the auto-complete field, and an empty value leaves the field's own list
        // untouched.
        String emailSuffixStr = MapHelper.getStringValueByKey(
                UcComponentUtils.getPropertiesFromLoginPage(), "email_suffix_list", "");
        if (!TextUtils.isEmpty(emailSuffixStr)) {
            mEdtEmail.setEmailSuffixList(Arrays.asList(emailSuffixStr.split(",")));
        }

        mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Attaches the text watcher before the setText below, so that setText already triggers
        // afterTextChanged.
        setDeleteView();
        //如果没绑定邮箱 输入框为可输入状态
        if (mIsbindEmail == EMAIL_UNBIND) {
            mTvBindEmailTip.setText(R.string.uc_component_unbind_tip);
            mBtnNext.setText(R.string.uc_component_bind_email);
        } else if (mIsbindEmail == EMAIL_VERIFIED) {
            mTvBindEmailTip.setText(R.string.uc_component_verified_tip);
            mBtnNext.setText(R.string.uc_component_unbind_email);
        } else if (mIsbindEmail == EMAIL_UNVERIFIED) {
            mTvBindEmailTip.setText(R.string.uc_component_unverified_tip);
            mBtnNext.setText(R.string.uc_component_resend_email);
        }
        // Only the unbound state lets the user type; a bound address is shown read-only until the
        // menu's edit item enables the field.
        mEdtEmail.setEnabled(mIsbindEmail == EMAIL_UNBIND);
        // Starts disabled when unbound, but the setText on the next line runs the watcher, which
        // enables the button if the text equals a non-empty stored email or is a valid address.
        mBtnNext.setEnabled(mIsbindEmail == EMAIL_UNBIND ? false : true);
        mEdtEmail.setText(mEmail);

        // Starts hidden whatever the watcher computed during setText; the focus and text listeners
        // show it later.
        mIvDeleteAccount.setVisibility(View.INVISIBLE);
    }

    View.OnClickListener mNextListener = new View.OnClickListener() {
        public void onClick(View v) {
            //隐藏键盘
            if ((mInputMethodManager != null)
                    && (getWindow().getAttributes().softInputMode
                            == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
                    && (getCurrentFocus() != null)) {
                // The keyboard is hidden only when the window's soft-input mode is unspecified and
                // some view holds focus, whose window token the call needs.
                mInputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), MODE_PRIVATE);
            }

            // Unbound binds the typed address, unverified resends for the typed address, and
            // verified unbinds only after the user confirms in a dialog; the cancel button just
            // closes that dialog.
            if (mIsbindEmail == EMAIL_UNBIND) {
                bindEmail(mEdtEmail.getText().toString().trim());
            } else if  (mIsbindEmail == EMAIL_UNVERIFIED) {
                resendEmail(mEdtEmail.getText().toString().trim());
            }  else if (mIsbindEmail == EMAIL_VERIFIED) {
                new AlertDialog.Builder(UcUpdateEmailActivity.this)
                        .setMessage(R.string.uc_component_unbind_email_affirm)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                unbindEmail();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //do nothing
                            }
                        })
                        .create().show();
            }
        }

        // The background step returns null on success or the caught ResourceException, so
        // onPostExecute needs only that one result to tell the outcomes apart.
        private void bindEmail(final String email) {
            showDialog();
            new AsyncTask<Void, Void, Object>() {

                @Override
                protected Object doInBackground(Void... params) {
                    ResourceException re = null;
                    try {
                        UCManager.getInstance().getCurrentUser().bindEmail(email);
                    } catch (ResourceException e) {
                        re = e;
                        Logger.w(TAG, "registerUserByEmail:" + re.getMessage());
                    }
                    return re;
                }

                @Override

                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    // Starts from the generic failure text, which UcErrorCodeUtil may replace with
                    // a message matched to the exception; a null result means success, so the
                    // success text is shown and the activity finishes.
                    int messageResId = R.string.uc_component_bind_email_fail;
                    if (result != null) {
                        if (result instanceof ResourceException) {
                            messageResId = UcErrorCodeUtil.getMessageId((ResourceException) result, messageResId);
                        }
                    } else {
                        messageResId = R.string.uc_component_bind_email_success;
                        finish();
                    }

                    GlobalToast.showToast(UcUpdateEmailActivity.this, messageResId, Toast.LENGTH_SHORT);
                    // onPostExecute runs on the main thread, so the toast and the dialog dismissal
                    // happen there, even after finish has been requested.
                    dismissDialog();
                }
            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
        }

        // Same null-or-exception pattern as bindEmail, but the account call takes no address,
        // because it removes the current binding.
        private void unbindEmail() {
            showDialog();
            new AsyncTask<Void, Void, Object>() {

                @Override
                protected Object doInBackground(Void... params) {
                    ResourceException re = null;
                    try {
                        UCManager.getInstance().getCurrentUser().unbindEmail();
                    } catch (ResourceException e) {
                        re = e;
                        Logger.w(TAG, "registerUserByEmail:" + re.getMessage());
                    }
                    return re;
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    int messageResId = R.string.uc_component_unbind_email_fail;
                    if (result != null) {
                        if (result instanceof ResourceException) {
                            messageResId = UcErrorCodeUtil.getMessageId((ResourceException) result, messageResId);
                        }
                    } else {
                        messageResId = R.string.uc_component_unbind_email_success;
                        finish();
                    }

                    GlobalToast.showToast(UcUpdateEmailActivity.this, messageResId, Toast.LENGTH_SHORT);
                    dismissDialog();
                }
            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
        }
    };

    private void setDeleteView() {
        refreshDeleteEmailBtn();
        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshDeleteEmailBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String emailAddr = s.toString().trim();
                mBtnNext.setEnabled((!TextUtils.isEmpty(mEmail) && TextUtils.equals(emailAddr, mEmail))
                        || UcComponentUtils.isValidEmail(emailAddr));
            }
        });

        mEdtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            //焦点监听事件
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshDeleteEmailBtn();
            }
        });

        mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs the watcher, which hides this icon again and recomputes
                // the button state.
                mEdtEmail.setText("");
            }
        });
    }

    /**
     * 刷新删除邮箱图标是否显示
     */
    private void refreshDeleteEmailBtn() {
        // Shown only when all three conditions hold: the field is editable, holds text and has
        // focus; so the icon stays hidden for a read-only bound address.
        mIvDeleteAccount.setVisibility((mEdtEmail.isEnabled()
                && !TextUtils.isEmpty(mEdtEmail.getText().toString())
                && mEdtEmail.isFocused()) ? View.VISIBLE : View.INVISIBLE);
    }

    private void showDialog() {
        // Created once and reused for every request; it cannot be cancelled by a tap outside or by
        // the back key, so it stays up until the task dismisses it.
        if (loginDialog == null) {
            loginDialog = new ProgressDialog(this, R.style.skin_uc_component_login_dialog);
            loginDialog.setCancelable(false);
            loginDialog.setCanceledOnTouchOutside(false);
        }
        loginDialog.show();

        // Set after show so this custom layout replaces the one the dialog installs when first
        // shown; the message view is then looked up inside it.
        loginDialog.setContentView(R.layout.uc_component_progress_dialog);
        TextView message = (TextView) loginDialog.findViewById(R.id.message);
        message.setText(R.string.uc_component_loading);
    }

    /**
     * 重发邮箱
     */
    private void resendEmail(final String newEmail) {
        showDialog();
        final String email = TextUtils.equals(newEmail, mEmail) ? "" : newEmail;
        new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {
                ResourceException re = null;
                try {
                    UCManager.getInstance().getCurrentUser().bindEmail(email);
                } catch (ResourceException e) {
                    re = e;
                    Logger.w(TAG, "registerUserByEmail:" + re.getMessage());
                }
                return re;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Same result handling as bindEmail, with failure and success texts for sending
                // the email.
                int messageResId = R.string.uc_component_email_send_failure;
                if (result != null) {
                    if (result instanceof ResourceException) {
                        messageResId = UcErrorCodeUtil.getMessageId((ResourceException) result, messageResId);
                    }
                } else {
                    messageResId = R.string.uc_component_send_email_success;
                    finish();
                }

                GlobalToast.showToast(UcUpdateEmailActivity.this, messageResId, Toast.LENGTH_SHORT);
                dismissDialog();
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    protected void onDestroy() {
        try {

            // Drops references held by the activity; a task that finishes later still calls
            // dismissDialog, whose null check then skips the dismissal.
            mBtnNext = null;
            loginDialog = null;
            mInputMethodManager = null;

        } catch (Exception e) {
            Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
        }
        super.onDestroy();
    }

    private void dismissDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnFlag = true;
        // The menu item's title doubles as its mode: "edit" switches the title to "save", unlocks
        // the field and hides the next button, and a later tap on "save" sends the typed address
        // through resendEmail.
        if (TextUtils.equals(item.getTitle(), getString(R.string.uc_component_edit))) {
            item.setTitle(R.string.uc_component_save);

            mEdtEmail.setEnabled(true);
            mBtnNext.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(item.getTitle(), getString(R.string.uc_component_save))) {
            resendEmail(mEdtEmail.getText().toString().trim());
        } else {
            returnFlag = super.onOptionsItemSelected(item);
        }
        return returnFlag;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.uc_component_activity_update_email_menu, menu);
        mMiEdit = menu.findItem(R.id.action_edit);
        // The edit item is offered only for a bound but unverified address.
        mMiEdit.setVisible(mIsbindEmail == EMAIL_UNVERIFIED ? true : false);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page start event in onResume; both are tagged with PAGE_NAME.
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
    }
}

/*
 * Base screen for writing a verification message when asking to join a group. onCreate sets the
 * layout the subclass names, then runs initViews, initData and bindListeners in that order, so the
 * toolbar, input box and counter exist before the text watcher and the 255-character length filter
 * are attached. Subclasses supply the layout and title resources and set groupId. The join code
 * reads the trimmed input through getInputText and the group id through getGroupId, and drives the
 * progress dialog, the error toast and the success-then-finish callback.
 */
package com.nd.module_im.group.verification.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.LengthFilterWithCallback;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请加入群时验证界面的基类
 */
public abstract class GroupVerificationBaseActivity extends BaseIMCompatActivity {

    protected String draftMessage = "";

    // 输入框提示信息
    protected String hintMessage = "";

    // 加入的群id
    protected long groupId = 0;

    // 输入框及其字数显示
    protected EmotionAppcompatEditText inputEdit;
    protected TextView countView;

    /**
     * Only one progress dialog is tracked; showProgressDialog cancels any one still showing before
     * replacing this reference.
     */
    protected MaterialDialog progressDialog;

    public GroupVerificationBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run after initViews because inputEdit is looked up there; an earlier call would
     * dereference a null field.
     */
    protected void bindListeners() {
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        addLengthLimit();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected void initData(){

    }

    protected void initViews() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getTitleResId());
        }
        this.setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        inputEdit = (EmotionAppcompatEditText)findViewById(R.id.et_msg);
        inputEdit.setHint(R.string.im_chat_group_verification_input_hint);

        countView = (TextView)findViewById(R.id.tv_txt_count);
        // The counter starts at the full 255 allowance, the same limit that addLengthLimit
        // installs.
        countView.setText("255");
    }

    /*
     * 为输入框限制最大长度255
     */
    private void addLengthLimit() {
        // Rebuilds the filter array, keeping every existing filter except any LengthFilter, so an
        // earlier length cap cannot conflict with the 255 limit; the callback filter is appended
        // last.
        List<InputFilter> filters = new ArrayList<>();
        InputFilter[] inputFilters = inputEdit.getFilters();
        if (inputFilters != null && inputFilters.length > 0) {
            for (InputFilter filter :inputFilters) {
                if (!(filter instanceof InputFilter.LengthFilter)) {
                    filters.add(filter);
                }
            }
        }

        // 指定最大长度为 （255）
        filters.add(new LengthFilterWithCallback(255, new LengthExceededListener(this)));
        InputFilter[] newFilters = new InputFilter[filters.size()];
        filters.toArray(newFilters);
        inputEdit.setFilters(newFilters);
    }

    protected abstract int getTitleResId();

    public void showError(Throwable e) {
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
    }

    public void showProgressDialog() {
        // Cancelling first means a second call cannot leave an earlier dialog on screen with no
        // reference left to dismiss it.
        dismissProgressDialog();
        progressDialog = ImMaterialDialogUtil.createMaterialProgressDialog(this, null, getString(R.string.im_chat_group_verify_requesting));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * @return 输入框的文字
     */
    public String getInputText() {
        // Empty text gives ""; otherwise the text is trimmed, so input of only spaces also yields
        // "", which the message screen's confirm handler rejects.
        return TextUtils.isEmpty(inputEdit.getText().toString())?"": inputEdit.getText().toString().trim();
    }

    /**
     * @return 群id
     */
    public long getGroupId() {
        return this.groupId;
    }

    public void onJoinSuccess() {
        ToastUtils.display(this, R.string.im_chat_group_verification_post_msg_success);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews calls findViewById, and listeners are bound
        // last, once the views and data fields are in place.
        setContentView(getLayoutResId());
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the typed text and hint under fixed keys; subclasses write groupId and the
        // question under their own keys before calling this.
        outState.putString("PARAM_GROUP_INPUT_MESSAGE", inputEdit.getText().toString());
        outState.putString("PARAM_GROUP_HINT_MSG", hintMessage);
        super.onSaveInstanceState(outState);
    }
}

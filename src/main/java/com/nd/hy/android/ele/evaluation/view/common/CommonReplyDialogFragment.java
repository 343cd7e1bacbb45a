/*
 * Base for a full-width reply dialog with a text box, a remaining-character counter and cancel and
 * send buttons; subclasses supply the submit action through doSubmit and may change the title,
 * length limit and empty-content rule. afterCreate runs a fixed order: size the window, look up
 * the views, fix the limit, attach listeners, then fill the views, because the listeners and
 * initView both need the views found first. Pressing send swaps the button for a progress bar and
 * validates the text. On rejection the button comes back; on acceptance doSubmit takes over, and a
 * subclass can call onDismiss to report success and close after 500 ms.
 */
package com.nd.hy.android.ele.evaluation.view.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.utils.FastClickUtils;
import com.nd.hy.android.ele.evaluation.utils.LayoutDirectionUtil;
import com.nd.hy.android.ele.evaluation.view.base.BaseDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public abstract class CommonReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    protected TextView mTvLengthTips;
    protected TextView tvCenter;
    protected EditText mEtContent;
    protected TextView mTvCancel;
    protected TextView mTvSend;
    protected ProgressBar mPbSending;
    /**
     * Default limit of 100 characters; getMaxLength may be overridden, and afterCreate copies its
     * result here before the counter is first shown.
     */
    protected int maxLength = 100;

    // 根据字数统计显示在输入框右上方显示的剩余可输入字符数。
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Recomputes the remaining count on every edit; the cursor stays where the user edits.
        @Override
        public void afterTextChanged(Editable s) {
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    /**
     * Stretches the dialog to the full display width; it needs both the dialog and the activity to
     * exist, so it runs from afterCreate.
     */
    private void initDialog() {
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 根据输入的内容动态调整输入框的提示信息。
     */
    protected void bindListener() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(CommonReplyDialogFragment.this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    /**
     * 判断输入的内容是否合法。
     * <p/>
     * 若内容为空（且不允许为空）或长度超过 maxLength，不允许提交并显示错误信息；
     * 否则，继续提交。
     */
    private void judgeInput() {
        String content = mEtContent.getText().toString();
        // Whitespace-only input counts as empty, but the length check uses the untrimmed text, so
        // "  ab" with maxLength 3 is rejected as too long (4 > 3).
        if (content.trim().length() == 0 && !canContentEmpty()) {
            String hintMessage = getResources().getString(R.string.ele_evaluation_content_cannot_be_empty);
            showMessage(hintMessage);
            // Both rejections restore the send button that onClick hid, so the user can edit and
            // retry.
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else if (content.length() > maxLength) {
            String errorMessage = getResources().getString(R.string.ele_evaluation_content_too_long);
            showMessage(errorMessage);
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else {
            // From here the subclass owns the progress bar and send button; they stay in the
            // sending state until it changes them.
            doSubmit(content);
        }
    }

    /**
     * 用于重写内容可否为空规则，比如想实现上传图片分享等逻辑
     *
     * @return 内容能否为空，目前默认为不能为空
     */
    protected boolean canContentEmpty() {
        return false;
    }

    /**
     * 实现内容提交逻辑
     *
     * @param content 传入要提交的内容部分
     */
    protected abstract void doSubmit(String content);

    protected void findViews() {
        mEtContent = getViewWithoutButterKnife(R.id.et_content);
        mTvLengthTips = getViewWithoutButterKnife(R.id.tv_reply_count);
        tvCenter = getViewWithoutButterKnife(R.id.ele_qa_tv_center);
        mTvCancel = getViewWithoutButterKnife(R.id.ele_qa_tv_cancel);
        mTvSend = getViewWithoutButterKnife(R.id.ele_qa_tv_send);
        mPbSending = getViewWithoutButterKnife(R.id.ele_qa_pb_sending);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDialog();
        findViews();
        // Routes an overridden limit into the field that updateLengthTips reads, and must run
        // before initView, which prints maxLength as the starting counter.
        setMaxLength(getMaxLength());
        bindListener();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_dialog_common_reply;
    }

    protected int getMaxLength() {
        return maxLength;
    }

    /**
     * 获取欲显示的fragment title资源id
     *
     * @return fragment title资源id
     */
    @StringRes
    protected int getStringResourceId() {
        // Subclasses override this to set the title; initView passes the value straight to
        // getString.
        return 0;
    }

    protected void initView() {
        tvCenter.setText(getString(getStringResourceId()));
        mTvLengthTips.setText(String.valueOf(maxLength));

        // Focus and the keyboard request are deferred 300 ms, and the getActivity check skips them
        // if the fragment has been detached by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() != null) {
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtContent, 0);
                }
            }
        }, 300);
        // 如果是RTL布局，那么进行文本输入方向进行调整
        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mEtContent.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps, as judged by FastClickUtils, are ignored for both buttons.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ele_qa_tv_cancel) {
            dismiss();
        } else if (id == R.id.ele_qa_tv_send) {
            // The progress bar replaces the send button before validation, so judgeInput must put
            // the button back on any rejection.
            mPbSending.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);
            judgeInput();
        }
    }

    private void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 完成提交时所执行的进一步操作
     *
     * @param silentMode 设置是否显示操作提示信息的方式
     */
    protected void onDismiss(boolean silentMode) {
        // With silentMode true, the success message is skipped but the dialog still closes after
        // 500 ms.
        if (!silentMode) {
            showMessage(getString(R.string.ele_evaluation_submit_success));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    /**
     * The counter shows maxLength minus the length and may go negative: with maxLength 100 and 103
     * characters it reads -3 in color16, while 0 or more remaining uses color4.
     */
    private void updateLengthTips(String content) {
        if (content.length() <= maxLength) {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color4));
        } else {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color16));
        }
        mTvLengthTips.setText(String.valueOf(maxLength - content.length()));
    }
}

/*
 * Abstract full-width dialog for typing a reply of at most maxLength characters (500 unless
 * getMaxLength is overridden) and sending it. Subclasses supply the title, the hint and doSubmit.
 * A send click shows the progress bar, hides the send button and calls judgeInput. Blank or
 * overlong text restores the button with a message, and valid text goes untrimmed to doSubmit. A
 * TextWatcher keeps the remaining-count label current, and onDismiss shows an optional success
 * toast and closes the dialog after 500 ms.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.sdp.imapp.fix.Hack;

public abstract class CommonReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    protected EditText mEtContent;
    protected TextView mTvLengthTips;

    protected TextView tvCenter;
    protected TextView mTvCancel;
    protected TextView mTvSend;

    protected ProgressBar mPbSending;

    /**
     * Default limit, replaced in afterCreate by whatever getMaxLength returns.
     */
    protected int maxLength = 500;

    public CommonReplyDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract void doSubmit(String content);

    protected abstract int getHintResourceId();

    protected abstract int getStringResourceId();

    private void initDialog() {
        Dialog dialog = getDialog();

        DisplayMetrics dm = new DisplayMetrics();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        d.getMetrics(dm);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
    }

    private void judgeInput() {
        String content = mEtContent.getText().toString();

        // Blankness is checked on trimmed text but length on the raw text. "   " counts as empty,
        // while 501 characters with maxLength 500 count as too long.
        if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.ele_qa_content_cannot_be_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);

        } else if (content.length() > maxLength) {
            showMessage(getResources().getString(R.string.ele_qa_content_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);

        } else {
            // The progress state is left as is on this path, so restoring the button or dismissing
            // after submission falls to the subclass.
            doSubmit(content);
        }
    }

    private void setMaxLength(int max) {
        maxLength = max;
    }

    private void updateLengthTips(String content) {

        int colorId;
        // Black-and-red style count: with maxLength 500, 500 characters show "0" in color4, and
        // 520 show "-20" in color16.
        if (content.length() <= maxLength) {
            colorId = R.color.color4;
            mTvLengthTips.setTextColor(AppContextUtil.getColor(colorId));
        } else {
            colorId = R.color.color16;
            mTvLengthTips.setTextColor(AppContextUtil.getColor(colorId));
        }

        int remainingLength = maxLength - content.length();
        mTvLengthTips.setText(String.valueOf(remainingLength));

    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor stays where the user edits, including in the middle of the text.
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDialog();
        findViews();
        // Without an override, getMaxLength returns the current maxLength and this call changes
        // nothing. An override takes effect before initView shows the count.
        setMaxLength(getMaxLength());
        // Listeners are attached before initView, so text a subclass puts into the field during
        // initView already passes through the watcher and updates the count.
        bindListener();
        initView();
        // Text filled in for editing starts with the cursor at its end.
        mEtContent.setSelection(mEtContent.length()); // 设置光标
    }

    /**
     * 绑定监听
     */
    protected void bindListener() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    /**
     * findview
     */
    protected void findViews() {
        mEtContent = getViewWithoutButterKnife(R.id.et_content);
        mTvLengthTips = getViewWithoutButterKnife(R.id.tv_reply_count);
        tvCenter = getViewWithoutButterKnife(R.id.ele_qa_tv_center);
        mTvCancel = getViewWithoutButterKnife(R.id.ele_qa_tv_cancel);
        mTvSend = getViewWithoutButterKnife(R.id.ele_qa_tv_send);
        mPbSending = getViewWithoutButterKnife(R.id.ele_qa_pb_sending);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_common_reply;
    }

    protected int getMaxLength() {
        return maxLength;
    }

    protected void initView() {
        tvCenter.setText(getString(getStringResourceId()));
        mEtContent.setHint(getString(getHintResourceId()));
        mTvLengthTips.setText(String.valueOf(maxLength));

        // 延迟弹出软键盘
        new Handler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (getActivity() != null) {
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The flag 0 passes no extra options to the input method.
                    imm.showSoftInput(mEtContent, 0);
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        // Returns early when FastClickUtils.isFastDoubleClick reports true.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.ele_qa_tv_cancel) {
            dismiss();

        } else if (i == R.id.ele_qa_tv_send) {
            // The progress bar appears before validation, and judgeInput reverts it when the input
            // is rejected.
            mPbSending.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);
            judgeInput();
        }
    }

    /**
     * The success toast shows only when isTypeOfQuestion is false. In both cases dismissal waits
     * 500 ms.
     */
    protected void onDismiss(boolean isTypeOfQuestion) {
        if (!isTypeOfQuestion) {
            showMessage(getString(R.string.ele_qa_submit_success));
        }

        new Handler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

}

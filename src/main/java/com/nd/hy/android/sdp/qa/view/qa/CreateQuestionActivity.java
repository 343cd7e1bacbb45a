/*
 * Full-screen form for asking a question about one course. The course id and name arrive as
 * extras, and the typed text is counted and checked against a 500-character limit. A valid submit
 * builds a CreateQuestionVo and sends it through the QA service. afterCreate must run findViews
 * first, because bindListener and initView use the views it looks up. While a request is out, the
 * send button is swapped for a progress bar; a rejection or failure swaps it back, and success
 * shows a message and finishes the screen after a short delay.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;

import rx.functions.Action1;

public class CreateQuestionActivity extends BaseActivity implements View.OnClickListener, ISkinDelegate
{
    /**
     * Used for the remaining-count label and the too-long check in judgeInput; typing past it is
     * allowed, and the label just goes negative.
     */
    private static final int MAX_LENGTH = 500;

    @Restore("target_id")
    private String targetId;

    @Restore("course_name")
    private String courseName;

    /**
     * When false, a successful submit closes the screen without posting the success event.
     */
    @Restore("is_need_refresh")
    private boolean isNeedRefresh;

    private TextView tvCenter;
    private EditText mEtContent;
    private TextView mTvLengthTips;
    private TextView mTvCancel;
    private TextView mTvSend;
    private ProgressBar mPbSending;

    /**
     * Recomputes the remaining-count label from the whole text after every edit; the other two
     * callbacks are empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // The cursor stays where the user edits, including in the middle of the text.
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    public static void start(Context from, String targetId, String courseName, boolean isNeedRefresh)
    {
        Bundle extras = new Bundle();
        extras.putString("target_id", targetId);
        extras.putString("course_name", courseName);
        extras.putBoolean("is_need_refresh", isNeedRefresh);
        Intent intent = new Intent(from, CreateQuestionActivity.class);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        findViews();
        bindListener();
        initView();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.ele_qa_activity_create_question;
    }

    private void findViews()
    {
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvLengthTips = (TextView) findViewById(R.id.tv_reply_count);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        mTvCancel = (TextView) findViewById(R.id.ele_qa_tv_cancel);
        mTvSend = (TextView) findViewById(R.id.ele_qa_tv_send);
        mPbSending = (ProgressBar) findViewById(R.id.ele_qa_pb_sending);
    }

    protected void bindListener()
    {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    protected void initView()
    {
        tvCenter.setText(getString(R.string.ele_qa_my_question));
        mEtContent.setHint(getString(R.string.ele_qa_ask_question_hint));
        // Starts at the full limit because the editor is empty.
        mTvLengthTips.setText(String.valueOf(MAX_LENGTH));
        // 延迟展开键盘
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Because of the 300 ms delay the activity may already be closing, in which case
                // the focus and keyboard request is skipped.
                if (!isFinishing()) {
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mEtContent.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtContent, 0);
                }
            }
        }, 300);
    }

    /**
     * The label shows MAX_LENGTH minus the current length and switches colour once the text
     * exceeds 500: 480 characters show 20 in color4, and 520 show -20 in color16.
     */
    private void updateLengthTips(String sendContent)
    {
        if (sendContent.length() <= 500) {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color4));
        } else {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color16));
        }
        mTvLengthTips.setText(String.valueOf(MAX_LENGTH - sendContent.length()));
    }

    @Override
    public void onClick(View v)
    {
        // Taps that FastClickUtils reports as a quick repeat are ignored, guarding against sending
        // the same question twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        int i = v.getId();
        if (i == R.id.ele_qa_tv_cancel) {
            finish();

        } else if (i == R.id.ele_qa_tv_send) {
            // Send is hidden before validation, so each rejecting branch of judgeInput has to
            // restore it.
            mPbSending.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);
            judgeInput();

        }
    }

    private void judgeInput()
    {
        String sendContent = mEtContent.getText().toString();
        // Whitespace-only text counts as empty, but the length check below measures the untrimmed
        // text, so surrounding spaces count toward the 500.
        if (sendContent.trim().length() == 0) {
            showMessage(getResources().getString(R.string.ele_qa_content_cannot_be_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else if (sendContent.length() > MAX_LENGTH) {
            showMessage(getResources().getString(R.string.ele_qa_content_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else {
            doSubmit(sendContent);
        }
    }

    private CreateQuestionVo buildQuestionVo(String content)
    {
        CreateQuestionVo questionVo = new CreateQuestionVo();
        questionVo.setUserID(Long.valueOf(UCManagerUtil.getUserId()));
        questionVo.setTargetId(targetId);
        questionVo.setTargetName(courseName);
        questionVo.setContent(content);

        // Custom id and type come from the global EleQaConfig when one is set and are left null
        // otherwise.
        IConfig iConfig = EleQaConfig.getInstance().getConfig();
        String customId = null;
        String customType = null;
        if (iConfig != null) {
            customId = iConfig.getCustomId();
            customType = iConfig.getCustomType();
        }
        questionVo.setCustomId(customId);
        questionVo.setCustomType(customType);
        return questionVo;
    }

    private void doSubmit(final String content)
    {
        CreateQuestionVo createQuestionVo = buildQuestionVo(content);

        bind(getDataLayer().getQaService().createQuestion(createQuestionVo)).subscribe(
                new Action1<Void>()
                {
                    @Override
                    public void call(Void aVoid)
                    {
                        onDismiss(false);
                        // The success event is posted sticky, so a subscriber that registers after
                        // this screen has closed can still receive it.
                        if (isNeedRefresh) {
                            //提问成功
                            EventBus.postEventSticky("submit_question_success");
                        }
                    }
                },
                new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // A failed request re-enables send and shows the error's message, keeping
                        // the typed text for a retry.
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                        showMessage(throwable.getMessage());
                    }
                }
        );
    }

    /**
     * Passing true skips the success message; the only call in this class passes false. Finishing
     * is delayed 300 ms and is skipped if the activity is already finishing.
     */
    private void onDismiss(boolean isSubmitQuestion)
    {
        if (!isSubmitQuestion) {
            showMessage(getString(R.string.ele_qa_submit_success));
        }
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isFinishing()) {
                    finish();
                }
            }
        }, 300);
    }
}

/*
 * Reuses the shared reply dialog to either create or edit a question, depending on which argument
 * object the dialog was built with. newInstance stores one object under its key, and the matching
 * @Restore field receives it. doSubmit writes the typed text into that object and sends it through
 * the QA service. On success it closes the dialog and posts an event naming the action; on failure
 * it brings back the send button and shows the error message.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.FromHtmlUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * 用于创建提问的DialogFragment
 */
public class CreateAndEditQuestionDialogFragment extends CommonReplyDialogFragment
{

    public static final String TAG = CreateAndEditQuestionDialogFragment.class.getSimpleName();

    /**
     * Uses the same key as the create variant of newInstance; a non-null value selects the create
     * path in every branch below.
     */
    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;

    /**
     * Read only when createQuestionVo is null; its current content pre-fills the editor in
     * initView.
     */
    @Restore("edit_question_vo")
    private EditQuestionVo editQuestionVo;

    public static CreateAndEditQuestionDialogFragment newInstance(CreateQuestionVo createQuestionVo)
    {
        CreateAndEditQuestionDialogFragment dialogFragment = new CreateAndEditQuestionDialogFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("create_question_vo", createQuestionVo);
        dialogFragment.setArguments(extras);

        return dialogFragment;
    }

    public static CreateAndEditQuestionDialogFragment newInstance(EditQuestionVo editQuestionVo)
    {
        CreateAndEditQuestionDialogFragment dialogFragment = new CreateAndEditQuestionDialogFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("edit_question_vo", editQuestionVo);
        dialogFragment.setArguments(extras);

        return dialogFragment;
    }


    /**
     * Chooses the create call whenever a create object exists, otherwise the edit call.
     */
    private Observable<Void> saveQuestion(CreateQuestionVo createQuestionVo, EditQuestionVo editQuestionVo)
    {
        return createQuestionVo != null ? getDataLayer().getQaService().createQuestion(createQuestionVo)
                : getDataLayer().getQaService().editQuestion(editQuestionVo);
    }

    @Override
    protected void doSubmit(final String content)
    {
        // The content is written into the object before saveQuestion reads it, so the request
        // carries the latest text.
        if (createQuestionVo != null) {
            createQuestionVo.setContent(content);
        } else {
            editQuestionVo.setContent(content);
        }

        bindLifecycle(saveQuestion(createQuestionVo, editQuestionVo)).subscribe(
                new Action1<Void>()
                {
                    @Override
                    public void call(Void aVoid)
                    {
                        // Edit success attaches the submitted text to its event, while create
                        // success posts the event name alone.
                        onDismiss(false);
                        if (createQuestionVo != null) {
                            //提问成功
                            EventBus.postEvent("submit_question_success");
                        } else {
                            EventBus.postEvent("edit_question_success", content);
                        }
                    }
                },
                new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // Swaps the progress indicator back for the send button so another attempt
                        // can be made.
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                        showMessage(throwable.getMessage());
                    }
                }
        );
    }

    @Override
    protected int getHintResourceId()
    {
        return R.string.ele_qa_ask_question_hint;
    }

    @Override
    protected int getStringResourceId()
    {
        return R.string.ele_qa_my_question;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Pre-fills the editor only when editing; the saved content is converted from HTML markup
        // to display text first.
        if (editQuestionVo != null) {
            mEtContent.setText(FromHtmlUtil.fromHtml(editQuestionVo.getContent()));
        }
    }
}

/*
 * Runs the same create-or-edit flow as the question dialog, applied to replies. The factory stores
 * one argument object, doSubmit fills in the typed content, and saveReply picks the create or edit
 * call. Success closes the dialog and posts a reply event. Unlike the question dialog, it
 * overrides getMaxLength with its own 500-character limit.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.utils.FromHtmlUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * 用于创建、编辑回复的DialogFragment
 */
public class CreateAndEditReplyDialogFragment extends CommonReplyDialogFragment
{
    /**
     * Returned from getMaxLength, replacing whatever limit the base dialog applies.
     */
    private static final int MAX_LENGTH = 500;

    public static final String TAG = CreateAndEditReplyDialogFragment.class.getSimpleName();

    /**
     * Non-null only when created through the CreateReplyVo factory; its presence decides the
     * create path in saveReply, doSubmit and the success handler.
     */
    @Restore("create_reply_vo")
    private CreateReplyVo createReplyVo;

    /**
     * Used when createReplyVo is null; its content pre-fills the editor, and after a successful
     * save the whole object is sent with the edit event.
     */
    @Restore("edit_reply_vo")
    private EditReplyVo editReplyVo;


    public static CreateAndEditReplyDialogFragment newInstance(CreateReplyVo createReplyVo)
    {
        CreateAndEditReplyDialogFragment dialogFragment = new CreateAndEditReplyDialogFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("create_reply_vo", createReplyVo);
        dialogFragment.setArguments(extras);
        return dialogFragment;
    }

    public static CreateAndEditReplyDialogFragment newInstance(EditReplyVo editReplyVo)
    {
        CreateAndEditReplyDialogFragment dialogFragment = new CreateAndEditReplyDialogFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("edit_reply_vo", editReplyVo);
        dialogFragment.setArguments(extras);
        return dialogFragment;
    }

    private Observable<Void> saveReply(CreateReplyVo createReplyVo, EditReplyVo editReplyVo)
    {
        return createReplyVo != null ? getDataLayer().getQaService().createReply(createReplyVo)
                : getDataLayer().getQaService().editReply(editReplyVo);
    }

    @Override
    protected void doSubmit(final String content)
    {
        if (createReplyVo != null) {
            createReplyVo.setContent(content);
        } else {
            editReplyVo.setContent(content);
        }
        bindLifecycle(saveReply(createReplyVo, editReplyVo)).subscribe(
                new Action1<Void>()
                {
                    @Override
                    public void call(Void aVoid)
                    {
                        onDismiss(false);
                        if (createReplyVo != null) {
                            EventBus.postEvent("submit_reply_success");
                        } else {
                            // Posts the edited object itself rather than just the text, so the
                            // content set above travels with the event.
                            EventBus.postEvent("edit_reply_success", editReplyVo);
                        }

                    }
                },
                new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // On failure the progress indicator is replaced by the send button again
                        // and the error text is shown, leaving the dialog open for a retry.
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
        return R.string.ele_qa_add_reply_hint;
    }


    @Override
    protected int getMaxLength() {
        return MAX_LENGTH;
    }

    @Override
    protected int getStringResourceId()
    {
        return R.string.ele_qa_my_reply;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Editing starts from the existing reply, converted from HTML to display text.
        if (editReplyVo != null) {
            mEtContent.setText(FromHtmlUtil.fromHtml(editReplyVo.getContent()));
        }
    }
}

/*
 * Handles a join result that needs a further step by switching on the type of its join policy.
 * Question policies open the answer screen, and a password opens a dialog that retries the join. A
 * pay policy goes to a new PayJoinHandler, and attachment or admin confirmation open the request
 * screen. Refusal and other types show a toast. Questions and tips are taken from the policy's
 * parameter list.
 */
package com.nd.module_im.group.join.handler;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.JoinGroupManager;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.module_im.group.password.PasswordDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqAnswerActivity;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgFileActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

/**
 * 加群需要下一步: the policy of the result says what the user must give (an answer, a password, a
 * payment, a request message with files).
 */
public class NextProcessHandler implements JoinResultHandler {

    public NextProcessHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(final Context context, GroupJoinResult result, final long groupId,
                       final JoinGroupManager.JoinCallback callback) {
        IJoinPolicy policy = result.getPolicy();
        // Without a policy or its type there is no step to offer, so the join is reported as
        // failed.
        if (policy == null || policy.getType() == null) {
            ToastUtils.display(context, R.string.im_chat_apply_join_group_failed);
            return;
        }
        switch (policy.getType()) {
            case ANSWER:
            case ANSWER_RIGHT:
                GroupVerificationReqAnswerActivity.start(context, groupId, getQuestion(policy.getParam()));
                break;
            case PASSWORD:
                new PasswordDialog(context, new PasswordDialog.InputCallback() {
                    @Override
                    public void onInput(CharSequence input) {
                        // The entered password retries the whole join with a new JoinGroupManager
                        // and the same callback.
                        new JoinGroupManager().join(context, groupId, input.toString(), callback);
                    }
                }).show();
                break;
            case PAY:
                // Each pay result gets a new PayJoinHandler built from this policy.
                new PayJoinHandler(policy).handle(context, result, groupId, callback);
                break;
            case ATTACHMENT:
            case ADMIN_CONFIRM:
                // Both types open the same request screen, with the first tip found, or an empty
                // one.
                GroupVerificationReqMsgFileActivity.start(context, groupId, getTip(policy.getParam()));
                break;
            case REFUSE_ALL:
                ToastUtils.display(context, R.string.im_group_join_rejected);
                break;
            default:
                ToastUtils.display(context, R.string.im_chat_apply_join_group_failed);
                break;
        }
    }

    /**
     * Returns the question of the first ParamQ or ParamQA in list order. With a null list, or with
     * neither kind present, it returns an empty string.
     */
    private static String getQuestion(List<IParam> params) {
        if (params != null) {
            for (IParam param : params) {
                if (param instanceof ParamQ) {
                    return ((ParamQ) param).getQuestion();
                }
                if (param instanceof ParamQA) {
                    return ((ParamQA) param).getQuestion();
                }
            }
        }
        return "";
    }

    /**
     * Returns the tip of the first ParamTip. With a null list or none present, it returns an empty
     * string.
     */
    private static String getTip(List<IParam> params) {
        if (params != null) {
            for (IParam param : params) {
                if (param instanceof ParamTip) {
                    return ((ParamTip) param).getTip();
                }
            }
        }
        return "";
    }
}

/*
 * Screen where the user answers a group's verification question. start packs the group id and
 * question into the intent. onCreate reads the question from the intent or the saved state before
 * the superclass chain runs initViews, and initViews then shows it above the inherited input box.
 * Submission, title and group id handling come from the message base activity.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 申请加入群时回答群验证问题的界面
 */
public class GroupVerificationReqAnswerActivity extends GroupVerificationReqMsgBaseActivity {

    private TextView questionView = null;
    private String question = "";

    public GroupVerificationReqAnswerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动申请加入群的问题回答页面
     * @param context 上下文
     * @param groupId 群Id
     * @param question 问题内容
     */
    public static void start(Context context, long groupId, @NonNull String question) {
        Intent intent = new Intent(context, GroupVerificationReqAnswerActivity.class);
        intent.putExtra("PARAM_GROUP_ID", groupId);
        intent.putExtra("PARAM_GROUP_VERIFY_QUESTION", question);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return super.getTitleResId();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_chat_activity_group_verification_request_answer;
    }

    @Override
    protected void initViews() {
        super.initViews();
        questionView = (TextView)findViewById(R.id.tv_join_group_question);
        questionView.setText(question);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The question must be set before super.onCreate, because that call runs initViews, which
        // writes question into questionView. On a fresh start it comes from the intent; after
        // recreation it comes from the saved bundle, with "" as the default.
        if (savedInstanceState == null) {
            question = this.getIntent().getStringExtra("PARAM_GROUP_VERIFY_QUESTION");
        } else {
            question = savedInstanceState.getString("PARAM_GROUP_VERIFY_QUESTION", "");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the intent extra, so onCreate reads either source the same way.
        outState.putString("PARAM_GROUP_VERIFY_QUESTION", question);
        super.onSaveInstanceState(outState);
    }
}

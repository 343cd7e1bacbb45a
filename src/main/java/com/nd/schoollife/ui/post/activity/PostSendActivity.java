/*
 * A screen for writing a post into one section. After initListeners wires the button, send()
 * checks the text and starts a PostTask. processOnPostExecute then either returns the created post
 * as JSON or shows the error and lets the user try again.
 */
package com.nd.schoollife.ui.post.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.post.task.PostTask;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

/**
 * Writes a post into a section (LONG_TEAM_OR_COMMUNITY_ID). On success the new post goes back
 * to the caller as JSON in "send_post_info".
 */
public class PostSendActivity extends BaseSchoollifeActivity implements TaskResultListener {
    /** PostTask index that creates a post */
    private static final int TASK_CREATE_POST = 3;
    /** scope code of a community section */
    private static final String SCOPE_COMMUNITY = "16";

    /**
     * Null when the intent has no LONG_TEAM_OR_COMMUNITY_ID; otherwise it is the extra turned into
     * text.
     */
    private String mForumId;
    private EditText mContentEdit;
    private Button mSendButton;

    public PostSendActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createHeaderView(Context context) {
        return null;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        // String.valueOf accepts the id as a number or a string, e.g. 5L becomes "5".
        Object forumId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("LONG_TEAM_OR_COMMUNITY_ID");
        mForumId = forumId == null ? null : String.valueOf(forumId);
        setContentView(R.layout.forum_activity_post_send);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_post_send_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContentEdit = (EditText) findViewById(R.id.et_post_send_content);
        mSendButton = (Button) findViewById(R.id.btn_post_send);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Surrounding whitespace is trimmed, so a message of only spaces counts as empty and is
        // not sent.
        String content = mContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil2.show(this, R.string.forum_post_content_empty);
            return;
        }
        // Disabled while the task runs, so repeated taps don't create duplicate posts.
        // processOnPostExecute enables it again for every result.
        mSendButton.setEnabled(false);
        // The task takes the scope, the section id, the text and a fourth argument passed as null.
        new PostTask(this, TASK_CREATE_POST, CallStyle.CALL_STYLE_SUBMIT, this)
                .execute(new String[]{SCOPE_COMMUNITY, mForumId, content, null});
    }

    @Override
    public void processOnPostExecute(int taskId, CallStyle callStyle, Object result) {
        // Re-enabled before the result is checked, so after a failure the user can send again.
        mSendButton.setEnabled(true);
        if (result instanceof ForumPostInfo) {
            ToastUtil2.show(this, R.string.forum_post_send_success);
            Intent data = new Intent();
            // Gson serialises the returned ForumPostInfo, and the caller reads the JSON from
            // "send_post_info" in onActivityResult.
            data.putExtra("send_post_info", new Gson().toJson(result));
            setResult(RESULT_OK, data);
            finish();
        } else {
            // The screen stays open and keeps the typed text, so nothing has to be typed again.
            ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_send_post_fail));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

/*
 * Composes a comment on one microblog. onCreate loads the microblog from the intent and wires the
 * send button. send checks the text, packs a PostParam of type POST_COMMENT, starts
 * PostTweetService with it and finishes with RESULT_OK. The comment is not posted from this
 * screen, so RESULT_OK only means the service was started, not that posting succeeded.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Writes a comment on a microblog ("topicinfo"; "comment" prefilled). PostTweetService sends it in the
 * background and broadcasts the result.
 */
public class MicroblogCommentActivity extends WeiboBaseActivity {
    private EditText mContentEdit;
    /**
     * The microblog being commented on. onCreate finishes early when it is missing, so send can
     * rely on it being set.
     */
    private MicroblogInfoExt mMicroblog;

    public MicroblogCommentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMicroblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        // Without a microblog there is nothing to comment on, so the activity closes before any
        // layout is set; the return keeps the view lookups below from running.
        if (mMicroblog == null) {
            finish();
            return;
        }
        // Shares the compose layout with MicroblogComposeActivity and uses its toolbar, text field
        // and send button.
        setContentView(R.layout.weibo_activity_compose);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null only because a toolbar was set on the line above, so
        // these two lines depend on that order.
        getSupportActionBar().setTitle(R.string.weibo_comment_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContentEdit = (EditText) findViewById(R.id.et_compose_content);
        String comment = getIntent().getStringExtra("comment");
        if (!TextUtils.isEmpty(comment)) {
            mContentEdit.setText(comment);
        }
        ((Button) findViewById(R.id.btn_compose_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // The text is trimmed, so input of only whitespace counts as empty and is rejected with a
        // toast while the screen stays open.
        String content = mContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.weibo_compose_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        PostParam param = new PostParam();
        param.setPostType(PostParam.POST_COMMENT);
        param.setContent(content);
        // The microblog id and author uid identify the target. The scope is derived from the
        // microblog by createMicroblogScope rather than chosen by the user.
        param.setMicroblogId(mMicroblog.getId());
        param.setMicroblogUserId(mMicroblog.getUid());
        param.setScope(mMicroblog.createMicroblogScope());
        // Creation time in epoch milliseconds, taken when send is tapped, not when the server
        // stores the comment.
        param.setLocalCreateAt(System.currentTimeMillis());
        param.setIsNeedCommentBroadcast(true);
        Intent intent = new Intent(this, PostTweetService.class);
        // The param travels under the key postParam, so PostTweetService must read it by that same
        // name.
        intent.putExtra("postParam", param);
        startService(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen without calling setResult, so the caller receives Android's default
        // RESULT_CANCELED.
        finish();
        return true;
    }
}

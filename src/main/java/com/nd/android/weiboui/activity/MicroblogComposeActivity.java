package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Writes a microblog ("content" prefilled, "microblogScope" where it goes, the public scope when
 * absent) or forwards one ("topicinfo"). PostTweetService sends it in the background.
 */
public class MicroblogComposeActivity extends WeiboBaseActivity {
    private EditText mContentEdit;
    private MicroblogScope mScope;
    private MicroblogInfoExt mForwardMicroblog;

    public MicroblogComposeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_compose);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mForwardMicroblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        getSupportActionBar().setTitle(mForwardMicroblog == null ? R.string.weibo_compose_title : R.string.weibo_forward_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mScope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        if (mScope == null) {
            mScope = MicroblogScopeHelper.getPublicScope();
        }
        mContentEdit = (EditText) findViewById(R.id.et_compose_content);
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            mContentEdit.setText(content);
        }
        ((Button) findViewById(R.id.btn_compose_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String content = mContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content) && mForwardMicroblog == null) {
            Toast.makeText(this, R.string.weibo_compose_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        PostParam param = new PostParam();
        param.setContent(content);
        param.setScope(mScope);
        param.setLocalCreateAt(System.currentTimeMillis());
        if (mForwardMicroblog != null) {
            param.setPostType(PostParam.REPOST_MICROBLOG);
            param.setMicroblogId(mForwardMicroblog.getId());
            param.setMicroblogUserId(mForwardMicroblog.getUid());
            param.setIsNeedForwardBroadcast(getIntent().getBooleanExtra("isNeedForwardBroadcast", false));
        } else {
            param.setPostType(PostParam.POST_MICROBLOG);
        }
        ArrayList<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();
        scopeList.add(mScope);
        Intent intent = new Intent(this, PostTweetService.class);
        intent.putExtra("postParam", param);
        intent.putExtra("scopeList", scopeList);
        startService(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

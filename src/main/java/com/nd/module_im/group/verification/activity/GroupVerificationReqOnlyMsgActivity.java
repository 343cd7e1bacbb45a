/*
 * An abstract text-only request screen. It uses the text-only layout and sets the input field's
 * hint from the PARAM_GROUP_HINT_MSG extra. onCreate reads the hint from the Intent or from saved
 * state before super.onCreate. initViews applies it when it is not empty, and onSaveInstanceState
 * writes it back so it survives being recreated.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 只能请求入群文字验证消息.
 */
public abstract class GroupVerificationReqOnlyMsgActivity extends GroupVerificationReqMsgBaseActivity {
    /**
     * This starts empty. On a first launch it can become null if the extra is absent.
     * TextUtils.isEmpty treats both the same, so the layout's own hint is kept.
     */
    private String hintMessage2 = ""; // 提示信息

    public GroupVerificationReqOnlyMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_chat_activity_group_verification_request_msg;
    }

    @Override
    protected void initViews() {
        super.initViews();

        if(!TextUtils.isEmpty(hintMessage2)){
            inputEdit.setHint(hintMessage2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // 首次进入页面
            Intent intent = getIntent();
            this.hintMessage2 = intent.getStringExtra("PARAM_GROUP_HINT_MSG");
        } else {
            // 从保存的状态恢复
            this.hintMessage2 = savedInstanceState.getString("PARAM_GROUP_HINT_MSG", "");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PARAM_GROUP_HINT_MSG", hintMessage2);
    }
}

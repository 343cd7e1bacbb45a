/*
 * Join-request message screen, and the base of the answer screen. onCreate reads groupId, builds
 * the screen through the base activity, then creates a GroupJoinRequester with itself as the view.
 * The confirm menu item checks the network and a non-empty trimmed message before calling
 * presenter.submit. Results come back through onJoinResult and the inherited progress and error
 * methods.
 */
package com.nd.module_im.group.verification.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.verification.contract.GroupJoinContract;
import com.nd.module_im.group.verification.join.GroupJoinRequester;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 用于申请加入群时加入验证消息编辑
 */
public class GroupVerificationReqMsgBaseActivity extends GroupVerificationBaseActivity implements GroupJoinContract.VerificationMsgView {

    // 申请加入群验证的类
    protected GroupJoinContract presenter;

    public GroupVerificationReqMsgBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.im_chat_activity_group_verification_request_msg;
    }

    /**
     * Any delivered result counts as success: the result is not inspected, a toast is shown and
     * the screen closes.
     */
    @Override
    public void onJoinResult(GroupJoinResult result) {
        ToastUtils.display(this, R.string.im_chat_group_verification_post_msg_success);
        this.finish();
    }

    @Override
    protected int getTitleResId() {
        return R.string.im_chat_group_verification_title_msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // groupId must be read before super.onCreate so it is in place when initViews and initData
        // run; 0 is used when the extra or the saved value is missing.
        if (savedInstanceState == null) {
            groupId = getIntent().getLongExtra("PARAM_GROUP_ID", 0L);
        } else {
            groupId = savedInstanceState.getLong("PARAM_GROUP_ID", 0L);
        }
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate, so the views it may query through this activity
        // already exist.
        presenter = new GroupJoinRequester(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.im_chat_group_verify_req_msg, menu);
        MenuItem item = menu.findItem(R.id.chat_menu_confirm);
        item.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_confirm));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back. Confirm is always reported as handled, even when a check fails and
        // nothing is sent. Other items fall through to the superclass.
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else if (item.getItemId() == R.id.chat_menu_confirm) {
            // Checks run in order: no network first, then an empty message (whitespace-only input
            // counts as empty because getInputText trims). Only when both pass is the request
            // submitted.
            if (!NetWorkUtils.isNetworkAvaiable(this)) {
                ToastUtils.display(this, R.string.im_chat_network_invalid);
            } else if (TextUtils.isEmpty(getInputText())) {
                ToastUtils.display(this, R.string.im_chat_group_verification_need_message);
            } else {
                presenter.submit();
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super, so the same bundle also carries the input text and hint that the
        // base class saves.
        outState.putLong("PARAM_GROUP_ID", groupId);
        super.onSaveInstanceState(outState);
    }
}

package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditInstructionPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Group introduction page: loads the introduction through the presenter on creation, lets admins
 * edit it, and saves changes through the same presenter.
 */
public class GroupShowIntroductionActivity extends GroupShowBaseActivity {

    public GroupShowIntroductionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The admin flag is stored as the editable flag that the base class reads.
     */
    public static void start(Context context, long groupId, boolean isRoleAdmin) {
        Intent starter = new Intent(context, GroupShowIntroductionActivity.class);
        starter.putExtra(GROUPID, groupId);
        starter.putExtra(GROUPROLE, isRoleAdmin);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.im_chat_group_introduction);
    }

    @Override
    public void onGetSuccess(String s) {
        setEditContent(s);
    }

    @Override
    public void onModifySuccess(String newIntro) {
        setEditContent(newIntro);
    }
    
    @Override
    protected IGroupMessagePresenter getPresenter() {
        return new GroupEditInstructionPresenter(this, this, mGroupId);
    }

    @Override
    protected void startEdit() {
        super.startEdit();
        setEditHint(R.string.im_chat_group_enter_introduction);
    }
    @Override
    protected void editSaveClick(String content) {
        // Non-empty text that is unchanged is not sent and a message is shown instead; empty text
        // is always sent, so an introduction can be cleared.
        if (!TextUtils.isEmpty(content) && content.equals(mBeforeEditTxt)) {
            ToastUtils.display(this, R.string.im_chat_group_content_is_same);     
        }
        else {
            mPresenter.modify(content);
        }
    }

    @Override
    protected void fresh() {
        // Called from the base onCreate; the result comes back through onGetSuccess.
        mPresenter.get();        
    }
}

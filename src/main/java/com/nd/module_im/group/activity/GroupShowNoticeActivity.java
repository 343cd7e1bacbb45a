/*
 * Shows a group's notice and lets it be edited through a notice presenter. fresh asks the
 * presenter to load the notice, and onGetSuccess puts the loaded text into the edit field.
 * editSaveClick rejects empty or unchanged text before asking the presenter to modify it. When the
 * activity is launched with the edit-immediately extra, the first successful load opens the
 * editor, but only if the inherited mEditable flag is set.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditNoticePresenter;

public class GroupShowNoticeActivity extends GroupShowBaseActivity {
    /**
     * Intent extra key read in initComponent. If the extra is absent, the value is false.
     */
    protected static final String EDIT_IMMEDIATELY = "edit_immediately";

    private boolean mEditImmediately;

    public static void start(Context context, long gid, boolean isManager) {
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        intent.putExtra("groupId", gid);
        intent.putExtra("group_role", isManager);
        context.startActivity(intent);
    }

    public static void start(Context context, long gid, boolean isManager, boolean editImmediately) {
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        // An activity started from the application context has no task to join, so Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("groupId", gid);
        intent.putExtra("group_role", isManager);
        intent.putExtra(EDIT_IMMEDIATELY, editImmediately);
        context.startActivity(intent);
    }

    @Override
    protected void fresh() {
        mPresenter.get();
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        // Creates a notice presenter bound to this activity and the current mGroupId.
        return new GroupEditNoticePresenter(this, this, mGroupId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.im_chat_group_notice_title);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mEditImmediately = this.getIntent().getBooleanExtra(EDIT_IMMEDIATELY, false);
    }

    @Override
    protected void startEdit() {
        super.startEdit();
        setEditHint(R.string.im_chat_group_enter_notice);
    }

    @Override
    protected void editSaveClick(String editContent) {
        // Null or empty text only shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(editContent)) {
            ToastUtils.display(GroupShowNoticeActivity.this, R.string.im_chat_group_notice_cant_be_empty);
            return;
        }

        // Text equal to mBeforeEditTxt is also rejected, so modify runs only for a real change.
        if (editContent.equals(mBeforeEditTxt)){
            ToastUtils.display(GroupShowNoticeActivity.this, R.string.im_chat_group_content_is_same);
            return;
        }
        mPresenter.modify(editContent);
    }

    @Override
    public void onGetSuccess(String content) {
        setEditContent(content);
        if (mEditable && mEditImmediately) {
            // Clearing the flag before startEdit means only the first load opens the editor
            // automatically. Later refreshes just update the text.
            mEditImmediately = false;
            startEdit();
        }
    }

    @Override
    public void onModifySuccess(String content) {
        // Shows the content reported back by the modify call.
        setEditContent(content);
    }
}

/*
 * Older-version group-creation screen, where the join rule is a single GroupJoinRequestPolicy
 * value picked in a local fragment that starts at AUTOMATIC_GRANT. Nothing is fetched before the
 * form is usable. onCreateGroup checks the network, the name, the fragment and the chosen value,
 * then calls createOldGroup on the presenter. The presenter answers through createOldGroupSuccess,
 * which returns RESULT_OK and opens the chat, or createOldGroupFailed, which shows a generic
 * toast.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.fragment.GroupJoinRequestPolicyFragment;
import com.nd.module_im.group.presenter.ICreateOldGroupJoinPresenter;
import com.nd.module_im.group.presenter.impl.CreateOldGroupJoinPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * 旧版创建Group入群策略选择界面
 */
public class CreateOldGroupJoinActivity extends CreateGroupJoinBaseActivity implements ICreateOldGroupJoinPresenter.IView {

    /**
     * Created once in initData and released in onDestroy; it reports back through the IView
     * methods below.
     */
    private ICreateOldGroupJoinPresenter mPresenter;
    /**
     * Either created on first start or found in fl_container after recreation; onCreateGroup skips
     * creation when it is null.
     */
    private GroupJoinRequestPolicyFragment mOldGroupJoinFragment;

    public CreateOldGroupJoinActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Handed to member selection and opens this screen only when at least one member was chosen.
     */
    public static class CreateOldGroupJoinAction implements SelectMemberActivity.Action{

        public CreateOldGroupJoinAction() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void select(Activity activity, ArrayList<String> members, int requestCode) {
            if (members != null && members.size() != 0) {
                start(activity, members, requestCode);
            }
        }
    }

    /**
     * 打开本页面
     *
     * @param activity       上下文
     * @param members        选中群成员
     * @param requestCode    requestCode
     */
    public static void start(Activity activity, ArrayList<String> members, int requestCode) {
        Intent intent = new Intent(activity, CreateOldGroupJoinActivity.class);
        // Read back in onCreateGroup from the same PARAM_MEMBERS key.
        intent.putExtra(PARAM_MEMBERS, members);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses a different label string from the template-based screen.
        mTvVerificationMode.setText(R.string.im_chat_group_join_verification_mode);

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (mPresenter == null) {
            mPresenter = new CreateOldGroupJoinPresenter(this);
        }

        // On a fresh start the fragment is created with AUTOMATIC_GRANT preselected. After
        // recreation the restored fragment keeps the user's choice and is only looked up.
        if (savedInstanceState == null) {
            mOldGroupJoinFragment =
                    GroupJoinRequestPolicyFragment.newInstance(GroupJoinRequestPolicy.AUTOMATIC_GRANT);
            mFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, mOldGroupJoinFragment).commit();
        } else {
            mOldGroupJoinFragment =
                    (GroupJoinRequestPolicyFragment) mFragmentManager.findFragmentById(R.id.fl_container);
        }
    }

    @Override
    protected void onCreateGroup() {
        // Logged before the checks, so rejected attempts are counted too.
        EventAspect.triggerEvent("IM_group_start", "完成");
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_error);
            return;
        }
        // The name is checked before the fragment, so an empty name shows a toast, while a missing
        // fragment or policy returns silently.
        if (checkInputValid()) {
            if (mOldGroupJoinFragment != null) {
                GroupJoinRequestPolicy policy = mOldGroupJoinFragment.getRequestPolicy();
                if (policy != null) {
                    String groupName = mEtGroupName.getText().toString();
                    ArrayList<String> members = getIntent().getStringArrayListExtra(PARAM_MEMBERS);
                    // Normal unless the secret switch is on, which selects Burn.
                    GroupMsgPolicy msgPolicy = GroupMsgPolicy.Normal;
                    if (mEscSecretMode.isChecked()) {
                        msgPolicy = GroupMsgPolicy.Burn;
                    }
                    // Unlike the template screen's createGroup, the policy is passed before the
                    // members here.
                    mPresenter.createOldGroup(groupName, "", policy, members, msgPolicy);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        mLlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLlLoading.setVisibility(View.GONE);
    }

    @Override
    public void showPending(int stringId) {
        // The dialog cannot be cancelled by the user and stays up until dismissPending.
        mProgressDialog = new MaterialDialog.Builder(CreateOldGroupJoinActivity.this)
                .progress(true, 0).cancelable(false).progressIndeterminateStyle(false)
                .content(stringId).build();
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void createOldGroupSuccess(long gid) {
        // 返回打开会话界面
        setResult(Activity.RESULT_OK);
        // The result is set before finish, and the chat for the new group id is opened afterwards.
        ToastUtils.display(CreateOldGroupJoinActivity.this, R.string.im_chat_created_group_successfully);
        finish();
        ActivityUtil.goChatActivity(CreateOldGroupJoinActivity.this, String.valueOf(gid), "", "", true);
    }

    @Override
    public void createOldGroupFailed(Throwable e) {
        // Every failure, including a null throwable, gets the same toast, because no error code is
        // checked here.
        ToastUtils.display(CreateOldGroupJoinActivity.this, R.string.im_chat_created_group_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initData.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}

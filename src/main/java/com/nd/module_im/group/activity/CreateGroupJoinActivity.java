/*
 * Screen for creating a group with a join policy chosen from server-side templates, opened by
 * passing it the members picked earlier. initData creates the presenter and asks it for the
 * templates, and the presenter reports back through loadGroupJoinPolicySuccess or
 * loadGroupJoinPolicyFailed. A successful load puts a GroupJoinTemplateFragment in fl_container
 * and shows the form. The confirm menu item leads to onCreateGroup, which reduces the chosen
 * template to a final policy and passes it to the presenter with the name, members and message
 * policy. The outcome returns through createGroupSuccess or createGroupFailed, and two
 * policy-not-found error codes make the screen reload the templates.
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
import com.nd.module_im.group.fragment.GroupJoinTemplateFragment;
import com.nd.module_im.group.presenter.ICreateGroupJoinPresenter;
import com.nd.module_im.group.presenter.impl.CreateGroupJoinPresenter;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * 新版创建Group入群策略选择界面
 */
public class CreateGroupJoinActivity extends CreateGroupJoinBaseActivity implements ICreateGroupJoinPresenter.IView {

    /**
     * Created once in initData with this activity as its view and released in onDestroy; every
     * load and create request goes through it.
     */
    private ICreateGroupJoinPresenter mPresenter;
    /**
     * Null until the templates load or a restored fragment is found, and while it is null
     * onCreateGroup does nothing.
     */
    private GroupJoinTemplateFragment mGroupJoinTemplateNameFragment;

    public CreateGroupJoinActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 选择成员后打开本页面的Action
     */
    public static class CreateGroupJoinAction implements SelectMemberActivity.Action{

        public CreateGroupJoinAction() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void select(Activity activity, ArrayList<String> members, int requestCode) {
            // With a null or empty selection no screen is opened, so a group is never created
            // without members.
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
        Intent intent = new Intent(activity, CreateGroupJoinActivity.class);
        // Stored under PARAM_MEMBERS so onCreateGroup can read the same list back from
        // getIntent().
        intent.putExtra(PARAM_MEMBERS, members);
        // Started for a result so the caller receives RESULT_OK when the group is created.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvVerificationMode.setText(R.string.im_chat_group_join_verification_type);

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (mPresenter == null) {
            mPresenter = new CreateGroupJoinPresenter(this);
        }
        // On a fresh start the templates are fetched. After recreation the fragment manager has
        // already restored the fragment in fl_container, so only its reference is looked up and
        // nothing is fetched again.
        if (savedInstanceState == null) {
            loadGroupJoinPolicy(false);
        } else {
            mGroupJoinTemplateNameFragment =
                    (GroupJoinTemplateFragment) mFragmentManager.findFragmentById(R.id.fl_container);
        }
    }

    @Override
    protected void onCreateGroup() {
        // The event is logged before any check, so taps rejected for no network or an empty name
        // are counted too.
        EventAspect.triggerEvent("IM_group_start", "完成");

        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_error);
            return;
        }
        // Returns silently when the templates are not loaded yet or nothing is selected.
        if (mGroupJoinTemplateNameFragment == null ||
                mGroupJoinTemplateNameFragment.getSelectedPolicy() == null) {
            return;
        }
        if (checkInputValid()) {
            GroupJoinPolicy policy =
                    getFinalGroupJoinPolicy(mGroupJoinTemplateNameFragment.getSelectedPolicy());
            String groupName = mEtGroupName.getText().toString();
            ArrayList<String> members = getIntent().getStringArrayListExtra(PARAM_MEMBERS);
            // Normal unless the secret switch is on, in which case messages use Burn.
            GroupMsgPolicy msgPolicy = GroupMsgPolicy.Normal;
            if (mEscSecretMode.isChecked()) {
                msgPolicy = GroupMsgPolicy.Burn;
            }
            mPresenter.createGroup(groupName, "", members, msgPolicy, policy);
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
        // The dialog cannot be cancelled by the user and stays until dismissPending is called.
        mProgressDialog = new MaterialDialog.Builder(CreateGroupJoinActivity.this)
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
    public void createGroupSuccess(long gid) {
        // The result is set before finish so the caller sees RESULT_OK, and then the chat for the
        // new group id is opened.
        setResult(Activity.RESULT_OK);
        ToastUtils.display(CreateGroupJoinActivity.this, R.string.im_chat_created_group_successfully);
        finish();
        ActivityUtil.goChatActivity(CreateGroupJoinActivity.this, String.valueOf(gid), "", "", true);
    }

    @Override
    public void createGroupFailed(Throwable e) {
        // A null throwable skips the code check and falls through to the generic failure toast.
        if (e != null) {
            String errCode = ExceptionUtils.getExtraErrorCode(e);
            // These two codes mean the chosen template or policy no longer exists on the server.
            // The server's message is shown and the list is fetched again with true, which
            // replaces the fragment and drops the current selection.
            if ("IMG/REQUEST_POLICY_TEMPLATE_NOT_FOUND".equals(errCode) ||
                    "IMG/REQUEST_POLICY_NOT_FOUND".equals(errCode)) {
                ToastUtils.display(CreateGroupJoinActivity.this,
                        ExceptionUtils.getDisplayMessage(CreateGroupJoinActivity.this, e));
                loadGroupJoinPolicy(true);
                return;
            }
        }
        ToastUtils.display(CreateGroupJoinActivity.this, R.string.im_chat_created_group_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policyList, int defaultId) {
        // An empty list counts as a failure, and the form stays hidden because loadGroupJoinPolicy
        // hid it before the request.
        if (policyList == null || policyList.size() == 0) {
            ToastUtils.display(this, R.string.im_chat_group_join_loading_failed);
            return;
        }
        mGroupJoinTemplateNameFragment = GroupJoinTemplateFragment.newInstance(policyList, defaultId);
        // replace discards any earlier fragment, so a reload starts from the new defaultId
        // selection.
        mFragmentManager.beginTransaction()
                .replace(R.id.fl_container, mGroupJoinTemplateNameFragment).commit();
        // The form only becomes visible once there is a template to choose from.
        mScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadGroupJoinPolicyFailed(Throwable e) {
        ToastUtils.display(this, R.string.im_chat_group_join_loading_failed);
    }

    /**
     * 处理用户实际要创建的最终GroupJoinPolicy
     *
     * @param tempPolicy 用户从默认模版中所选择和编辑的Policy
     * @return 处理之后的user实际使用的GroupJoinPolicy
     */
    private GroupJoinPolicy getFinalGroupJoinPolicy(GroupJoinPolicy tempPolicy) {
        // Builds a new policy instead of changing the template. If the first selected entry is
        // ALLOW_ALL or REFUSE_ALL, the result has only that entry and its conditions are never
        // set. If it is another type, the selected conditions are copied too, so conditions [A
        // selected, B not] give [A]. With nothing selected, the join-policy list is empty.
        GroupJoinPolicy finalPolicy = new GroupJoinPolicy();
        finalPolicy.setId(tempPolicy.getId());

        boolean allowRefuseAllSelect = false;
        List<IJoinPolicy> finalJoinPolicys= new ArrayList<>();
        // 只取第一个被选中的策略
        for (IJoinPolicy policy : tempPolicy.getJoinPolicys()) {
            if (policy.isSelected()) {
                finalJoinPolicys.add(policy);
                if (policy.getType().equals(JoinPolicyType.ALLOW_ALL) ||
                        policy.getType().equals(JoinPolicyType.REFUSE_ALL)) {
                    allowRefuseAllSelect = true;
                }
                break;
            }
        }
        finalPolicy.setJoinPolicys(finalJoinPolicys);

        // When this branch is skipped, setIJoinConditions is not called and the conditions stay as
        // a new GroupJoinPolicy leaves them.
        if (!allowRefuseAllSelect) {
            List<IJoinCondition> finalJoinConditions = new ArrayList<>();
            for (IJoinCondition condition : tempPolicy.getJoinConditions()) {
                if (condition.isSelected()) {
                    finalJoinConditions.add(condition);
                }
            }
            finalPolicy.setIJoinConditions(finalJoinConditions);
        }
        return finalPolicy;
    }

    private void loadGroupJoinPolicy(boolean hideScrollViewIfFailed) {
        // The form is hidden before the request so a stale template cannot be submitted while
        // loading, and the flag is handed to the presenter unchanged.
        mScrollView.setVisibility(View.GONE);
        mPresenter.loadGroupJoinPolicy(this, hideScrollViewIfFailed);
    }
}

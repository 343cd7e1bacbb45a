/*
 * Lets a user view and change the rules for joining a group. On start it reads a group id and a
 * request policy from the intent. It asks the presenter for a list of join policies, using the new
 * loader when the policy is NEW_POLICY_NEED and the old loader otherwise. When the load succeeds,
 * a spinner is filled: the first entry is labelled as the group's current conditions and the
 * others show template names, and each selection swaps in a settings fragment for that policy. The
 * confirm menu item builds a reduced policy from the fragment's selections and sends it through
 * the presenter, whose callbacks drive the toasts, loading views, progress dialog and activity
 * result. The loaded list is saved in the instance state, so a recreated activity rebuilds the
 * spinner without reloading.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.GroupJoinSpinnerAdapter;
import com.nd.module_im.group.fragment.GroupJoinSettingFragment;
import com.nd.module_im.group.presenter.IGroupJoinSettingPresenter;
import com.nd.module_im.group.presenter.impl.GroupJoinSettingPresenter;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * 群 加群设置的Activity
 */

public class GroupJoinSettingActivity extends BaseIMCompatActivity implements IGroupJoinSettingPresenter.IView {
    private static final String PARAM_GROUP_ID                  = "group_id";
    private static final String PARAM_POLICY                    = "policy";
    private static final String GROUP_JOIN_POLICY_LIST          = "group_join_policy_list";

    private FragmentManager mFragmentManager;
    private Spinner mSpinner;
    private Toolbar mToolbar;
    /**
     * Index 0 holds the group's current conditions and later indices hold templates. The whole
     * list is replaced on each successful load or restore, and spinner positions map one-to-one
     * onto it.
     */
    private List<GroupJoinPolicy> mGroupJoinPolicyList          = new ArrayList<>();
    GroupJoinSpinnerAdapter       mSpinnerAdapter;
    /**
     * Fragment for the spinner's current position; onModifyPolicy reads the edited policy back
     * from it.
     */
    private GroupJoinSettingFragment mGroupJoinFragment;

    private long mGroupId;

    /**
     * Chooses which presenter loader runs; when it is null, loadGroupJoinPolicy does nothing.
     */
    private GroupJoinRequestPolicy mPolicy;

    private GroupJoinSettingPresenter mPresenter;

    private MaterialDialog mProgressDialog;
    private LinearLayout mLlLoading;
    private ScrollView mScrollView;

    public GroupJoinSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动群 加群设置的Activity
     *
     * @param activity    用以启动群 加群设置的Activity的Activity
     * @param groupId     群id
     * @param requestCode 请求码
     * @see #onActivityResult(int, int, Intent)
     */
    public static void start(Activity activity, long groupId, GroupJoinRequestPolicy policy, int requestCode) {
        // The policy is stored as a Parcelable to match getParcelableExtra in initData. The caller
        // receives RESULT_OK only after a successful modification.
        Intent intent = new Intent(activity, GroupJoinSettingActivity.class);
        intent.putExtra(PARAM_GROUP_ID, groupId);
        intent.putExtra(PARAM_POLICY, (Parcelable) policy);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_join_setting);
        initView();
        initData(savedInstanceState);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mSpinner = (Spinner) findViewById(R.id.spr_group_template);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_loading);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * The presenter and fragment manager are created only if missing, so they are not replaced on
     * repeated calls.
     */
    private void initData(Bundle savedInstanceState) {
        mGroupId = getIntent().getLongExtra(PARAM_GROUP_ID, 0);
        mPolicy = getIntent().getParcelableExtra(PARAM_POLICY);

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        if (mPresenter == null) {
            mPresenter = new GroupJoinSettingPresenter(this);
        }

        // A fresh start loads over the network. A recreated activity passes the saved list
        // straight to the success callback, so a null or empty saved list ends in the "loading
        // failed" toast.
        if (savedInstanceState == null) {
            loadGroupJoinPolicy(false);
        } else {
            mGroupJoinPolicyList = (List<GroupJoinPolicy>) savedInstanceState.getSerializable(GROUP_JOIN_POLICY_LIST);
            loadGroupJoinPolicySuccess(mGroupJoinPolicyList);
        }
    }

    /**
     * Hides the content first, so it stays hidden until a load succeeds. When offline it shows a
     * toast. When the group is not in the local cache, or no policy was passed, it returns without
     * any message. forceRefresh is true only on the reload that follows a modify failure.
     */
    private void loadGroupJoinPolicy(boolean forceRefresh) {
        mScrollView.setVisibility(View.GONE);
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_error);
            return;
        }

        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
        if (group == null || mPolicy == null) {
            return;
        }
        if (GroupJoinRequestPolicy.NEW_POLICY_NEED.equals(mPolicy)) {
            mPresenter.loadGroupJoinPolicy(this, group, forceRefresh);
        } else {
            mPresenter.loadOldGroupJoinPolicy(this, mPolicy, forceRefresh);
        }
    }

    /**
     * Builds one label per policy, using a fixed string for index 0 instead of its name. For
     * example, three policies give the labels [current conditions, name of policy 1, name of
     * policy 2]. The adapter is created once and reused on reloads, while the listener is set
     * again each time.
     */
    private void initGroupTemplateSpinner() {
        if (mGroupJoinPolicyList == null || mGroupJoinPolicyList.size() == 0) {
            return;
        }
        if (mSpinnerAdapter == null) {
            mSpinnerAdapter = new GroupJoinSpinnerAdapter(this);
            mSpinner.setAdapter(mSpinnerAdapter);
        }
        List<String> data = new ArrayList<>();
        for (int i = 0; i < mGroupJoinPolicyList.size(); i++) {
            if (i == 0) {
                data.add(getString(R.string.im_chat_group_join_current_group_conditions));
            } else {
                data.add(mGroupJoinPolicyList.get(i).getName());
            }
        }
        mSpinnerAdapter.setItems(data);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The index is stored before the bounds check, and onModifyPolicy and
                // getFinalGroupJoinPolicy read it back to tell current conditions (0) from
                // templates.
                mSpinnerAdapter.setSelectedIndex(position);
                if (mSpinnerAdapter.getCount() == 0 || mSpinnerAdapter.getCount() <= position) {
                    return;
                }
                replaceFragment(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Points the spinner at the first entry, so the current conditions are the starting
        // choice.
        mSpinner.setSelection(0);
    }

    /**
     * Ignores positions outside the list. Each call creates a new fragment from the stored policy,
     * so edits made in the previous fragment are not carried over when switching.
     */
    final void replaceFragment(int position) {
        if (mGroupJoinPolicyList == null || position < 0 || position > mGroupJoinPolicyList.size() - 1) {
            return;
        }
        mGroupJoinFragment = GroupJoinSettingFragment.newInstance(mGroupJoinPolicyList.get(position));
        mFragmentManager.beginTransaction().replace(R.id.fl_container, mGroupJoinFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires the list held at this point to implement Serializable.
        outState.putSerializable(GROUP_JOIN_POLICY_LIST, (Serializable) mGroupJoinPolicyList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_create_group, menu);
        MenuItem item = menu.findItem(R.id.chat_menu_create);
        ThemeUtils.setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.chat_menu_create) {
            onModifyPolicy();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * When offline, only a toast is shown. When there is no fragment or the fragment has no
     * policy, nothing happens. When the current conditions are selected and unchanged, the screen
     * closes with the default cancelled result. In every other case a new policy is built and
     * sent, unless the group is no longer in the local cache.
     */
    private void onModifyPolicy() {
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_error);
            return;
        }
        if (mGroupJoinFragment == null || mGroupJoinFragment.getGroupJoinPolicy() == null) {
            return;
        }
        if (mSpinnerAdapter.getSelectedIndex() == 0 && !mGroupJoinFragment.isDataChanged()) {
            finish();
        } else {
            GroupJoinPolicy joinPolicy = getFinalGroupJoinPolicy(mGroupJoinFragment.getGroupJoinPolicy());
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
            if (group != null) {
                mPresenter.modifyGroupJoinPolicy(group, joinPolicy);
            }
        }
    }

    /**
     * Builds a new policy instead of sending the fragment's object. The id is copied only for a
     * template (index other than 0). Only the first selected join policy is kept. For example, if
     * the second of three join policies and two of four conditions are selected, the result holds
     * that one policy and those two conditions; if that policy is ALLOW_ALL or REFUSE_ALL, the
     * result holds the policy alone.
     */
    private GroupJoinPolicy getFinalGroupJoinPolicy(GroupJoinPolicy groupJoinPolicy) {
        GroupJoinPolicy result = new GroupJoinPolicy();
        if (mSpinnerAdapter.getSelectedIndex() != 0) {
            result.setId(groupJoinPolicy.getId());
        }
        List<IJoinPolicy> joinPolices = new ArrayList<>();
        boolean hasAllOrRefuse = false;
        // 只取第一个选中的策略
        for (IJoinPolicy joinPolicy : groupJoinPolicy.getJoinPolicys()) {
            if (joinPolicy.isSelected()) {
                joinPolices.add(joinPolicy);
                if (joinPolicy.getType().equals(JoinPolicyType.ALLOW_ALL) || joinPolicy.getType().equals(JoinPolicyType.REFUSE_ALL)) {
                    hasAllOrRefuse = true;
                }
                break;
            }
        }
        result.setJoinPolicys(joinPolices);
        // For allow-all or refuse-all the conditions are left unset rather than set to an empty
        // list.
        if (!hasAllOrRefuse) {
            List<IJoinCondition> joinConditions = new ArrayList<>();
            for (IJoinCondition joinCondition : groupJoinPolicy.getJoinConditions()) {
                if (joinCondition.isSelected()) {
                    joinConditions.add(joinCondition);
                }
            }
            result.setIJoinConditions(joinConditions);
        }
        return result;
    }

    @Override
    public void onGroupRemove(final long groupId) {
        if (groupId == mGroupId) {
            finish();
        }
    }

    @Override
    public void onGroupMemberRoleChange(final long groupId, final List<String> memberIds, final GroupMemberRole role) {
        if (groupId != mGroupId) {
            return;
        }
        // The user id is turned into a string so it can be compared with memberIds. The screen
        // closes when the current user is among the members whose role changed to the normal role.
        String currentId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        for (String memberId : memberIds) {
            if (memberId.equals(currentId) && GroupMemberRole.GroupMemberRoleNormal.equals(role)) {
                finish();
            }
        }
    }

    /**
     * 加载群的加群策略，成功
     *
     * @param groupJoinPolicyList 加群策略
     */
    @Override
    public void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> groupJoinPolicyList) {
        // A null or empty result counts as a failure. The content view is made visible only here.
        if (groupJoinPolicyList != null && groupJoinPolicyList.size() != 0) {
            mGroupJoinPolicyList = groupJoinPolicyList;
            initGroupTemplateSpinner();
            mScrollView.setVisibility(View.VISIBLE);
        } else {
            //加群策略没找到
            ToastUtils.display(this, R.string.im_chat_group_join_loading_failed);
        }
    }

    /**
     * 加载群的加群策略，失败
     */
    @Override
    public void loadGroupJoinPolicyFailed(Throwable e) {
        ToastUtils.display(this, R.string.im_chat_group_join_loading_failed);
    }

    /**
     * 修改群的加群策略，成功
     */
    @Override
    public void modifyGroupJoinPolicySuccess() {
        ToastUtils.display(this, R.string.im_chat_group_join_modifying_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 修改群的加群策略，失败
     */
    @Override
    public void modifyGroupJoinPolicyFailed(Throwable e) {
        if (e != null) {
            String errorCode = ExceptionUtils.getExtraErrorCode(e);
            // These two codes mean the policy or template no longer exists. The server's message
            // is shown and the list is reloaded with forceRefresh. Any other error, or a null one,
            // gets the generic failure toast.
            if ("IMG/REQUEST_POLICY_TEMPLATE_NOT_FOUND".equals(errorCode)
                || "IMG/REQUEST_POLICY_NOT_FOUND".equals(errorCode)) {
                ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
                loadGroupJoinPolicy(true);
                return;
            }
        }
        ToastUtils.display(this, R.string.im_chat_group_join_modifying_failed);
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
    public void showPending(final int contentResId) {
        // Builds a non-cancelable indeterminate dialog. Each call replaces the reference, so
        // dismissPending closes only the dialog shown most recently.
        mProgressDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(false)
                .content(contentResId)
                .build();
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


}

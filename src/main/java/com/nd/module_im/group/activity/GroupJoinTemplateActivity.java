/*
 * Shows one join-condition template in the same settings fragment the join settings screen uses,
 * with the toolbar titled by the template's name. When the confirm item is tapped, it returns the
 * fragment's policy. The policy comes in and goes back out under GROUP_JOIN_POLICY as a
 * Serializable extra. On recreation the fragment is looked up in its container instead of being
 * created again, so its state survives.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.fragment.GroupJoinSettingFragment;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 查看加群条件模版的Activity<p>
 */
public class GroupJoinTemplateActivity extends BaseIMCompatActivity {
    /**
     * Key for both the incoming extra and the result extra.
     */
    public static final String GROUP_JOIN_POLICY = "group_join_policy";


    private FragmentManager           mFragmentManager;
    private Toolbar                   mToolbar;
    private GroupJoinSettingFragment  mGroupJoinFragment;

    public GroupJoinTemplateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动查看加群条件模版的Activity<p>
     *
     * @param activity    用以查看加群条件模版的Activity的Activity
     * @param selectedPolicy 已选定的策略
     * @param requestCode 请求码
     * @see #onActivityResult(int, int, Intent)
     */
    public static void start(Activity activity, GroupJoinPolicy selectedPolicy, int requestCode) {
        Intent intent = new Intent(activity, GroupJoinTemplateActivity.class);
        intent.putExtra(GROUP_JOIN_POLICY, selectedPolicy);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The Fragment overload routes the result to that fragment's onActivityResult instead of its
     * activity's.
     */
    public static void start(Fragment fragment, GroupJoinPolicy selectedPolicy, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), GroupJoinTemplateActivity.class);
        intent.putExtra(GROUP_JOIN_POLICY, selectedPolicy);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_join_template);
        initView();
        initData(savedInstanceState);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    private void initData(Bundle savedInstanceState) {
        // When no policy is passed, the toolbar is not installed as the action bar and gets no
        // title or up button. The fragment is still created with the null policy.
        GroupJoinPolicy groupJoinPolicy = (GroupJoinPolicy) getIntent().getSerializableExtra(GROUP_JOIN_POLICY);
        if (groupJoinPolicy != null) {
            mToolbar.setTitle(groupJoinPolicy.getName());
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        // Only a fresh start adds a fragment; after recreation the fragment manager has already
        // restored it into fl_container.
        if (savedInstanceState == null) {
            mGroupJoinFragment = GroupJoinSettingFragment.newInstance(groupJoinPolicy);
            mFragmentManager.beginTransaction().replace(R.id.fl_container, mGroupJoinFragment).commit();
        } else {
            mGroupJoinFragment = (GroupJoinSettingFragment) mFragmentManager.findFragmentById(R.id.fl_container);
        }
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
            onSelectPolicy();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Leaving through back or up skips this, so the caller sees the default cancelled result. The
     * returned policy includes whatever edits were made in the fragment.
     */
    private void onSelectPolicy() {
        if (mGroupJoinFragment == null || mGroupJoinFragment.getGroupJoinPolicy() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(GROUP_JOIN_POLICY, mGroupJoinFragment.getGroupJoinPolicy());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}

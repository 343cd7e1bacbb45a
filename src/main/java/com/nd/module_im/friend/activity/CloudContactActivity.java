package com.nd.module_im.friend.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.friend.friendlist.UserListAdapter;
import com.nd.module_im.friend.list.UserListLoader;
import com.nd.module_im.friend.list.UserLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * 企业通讯录: every user of the current user's organization, sorted by name; a tap opens the chat
 * with the user.
 */
public class CloudContactActivity extends BaseIMCompatActivity implements UserLoader.LoadCallback {
    private UserListAdapter mAdapter;
    private UserLoader mLoader;
    private ProgressBar mProgress;
    private TextView mEmptyView;

    public CloudContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_cloud_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_cloud_contact);
        mProgress = (ProgressBar) findViewById(R.id.pb);
        mEmptyView = (TextView) findViewById(R.id.tvEmpty);
        ListView listView = (ListView) findViewById(R.id.lv_cloud_contact);
        mAdapter = new UserListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof User) {
                    User user = (User) item;
                    ActivityUtil.goChatActivity(CloudContactActivity.this, String.valueOf(user.getUid()), null,
                            user.getNickName(), false);
                }
            }
        });
        mLoader = new UserListLoader(this, this);
        mLoader.init();
        mLoader.load();
    }

    @Override
    protected void onDestroy() {
        mLoader.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadStarted() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(String errMsg) {
        ToastUtils.display(this, errMsg);
    }

    @Override
    public void onUsersLoaded(List<User> users) {
        mAdapter.sortUsers(users);
        mEmptyView.setVisibility(users == null || users.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

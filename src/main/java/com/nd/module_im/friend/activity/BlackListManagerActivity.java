package com.nd.module_im.friend.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.friend.blacklist.AddBlacklistDialog;
import com.nd.module_im.friend.friendlist.FriendBlacklistAdapter;
import com.nd.module_im.friend.list.BlacklistManager;
import com.nd.module_im.friend.list.BlacklistModel;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 黑名单管理: the users the current user has blocked; users can be added by id and removed in the
 * edit mode.
 */
public class BlackListManagerActivity extends BaseIMCompatActivity implements BlacklistModel.BlacklistView {
    private static final int MENU_ADD = 1;
    private static final int MENU_EDIT = 2;

    private final FriendBlacklistAdapter mAdapter = new FriendBlacklistAdapter();
    private BlacklistModel mModel;
    private TextView mEmptyView;
    private boolean mEditing;

    public BlackListManagerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_blacklist_manager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_blacklist_manager);
        ListView listView = (ListView) findViewById(R.id.lv_blacklist);
        mEmptyView = (TextView) findViewById(R.id.tvEmpty);
        listView.setAdapter(mAdapter);
        mAdapter.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModel.removeFromBlacklist((String) v.getTag());
            }
        });
        mModel = new BlacklistManager(this);
        mModel.init();
        mModel.loadBlacklist();
    }

    @Override
    protected void onDestroy() {
        mModel.uninit();
        mAdapter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.im_chat_add_blacklist)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, mEditing ? R.string.im_chat_complete : R.string.im_chat_edit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == MENU_ADD) {
            final AddBlacklistDialog dialog = new AddBlacklistDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (!TextUtils.isEmpty(dialog.enteredName)) {
                        mModel.addToBlacklist(dialog.enteredName);
                    }
                }
            });
            dialog.show();
            return true;
        }
        if (item.getItemId() == MENU_EDIT) {
            mEditing = !mEditing;
            mAdapter.setDeleteVisible(mEditing);
            supportInvalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showBlacklist(List<String> blacklist) {
        mAdapter.setUsers(blacklist);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(blacklist == null || blacklist.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddSucceeded(List<String> blacklist) {
        ToastUtils.display(this, R.string.im_chat_add_blacklist_success);
    }

    @Override
    public void onAddFailed(Exception e) {
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
    }

    @Override
    public void onRemoveSucceeded(List<String> blacklist) {
        ToastUtils.display(this, R.string.im_chat_remove_blacklist_success);
    }

    @Override
    public void onRemoveFailed(Exception e) {
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
    }
}

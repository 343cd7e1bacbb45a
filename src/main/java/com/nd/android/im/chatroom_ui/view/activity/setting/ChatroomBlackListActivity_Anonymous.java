/*
 * Activity that shows a room's blacklist in a four-column grid, loading it and removing users
 * through AnonymousBlacklistPresenter. The presenter reports back through the Listener2 callbacks:
 * onLoading and onFinished drive a blocking progress dialog, and onLoaded and onRemoved change the
 * adapter. Every list change ends in showList, which picks either the grid or the empty view. The
 * adapter reports a tapped user through onSelectChanged, which turns it into a removal request.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.anonymous.BlacklistContract;
import com.nd.android.im.chatroom_ui.anonymous.profile.AnonymousBlacklistPresenter;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.base.list.ChatUserListAdapter;
import com.nd.android.im.chatroom_ui.view.listener.ChatUserSelector;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * The blacklist of an anonymous room; each user can be taken off it.
 */
public class ChatroomBlackListActivity_Anonymous extends ChatroomBaseActivity implements
        BlacklistContract.Listener2, ChatUserSelector<IChatUser> {
    /**
     * This value sets both the grid's column count and the adapter's, so the two agree on the
     * layout.
     */
    private static final int COLUMNS = 4;

    private String roomId;
    private BlacklistContract presenter;
    private ChatUserListAdapter adapter;
    private GridView gridView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private MaterialDialog progressDialog;

    public ChatroomBlackListActivity_Anonymous() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The extra key must match the one read in onCreate.
     */
    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, ChatroomBlackListActivity_Anonymous.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    /**
     * This must run after setContentView, because it looks the views up in the inflated layout.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        gridView = (GridView) findViewById(R.id.gv_black_list);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        gridView.setNumColumns(COLUMNS);
        adapter = new ChatUserListAdapter(this, COLUMNS, this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getStringExtra("room_id");
        // Every request is keyed by the room id, so the screen can't work without it.
        if (TextUtils.isEmpty(roomId)) {
            throw new RuntimeException("room_id is null");
        }
        setContentView(R.layout.chatroom_black_list_activity);
        initViews();

        // When offline, no request is made: showList runs on the still-empty adapter, so the empty
        // view appears at once.
        presenter = new AnonymousBlacklistPresenter(roomId, this);
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.chatroom_network_invalid);
            showList();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            presenter.loadBlacklist();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This closes a dialog left open when the activity goes away, so the dialog isn't leaked
        // with the window.
        onFinished();
    }

    /**
     * This is called after each load, error and removal; e.g. 0 users shows the empty view and
     * hides the grid, while 3 users do the reverse.
     */
    private void showList() {
        progressBar.setVisibility(View.GONE);
        boolean empty = adapter.getItems().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isSelected(IChatUser user) {
        // No user is ever marked as selected in the grid.
        return false;
    }

    /**
     * The delete icon of a user was tapped: take the user off the blacklist.
     */
    @Override
    public void onSelectChanged(IChatUser user, boolean selected) {
        // A null user or a missing network stops here, the latter with a toast, before the
        // presenter is called.
        if (user == null) {
            return;
        }
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.chatroom_network_invalid);
            return;
        }
        presenter.removeFromBlacklist(user);
    }

    @Override
    public void onLoading() {
        // A finishing activity can't show a dialog, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused; it is not cancelable, so the user can't close it
        // while the request runs.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(R.string.chatroom_room_processing)
                    .build();
        }
        progressDialog.show();
    }

    @Override
    public void onFinished() {
        // onFinished can come from onDestroy before any onLoading, when no dialog exists yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoaded(List<IChatUser> list) {
        // The loaded list replaces whatever the adapter held.
        adapter.setItems(list);
        showList();
    }

    @Override
    public void onLoadError(Throwable throwable) {
        // After a failed load, showList still stops the spinner and shows the empty view if the
        // adapter is empty.
        ToastUtils.display(this, R.string.chatroom_black_list_load_failed);
        showList();
    }

    @Override
    public void onRemoved(@NonNull IChatUser user) {
        // Removing the last user switches the screen to the empty view.
        adapter.removeItem(user);
        showList();
    }

    @Override
    public void onRemoveError(Throwable throwable) {
        // Only a toast is shown; the user stays in the grid.
        ToastUtils.display(this, R.string.chatroom_black_list_remove_failed);
    }
}

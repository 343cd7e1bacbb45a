/*
 * Serves as the base screen for picking room members. onCreate sets the layout and builds two
 * lists: a vertical list of candidates and a horizontal strip of chosen avatars backed by
 * selectedMembers. It then gets a presenter from createPresenter and asks it to load invitations.
 * The presenter drives showProgress, showList and showMembers, member clicks go to
 * SelectMemberToggleAction, and the finish button calls the subclass's onFinishSelect. The
 * presenter is cancelled in onDestroy.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.room.SelectMemberPresenterBase;
import com.nd.android.im.chatroom_ui.presenter2.InvitationPresenter;
import com.nd.android.im.chatroom_ui.view.base.recycler.InviteMemberAdapter;
import com.nd.android.im.chatroom_ui.view.base.recycler.SelectedMembersAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * 选择群成员
 */
public abstract class SelectRoomMemberBaseActivity extends CreateRoomBaseActivity implements View.OnClickListener,
        SelectMemberPresenterBase.SelectMemberView, RoomMemberContract.RoomMemberCallback {
    private RecyclerView memberListView;
    private ProgressBar progressBar;
    RecyclerView avatarListView;
    protected Button finishButton;

    /**
     * The same list instance is given to the avatar adapter and returned by getSelectedMembers.
     * isSelected checks membership in it with equals.
     */
    final List<IChatUser> selectedMembers = new ArrayList<>();
    public SelectMemberPresenterBase presenter;
    SelectedMembersAdapter avatarAdapter;
    private List<String> selectedIds;

    public SelectRoomMemberBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        //状态栏和标题栏显示页面名称
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //获取等待成员列表加载的浮标
        progressBar = (ProgressBar) findViewById(R.id.pb);
        //获取头像列表
        avatarListView = (RecyclerView) findViewById(R.id.rv_select_avatar);
        //获取成员列表
        memberListView = (RecyclerView) findViewById(R.id.rv_member_list);
        //获取完成按钮
        finishButton = (Button) findViewById(R.id.btn_finish_select);

        //设置成员和头像显示的模式
        final LinearLayoutManager memLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        memberListView.setLayoutManager(memLayoutManager);
        final LinearLayoutManager avaLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        avatarListView.setLayoutManager(avaLayoutManager);
        avatarAdapter = new SelectedMembersAdapter(this, selectedMembers);
        avatarListView.setAdapter(avatarAdapter);

        // The presenter is assigned to the field before loadInvitations, so the field is already
        // set when the presenter calls back.
        presenter = createPresenter();
        presenter.loadInvitations();
    }

    private void bindListeners() {
        finishButton.setOnClickListener(this);
    }

    public void showToast(@StringRes final int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMembers(List<IChatUser> memberList) {
        // A new adapter and a new click subscription are created on each call. The toggle action
        // handles clicks and the error action handles stream errors.
        InviteMemberAdapter memberAdapter = new InviteMemberAdapter(this, memberList, this);
        memberListView.setAdapter(memberAdapter);
        memberAdapter.getClickStream()
                .subscribe(new SelectMemberToggleAction(this, memberAdapter), new SelectMemberErrorAction(this));
    }

    @Override
    public boolean isSelected(IChatUser member) {
        return selectedMembers.contains(member);
    }

    protected void onSelectionChanged() {
    }

    @Override
    public boolean hasNoNetwork() {
        // Returns true when offline and shows a toast as a side effect.
        final boolean isNetworkUnAvailable = !NetWorkUtils.isNetworkAvaiable(this);
        if (isNetworkUnAvailable) {
            showToast(R.string.im_chat_connect_failuer_toast);
        }
        return isNetworkUnAvailable;
    }

    @Override
    public boolean isPreselected(IChatUser member) {
        // With no preselected ids this always returns false. Otherwise it scans linearly for an id
        // equal to the member's id.
        if (selectedIds != null) {
            for (String id : selectedIds) {
                if (id.equals(member.getId())) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        memberListView.setVisibility(View.GONE);
    }

    @Override
    public void showList() {
        progressBar.setVisibility(View.GONE);
        memberListView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isLoading() {
        // Loading state is read from the progress bar's visibility, so showProgress and showList
        // are the only places that change it.
        return progressBar.getVisibility() == View.VISIBLE;
    }

    protected abstract void onFinishSelect();

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    protected abstract int getMaxSelectCount();

    public List<IChatUser> getSelectedMembers() {
        return selectedMembers;
    }

    @NonNull
    protected InvitationPresenter createPresenter() {
        return new InvitationPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == finishButton.getId()) {
            onFinishSelect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_room_activity_select_member);

        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached initViews.
        if (presenter != null) {
            presenter.cancel();
        }
    }

}

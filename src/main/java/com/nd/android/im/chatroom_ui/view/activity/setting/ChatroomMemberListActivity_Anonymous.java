/*
 * Activity that lists the members of an anonymous room. It first shows the owner found in the
 * local cache, then loads admins and a first page of members through MemberListPresenter, and
 * appends further pages when the list is scrolled to its end. The user's own role and member
 * record come from the same cache, and the role is handed to the long-press menu.
 * MemberOperatorPresenter carries out the chosen action and reports back through the
 * MemberManageCallback methods, each of which changes the adapter or shows a toast. A blocking
 * progress dialog follows onLoading and onFinished.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.anonymous.ChatRoomController;
import com.nd.android.im.chatroom_ui.anonymous.profile.MemberListPresenter;
import com.nd.android.im.chatroom_ui.anonymous.profile.MemberOperatorPresenter;
import com.nd.android.im.chatroom_ui.presenter.anonymous.MemberListContract;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.base.list.ChatroomMemberListAdapter;
import com.nd.android.im.chatroom_ui.view.member.menu.MemberLongClickMenu;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * The members of an anonymous room: owner, admins, then the online members page by page. Owner
 * and admins manage members from a long-press menu.
 */
public class ChatroomMemberListActivity_Anonymous extends ChatroomBaseActivity implements
        MemberListContract.MemberListCallback, ChatRoomController.MemberManageCallback {
    /**
     * This is the size of a full page: a first page of 20 keeps paging on, while 19 or fewer ends
     * it.
     */
    private static final int PAGE_SIZE = 20;

    private String roomId;
    /**
     * The role stays MEMBER unless the cached room carries one.
     */
    private ChatRoomMemberRole selfRole = ChatRoomMemberRole.MEMBER;
    /**
     * This may stay null when the cache has neither my detail nor a usable member record.
     */
    private IChatRoomMember selfMember;
    private ChatroomMemberListAdapter adapter;
    private ListView listView;
    private ProgressBar progressBar;
    private MaterialDialog progressDialog;
    private MemberListContract presenter;
    private ChatRoomController controller;
    /**
     * Online members fetched so far; the next page starts there.
     */
    private int fetchedCount;
    /**
     * Starts true, and is cleared by a short first page or an empty later page.
     */
    private boolean hasMore = true;

    public ChatroomMemberListActivity_Anonymous() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, ChatroomMemberListActivity_Anonymous.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    /**
     * Reads only the anonymous manager's local cache, with no network call. It must run after
     * initViews, because it sets the owner on the adapter.
     */
    private void readRoom() {
        IChatRoomCache cache = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache();
        IChatRoom room = cache.getChatRoomFromCache(roomId);
        if (room != null && room.getRole() != null) {
            selfRole = room.getRole();
        }
        IChatUser me = cache.getMyDetail();
        if (me != null) {
            selfMember = cache.getChatMemberFromCache(roomId, me.getId());
            // With no cached member record, a member is built from my detail and the role found
            // above; a detail of another IChatUser type leaves selfMember null.
            if (selfMember == null && me instanceof ChatRoomUser) {
                selfMember = new ChatRoomMember((ChatRoomUser) me, selfRole);
            }
        }
        // Admins and members are passed as null until the presenter's first load fills them; an
        // uncached room gives a null owner.
        adapter.setData(room == null ? null : room.getOwner(), null, null);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = (ListView) findViewById(R.id.lv_member_list);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        adapter = new ChatroomMemberListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IChatRoomMember member = adapter.getMember(position);
                // Returning false leaves the long press unhandled for a missing member or for the
                // owner, who can't be managed from here.
                if (member == null || member.equals(adapter.getOwner())) {
                    return false;
                }
                // The press counts as handled only when showMenu returns a menu.
                return MemberLongClickMenu.showMenu(ChatroomMemberListActivity_Anonymous.this,
                        controller, selfRole, member) != null;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page loads once the last row is visible, e.g. total 25, first 18,
                // visible 7. The isLoading check stops the many onScroll calls from sending
                // duplicate requests, and fetchedCount is the starting point.
                if (hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !presenter.isLoading() && NetWorkUtils.isNetworkAvaiable(view.getContext())) {
                    presenter.loadMoreMembers(fetchedCount);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getStringExtra("room_id");
        if (TextUtils.isEmpty(roomId)) {
            throw new RuntimeException("room_id is null");
        }
        setContentView(R.layout.chatroom_member_list_activity);
        initViews();
        readRoom();

        presenter = new MemberListPresenter(this, ChatRoomType.ANONYMOUS, roomId);
        controller = new MemberOperatorPresenter(this, ChatRoomType.ANONYMOUS, roomId);
        // When offline, only a toast is shown and the list keeps just the cached owner.
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.chatroom_network_invalid);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            presenter.loadMembers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This closes a dialog still open when the activity goes away.
        onFinished();
    }

    @Override
    public IChatRoomMember getSelfMember() {
        return selfMember;
    }

    @Override
    public List<IChatRoomMember> getAdminList() {
        // The admin list is served from the adapter's current admin rows.
        return adapter.getAdmins();
    }

    @Override
    public void onMembersLoaded(List<IChatRoomMember> admins, List<IChatRoomMember> members) {
        progressBar.setVisibility(View.GONE);
        IChatRoomMember owner = adapter.getOwner();
        // These are copies, so removing the owner doesn't change the lists the presenter passed
        // in.
        List<IChatRoomMember> adminList = new ArrayList<>(admins);
        List<IChatRoomMember> memberList = new ArrayList<>(members);
        // The owner has its own row.
        if (owner != null) {
            adminList.remove(owner);
            memberList.remove(owner);
        }
        // The count is taken before the owner is dropped, so the offset follows the server's
        // count: a page of 20 that includes the owner gives fetchedCount 20, hasMore true and 19
        // member rows.
        fetchedCount = members.size();
        hasMore = members.size() >= PAGE_SIZE;
        adapter.setData(owner, adminList, memberList);
    }

    @Override
    public void onMembersLoadError(Throwable e) {
        progressBar.setVisibility(View.GONE);
        ToastUtils.display(this, R.string.chatroom_member_list_load_failed);
    }

    @Override
    public void onMoreMembersLoaded(List<IChatRoomMember> members) {
        if (members == null || members.isEmpty()) {
            hasMore = false;
            return;
        }
        // The offset grows by the raw page size before duplicates are dropped: at 20, a page of 20
        // with 2 already listed makes it 40 and adds 18 rows.
        fetchedCount += members.size();
        List<IChatRoomMember> page = new ArrayList<>(members);
        // Duplicates are found through the members' equals, and so are the owner here and in the
        // long-press check.
        page.removeAll(adapter.getItems());
        if (adapter.getOwner() != null) {
            page.remove(adapter.getOwner());
        }
        adapter.addItems(page);
    }

    @Override
    public void onMoreMembersLoadError(Throwable e) {
        ToastUtils.display(this, R.string.chatroom_member_list_load_failed);
    }

    @Override
    public void onLoading() {
        // The call is dropped while the activity is finishing, as a dialog can't be shown then.
        if (isFinishing()) {
            return;
        }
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
        // The dialog is null until the first onLoading, e.g. when onDestroy calls this early.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAdminAdded(IChatRoomMember member) {
        // Only the adapter is updated; no list reload is requested.
        adapter.promoteToAdmin(member);
    }

    @Override
    public void onAddAdminError(Throwable e) {
        ToastUtils.display(this, R.string.chatroom_modify_fail);
    }

    @Override
    public void onAdminDeleted(IChatRoomMember member) {
        adapter.demoteAdmin(member);
    }

    @Override
    public void onDeleteAdminError(Throwable e) {
        ToastUtils.display(this, R.string.chatroom_modify_fail);
    }

    @Override
    public void onKicked(IChatRoomMember member) {
        // The kicked member is dropped from the adapter, but fetchedCount is not lowered.
        adapter.removeMember(member);
    }

    @Override
    public void onKickError(Throwable e) {
        ToastUtils.display(this, R.string.chatroom_chat_head_click_kick_fail);
    }

    @Override
    public void onBlacklistAdded(IChatRoomMember member) {
        adapter.removeMember(member);
        // The toast names the member, formatted into the string resource.
        ToastUtils.display(this, getString(R.string.chatroom_room_added_black_list, member.getName()));
    }

    @Override
    public void onAddBlacklistError(Throwable e) {
        ToastUtils.display(this, R.string.chatroom_chat_head_click_kick_fail);
    }
}

/*
 * Base for chat-room hall screens. onCreate inflates the hall layout and then runs initViews,
 * bindEvents and loadDataIfOnline in that order, because binding needs the swipe layout. initViews
 * finds the toolbar, swipe layout and content container, then asks the subclass for its content
 * view and attaches it hidden. HallStateCallback, held as contentCallback, later switches between
 * that view and an empty view built on demand. Room-dismissed and room-removed events are observed
 * on an io thread and handled on the main thread by NoticeSubscriber. The menu opens room creation
 * or personal settings while the network is up.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.activity.hall.presenter.ChatroomHallPresenter;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomTagActivity;
import com.nd.android.im.chatroom_ui.view.activity.setting.ChatroomPersonalInfoActivity_Anonymous;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomHallContentBaseView;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomHallEmptyView;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 大厅基类
 *
 */
abstract public class ChatroomHallBaseActivity extends ChatroomBaseActivity {
    protected Toolbar toolbar;
    protected SwipeRefreshLayout refreshLayout;
    protected ChatroomHallEmptyView emptyView;
    protected ChatroomHallContentBaseView contentView;
    private ViewGroup contentContainer;

    public ChatroomHallBaseActivity() {
        // 保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, int roomType) {
        // The raw int is compared with ChatRoomType.ANONYMOUS.getValue(); neither branch asks for
        // clear-top.
        if (roomType == ChatRoomType.ANONYMOUS.getValue()) {
            launchActivity(context, ChatroomHallActivity_Anonymous.class, false);
        } else {
            // 其他类型同样打开匿名聊天室大厅
            launchActivity(context, ChatroomHallActivity_Anonymous.class, false);
        }
    }

    static void launchActivity(@NonNull Context context, @NonNull Class<? extends ChatroomHallBaseActivity> activityClass, boolean clearTop) {
        Intent intent = new Intent(context, activityClass);
        // With clearTop, if the hall is already in the task, the activities above it are closed
        // instead of a new copy being stacked on top.
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * 添加View
     */
    void attachView(View view) {
        // Adds the view only when this container does not already hold it, so HallStateCallback
        // can call this repeatedly. It requires initViews to have set contentContainer first.
        if (view != null && contentContainer.indexOfChild(view) < 0) {
            contentContainer.addView(view);
        }
    }

    private void observeNotice(Observable<String> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoticeSubscriber(this));
    }

    final void ensureEmptyView() {
        // Created on first use; later calls reuse the same empty view.
        if (emptyView == null) {
            emptyView = new ChatroomHallEmptyView(this);
        }
    }

    private void initContentView() {
        if (contentView == null) {
            contentView = createContentView();
        }
        // The content view is made once and starts invisible, so nothing shows until
        // HallStateCallback.updateView picks either the content or the empty view.
        contentView.setVisibility(View.INVISIBLE);
        attachView(contentView);
    }

    final void refreshContentView() {
        // Does nothing until initViews has created the content view.
        if (contentView != null) {
            contentView.refresh();
        }
    }

    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // getParent() is non-null when this activity is embedded in another activity; the up
            // arrow is hidden then and shown otherwise.
            if (getParent() == null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_layout);
        refreshLayout.setColorSchemeResources(R.color.chatroom_swipe_refresh_scheme_color);
        // The progress circle scales in and moves from the top edge (0) down to the
        // chatroom_swipe_refresh_progress_offset dimension.
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.chatroom_swipe_refresh_progress_offset));

        contentContainer = (ViewGroup) findViewById(R.id.rl_content);
        // Must come after contentContainer is found, because attaching the content view adds it to
        // that container.
        initContentView();
    }

    /**
     * Called once, from initContentView; the subclass passes contentCallback into the view it
     * returns, so the view can report its loading state back.
     */
    @NonNull
    abstract protected ChatroomHallContentBaseView createContentView();

    abstract void loadData();

    /**
     * A field initializer runs before the constructor body, so the listener already holds this
     * activity when bindEvents registers it.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new HallRefreshListener(this);

    protected void bindEvents() {
        refreshLayout.setOnRefreshListener(refreshListener);
        // Both the dismissed stream and the removed stream go to the same kind of handler.
        observeNotice(RoomEventBus.INSTANCE.observeRoomDismissed());
        observeNotice(RoomEventBus.INSTANCE.observeRemovedRooms());
    }

    protected void loadDataIfOnline() {
        // When offline, only a toast is shown; loadData is not called and the spinner is not
        // started.
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.chatroom_network_invalid);
        } else {
            loadData();
        }
    }

    protected void showRefreshing() {
        // setRefreshing is skipped when the spinner is already running, so repeated showLoading
        // calls leave one spinner state.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    protected void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handed to the content view when it is created; making it at field initialization means it
     * exists before initViews runs createContentView.
     */
    protected ChatroomHallPresenter contentCallback = new HallStateCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_hall_activity_anonymous);

        initViews();
        bindEvents();
        loadDataIfOnline();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chatroom_hall_menu, menu);
        MenuItem itemCreate = menu.findItem(R.id.chatroom_action_create);
        // The create and personal-settings icons are replaced with skin-aware drawables from
        // CommonSkinUtils.
        itemCreate.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_add));
        MenuItem itemPersonalSet = menu.findItem(R.id.chatroom_action_personal_set);
        itemPersonalSet.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_man));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contentView.loadMore();
        // Clears the avatar images cached for chat-room entities when the hall is destroyed.
        AvatarManger.instance.clearCache(EntityGroupType.CHATROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = true;
        // When offline, every item, up navigation included, is consumed after the toast and
        // nothing else runs.
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.chatroom_network_invalid);
            return result;
        }
        int id = item.getItemId();

        if (id == R.id.chatroom_action_create) {
            CreateRoomTagActivity.start(this);
        } else if (id == R.id.chatroom_action_personal_set) {
            ChatroomPersonalInfoActivity_Anonymous.start(this);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}

/*
 * Abstract list-item view that shows a chat room's cover, name, theme, online count, a lock
 * overlay, and an icon for rooms the user owns. Subclasses supply the layout resource.
 * Construction inflates that layout, finds the child views, sets a click listener, and subscribes
 * on the main thread to room updates from RoomEventBus. setData fills the views, and each
 * RoomUpdateSubscriber event that equals the shown room calls setData again. pause drops the
 * subscription and resume re-creates it, so no updates arrive between the two.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A base view which display chat room information in list item
 */
public abstract class ChatroomListItemBaseView extends RelativeLayout {

    protected IChatRoom room;
    protected ImageView coverView;
    protected TextView onlineCountView;
    protected TextView nameView;
    protected TextView themeView;
    protected View lockView;
    protected View bottomLayout;
    protected Subscription subscription;

    public ChatroomListItemBaseView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatroomListItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews, and through it getLayoutId, are called from this constructor, so overrides run
     * before subclass fields are initialized.
     */
    public ChatroomListItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        bindListeners();
        // Lets this item take focus before any of its child views are offered it.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    private void showLock() {
        // After a ViewStub inflates it is removed from the hierarchy, so the cached lockView is
        // what prevents a second lookup and inflate.
        if (lockView == null) {
            lockView = ((ViewStub) findViewById(R.id.vs_lock)).inflate();
        }
        lockView.setVisibility(VISIBLE);
        // The bottom strip turns transparent while locked; hideLock restores its color.
        bottomLayout.setBackgroundResource(android.R.color.transparent);
    }

    private void hideLock() {
        // There is nothing to hide if the stub was never inflated.
        if (lockView != null && lockView.getVisibility() != GONE) {
            lockView.setVisibility(GONE);
        }
        bottomLayout.setBackgroundResource(R.color.chatroom_list_item_info_bg);
    }

    /**
     * 加载群头像
     */
    private void loadCover() {
        if (coverView != null) {
            // Uses this.room, so it must only run after setData has assigned a non-null room.
            AvatarManger.instance.displayAvatar(EntityGroupType.CHATROOM, room.getRoomId(), coverView, false);
        }
    }

    private void subscribeRoomUpdates() {
        // In RxJava 1 a Subscriber cannot be reused once unsubscribed, so a fresh
        // RoomUpdateSubscriber is created each time. The guard keeps repeated resume calls from
        // adding duplicate subscriptions.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = RoomEventBus.INSTANCE.observeRooms()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RoomUpdateSubscriber(this));
        }
    }

    protected void initViews() {
        inflateLayout();

        coverView = (ImageView) findViewById(R.id.iv_chatroom_cover);
        onlineCountView = (TextView) findViewById(R.id.tv_online_count);
        nameView = (TextView) findViewById(R.id.tv_chatroom_name);
        themeView = (TextView) findViewById(R.id.tv_theme);
        bottomLayout = findViewById(R.id.layout_bottom);
    }

    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    protected void bindListeners() {
        setOnClickListener(new ChatroomListItemClickListener(this));
        subscribeRoomUpdates();
    }

    public void resume() {
        subscribeRoomUpdates();
    }

    public void pause() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            // Cleared so the next subscribeRoomUpdates call builds a new subscription.
            subscription = null;
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Sets data item
     */
    public void setData(IChatRoom room) {
        // A null room is ignored, and the views keep whatever the previous call showed.
        if (room != null) {
            this.room = room;
            loadCover();

            String theme = null;
            // Without room info the theme stays null and is hidden, and the lock and bottom
            // background keep the state from the previous call.
            if (this.room.getRoomInfo() != null) {
                theme = this.room.getRoomInfo().getSubjectName();
                if (ChatRoomPolicy.DENIED == this.room.getRoomInfo().getJoinPolicy()) {
                    showLock();
                } else {
                    hideLock();
                }
            }
            if (TextUtils.isEmpty(theme)) {
                themeView.setVisibility(GONE);
            } else {
                themeView.setText(theme);
                themeView.setVisibility(VISIBLE);
            }

            // Icons are reset for non-owners, so a view that earlier showed an owner room does not
            // keep the icon.
            if (ChatRoomMemberRole.OWNER == this.room.getRole()) {
                Drawable icon = getResources().getDrawable(R.drawable.chatroom_list_item_icon_admin);
                int padding = getResources().getDimensionPixelSize(R.dimen.common_padding_horizantal);
                nameView.setCompoundDrawablePadding(padding);
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // As above, room info is checked here; without it the name is cleared.
            nameView.setText(this.room.getRoomInfo() != null ? this.room.getRoomInfo().getName() : null);

            // The resource string is a format pattern filled with getOnlineCount.
            onlineCountView.setText(String.format(
                    getResources().getString(R.string.chatroom_list_item_online_count),
                    this.room.getOnlineCount()));
        }
    }

}

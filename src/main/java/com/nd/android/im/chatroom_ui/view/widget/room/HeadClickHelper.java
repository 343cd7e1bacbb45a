/*
 * Handles taps on a message avatar in an anonymous chat room, letting a room owner or admin remove
 * the sender. A tap is filtered by the cached room and member roles, then the sender's display
 * name is looked up off the main thread and a two-button popup is shown beside the avatar. Each
 * button dismisses the popup and opens a confirm dialog; confirming checks the network and sends a
 * kick, or a kick plus blacklist, with the result shown by toast through the subscriber classes.
 * senderName is the shared state: set here, overwritten with the display name by ShowPopupAction,
 * then read by the dialog text and the result toasts.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HeadClickHelper implements BaseChatItemViewHelper.HeadClickListener {
    /**
     * Holds the most recently shown popup so a button tap can dismiss it; it is replaced on every
     * showPopup call.
     */
    private PopupWindow popupWindow;
    private String roomId;
    /**
     * Package-visible because ShowPopupAction writes it and the subscribers read it through
     * KickAction.outer; it holds the raw sender id until the display name arrives.
     */
    String senderName;

    public HeadClickHelper(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onClick(View view, ISDPMessage message) {
        // Taps on the user's own messages are ignored.
        if (message.isFromSelf()) {
            return;
        }

        IChatRoom chatRoom = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache()
                .getChatRoomFromCache(roomId);
        // Without a cached room there is no role to check, so the tap does nothing.
        if (chatRoom == null) {
            return;
        }

        ChatRoomMemberRole role = chatRoom.getRole();
        // Plain members get no panel; only the owner and other non-member roles continue.
        if (role == ChatRoomMemberRole.MEMBER) {
            return;
        }

        IChatRoomMember member = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache()
                .getChatMemberFromCache(roomId, message.getSender());
        // A non-owner moderator may act only on plain members, so an admin tapping another admin
        // or the owner returns here. If the sender is not in the member cache, this check passes
        // and the popup is still shown.
        if (role != ChatRoomMemberRole.OWNER
                && member != null
                && member.getRole() != ChatRoomMemberRole.MEMBER) {
            return;
        }

        // Set before the asynchronous lookup so it holds the sender id even if the lookup never
        // emits.
        senderName = message.getSender();

        // The lookup runs on the io scheduler and the popup is shown on the main thread, since
        // views may only be touched there.
        ContactCacheManager.getInstance().getCache(ContactCacheType.ANONYMOUS)
                .getDisplayName(message.getSender())
                .flatMap(new DisplayNameMapper(this, message))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new ShowPopupAction(this, view, message),
                        new ErrorLogAction(this)
                );

    }

    /**
     * 点击头像弹出操作面板
     */
    final void showPopup(View clickedView, ISDPMessage message) {
        // Inflated with a null parent, so the popup sizes itself from the WRAP_CONTENT values
        // below.
        View popupRootView = LayoutInflater
                .from(clickedView.getContext()).inflate(R.layout.chatroom_view_head_click_popup, null);
        bindPopupButtons(popupRootView, message);

        popupWindow = new PopupWindow(
                popupRootView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //点击空白处时，隐藏掉pop窗口
        popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable gives the popup a background so the outside-touch dismissal
        // above takes effect without drawing anything visible.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        clickedView.getLocationInWindow(location);
        // The popup's left edge sits 16 pixels past the avatar's right edge, level with its top:
        // an avatar at x=100, y=300 with width 48 puts it at (164, 300).
        popupWindow.showAtLocation(clickedView, Gravity.NO_GRAVITY, location[0] + clickedView.getWidth() + 16,
                location[1]);
    }

    /**
     * Returns true and shows a toast when offline, so callers simply return; returns false when a
     * request can be sent.
     */
    private boolean checkNetworkUnavailable(Context context) {
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            Toast.makeText(context, R.string.im_chat_connect_failuer_toast, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    private void bindPopupButtons(View rootView, ISDPMessage message) {
        TextView deleteButton = (TextView) rootView.findViewById(R.id.head_click_out);
        TextView blackButton = (TextView) rootView.findViewById(R.id.head_click_black);

        blackButton.setOnClickListener(new KickAndBlackAction(rootView.getContext(), message));
        deleteButton.setOnClickListener(new KickAction(rootView.getContext(), message));
    }

    /**
     * Confirm-then-kick handler for the remove button; the subclass overrides getDialogContent and
     * kickUser to change the prompt and the request while reusing the dialog and the popup
     * dismissal.
     */
    class KickAction implements View.OnClickListener {
        Context context;
        /**
         * Holds the single sender id added in the constructor; the same list is passed to both
         * kick and blacklist requests.
         */
        List<String> userIds = new ArrayList<>();
        final HeadClickHelper outer = HeadClickHelper.this;

        protected String getDialogContent() {
            return context.getString(R.string.chatroom_chat_kick_dialog_content, senderName);
        }

        protected void onKickDone() {
        }

        private ISDPMessage message;

        KickAction(Context context, ISDPMessage message) {
            this.context = context;
            this.message = message;
            userIds.add(message.getSender());
        }

        private void showConfirmDialog() {

            // The prompt comes from getDialogContent, so the subclass text appears without changes
            // here; the positive button triggers kickUser and the negative one only closes the
            // dialog.
            new MaterialDialog.Builder(context)
                    .content(getDialogContent())
                    .negativeText("\u53d6\u6d88")
                    .positiveText("\u786e\u5b9a")
                    .negativeColor(context.getResources().getColor(R.color.chatroom_room_out_dialog_button_color))
                    .positiveColor(context.getResources().getColor(R.color.chatroom_room_out_dialog_button_color))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            kickUser();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        }

        protected void kickUser() {
            // Offline taps stop here after the toast, before any request is built.
            if (checkNetworkUnavailable(context)) {
                return;
            }

            // The SDK call runs on io, and KickSubscriber receives the result list on the main
            // thread to show a toast.
            kickObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new KickSubscriber(this));
        }

        /**
         * Shared by both actions so the kick-and-blacklist path sends the same kick request.
         */
        Observable<List<Boolean>> kickObservable() {
            return ChatRoomManagerFactory.INSTANCE
                    .getChatRoomManager(ChatRoomType.ANONYMOUS)
                    .getChatRoomUserOperator()
                    .kick(roomId, userIds);
        }

        @Override
        public void onClick(View v) {
            // The popup is closed before the dialog opens; it is null only if no popup was ever
            // shown by this helper.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            showConfirmDialog();
        }

    }

    /**
     * Handler for the blacklist button: same popup and dialog flow with different prompt text, and
     * confirming sends a kick and a blacklist request together.
     */
    class KickAndBlackAction extends KickAction {
        KickAndBlackAction(Context context, ISDPMessage message) {
            super(context, message);
        }

        @Override
        protected String getDialogContent() {
            return context.getResources().getString(R.string.chatroom_chat_kick_and_black_dialog_content, senderName);
        }

        @Override
        protected void kickUser() {

            if (checkNetworkUnavailable(context)) {
                return;
            }

            IChatRoomManager manager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);

            // combineLatest emits once both requests have emitted, and BothKickedCombiner reduces
            // their first results to one Boolean that is true only if both succeeded. An error
            // from either request goes to KickAndBlackSubscriber.onError.
            Observable.combineLatest(
                    kickObservable(), manager.getChatRoomUserOperator().addBlacklist(roomId, userIds),
                    new BothKickedCombiner(this)
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new KickAndBlackSubscriber(this)
                    );
        }

        @Override
        protected void onKickDone() {
            super.onKickDone();
        }
    }
}

/*
 * Opens the chat screen for a chat room, reusing a chat activity already on the activity stack
 * when it shows the same room. enterChatRoom checks the network and fills in a missing
 * conversation id from the room cache. It then calls isAlreadyInRoom, which finishes activities
 * above a matching chat activity, and also finishes that one when it shows another room. A
 * logged-in conversation goes straight to startChatActivity. Otherwise a new conversation is
 * created, loginAndEnterRoom shows a progress dialog, and LoginStatusSubscriber opens the activity
 * after a successful login. The "type" extra written by startChatActivity is what
 * findChatRoomActivity reads back to match activities.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.chatfragment.AnonymousChatFragment;
import com.nd.android.im.chatroom_ui.view.chatfragment.RealNameChatFragment;
import com.nd.module_im.common.singleton.ChatActivityStackManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Stack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChatRoomLauncher {

    public ChatRoomLauncher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the topmost ChatActivity whose "type" extra names the fragment class for the given
     * room type, or null when the stack is empty or nothing matches.
     */
    private static Activity findChatRoomActivity(ChatRoomType chatRoomType,
            Stack<Activity> activities) {
        Activity chatRoomActivity = null;
        if (activities.isEmpty()) {
            return null;
        }
        // Walks the stack from the top down, so the most recent matching chat activity wins. The
        // loop includes index 0, so the bottom activity is considered too.
        for (int index = activities.size() - 1; index >= 0; index--) {
            Activity activity = activities.get(index);
            if (activity instanceof ChatActivity) {
                Serializable typeInstance = activity.getIntent().getSerializableExtra("type");
                if (typeInstance != null) {
                    // The chat type is stored as a Class extra and compared by its toString.
                    String type = typeInstance.toString();
                    String expectedType = chatRoomType == ChatRoomType.ANONYMOUS
                            ? AnonymousChatFragment.class.toString()
                            : RealNameChatFragment.class.toString();
                    if (type.equals(expectedType)) {
                        chatRoomActivity = activity;
                        break;
                    }
                }
            }
        }
        return chatRoomActivity;
    }

    private static ProgressDialog createProgressDialog(Context context, CompositeSubscription
            compositeSubscription) {
        // show() comes before the window and content calls so that the custom progress layout
        // replaces the one the dialog installs when first shown.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics
                .Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.chatroom_progressbar);
        // The dismiss listener gets the same composite that loginAndEnterRoom later fills with the
        // login subscription.
        progressDialog.setOnDismissListener(new DialogDismissListener(compositeSubscription));
        return progressDialog;
    }

    /**
     * Creates a chat room conversation whose message entity matches the room type.
     */
    private static IConversation createConversation(String conversationId, String roomId,
            ChatRoomType type) {
        // ANONYMOUS rooms use the ANONYMOUS message entity; every other room type uses PERSON.
        MessageEntity messageEntity = type == ChatRoomType.ANONYMOUS ? MessageEntity.ANONYMOUS :
                MessageEntity.PERSON;
        return _IMManager.instance.createConversation(conversationId,
                roomId, EntityGroupType.CHATROOM,
                messageEntity);
    }

    public static void enterChatRoom(Context context, String conversationId, String roomId, int
            typeValue) {
        // A null context or room id returns silently; no network shows a toast and stops.
        // typeValue is turned into a ChatRoomType before the room cache is consulted.
        if (context == null || roomId == null) {
            return;
        }

        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.chatroom_network_invalid);
            return;
        }

        ChatRoomType type = ChatRoomType.getType(typeValue);
        IChatRoom room = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type)
                .getCache().getChatRoomFromCache(roomId);
        // The cached room only fills in an empty or null conversation id; an id passed by the
        // caller always wins.
        if (room != null && TextUtils.isEmpty(conversationId)) {
            conversationId = room.getConversationId();
        }

        // Runs before any login, so a room that is already open only has the activities above it
        // finished and no new activity is started.
        if (isAlreadyInRoom(roomId, type)) {
            return;
        }

        IConversation_ChatRoom conversation = (IConversation_ChatRoom) _IMManager
                .instance.getConversation(conversationId);
        // A missing conversation and one that is not logged in both lead to a fresh conversation
        // and login; a null result from creation shows the general login failure toast.
        if (conversation == null || !conversation.isLoginSuccess()) {
            conversation = (IConversation_ChatRoom) createConversation(conversationId, roomId,
                    type);
            if (conversation != null) {
                // When conversation finish logging into chat room, start chat activity.
                loginAndEnterRoom(conversation, context, type);
            } else {
                ToastUtils.display(context, R.string.chatroom_login_failed_general);
            }
        } else {
            Log.d(ChatRoomLauncher.class.getSimpleName(), "conversation != null");
            // room can be null here when the room is not cached, in which case startChatActivity
            // leaves out the name extra.
            startChatActivity(context, type, conversation, room);
        }
    }

    /**
     * Shows a progress dialog, subscribes to the conversation's login status and then logs
     * into the chat room.
     */
    private static void loginAndEnterRoom(IConversation_ChatRoom conversation, Context
            context, ChatRoomType type) {
        Observable chatRoomObservable = conversation.getLoginChatRoomObservable()
                ;
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        ProgressDialog progressDialog = createProgressDialog(context, compositeSubscription);
        // The subscriber is attached before loginChatRoom() is called, so it is in place when the
        // login starts.
        Subscription loginChatRoomSub = chatRoomObservable.compose(RxJavaUtils
                .applyDefaultSchedulers()).subscribe(new LoginStatusSubscriber(
                        progressDialog, context, type, conversation));
        conversation.loginChatRoom();
        compositeSubscription.add(loginChatRoomSub);
    }

    /**
     * Example with a stack [A, Chat(room1), B, C] of the same type: C and B are popped and
     * finished, then Chat(room1) is popped. For roomId room1 it is kept and true is returned. For
     * room2 it is finished too and false is returned, so the caller opens a new screen.
     */
    private static boolean isAlreadyInRoom(String roomId, ChatRoomType type) {
        boolean isRepetition = false;
        Stack<Activity> activities = ChatActivityStackManager.INSTANCE.getActivityStack();
        Activity repetitionActivity = findChatRoomActivity(type, activities);
        if (repetitionActivity != null) {
            Activity currentActivity = activities.pop();
            while (repetitionActivity != currentActivity) {
                currentActivity.finish();
                currentActivity = activities.pop();
            }
            // The "contactId" extra compared here is the one startChatActivity writes from the
            // conversation's chatter URI.
            String repetitionRoomId = currentActivity.getIntent().getStringExtra("contactId");
            if (roomId.equals(repetitionRoomId)) {
                isRepetition = true;
            } else {
                currentActivity.finish();
            }
        }
        return isRepetition;
    }

    /**
     * Package-private so that LoginStatusSubscriber can open the screen after login. The fragment
     * class put under "type" is the value findChatRoomActivity matches on later.
     */
    static void startChatActivity(Context context, ChatRoomType type,
            IConversation conversation, IChatRoom room) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("contactId", conversation
                .getChatterURI());
        intent.putExtra("conversationId",
                conversation.getConversationId());
        if (room != null) {
            String name = room.getRoomInfo().getName();
            intent.putExtra("name", name);
        }
        if (type == ChatRoomType.ANONYMOUS) {
            intent.putExtra("type", AnonymousChatFragment.class);
        } else {
            intent.putExtra("type", RealNameChatFragment.class);
        }
        context.startActivity(intent);
    }
}

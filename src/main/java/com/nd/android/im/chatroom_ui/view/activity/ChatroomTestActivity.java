/*
 * A test screen that binds each button in its layout to a click listener built with this activity,
 * so the listeners and their success and error actions reach back to it for toasts and shared
 * fields. onCreate sets the layout before initButtons, because the buttons are looked up in that
 * layout. The room and users fields are written by the success actions for room creation and
 * invite listing. Both operator fields come from the manager for the ANONYMOUS chat-room type.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IAnonymousUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;

import java.util.List;

public class ChatroomTestActivity extends ChatroomBaseActivity {

    private static final String TAG = ChatroomTestActivity.class.getSimpleName();

    /**
     * The room returned by the last successful create request; it stays null until one succeeds.
     */
    IChatRoom room;
    /**
     * The users from the latest successful invite-list request; null before any arrives.
     */
    List<IChatUser> users;
    /**
     * Fetched from the anonymous-type manager when the activity instance is constructed, which is
     * before onCreate runs.
     */
    IChatRoomOperator chatRoomOperator = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getChatRoomOperator();
    /**
     * Cast to the anonymous user operator interface, which matches the ANONYMOUS manager type
     * requested here.
     */
    IAnonymousUserOperator userOperator = (IAnonymousUserOperator) ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getChatRoomUserOperator();
    String testKey = "YOUR_TEST_KEY";

    /**
     * Binds the anonymous-open button directly and leaves the rest to three grouped helpers; every
     * listener is given this activity.
     */
    private void initButtons() {

        findViewById(R.id.btn_open_chatroom_anonymous).setOnClickListener(new OpenAnonymousClickListener(this));
        setupChatroomButtons();
        setupSubjectButtons();
        setupMemberButtons();
    }

    /**
     * Launches this screen from any context with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatroomTestActivity.class));
    }
    /**
     * Binds the room buttons: new and hot lists, create, modify, info and delete.
     */
    private void setupChatroomButtons(){
        findViewById(R.id.btn_get_chatroom_list_new).setOnClickListener(new NewChatroomListClickListener(this));
        findViewById(R.id.btn_get_chatroom_list_hot).setOnClickListener(new HotChatroomListClickListener(this));
        findViewById(R.id.btn_create_chatroom).setOnClickListener(new CreateChatroomClickListener(this));
        findViewById(R.id.btn_modify_chatroom).setOnClickListener(new ModifyChatroomClickListener(this));
        findViewById(R.id.btn_get_chatroom_info).setOnClickListener(new ChatroomInfoClickListener(this));
        findViewById(R.id.btn_del_chatroom).setOnClickListener(new DeleteChatroomClickListener(this));
    }
    /**
     * Binds the member buttons: own detail, member lookup, admin and black lists, and invite and
     * kick.
     */
    private void setupMemberButtons(){
        findViewById(R.id.btn_get_myDetail).setOnClickListener(new MyDetailClickListener(this));
        findViewById(R.id.btn_modify_myDetail).setOnClickListener(new ModifyMyDetailClickListener(this));
        findViewById(R.id.btn_get_member).setOnClickListener(new MemberListClickListener(this));
        findViewById(R.id.btn_get_member_by_id).setOnClickListener(new MemberByIdClickListener(this));
        findViewById(R.id.btn_get_admin).setOnClickListener(new AdminListClickListener(this));
        findViewById(R.id.btn_add_admin).setOnClickListener(new AddAdminClickListener(this));
        findViewById(R.id.btn_del_admin).setOnClickListener(new DeleteAdminClickListener(this));
        findViewById(R.id.btn_get_black).setOnClickListener(new BlackListClickListener(this));
        findViewById(R.id.btn_add_black).setOnClickListener(new AddBlackClickListener(this));
        findViewById(R.id.btn_del_black).setOnClickListener(new DeleteBlackClickListener(this));
        findViewById(R.id.btn_get_invite).setOnClickListener(new InviteListClickListener(this));
        findViewById(R.id.btn_invite).setOnClickListener(new InviteClickListener(this));
        findViewById(R.id.btn_kick).setOnClickListener(new KickClickListener(this));
    }
    /**
     * Binds the subject list and notice buttons.
     */
    private void setupSubjectButtons(){
        findViewById(R.id.btn_get_subject_list).setOnClickListener(new SubjectListClickListener(this));
        findViewById(R.id.btn_get_notice).setOnClickListener(new NoticeClickListener(this));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initButtons, or findViewById finds no buttons and returns
        // null.
        setContentView(R.layout.chatroom_test_activity);
        initButtons();
    }
}

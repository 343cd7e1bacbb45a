/*
 * Shows a chat room's detail page and lets the user edit or act on the room. onCreate sets the
 * layout, reads the room id from the launching intent, binds every view, and creates a
 * ChatRoomInfoPresenter that is given a RoomDetailViewUpdater as its view. Data is requested at
 * startup through loadRoomData (only when the network is up), again on every resume through
 * loadAll, and on pull-to-refresh through RoomRefreshListener. onClick routes clicks by view id to
 * other screens, dialogs or presenter calls, and a chosen cover image comes back through
 * onActivityResult. The presenter's pending work is cancelled in onDestroy.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.presenter.room.RoomDetailPresenter;
import com.nd.android.im.chatroom_ui.presenter.room.RoomDetailPresenter.RoomDetailView;
import com.nd.android.im.chatroom_ui.presenter2.ChatRoomInfoPresenter;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.activity.setting.ChatroomBlackListActivity_Anonymous;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.Locale;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 房间详细信息页
 */
public class RoomDetailActivity extends ChatroomBaseActivity implements View.OnClickListener {
    private LinearLayout contentLayout; //所有内容的总计layout
    SwipeRefreshLayout refreshLayout; //滑动刷新layout
    LinearLayout memberContainer; //所有成员信息的layout
    LinearLayout memberAvatarLayout; //成员头像容器

    private LinearLayout introClickLayout; //介绍部分layout
    private LinearLayout noticeClickLayout; //公告部分layout
    LinearLayout nameClickLayout; //名称部分layout
    LinearLayout coverClickLayout; //封面部分layout
    private LinearLayout qrcodeClickLayout;//二维码部分layout
    LinearLayout policyClickLayout; //邀请人部分layout

    View policyDivider; //邀请策略和上部分分割线
    TextView memberCountView; //成员数量
    ImageView viewMembersIcon; //查看成员的图标
    ProgressBar membersProgress; //等待成员列表加载的浮标
    TextView inviteMemberView; //邀请成员图标
    View inviteDivider; //邀请成员和上部分的分割线
    TextView roomIdView; //房间id
    TextView creatorView; //房间创建者
    TextView noticeValueView; //公告内容
    TextView introValueView; //介绍内容
    TextView roomNameView; //房间名称
    ImageView coverView; //房间头像
    ExtendSwitchCompat invitePolicySwitch; //邀请成员策略开关
    TextView blackListView; //黑名单图标
    View blackListDivider; //黑名单和上部分的分割线
    Button quitButton; //退出按钮

    /**
     * Declared as RoomDetailPresenter but assigned a ChatRoomInfoPresenter in initViews. It stays
     * null until then, which is why onDestroy checks it.
     */
    RoomDetailPresenter presenter;
    /**
     * Built when the field is initialised and holds this activity. It is passed to the presenter's
     * constructor as the view the presenter reports to.
     */
    private RoomDetailView viewListener = new RoomDetailViewUpdater(this);

    /**
     * Set from the "room_id" extra in initViews and never empty after that. It is passed to the
     * presenter and to the invite and blacklist screens, and it is parsed as a long for the QR
     * code.
     */
    String roomId; //房间id
    MaterialDialog dialog;

    public RoomDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 以{@link Intent}的形式将Activity显示
     *
     * @param context 上下文
     * @param roomId  房间ID
     */
    public static void start(Context context, String roomId) {
        // The "room_id" key must match the key initViews reads, or initViews throws.
        Intent intent = new Intent(context, RoomDetailActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    void addMemberAvatar(IChatRoomMember iRoomMember) {
        // Passing the container with attachToRoot false gives the avatar the container's layout
        // params without adding it yet. The avatar is added explicitly on the next line.
        ImageView memberAvatar = (ImageView) LayoutInflater.from(this).inflate(R.layout.im_chat_item_memberavatar, memberAvatarLayout, false);
        // Inserting at childCount - 1 places the avatar before the container's last child, so that
        // child stays last. For example, with two avatars plus one trailing view, the new avatar
        // goes to index 2. If the container is empty the index is -1, which appends.
        memberAvatarLayout.addView(memberAvatar, memberAvatarLayout.getChildCount() - 1);
        String userId = iRoomMember.getId();
        // The entity type passed to the avatar loader is derived from the member's id itself, and
        // the image is requested at the 80 size.
        AvatarManger.instance.displayAvatar(MessageEntity.getType(userId), userId, memberAvatar,
                true, CsManager.CS_FILE_SIZE.SIZE_80, null);

        // Each avatar gets its own listener instance tied to this activity.
        memberAvatar.setOnClickListener(new MemberAvatarClickListener(RoomDetailActivity.this));
    }

    private void initViews() {
        roomId = getIntent().getStringExtra("room_id");
        // Throws instead of continuing, so no later code ever sees an empty room id.
        if (TextUtils.isEmpty(roomId)) {
            throw new RuntimeException("roomId is null");
        }
        //状态栏和标题栏显示页面名称
        Toolbar toolbar = (Toolbar) findViewById(com.nd.android.im.chatroom_ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //获取所有内容的总计layout
        contentLayout = (LinearLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.ll_content);

        //获取滑动刷新layout
        refreshLayout = (SwipeRefreshLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.sr_layout);
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.chat_srlayout_offset));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.chat_refresh_layout_scheme_color));

        //获取所有成员信息的layout
        memberContainer = (LinearLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.ll_member_container);
        //获取成员头像容器
        memberAvatarLayout = (LinearLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.ll_member_avatar);
        //获取介绍部分layout
        introClickLayout = (LinearLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.ll_intro_click);
        //获取公告部分layout
        noticeClickLayout = (LinearLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.ll_notice_click);
        //获取名称部分layout
        nameClickLayout = (LinearLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.ll_name_click);
        //获取封面部分layout
        coverClickLayout = (LinearLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.ll_cover_click);
        //获取二维码部分layout
        qrcodeClickLayout = (LinearLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.ll_qrcode_click);
        // The QR row and its separator are shown or hidden together from the same config check, so
        // no orphan separator is left when QR codes are off.
        qrcodeClickLayout.setVisibility(IMComConfig.isQrCodeAvailable() ? View.VISIBLE : View.GONE);
        findViewById(com.nd.android.im.chatroom_ui.R.id.vQrCode).setVisibility(IMComConfig.isQrCodeAvailable() ? View.VISIBLE : View.GONE);
        //获取邀请策略部分的layout
        policyClickLayout = (LinearLayout) findViewById(com.nd.android.im.chatroom_ui.R.id.ll_policy_click);
        //邀请策略和上部分分割线
        policyDivider = findViewById(com.nd.android.im.chatroom_ui.R.id.vDividerJoinPolicy);

        //获取成员数量
        memberCountView = (TextView) findViewById(com.nd.android.im.chatroom_ui.R.id.tv_member_count);
        //获取查看成员的图标
        viewMembersIcon = (ImageView) findViewById(com.nd.android.im.chatroom_ui.R.id.iv_view_members);
        //获取等待成员列表加载的浮标
        membersProgress = (ProgressBar) findViewById(com.nd.android.im.chatroom_ui.R.id.pb_get_members);
        //获取邀请成员图标
        inviteMemberView = (TextView) findViewById(com.nd.android.im.chatroom_ui.R.id.tv_invite_member);
        //邀请成员和上部分的分割线
        inviteDivider = findViewById(com.nd.android.im.chatroom_ui.R.id.divider_invite_member);
        //获取房间id
        roomIdView = (TextView) findViewById(com.nd.android.im.chatroom_ui.R.id.tv_room_id);
        //获取房间创建者
        creatorView = (TextView) findViewById(com.nd.android.im.chatroom_ui.R.id.tv_room_creator);
        //获取介绍内容
        introValueView = (TextView) findViewById(com.nd.android.im.chatroom_ui.R.id.tv_intro_value);
        //获取公告内容
        noticeValueView = (TextView) findViewById(com.nd.android.im.chatroom_ui.R.id.tv_notice_value);
        //获取房间名称
        roomNameView = (TextView) findViewById(com.nd.android.im.chatroom_ui.R.id.tv_room_name);
        //获取房间头像
        coverView = (ImageView) findViewById(com.nd.android.im.chatroom_ui.R.id.iv_cover);
        //获取邀请成员策略开关
        invitePolicySwitch = (ExtendSwitchCompat) findViewById(com.nd.android.im.chatroom_ui.R.id.sc_invite_policy);
        //获取黑名单图标
        blackListView = (TextView) findViewById(com.nd.android.im.chatroom_ui.R.id.tv_black_list);
        //黑名单和上部分的分割线
        blackListDivider = findViewById(com.nd.android.im.chatroom_ui.R.id.blacklist_driver);
        //获取退出按钮
        quitButton = (Button) findViewById(com.nd.android.im.chatroom_ui.R.id.btn_quit);

        // The presenter must exist before loadRoomData runs just below and before onResume, which
        // calls presenter.loadAll without a null check.
        presenter = new ChatRoomInfoPresenter(viewListener, roomId);
        loadRoomData();
    }

    private void bindListeners() {
        inviteMemberView.setOnClickListener(this);
        introClickLayout.setOnClickListener(this);
        noticeClickLayout.setOnClickListener(this);
        qrcodeClickLayout.setOnClickListener(this);
        nameClickLayout.setOnClickListener(this);
        coverClickLayout.setOnClickListener(this);
        blackListView.setOnClickListener(this);
        quitButton.setOnClickListener(this);

        // Pull-to-refresh is handed to a listener that holds this activity.
        refreshLayout.setOnRefreshListener(new RoomRefreshListener(RoomDetailActivity.this));

        invitePolicySwitch.setOnCheckedChangeListener(new RoomPolicyCheckListener(this));
    }

    /**
     * 异步加载群组详情
     */
    public void loadRoomData() {
        // Offline case: the content is hidden and a toast is shown. The spinner is stopped because
        // a pull-to-refresh may have started it, and no presenter request is made.
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            contentLayout.setVisibility(View.INVISIBLE);
            Toast.makeText(this, com.nd.android.im.chatroom_ui.R.string.chatroom_network_invalid, Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        } else {
            // Online case: the content is made visible again, since an earlier offline attempt may
            // have hidden it. Then three separate presenter loads are started.
            contentLayout.setVisibility(View.VISIBLE);
            //加载群组资料
            presenter.loadDetail();
            //加载群组成员列表
            presenter.loadMembers();
            //获取群摘要
            presenter.loadNotice();
        }
    }


    /**
     * The invite entry and its divider are always toggled together. GONE also removes their space
     * from the layout.
     */
    public void setInviteMemberVisible(final boolean visible) {
        if (visible) {
            inviteMemberView.setVisibility(View.VISIBLE);
            inviteDivider.setVisibility(View.VISIBLE);
        } else {
            inviteMemberView.setVisibility(View.GONE);
            inviteDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code 111 matches the code used to start the crop picker in onClick. A
        // missing or empty "crop_image_path" is ignored, so the cover is left unchanged.
        if (resultCode == RESULT_OK && requestCode == 111) {
            String path = data.getStringExtra("crop_image_path");

            if (!TextUtils.isEmpty(path)) {
                presenter.modifyCover2(path);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id with a bound field's id, and only the first
        // match acts.
        if (v.getId() == inviteMemberView.getId()) {
            InviteMemberActivity.start(this, roomId);
        } else if (v.getId() == introClickLayout.getId()) {
            presenter.openChat(RoomDetailActivity.this);
        } else if (v.getId() == noticeClickLayout.getId()) {
            presenter.leaveChat(RoomDetailActivity.this);
        } else if (v.getId() == nameClickLayout.getId()) {
            // Records an analytics event before the name dialog opens.
            EventAspect.triggerEvent("IM_group_set_1","群名称");
            // The input is prefilled with the current room name. The false argument disallows
            // empty input, and the input is capped at 30 characters. RoomNameInputCallback
            // receives the confirmed text.
            new MaterialDialog.Builder(this)
                    .title(com.nd.android.im.chatroom_ui.R.string.chatroom_detail_room_name_title)
                    .input(getString(com.nd.android.im.chatroom_ui.R.string.chatroom_detail_room_name_title), roomNameView.getText(), false, new RoomNameInputCallback(this))
                    .inputMaxLength(30)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .show();

        } else if (v.getId() == coverClickLayout.getId()) {
            // Opens the image picker and cropper with request code 111, whose result arrives in
            // onActivityResult.
            ChooseACropImageActivity.start(RoomDetailActivity.this, 111);

        } else if (v.getId() == qrcodeClickLayout.getId()) {
            try {
                // The room id must parse as a long. For an id such as "abc", parsing throws before
                // the event or the QR screen, so only the stack trace is printed.
                long roomId_i = Long.parseLong(roomId);
                EventAspect.triggerEvent("IM_group_set_1","群二维码");
                QrCodeShowActivity.gotoShowQR(RoomDetailActivity.this,
                        new QrCodeAction(roomId_i,roomNameView.getText().toString()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == quitButton.getId()) {

            // The dialog opens only a confirmation step. Whatever happens on OK or Cancel is left
            // to the two callbacks.
            new MaterialDialog.Builder(this)
                    .title(com.nd.android.im.chatroom_ui.R.string.chatroom_room_detail_delete_tip_title)
                    .content(com.nd.android.im.chatroom_ui.R.string.chatroom_room_detail_delete_tip_content)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .onNegative(new DissolveCancelCallback(this))
                    .onPositive(new RoomDissolveConfirmCallback(this))
                    .build()
                    .show();

        } else if (v.getId() == blackListView.getId()) {
            ChatroomBlackListActivity_Anonymous.start(RoomDetailActivity.this, roomId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(com.nd.android.im.chatroom_ui.R.layout.chatroom_room_activity_detail);

        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.cancelAll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including right after onCreate and after returning from the
        // invite, name or cover screens, so shown data is reloaded each time.
        presenter.loadAll();
    }


    /**
     * Carries the numeric room id and the current room name to the QR screen, and builds the text
     * that is encoded in the code.
     */
    private static class QrCodeAction implements QrCodeShowActivity.QrShowAction{
        private long roomId;
        private String roomName;

        public QrCodeAction(long roomId,String roomName){
            this.roomId = roomId;
            this.roomName = roomName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public long getId() {
            return roomId;
        }

        @Override
        public String getName(Context context) {
            return roomName;
        }

        @Override
        public String getTitle(Context context) {
            return context.getResources().getString(com.nd.android.im.chatroom_ui.R.string.chatroom_room_detail_qrcode_title);
        }

        @Override
        public String getUriContent() {
            // Looks up the room's conversation so its conversation id can be placed in the QR
            // content.
            IConversation conversation = _IMManager.instance.getConversation(String.valueOf(roomId), EntityGroupType.CHATROOM);
            // Joins a fixed base with "roomId=", the id, "&convId=", the conversation id, and
            // "&roomType=0". For room 42 with conversation id c1, the content ends in
            // "roomId=42&convId=c1&roomType=0".
            return String.format(Locale.getDefault(), "%s%s%d&%s%s&%s%d",
                    "http://im.chatapp.example/s/chatRoom/",
                    "roomId=", roomId,
                    "convId=", conversation.getConversationId(),
                    "roomType=", 0);
        }
    }
}

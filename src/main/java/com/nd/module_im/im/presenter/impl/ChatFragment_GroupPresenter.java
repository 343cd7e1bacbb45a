/*
 * Runs the presenter logic for a group chat screen on top of the shared chat presenter. It
 * resolves the numeric group id (mContactId) and the conversation, and records whether the group
 * is a department group and the user's grade in it. A group-change observer is registered when the
 * view attaches and removed on destroy; it ends the chat when the group disappears and keeps the
 * title in sync. After messages load, read-receipt summaries are fetched on a background thread,
 * written into each message's "receipt" extra value, and the list is refreshed on the main thread.
 * File messages from plain members of department groups are blocked, and timing messages are left
 * out of those groups' bottom menus.
 */
package com.nd.module_im.im.presenter.impl;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.GroupShareMenu;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatFragment_GroupPresenter extends ChatFragmentPresenter
        implements IChatFragment_GroupPresenter{
    /**
     * Raw member grade copied from the group, set by initConversation or getGroupFromServer;
     * sendMessage maps it to a GroupMemberRole. It stays 0 until one of those runs.
     */
    int mGrade;
    /**
     * True only when the group's tag maps to GroupTag.DEPARTMENT; it controls the file-send block
     * in sendMessage and whether getBottomMenusFactory offers timing messages.
     */
    boolean isDepartmentGroup = false;


    /**
     * Typed view, assigned in onViewAttached; almost every method and the observer callbacks
     * dereference it, so they must not run before attachment.
     */
    IChatFragment_GroupPresenter.IView mView;

    /**
     * Only group removal, info changes and group-list init react here; the other callbacks are
     * deliberately empty.
     */
    IGroupChangedObserver groupChangedObserver = new IGroupChangedObserver() {

        @Override
        public void onCreateGroup(Group iGroup) {

        }

        @Override
        public void onAddGroup(Group iGroup) {

        }

        @Override
        public void onRemoveGroup(long gid) {
            // The gid is compared as a decimal string, so a group 1234 matches only when
            // mContactId is exactly "1234".
            if (mContactId != null && mContactId.equals(String.valueOf(gid))) {
                ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
            }
        }

        @Override
        public void onGroupInfoChange(Group iGroup, Map<String, Object> info) {
            if (mContactId != null && mContactId.equals(String.valueOf(iGroup.getGid()))) {
                // The title is reset only when the name actually changed, so the view is not
                // touched for other info updates.
                if (!iGroup.getGroupName().equals(toChatUsername)) {
                    toChatUsername = iGroup.getGroupName();
                    mView.getTvTitle().setText(getChatNameString());
                }
            }
        }

        @Override
        public void onJoinGroupAccept(Group iGroup) {

        }

        @Override
        public void onGroupListInit() {
            // After the group list loads, a missing group means the user is no longer a member. An
            // empty mContactId is skipped here.
            if (!TextUtils.isEmpty(mContactId) && ContactSdkUtil.getGroupByGid(Long.parseLong(mContactId)) == null) {
                // The error callback and toast are UI work, so they are posted to the host
                // activity's main thread instead of running on the thread that delivered the
                // callback.
                mView.getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
                        showForbiddenString();
                    }
                });
            }
        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {

        }
    };
    Subscription mLoadGroupMemberSub;
    private Subscription mSummarySubscription;

    @Override
    public void addGroupZoneMenuItem(final Menu menu) {
        // The group-space page URL carries the current gid; the menu entry is added only if the
        // app factory recognises this page, so nothing appears when that component is absent.
        String url = "online://com.nd.sdp.component.group-space-biz/home?_maf_menu_ids=none&gid="+mContactId;
        PageUri pageUri = new PageUri(url);
        boolean isValid = AppFactory.instance().isValidPageUrl(pageUri);
        if (isValid) {
            final MenuItem item = menu.add(Menu.NONE,0,Menu.NONE,R.string.im_chat_group_zone);
            ThemeUtils.setMenuIconFromSkin(item,R.drawable.general_top_icon_group);
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    AppFactory.instance().goPage(mView.getHostActivity().getApplicationContext(), url);
                    // Returning false leaves the click unconsumed after the page has been opened.
                    return false;
                }
            });
        }

    }

    /**
     * Shows a non-cancelable progress dialog, then looks up the group on the io scheduler and
     * stores its department tag and grade. It handles mContactId being empty by deriving it from
     * the conversation id first. Any exception, or a null group, ends the chat through onChatError
     * on the main thread.
     */
    private void getGroupFromServer(final String conversationId) {
        final ProgressDialog progressDialog = new ProgressDialog(mView.getHostActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(mView.getHostActivity().getString(R.string.im_chat_wait_get_group));
        ActivityUtil.showProgressDialog(progressDialog, mView.getHostActivity());

        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                // When mContactId is empty, the conversation id must resolve to an entity group of
                // type GROUP; anything else throws and goes to onError.
                try {
                    //防止id为空（讨论组）
                    if (TextUtils.isEmpty(mContactId) && !TextUtils.isEmpty(conversationId)) {

                        EntityGroup entityGroup = EntityGroupCom.getEntityGroup(conversationId);
                        if (entityGroup == null || entityGroup.getEntityGroupType() != EntityGroupType.GROUP.getValue()) {
                            throw new Exception("error entity");
                        }
                        mContactId = entityGroup.getGroupId();
                    }
                    // A still-empty or non-numeric mContactId throws NumberFormatException here
                    // and is reported through onError.
                    long gid = Long.parseLong(mContactId);
                    Group group = _IMManager.instance.getMyGroups().getGroup(gid);
                    if (group != null) {
                        isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                        mGrade = group.grade;
                    }
                    subscriber.onNext(group);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // This runs even after onError; the subscriber passed to subscribe ignores
                    // terminal events after the first, so on failure only onError's dialog
                    // dismissal takes effect.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Group>() {
            @Override
            public void onCompleted() {
                ActivityUtil.DismissProgressDialog(progressDialog, mView.getHostActivity());
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("ChatFragment_Group", e.getMessage());
                ActivityUtil.DismissProgressDialog(progressDialog, mView.getHostActivity());
                ToastUtils.display(mView.getHostActivity(), R.string.im_chat_wait_get_group_failed);
                ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
            }

            @Override
            public void onNext(Group group) {
                // A null result means the group was not found for this user; the chat is closed,
                // and onCompleted still dismisses the dialog.
                if (group == null) {
                    ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
                }
            }
        });
    }

    /**
     * Compares every message against every summary by message id, n messages times m summaries. A
     * matching message with @ uids gets its unread count stored as the "receipt" extra; for
     * example, summary msgId 42 with unreadCount 3 gives message 42 the receipt "3". Iteration
     * runs over a copy taken at call time, so later changes to the passed list do not affect the
     * loop.
     */
    final void setMessageReadExt(List<GroupReceiptSummary> summaries, List<ISDPMessage> messages) {
        if (summaries != null && summaries.size() > 0) {
            List<ISDPMessage> msgs = new ArrayList<>(messages);
            for (ISDPMessage message : msgs) {
                for (int i = 0; i < summaries.size(); ++i) {
                    GroupReceiptSummary o = summaries.get(i);
                    if (message.getMsgId() == o.msgId) {
                        // A matching message with no @ header, or whose @ header has no uids, is
                        // skipped. The loop goes on with the other messages.
                        MessageHeader_At atHeader = message.getHeader(MessageHeader_At.class);
                        if (null == atHeader || null == atHeader.getAtUids()) {
                            // This continue moves on to the next summary for the same message, not
                            // to the next message.
                            continue;
                        }
                        // The old value is removed before adding, so a newer summary replaces the
                        // earlier count rather than adding a second entry.
                        message.removeExtraValue("receipt", false);
                        message.addExtValue("receipt", String.valueOf(o.unreadCount), false);
                    }
                }
            }
        }
    }


    /**
     * Starts at most one receipt-summary stream at a time; while one is live, later calls skip it.
     * The request for the current messages emits once, and flatMap switches to the conversation's
     * ongoing summary stream. Receipt values are written in map on the io scheduler, and only the
     * adapter refresh runs on the main thread. Errors are printed, and the subscription then
     * counts as unsubscribed, so the next call starts a new stream.
     */
    @Override
    public void afterGetMessages() {
        super.afterGetMessages();
        // The casts assume mConversation is a group conversation, which initConversation
        // guarantees by looking it up by conversation id or with EntityGroupType.GROUP.
        if (mConversation != null && (mSummarySubscription == null || mSummarySubscription.isUnsubscribed())) {
            mSummarySubscription = ((IConversation_GRP) mConversation).getConvMsgReceiptSummary(mSdpMessages)
                    .flatMap(new Func1<Void, Observable<List<GroupReceiptSummary>>>() {
                        @Override
                        public Observable<List<GroupReceiptSummary>> call(Void aVoid) {
                            return ((IConversation_GRP) mConversation).getReceiptSummaryObservable();
                        }
                    }).map(new Func1<List<GroupReceiptSummary>, List<GroupReceiptSummary>>() {
                                      @Override
                                      public List<GroupReceiptSummary> call(List<GroupReceiptSummary> list) {
                                          //content receipt
                                          setMessageReadExt(list, mSdpMessages);
                                          return list;
                                      }
                                  }

                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new Action1<List<GroupReceiptSummary>>() {
                        @Override
                        public void call(List<GroupReceiptSummary> list) {
                            // The refresh comes after map has already updated the message extras,
                            // so the adapter draws the new counts.
                            mView.getAdapter().notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();

        // Bottom functions are rebuilt for the resolved conversation before the input bar may be
        // hidden below.
        mView.refreshBottomFunction(mConversation);

        IConversationExt_Listener conversationExt = mConversation.getExtraInfo(IConversationExt_Listener.class);
        if (conversationExt != null && conversationExt.isValid()) {
            //被监听不允许发言
            mView.getBottomView().setVisibility(View.GONE);
        }
        //At info
        IConversationExt_At atExt = mConversation.getExtraInfo(IConversationExt_At.class);
        if (atExt != null) {
            mView.initTipOperator(atExt.getAtMsgList());
        } else {
            // Null is passed when the conversation has no @ extension, so the tip operator starts
            // without @ messages.
            mView.initTipOperator(null);
        }
        // The name is fetched only when none was passed in, for example when the chat was opened
        // by gid alone.
        if (TextUtils.isEmpty(toChatUsername)) {
            getChatName();
        }
    }

    /**
     * After the base recall, the recalled message's entry is dropped from the @ tip list. The
     * probe AtMeInfo carries only the message id and sender uid, so list.remove depends on
     * AtMeInfo equality matching those fields. The tip text is then reset from the shortened list.
     */
    @Override
    public void doRecallMessage(ISDPMessage iSdpMessage) {
        super.doRecallMessage(iSdpMessage);
        if (mView.getTipOperator() != null &&
                mView.getTipOperator() instanceof ChatFragment_Group.AtTipOperator) {
            ArrayList<AtMeInfo> list = ((ChatFragment_Group.AtTipOperator) mView.getTipOperator()).getAtMsgList();

            if (list != null) {
                AtMeInfo info = new AtMeInfo();
                info.setMessageId(iSdpMessage.getMsgId());
                info.setSenderUid(iSdpMessage.getSender());
                list.remove(info);
                ((ChatFragment_Group.AtTipOperator) mView.getTipOperator()).setTvTip(list);
            }
        }
    }

    /**
     * Each received message gets its own receipt-summary query; this runs after the base class has
     * handled the batch.
     */
    @Override
    public void doReceiveMessage(List<IChatFragmentPresenter.MessageOperation> sdpMessages) {
        super.doReceiveMessage(sdpMessages);
        //read receipt  content receipt
        for (IChatFragmentPresenter.MessageOperation message : sdpMessages) {
            ((IConversation_GRP) mConversation).queryMessageReceiptSummary(message.message);

        }
    }

    /**
     * A new factory is returned per call, and isDepartmentGroup is read when getMenus runs. A
     * value set later by getGroupFromServer therefore applies only to menus built after that.
     */
    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation iConversation) {
                BottomMenuBuilder builder;
                builder = new BottomMenuBuilder()
                        .enableSmallVideo()
                        .enableCamera(mView.getBottomView().getCameraAction())
                        .enablePhoto()
                        .enableFile()
                        .enableWriting()
                        .enableScrawl()
                        .enableNetDisk(iConversation)
                        .enableDynamic(2, iConversation, new GroupShareMenu())
                        .enableCollection();
                if (!isDepartmentGroup) {
                    // 定时消息对于部门群暂不开放。
                    builder.enableTimingMsg(iConversation);
                }
                return builder.build();
            }
        };
    }


    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.GROUP;
    }

    /**
     * Assumes mContactId is already a numeric gid; an empty value throws NumberFormatException.
     */
    @Override
    public void gotoDetail() {
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        GroupDetailActivity.startForResult(mView.getHostActivity(), Long.parseLong(mContactId));
    }

    /**
     * Resolves the group first by mContactId (local lookup) or, failing that, by conversation id,
     * filling mContactId from the group. It then looks up the conversation by id, falling back to
     * the gid with the GROUP type. Without a conversation it shows a toast and returns without
     * calling afterInitConversation. A group not found locally is fetched asynchronously while
     * afterInitConversation runs at once, so the department flag and grade keep their defaults
     * until that fetch finishes.
     */
    @Override
    public void initConversation(String toChatUsername) {
        Group entityGroup = null;

        if (!TextUtils.isEmpty(mContactId)) {
            long gid = Long.parseLong(mContactId);
            entityGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        } else if (!TextUtils.isEmpty(toChatUsername)) {
            entityGroup = _IMManager.instance.getMyGroups().getGroupByConversationId(toChatUsername);
            if (entityGroup != null) {
                // The gid becomes its decimal string, for example 1234 gives "1234", the form the
                // observer compares against.
                mContactId = "" + entityGroup.getGid();
            }
        }
        mConversation = _IMManager.instance.getConversation(toChatUsername);
        if (mConversation == null && !TextUtils.isEmpty(mContactId)) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.GROUP);
        }
        if (mConversation == null) {
            ToastUtils.display(mView.getHostActivity(), "init group conversation failed");
        } else {
            if (entityGroup != null) {
                isDepartmentGroup = GroupTag.getTag(entityGroup.getTag()) == GroupTag.DEPARTMENT;
                mGrade = entityGroup.grade;
            } else {
                getGroupFromServer(toChatUsername);
            }
            afterInitConversation();
        }
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    /**
     * Rejects a path that the upload manager for this conversation already tracks. For example, a
     * pending "/sdcard/a.txt" shows a toast naming a.txt and returns false; an untracked path
     * returns true silently.
     */
    @Override
    public boolean isValidUploadPath(String filePath) {
        boolean isContained = UploadManagerFactory.INSTANCE.getUploadManager(mConversation.getConversationId())
                .getUploadInfo(filePath) != null;
        if (isContained) {
            File file = new File(filePath);
            ToastUtils.display(mView.getHostActivity(), mView.getHostActivity().
                    getString(R.string.im_chat_canot_upload_same_filename, file.getName()));
        }
        return !isContained;
    }


    /**
     * A non-null mLoadGroupMemberSub means a load is in flight, so repeated calls start nothing
     * new. The field is cleared in onCompleted and onError, which lets a later call reload. Work
     * runs on a new thread and only the adapter refresh runs on the main thread.
     */
    @Override
    public void loadGroupMember() {
        if (mLoadGroupMemberSub == null) {
            mLoadGroupMemberSub =
                    Observable.create(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {

                            try {
                                long gid = Long.parseLong(mContactId);
                                // The local cache is tried first, and the group getter is the
                                // fallback.
                                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                                if (group == null) {
                                    group = _IMManager.instance.getMyGroups().getGroup(gid);
                                }
                                if (group != null) {
                                    //update members from network
                                    if (NetWorkUtils.isNetworkAvaiable(mView.getHostActivity())) {
                                        // Members are refreshed from the network only when it is
                                        // available; the database read below runs either way.
                                        _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                                    }

                                    //from database
                                    List<GroupMember> members = group.getMembersAllFromDb();
                                    for (GroupMember member : members) {
                                        try {
                                            // Blocks on each member's user-cache lookup so their
                                            // contact data is loaded before the list refreshes. A
                                            // failure for one member is printed and skipped so the
                                            // rest still load.
                                            ContactCacheManager.getInstance().getCache(ContactCacheType.USER)
                                                    .get(member.getUri()).toBlocking().first();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    subscriber.onCompleted();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            // Cleared before the refresh so a new load can be started from then
                            // on.
                            mLoadGroupMemberSub = null;
                            mView.getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {

                            mLoadGroupMemberSub = null;
                        }

                        @Override
                        public void onNext(Object obj) {
                        }
                    });
        }
    }

    /**
     * Cancels both background streams and removes the group observer added in onViewAttached, so
     * no callback reaches the view after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSummarySubscription != null) {
            mSummarySubscription.unsubscribe();
        }
        if (mLoadGroupMemberSub != null) {
            mLoadGroupMemberSub.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Fails fast unless the view implements the group view interface, since mView is cast to
        // it right after.
        ParamUtils.checkInstanceOf(view, IChatFragment_GroupPresenter.IView.class,
                "ChatFragment_GroupPresenter should bind IChatFragment_GroupPresenter.IView.");
        mView = (IChatFragment_GroupPresenter.IView) view;
        // The observer is registered only after mView is set, because its callbacks use mView
        // straight away.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
    }

    @Override
    public void sendMessage(ISDPMessage message) {
        // A department group blocks file messages unless the mapped role is admin or owner. For
        // example, a department group with a plain-member grade and an IFileMessage shows a toast
        // and sends nothing; any other combination goes to the base sendMessage.
        GroupMemberRole role = GroupMemberRole.getGroupMemberRoleByValue(mGrade);
        if (isDepartmentGroup && role != GroupMemberRole.GroupMemberRoleAdmin && role != GroupMemberRole.GroupMemberRoleOwner
                && message != null && message instanceof IFileMessage) {
            //in department,file can't be send
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_not_up_file);
        } else {
            super.sendMessage(message);
        }
    }


    @Override
    public void setGetNameSubNull() {
        // Clears the inherited name-fetch subscription reference.
        mGetNameSub = null;
    }

    @Override
    public void showForbiddenString() {
        Toast.makeText(mView.getHostActivity(), mView.getHostActivity().getString(R.string.im_chat_forbidden_group), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean specialProcess(ISDPMessage sdpMessage) {
        // Control messages are the only type that returns true here; every other message returns
        // false.
        if (sdpMessage instanceof IControlMessage) {
            return true;
        }
        return false;
    }
}

/*
 * Presenter for a group's file list. On start it registers group and member observers and loads
 * the group on the io scheduler, which fills group and memberRole. Those two fields decide who may
 * delete files and whether more pages are offered. Until they are loaded, the user is treated as a
 * non-admin and the group as non-department. release unregisters both observers.
 */
package com.nd.module_im.chatfilelist.conversation;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.schedulers.Schedulers;

public class GroupChatFileList extends BaseFileListPresenter {

    /**
     * Set on an io thread by GroupInfoLoader and later by GroupMemberObserver, and read by
     * isDeletable and hasMore. It is null until the first load succeeds.
     */
    GroupMemberRole memberRole = null;
    Group group = null;

    private IGroupMemberChangedObserver memberObserver = new GroupMemberObserver(this);
    private IGroupChangedObserver groupObserver = new GroupChangeObserver(this);

    public GroupChatFileList(Context context, FileListView view) {
        super(context, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loads the group asynchronously on Schedulers.io and returns at once, so start does not wait
     * for group and memberRole to be set.
     */
    private void notifyEmpty() {
        Observable.create(new GroupInfoLoader(this))
            .subscribeOn(Schedulers.io())
            .subscribe(new GroupInfoSubscriber(this));
    }

    @Override
    protected boolean isDeletable(ChatFileItem data) {
        if (data == null) {
            return false;
        }
        // Admins may delete any file, in any kind of group.
        if (isAdmin()) {
            return true;
        }
        // In a department group, a non-admin may not delete at all, not even their own uploads.
        if (group != null && GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT) {
            view.showMessage(R.string.IMG_NOT_ADMIN_DENIED);
            return false;
        } else if (data.getUploaderUid() != IMGlobalVariable.getCurrentUid()) {
            view.showMessage(R.string.im_chat_cant_delte_file_belong_other);
            return false;
        }
        return true;
    }

    private boolean isAdmin() {
        // Any role other than GroupMemberRoleNormal counts as admin, and a null role, for example
        // before loading, counts as not admin.
        return memberRole != null && memberRole != GroupMemberRole.GroupMemberRoleNormal;
    }


    @Override
    public void start(int chatType, long targetId, String sessionId) {
        super.start(chatType, targetId, sessionId);
        MyGroups.getInstance().addGroupChangedObserver(groupObserver);
        MyGroups.getInstance().addGroupMemberChangedObserver(memberObserver);
        // Observers are added before the group load, so a role change or removal that arrives
        // during loading is still seen.
        notifyEmpty();
    }

    @Override
    public boolean hasMore() {
        // Department groups page further only for admins. All other groups, including a group that
        // has not loaded yet, always report more.
        if (group != null && GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT) {
            return isAdmin();
        } else {
            return true;
        }
    }

    @Override
    public IConversation getConversation(long conversationId) throws Exception {
        IConversation conversation = _IMManager.instance.getConversation(conversationId + "",
                EntityGroupType.GROUP);
        if (conversation == null) {
            // A missing group conversation becomes an IMException with code 20 and a localized
            // message, which reaches subscribers through onError.
            throw new IMException(20,
                    context.getString(R.string.im_chat_not_found_group));
        }
        return conversation;
    }

    @Override
    public void release() {
        super.release();
        // Removes the same observer instances added in start, so the SDK drops its references to
        // this presenter.
        MyGroups.getInstance().removeGroupChangedObserver(groupObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(memberObserver);
    }
}

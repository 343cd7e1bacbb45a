package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群邀请函: loads the invitation link of a group for the detail screen, and follows changes of the
 * group and of its members' roles.
 */
class GroupInvitationPresenter implements InvitationEditor {
    final InvitationEditor.InvitationEditorView view;
    final long groupId;
    /**
     * The group whose invitation is read.
     */
    final Group invitationManager;

    Subscription groupNumberSubscription;
    Subscription invitationSubscription;

    private final IGroupChangedObserver groupObserver = new GroupChangeObserver2(this);
    private final IGroupMemberChangedObserver memberObserver = new GroupMemberChangeObserver(this);
    private boolean observing;

    GroupInvitationPresenter(InvitationEditor.InvitationEditorView view, long groupId) {
        this.view = view;
        this.groupId = groupId;
        this.invitationManager = new Group(groupId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts following the group.
     */
    @Override
    public void confirm() {
        if (!observing) {
            observing = true;
            _IMManager.instance.getMyGroups().addGroupChangedObserver(groupObserver);
            _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberObserver);
        }
    }

    /**
     * Loads the invitation; without a network the view shows its offline state.
     */
    @Override
    public void initialize() {
        if (!NetWorkUtils.isNetworkAvaiable(view.getContext())) {
            view.finish2();
            return;
        }
        loadInvitation();
    }

    /**
     * The group number is not known yet: it is fetched with the group's details first, and the
     * invitation is loaded once it is there.
     */
    @Override
    public void close() {
        if (groupNumberSubscription != null) {
            groupNumberSubscription.unsubscribe();
        }
        view.refresh();
        groupNumberSubscription = _IMManager.instance.getMyGroups().getDetailObservable(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupIdSubscriber(this));
    }

    void loadInvitation() {
        if (invitationSubscription != null) {
            invitationSubscription.unsubscribe();
        }
        view.refresh();
        invitationSubscription = Observable.create(new InvitationOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InvitationSubscriber(this));
    }

    /**
     * Stops loading and following the group.
     */
    @Override
    public void reset() {
        if (groupNumberSubscription != null) {
            groupNumberSubscription.unsubscribe();
            groupNumberSubscription = null;
        }
        if (invitationSubscription != null) {
            invitationSubscription.unsubscribe();
            invitationSubscription = null;
        }
        if (observing) {
            observing = false;
            _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupObserver);
            _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberObserver);
        }
    }
}

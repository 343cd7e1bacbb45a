/*
 * Pages group members into a caller-owned list for one group id. refresh shows progress, clears
 * the list and restarts from offset zero, while loadMore appends only when hasMore is set and no
 * load is in flight. Each request wraps a LoadGroupMemberPageOnSubscribe, scheduled through
 * RxUtils2, whose result goes to a GroupMemberPageSubscriber. The loader writes offset and hasMore
 * and resets loading to 0, so these atomics are shared with background work. destroy unsubscribes
 * the current subscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.contract.GroupMemberContract;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;

public class GroupMemberPresenter implements GroupMemberContract {

    AtomicInteger loading = new AtomicInteger(0);
    AtomicInteger offset = new AtomicInteger(0);
    AtomicBoolean hasMore = new AtomicBoolean(true);

    private Subscriber subscriber;

    GroupMemberContract.GroupMemberView view;

    public GroupMemberPresenter(GroupMemberContract.GroupMemberView view) {
        this.view = view;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void refresh(final List<GroupMember> groupMembers, final long groupId) {
        // refresh does not check loading. It unsubscribes the current request and starts over,
        // even if a page is still in flight.
        unsubscribeCurrent();
        loading.set(1);
        view.showProgress();
        groupMembers.clear();
        resetPaging();
        createLoader(groupMembers, groupId).subscribe(createSubscriber());
    }

    @Override
    public void loadMore(final List<GroupMember> groupMembers, final long groupId) {

        // Both guards matter. Without the loading check, repeated calls would start parallel
        // requests that append to the same list from the same offset.
        if (hasMore.get() && loading.get() == 0) {
            loading.set(1);
            createLoader(groupMembers, groupId).subscribe(createSubscriber());
        }
    }

    @Override
    public void destroy() {
        unsubscribeCurrent();
    }

    private void resetPaging() {
        offset.set(0);
        hasMore.set(true);
    }

    private Observable<GroupMemberPage> createLoader(final List<GroupMember> groupMembers, final long groupId) {
        final int from = offset.get();
        return Observable.create(new LoadGroupMemberPageOnSubscribe(this, groupMembers, groupId, from))
                .compose(RxUtils2.<GroupMemberPage> applySchedulers());
    }

    private Subscriber createSubscriber() {
        subscriber = new GroupMemberPageSubscriber(this);
        return subscriber;
    }

    private void unsubscribeCurrent() {
        if (subscriber != null) {
            subscriber.unsubscribe();
            subscriber = null;
        }
    }

    class GroupMemberPage {
        List<GroupMember> members;
        boolean hasMore = false;

        GroupMemberPage() {
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

/*
 * Loads group members into the presenter's shared list by one of two routes. It first asks
 * GroupUtil for the group's members, and only when that yields nothing does it fetch a page of 20
 * over HTTP from the given offset. Either way the list grows in place, offset becomes its size,
 * and the emitted page wraps that same list. loading is reset in finally so later loadMore calls
 * can proceed.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.util.GroupUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadGroupMemberPageOnSubscribe implements Observable.OnSubscribe<GroupMemberPresenter.GroupMemberPage> {

    final GroupMemberPresenter presenter;
    final List<GroupMember> members;
    final long groupId;
    final int offset;

    LoadGroupMemberPageOnSubscribe(GroupMemberPresenter groupMemberPresenter, List<GroupMember> members, long groupId, int offset) {
        this.presenter = groupMemberPresenter;
        this.members = members;
        this.groupId = groupId;
        this.offset = offset;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super GroupMemberPresenter.GroupMemberPage> subscriber) {
        loadPage(subscriber);
    }

    public void loadPage(Subscriber<? super GroupMemberPresenter.GroupMemberPage> subscriber) {
        try {
            GroupMemberPresenter.GroupMemberPage page = presenter.new GroupMemberPage();
            page.members = members;
            List<GroupMember> result = GroupUtil.getGroupMembers(presenter.view.getContext(), groupId);
            if (result != null && !result.isEmpty()) {
                members.addAll(result);
                presenter.offset.set(members.size());
                // A non-empty GroupUtil result is taken as the whole list, so presenter.hasMore
                // turns false and loadMore stops, while the page itself still reports hasMore
                // true.
                presenter.hasMore.set(false);
                page.hasMore = true;
            } else {
                // Reached only when GroupUtil returns nothing. Paging then continues as long as
                // the server returns rows, and an empty page ends it.
                List<GroupMember> groupMembers = CloudalbumHttpCom.getGroupMembers(groupId, offset, 20);
                if (groupMembers != null && !groupMembers.isEmpty()) {
                    members.addAll(groupMembers);
                    presenter.offset.set(members.size());
                    page.hasMore = true;
                    presenter.hasMore.set(true);
                } else {
                    presenter.hasMore.set(false);
                }
            }
            if (offset == 0) {
                page.hasMore = true;
            }
            subscriber.onNext(page);
        } catch (ResourceException e) {
            presenter.hasMore.set(true);
            subscriber.onError(e);
        } finally {
            presenter.loading.set(0);
            subscriber.onCompleted();
        }
    }
}

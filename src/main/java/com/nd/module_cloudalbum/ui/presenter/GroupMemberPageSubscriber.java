/*
 * Shows a loaded page of group members in the view, hiding the progress indicator first in every
 * case.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class GroupMemberPageSubscriber extends Subscriber<GroupMemberPresenter.GroupMemberPage> {

    final GroupMemberPresenter presenter;

    GroupMemberPageSubscriber(GroupMemberPresenter presenter) {
        this.presenter = presenter;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(GroupMemberPresenter.GroupMemberPage page) {
        handlePage(page);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged and then shown like an empty result, so the user sees the empty state
        // rather than an error message.
        Log.e("Tobin", "getGroupMemberListRecursion error!!", e);
        presenter.view.hideProgress();
        presenter.view.showEmpty();
    }

    public void handlePage(GroupMemberPresenter.GroupMemberPage page) {
        presenter.view.hideProgress();
        // A null page, a null list or an empty list all lead to the empty state. Otherwise the
        // full accumulated list is shown with its hasMore flag.
        if (page == null || page.members == null || page.members.isEmpty()) {
            presenter.view.showEmpty();
        } else {
            presenter.view.showMembers(page.members, page.hasMore);
        }
    }
}

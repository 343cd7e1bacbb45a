/*
 * Receives the result map of a group-number lookup and reads a group id from its "gno" entry.
 * Depending on that id, it either cancels the view's progress state or dismisses the group and
 * starts loading the invitation. On completion or error it unsubscribes and clears the presenter's
 * group-number subscription, so the presenter sees no lookup in progress. Errors are also shown
 * through the view.
 */
package com.nd.module_im.group.invitation;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Subscriber;

/**
 * 群Id订阅器
 */
class GroupIdSubscriber extends Subscriber<Map<String, Object>> {

    final GroupInvitationPresenter presenter;

    GroupIdSubscriber(GroupInvitationPresenter presenter1) {
        presenter = presenter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

        if (presenter.groupNumberSubscription != null) {
            presenter.groupNumberSubscription.unsubscribe();
            presenter.groupNumberSubscription = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.groupNumberSubscription != null) {
            presenter.groupNumberSubscription.unsubscribe();
            presenter.groupNumberSubscription = null;
        }
        presenter.view.showError(e);
    }

    @Override
    public void onNext(Map<String, Object> target) {
        onGroupIdLoaded(target);
    }

    public void onGroupIdLoaded(Map<String, Object> target) {
        // The id stays 0 when the entry is missing, empty or not a number, which leads to
        // clearInput below. For example, "12345" gives 12345 and takes the dismiss-and-load path,
        // while "abc" or "-3" clears input.
        long groupId = 0;
        if (target != null && !target.isEmpty() && target.containsKey("gno")) {
            String gno = (String) target.get("gno");
            if (!TextUtils.isEmpty(gno)) {
                try {
                    groupId = Long.valueOf(gno);
                }catch (NumberFormatException e) {
                	e.printStackTrace();
                }
            }
        }

        if (groupId <= 0) {
            presenter.view.clearInput();
        } else {
            presenter.view.dismissGroup(groupId);
            presenter.loadInvitation();
        }
    }
}

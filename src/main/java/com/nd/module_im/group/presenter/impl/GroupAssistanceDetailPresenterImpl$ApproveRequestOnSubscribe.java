/*
 * Runs the SDK call that accepts or rejects a request to join a group, then stores the outcome on
 * the assistance message, reporting through an RxJava subscriber. Group id, operator and message
 * id are all read from the view's related group. The accept flag chooses both the approveMember
 * argument and the stored status, PASSED or DENIED. A not-found ResourceException marks the
 * message UNKNOWN before the error is passed on.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.GroupAssistanceDetailPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import rx.Observable;
import rx.Subscriber;

class GroupAssistanceDetailPresenterImpl$ApproveRequestOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final GroupAssistanceDetailPresenterImpl presenter;
    final boolean accept;
    final GroupAssistanceDetailPresenter.View view;

    GroupAssistanceDetailPresenterImpl$ApproveRequestOnSubscribe(final GroupAssistanceDetailPresenterImpl presenter, final GroupAssistanceDetailPresenter.View view, final boolean accept) {
        this.presenter = presenter;
        this.view = view;
        this.accept = accept;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(final Subscriber<? super Boolean> subscriber) {
        final MyGroups myGroups = _IMManager.instance.getMyGroups();
        try {
            try {
                // The boolean returned here is what onNext emits; if this call throws, the status
                // update below is skipped.
                final boolean approveMember = myGroups.getLocalGroupByGid(this.view.getRelatedGroup().getGroupId()).approveMember(this.view.getRelatedGroup().getOperator(), this.accept);
                final long messageId = this.view.getRelatedGroup().getMessageId();
                if (this.accept) {
                    myGroups.updateAidRelatedGroupStatus(messageId, RelatedGroupStatus.PASSED);
                } else {
                    myGroups.updateAidRelatedGroupStatus(messageId, RelatedGroupStatus.DENIED);
                }
                subscriber.onNext(approveMember);
            } catch (ResourceException ex2) {
                if (GroupUtils.isNotFoundError(ex2, this.view.getContext())) {
                    _IMManager.instance.getMyGroups().updateAidRelatedGroupStatus(this.view.getRelatedGroup().getMessageId(), RelatedGroupStatus.UNKNOWN);
                }
                subscriber.onError(ex2);
            }
        } catch (DbException ex) {
            ex.printStackTrace();
            subscriber.onError(ex);
        } finally {
            // Runs on every path, after onNext or onError alike.
            subscriber.onCompleted();
        }
    }
}

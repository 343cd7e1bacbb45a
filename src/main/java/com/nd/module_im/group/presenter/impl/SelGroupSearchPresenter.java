/*
 * Searches the groups stored in the local database by keyword and gives the combined list to the
 * view. search runs searchGroup on an IO thread and delivers on the main thread. Only one search
 * is live at a time: each call cancels the previous one, and quit cancels the current one.
 * searchGroup is public and can also be called directly, in which case it runs on the caller's
 * thread.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.ISelGroupSearchPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelGroupSearchPresenter implements ISelGroupSearchPresenter{
    IView mView;
    Subscription mSearchSub;

    public SelGroupSearchPresenter(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void quit() {
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
    }

    @Override
    public void search(final String keyword) {
        // Cancelling first means an older keyword's results cannot arrive after a newer keyword's.
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
        mSearchSub = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    List<Group> groupList = searchGroup(keyword);
                    subscriber.onNext(groupList);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (DbException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<Group>>() {
                @Override
                public void call(List<Group> groups) {
                    mView.updateViewBySearchResult(groups);
                }
            })
        ;
    }

    /**
     * Runs three database searches in order: discussions, groups, then department groups. Each
     * uses start 0 and size Integer.MAX_VALUE, so no limit is applied, and the lists are
     * concatenated without removing duplicates. An exception from any call stops the method and
     * reaches the caller.
     */
    public List<Group> searchGroup(String keyword) throws ResourceException, DbException {
        List<Group> groupList = new ArrayList<>();

        groupList.addAll(_IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DiscussionSearchFromDatabase, keyword, 0, Integer.MAX_VALUE));
        groupList.addAll(_IMManager.instance.getMyGroups().searchGroup(GroupSearchType.GroupSearchFromDatabase, keyword, 0, Integer.MAX_VALUE));
        groupList.addAll(_IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DepartmentGroupSearchFromDatabase, keyword, 0, Integer.MAX_VALUE));

        return groupList;
    }

}

/*
 * Resolves the members of chosen groups and explicitly selected users into full user records for a
 * circle-selection view. getGroupListUser runs the observable that PrivacyManager builds on an IO
 * thread. For each id list it emits on the main thread, it calls getUserListInfo. That method
 * looks the ids up in one batch call and pads the result with placeholder users for ids the lookup
 * did not return. Failures at either stage reach the view as onError, with the DaoException passed
 * along only when the lookup threw one.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.ICircleSelect;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 圈子列表Presenter
 */
public class CircleSelectPresenter extends BasePresenter<ICircleSelect> {
    /**
     * Plain flag stored for callers through isNeedCircle and setNeedCircle; nothing in the lookup
     * path reads it.
     */
    private boolean isNeedCircle = false;

    /**
     * 补全缺失的用户
     */
    private void addMissingPersion(List<User> userList, List<Long> uidList) {
        // Padding runs only when the counts differ, so a result with as many users as requested
        // ids is left as it is. Otherwise every returned uid is removed from uidList, which
        // changes the caller's list in place. One User is then appended for each leftover id, with
        // the id string as every nickname variant. For example, ids [1,2,3] with users returned
        // for 1 and 3 add a user 2 named "2".
        if (userList != null && uidList != null) {
            if (userList.size() != uidList.size()) {
                ArrayList<Long> list = new ArrayList<Long>();
                for (int i = 0; i < userList.size(); i++) {
                    list.add(userList.get(i).getUid());
                }
                uidList.removeAll(list);

                for (Long uid : uidList) {
                    User user = new User();
                    user.setUid(uid);
                    user.setNickName(uid.toString());
                    user.setNickNameFull(uid.toString());
                    user.setNickNameShort(uid.toString());
                    userList.add(user);
                }
            }
        }
    }

    /**
     * Copies the boxed ids into a long[] for the batch lookup; a null or empty list skips the
     * lookup and reports onError(null) straight to the view.
     */
    private void getUserListInfo(final List<Long> uidList) {
        if (uidList != null && uidList.size() > 0) {
            final long[] list = new long[uidList.size()];
            for (int i = 0; i < uidList.size(); i++) {
                list[i] = uidList.get(i);
            }
            // The lookup runs on an IO thread, and its result or error is delivered on the main
            // thread, where the view is touched.
            Single.create(new Single.OnSubscribe<List<User>>() {
                @Override
                public void call(SingleSubscriber<? super List<User>> singleSubscriber) {
                    try {
                        List<User> userList = User.getUserInfo(list, "uc.sdp.nd");
                        singleSubscriber.onSuccess(userList);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        singleSubscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<List<User>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            // A DaoException is forwarded as it is, and any other throwable
                            // becomes onError(null). Both branches check the view, since it may be
                            // gone by the time the lookup finishes.
                            if (throwable instanceof DaoException && getView() != null) {
                                getView().onError((DaoException) throwable);
                            } else if (getView() != null) {
                                getView().onError(null);
                            }
                        }

                        @Override
                        public void onSuccess(List<User> userList) {
                            // Padding happens before the view sees the list, so ids the lookup
                            // skipped still show up, named by their id.
                            addMissingPersion(userList, uidList);
                            if (getView() != null) {
                                getView().onUserInfoGeted(userList);
                            }
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onError(null);
            }
        }

    }

    public void getGroupListUser(ArrayList<Long> groupList, ArrayList<String> userList) {
        // Each id list the observable emits starts its own user lookup.
        Observable.create(PrivacyManager.generateUserListObservable(groupList, userList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Long>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors from the id stage carry no detail to the view.
                        if (getView() != null) {
                            getView().onError(null);
                        }
                    }

                    @Override
                    public void onNext(List<Long> list) {
                        getUserListInfo(list);
                    }
                });
    }

    public boolean isNeedCircle() {
        return isNeedCircle;
    }

    public void setNeedCircle(boolean needCircle) {
        isNeedCircle = needCircle;
    }


}

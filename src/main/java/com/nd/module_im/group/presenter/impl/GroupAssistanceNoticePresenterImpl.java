/*
 * Backs the list of group assistance notices: reading all related-group records, deleting a
 * group's records, and accepting or declining group invitations. Each runs as an RxJava task on
 * the io scheduler with callbacks on the main thread. Each task kind has its own Subscription
 * field, cleared by the callbacks that deliver its result or error; reading and deleting start
 * only while theirs is null. loadData first defers to GroupInnerUtil's shared loading state, and
 * onDestroy unsubscribes all three tasks.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.group.presenter.GroupAssistanceNoticePresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupAssistanceNoticePresenterImpl implements GroupAssistanceNoticePresenter {
    static final String TAG = GroupAssistanceNoticePresenterImpl.class.getSimpleName();

    final View mView;

    /**
     * Read task; loadData starts no read and reloadData requests no load while it is set.
     */
    Subscription mSubscription;

    /**
     * Delete task; delete ignores new requests while it is set.
     */
    Subscription mDeleteSubscription;

    /**
     * Latest invitation task, kept so onDestroy can cancel it.
     */
    private Subscription mInvitationSubscription;

    public GroupAssistanceNoticePresenterImpl(View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Deletes every related-group record for gid on the io thread. Each callback clears
     * mDeleteSubscription and the pending dialog; onNext also reports success and onError failure.
     */
    private Subscription getDeleteSubscription(final long gid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    _IMManager.instance.getMyGroups().deleteRelatedGroupsByGid(gid);
                    // null is only a success signal; the subscriber ignores the value.
                    subscriber.onNext(null);
                } catch (DbException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        mDeleteSubscription = null;
                        mView.clearPending();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mDeleteSubscription = null;
                        mView.clearPending();
                        mView.deleteFailed();
                    }

                    @Override
                    public void onNext(Object o) {
                        mDeleteSubscription = null;
                        mView.clearPending();
                        mView.deleteSuccessfully();
                    }
                });
    }

    /**
     * Pages 100 rows at a time until a page comes back short; exactly 100 rows cost one more,
     * empty, query. Each call asks for the offset just past the rows already read.
     */
    final List<RelatedGroup> getRelatedGroups() throws DbException {
        List<RelatedGroup> result = new ArrayList<>();
        List<RelatedGroup> tempResult;
        do {
            // result.size() is both the count read so far and the next offset. For 250 stored rows
            // the offsets asked are 0, 100 and 200, and the third page of 50 ends the loop.
            tempResult = _IMManager.instance.getMyGroups().getRelatedGroups(result.size(), 100);
            result.addAll(tempResult);
        } while (tempResult.size() >= 100);
        return result;
    }

    /**
     * Reads all related groups on the io thread and gives them to the view; onNext and onError
     * clear mSubscription so loadData can start another read.
     */
    private Subscription getSubscription() {
        return Observable.create(new Observable.OnSubscribe<List<RelatedGroup>>() {
            @Override
            public void call(final Subscriber<? super List<RelatedGroup>> subscriber) {
                try {
                    List<RelatedGroup> result = getRelatedGroups();
                    subscriber.onNext(result);
                } catch (DbException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RelatedGroup>>() {
                    // Empty because the guard field is cleared in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mSubscription = null;
                        mView.loadMessageFailed();
                    }

                    @Override
                    public void onNext(List<RelatedGroup> relatedGroups) {
                        mSubscription = null;
                        mView.showMessages(relatedGroups);
                    }
                });
    }

    /**
     * Shows the pending dialog on the calling thread, then runs the view's changeInvitationStatus
     * on the io thread. Both outcomes clear the dialog and the field; only failure calls the view
     * back, with the choice that failed. No guard is checked, so each call starts a new task.
     */
    private void invitation(final long gid, final boolean isAccept) {
        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_operating_please_waiting));
        mInvitationSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The view's own method does the work here, off the main thread; a DbException
                    // from it becomes onError.
                    mView.changeInvitationStatus(gid, isAccept);
                    subscriber.onNext(null);
                } catch (DbException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mInvitationSubscription = null;
                        mView.clearPending();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mInvitationSubscription = null;
                        mView.clearPending();
                        mView.receiveInvitationFailed(isAccept);
                    }
                });
    }

    @Override
    public void approveInvitation(long gid) {
        invitation(gid, true);
    }

    @Override
    public void delete(RelatedGroup relatedGroup) {
        if (mDeleteSubscription == null) {
            mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_deleting));
            // Only the record's group id is passed on, to deleteRelatedGroupsByGid.
            mDeleteSubscription = getDeleteSubscription(relatedGroup.getGroupId());
        }
    }

    @Override
    public void deniedInvitation(long gid) {
        invitation(gid, false);
    }

    @Override
    public void loadData() {
        // Order matters: while GroupInnerUtil is still loading or has failed, the view is shown
        // that state and no database read starts. A read starts only after both checks pass and no
        // read is running.
        if (GroupInnerUtil.INSTANCE.isLoadingRelatedGroup()) {
            mView.loadingMessage();
        } else if (GroupInnerUtil.INSTANCE.isLoadRelatedGroupFailed()) {
            mView.loadMessageFailed();
        } else if (mSubscription == null) {
            mSubscription = getSubscription();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps callbacks from reaching the destroyed view; since those callbacks
        // would have cleared the fields, they are nulled here.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mDeleteSubscription != null) {
            mDeleteSubscription.unsubscribe();
            mDeleteSubscription = null;
        }
        if (mInvitationSubscription != null) {
            mInvitationSubscription.unsubscribe();
            mInvitationSubscription = null;
        }
    }

    @Override
    public void reloadData() {
        // The dialog is shown even when a read is running, in which case GroupInnerUtil is not
        // asked to load again.
        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_loading));
        if (mSubscription == null) {
            GroupInnerUtil.INSTANCE.loadRelatedGroup();
        }
    }
}

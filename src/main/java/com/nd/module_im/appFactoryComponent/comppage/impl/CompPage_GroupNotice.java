/*
 * Opens the group notice screen for the group id passed in the page parameters. goPage parses
 * "gid" and looks the group up in the local group store first. Only when that returns null does it
 * fetch the group through getGroup on the io scheduler, handing the result back on the main
 * thread. The group's role decides whether the screen opens with admin rights. A failed lookup
 * shows a toast, while missing parameters or a zero id only log and return.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 查看群公告
 */
public class CompPage_GroupNotice extends CompPage_Base {
    /** 群组id */
    private final static String KEY_GID = "gid";

    /**
     * Page name this component answers to when the app factory routes a page request.
     */
    private final static String PAGE_GROUP_NOTICE = "groupNotice";

    public CompPage_GroupNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_GROUP_NOTICE;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        if (params == null) {
            Logger.e("CompPage_ChoseGroups", "param is null");
            return;
        }

        // 0 is passed as the default and is also treated as "no group" just below, so the page
        // only opens for a nonzero id.
        final long gid = StringUtils.parseStringToLong(params.get(KEY_GID), 0);
        if (gid == 0) {
            Logger.e("CompPage_GroupNotice", "gid is empty");
            return;
        }

        // The local lookup runs right away on the calling thread, when just() is built rather than
        // when the chain is subscribed. Its possible null result is what the flatMap below
        // branches on.
        Observable.just(_IMManager.instance.getMyGroups().getLocalGroupByGid(gid))
                .flatMap(new Func1<Group, Observable<Group>>() {
                    @Override
                    public Observable<Group> call(Group group) {
                        // A locally found group is emitted directly on the current thread, with no
                        // scheduler switch.
                        if (group != null) {
                            return Observable.just(group);
                        } else {
                            // The remote path runs getGroup on the io scheduler and observes on
                            // the main thread, so onNext, which starts an activity, runs there for
                            // this path.
                            return Observable.create(new Observable.OnSubscribe<Group>() {
                                        @Override
                                        public void call(Subscriber<? super Group> subscriber) {
                                            try {
                                                Group groupInfo = _IMManager.instance.getMyGroups().getGroup(gid);
                                                if (groupInfo != null) {
                                                    subscriber.onNext(groupInfo);
                                                    subscriber.onCompleted();
                                                } else {
                                                    // A null group becomes an error, so the subscriber
                                                    // shows the failure toast instead of receiving null
                                                    // in onNext.
                                                    subscriber.onError(new Exception("no group"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                subscriber.onError(e);
                                            }

                                        }
                                    }
                            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        }
                    }
                })
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the remote fetch finds no group and also when it throws.
                        ToastUtils.display(context, R.string.im_chat_enter_group_notice_faild);
                    }

                    @Override
                    public void onNext(Group group) {
                        // Every role except GroupMemberRoleNormal counts as admin, and the same
                        // flag is passed for both boolean arguments of start.
                        boolean isAdmin = group.getRole() != GroupMemberRole.GroupMemberRoleNormal;
                        GroupShowNoticeActivity.start(context, gid, isAdmin, isAdmin);
                    }
                });
    }
}

/*
 * Resolves a group's display name, first from the group info GroupUtil returns for the context
 * and, if that gives an empty name, from the server through CloudalbumHttpCom, then emits the name
 * once per subscription.
 */
package com.nd.module_cloudalbum.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.group.GroupBaseInfo;
import com.nd.module_cloudalbum.sdk.bean.group.GroupDetail;
import com.nd.module_cloudalbum.ui.util.GroupUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

final class GroupNameSubscribe implements Observable.OnSubscribe {
    final String groupId;
    final Context context;

    GroupNameSubscribe(Context context, String groupId) {
        this.context = context;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void fetchGroupName(Subscriber<? super String> subscriber) {
        try {
            String gName = "";

            GroupBaseInfo groupInfo = GroupUtil.getGroupInfo(context, groupId);
            if (groupInfo != null) {
                gName = groupInfo.getGname();
            }
            // The server fallback runs when the local info is missing or its name is null or
            // empty, since TextUtils.isEmpty treats both alike.
            if (TextUtils.isEmpty(gName)) {
                GroupDetail groupDetail = CloudalbumHttpCom.getGroupDetail(groupId);
                if (groupDetail != null) {
                    gName = groupDetail.getGname();
                }
            }
            // If the local info is missing and the server returns no detail, the empty string set
            // above is emitted rather than an error.
            subscriber.onNext(gName);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Object o) {
        fetchGroupName((Subscriber<? super String>) o);
    }
}

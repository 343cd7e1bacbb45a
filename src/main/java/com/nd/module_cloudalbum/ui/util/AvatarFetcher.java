/*
 * Resolves one group's avatar URL as an RxJava source. It asks GroupUtil for the stored avatar.
 * When that is missing or empty, it uses CloudalbumHttpCom.getDefaultAvatarUrl, and when either
 * lookup throws, it uses the caller's fallback URI. It then emits that single value and completes.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.group.GroupBaseInfo;

import rx.Observable;
import rx.Subscriber;

final class AvatarFetcher implements Observable.OnSubscribe<String> {

    final Context context;
    final String groupId;
    final String fallbackUri;

    /* package */ AvatarFetcher(Context context, String groupId, String fallbackUri) {
        this.context = context;
        this.groupId = groupId;
        this.fallbackUri = fallbackUri;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        String avatarUrl = "";
        try {
            GroupBaseInfo groupBaseInfo = GroupUtil.getGroupInfo(context, groupId);
            if (groupBaseInfo != null) {
                avatarUrl = groupBaseInfo.getGavatar();
            }
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = CloudalbumHttpCom.getDefaultAvatarUrl(groupId);
            }
        } catch (Exception e) {
            // An exception in either lookup still ends in onNext followed by onCompleted, not
            // onError, so the subscriber gets the fallback URI to display.
            avatarUrl = fallbackUri;
        }
        subscriber.onNext(avatarUrl);
        subscriber.onCompleted();
    }
}

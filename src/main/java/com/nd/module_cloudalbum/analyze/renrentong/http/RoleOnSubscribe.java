/*
 * Runs the role request on each subscription, emits one role name and then completes.
 */
package com.nd.module_cloudalbum.analyze.renrentong.http;

import com.nd.module_cloudalbum.analyze.renrentong.bean.RoleListResponse;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

final class RoleOnSubscribe implements Observable.OnSubscribe<String> {

    RoleOnSubscribe() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        String roleName = "";
        try {
            RoleListResponse responses = RoleApi.fetchRoles();
            // Only the first role is used. A null response, a null list or an empty list leaves
            // the empty default.
            if (responses != null && responses.getRoles() != null && !responses.getRoles().isEmpty()){
                roleName = responses.getRoles().get(0).getRoleName();
            }

        } catch (ResourceException e) {
            e.printStackTrace();
        }
        // A ResourceException is only printed, so in that case the subscriber still receives the
        // empty name and completion instead of an error.
        subscriber.onNext(roleName);
        subscriber.onCompleted();
    }
}

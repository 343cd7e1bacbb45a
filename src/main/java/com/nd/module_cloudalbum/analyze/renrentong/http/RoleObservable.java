/*
 * Wraps the role request in an Observable and applies the module's scheduler transform from
 * RxUtils2.
 */
package com.nd.module_cloudalbum.analyze.renrentong.http;

import com.nd.module_cloudalbum.ui.util.RxUtils2;

import rx.Observable;

public class RoleObservable {

    public static Observable<String> fetchRoleName() {
        return Observable.create(new RoleOnSubscribe()).compose(RxUtils2.applySchedulers());
    }
}

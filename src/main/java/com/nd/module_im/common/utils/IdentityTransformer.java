/*
 * Rx transformer that returns the given Observable unchanged; an argument that is not an
 * Observable fails the cast in call.
 */
package com.nd.module_im.common.utils;

import rx.Observable;

final class IdentityTransformer implements Observable.Transformer {
    @Override
    public Object call(Object observable) {
        return passThrough((Observable) observable);
    }

    public Observable passThrough(Observable observable) {
        return observable;
    }
}

/*
 * Rx error handler that only prints the received throwable's stack trace.
 */
package com.nd.module_im.common.utils;

import rx.functions.Action1;

final class PrintErrorAction implements Action1<Throwable> {
    @Override
    public void call(Throwable error) {
        error.printStackTrace();
    }
}

/*
 * Boolean result handler that takes no action for either true or false.
 */
package com.nd.module_im.common.utils;

import rx.functions.Action1;

final class IgnoreBooleanAction implements Action1<Boolean> {
    @Override
    public void call(Boolean result) {
        if (!result) {
        }
    }
}

/*
 * Rx map step for PreviewActivity's size polling. Each timer tick's value is ignored and replaced
 * by the size text of the activity's currentUrl as read at that moment, so a page change affects
 * the next tick.
 */
package com.nd.android.sdp.common.photopicker;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class CurrentUrlMapper implements Func1 {
    final PreviewActivity activity;

    CurrentUrlMapper(PreviewActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCurrentUrl(Long aLong) {
        return activity.getFileSizeText(activity.currentUrl);
    }

    @Override
    public Object call(Object o) {
        return getCurrentUrl((Long) o);
    }
}

/*
 * Maps each tick to the message's relative time label, treating the upper 32 bits of the message
 * time as seconds and passing them to TimeUtils as milliseconds.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.common.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

final class LastTimeMapper implements Func1<Void, CharSequence> {


    private final ISDPMessage message;

    LastTimeMapper(ISDPMessage message) {
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Void aVoid) {
        return TimeUtils.getVTLastTime((message.getTime() >> 32) * 1000, false);
    }
}

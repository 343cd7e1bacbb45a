/*
 * Timer callback for the tip. When the 10 second Observable.timer fires on the main thread, it
 * ignores the tick value and calls hideTip.
 */
package com.nd.android.im.chatroom_ui.view.chatfragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * @description 隐藏提示
 */
class TipTimeoutAction implements Action1<Long> {
    final BaseChatRoomFragment fragment;

    TipTimeoutAction(BaseChatRoomFragment baseChatRoomFragment) {
        fragment = baseChatRoomFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Long aLong) {
        fragment.hideTip();
    }
}

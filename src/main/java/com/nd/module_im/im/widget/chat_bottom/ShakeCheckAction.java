/*
 * Rate-limits shake messages using the view's lastShakeTime: a shake within ten seconds of the
 * last one shows a toast and is dropped, and any other shake is sent.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ShakeCheckAction implements Action0 {
    final ChatBottomView view;

    ShakeCheckAction(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // A lastShakeTime of 0 means no shake has been sent yet. For example, a shake 9.5 s after
        // the last one is refused. Because of Math.abs, a clock that moved back by less than 10 s
        // also blocks.
        if (view.lastShakeTime != 0L) {
            if (Math.abs(System.currentTimeMillis() - view.lastShakeTime) < 10000L) {
                ToastUtils.display(view.getContext(), R.string.im_chat_attach_shake_invalid);
                return;
            }
        }
        view.sendShake();
    }
}

package com.nd.module_im.psp.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Scrolls to i - 1, so a count passed as i lands on the last item; for example i = 10 scrolls to
 * 9.
 */
class ScrollToPositionTask implements Runnable {
    final PspGroupSendMsgActivity activity;
    final int i;

    ScrollToPositionTask(PspGroupSendMsgActivity activity, int i) {
        this.activity = activity;
        this.i = i;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(i - 1);
    }
}

package com.nd.module_im.psp.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Scrolls to itemCount - 1, so a count passed as itemCount lands on the last item; for example
 * itemCount = 10 scrolls to 9.
 */
class ScrollToPositionTask implements Runnable {
    final PspGroupSendMsgActivity activity;
    final int itemCount;

    ScrollToPositionTask(PspGroupSendMsgActivity activity, int itemCount) {
        this.activity = activity;
        this.itemCount = itemCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(itemCount - 1);
    }
}

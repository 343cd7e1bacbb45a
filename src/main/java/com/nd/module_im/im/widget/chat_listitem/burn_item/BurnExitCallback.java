/*
 * Completion callback for the photo viewer that always exits the fragment held by the given video
 * external view, with no message-id check as BurnExitAction makes.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import com.nd.android.sdp.common.photoviewpager.callback.OnCompleteCallback;
import com.nd.sdp.imapp.fix.Hack;

class BurnExitCallback implements OnCompleteCallback {

    final ChatItemViewBurn_Video.VideoExternalView holder;

    BurnExitCallback(ChatItemViewBurn_Video.VideoExternalView holder) {

        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onComplete() {
        holder.fragment.exit();
    }

}

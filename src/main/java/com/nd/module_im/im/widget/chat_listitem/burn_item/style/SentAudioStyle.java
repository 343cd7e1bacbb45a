/*
 * Mirrors the received style for sent audio items. One private builder gives the icon and the
 * countdown the same placement, and each call returns a new LayoutParams, so the two views never
 * share one object.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A sent audio item: icon and countdown on the left of the bubble.
 */
public class SentAudioStyle implements AudioStyle {

    public SentAudioStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private RelativeLayout.LayoutParams params(Context context, int anchorViewId) {
        Resources res = context.getResources();
        int topMargin = res.getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int sideMargin = res.getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligns the left edges with the anchor, a sibling in the same RelativeLayout. The left
        // margin pushes the view inward from that edge, and with no vertical rule the top margin
        // counts from the parent's top.
        params.addRule(RelativeLayout.ALIGN_LEFT, anchorViewId);
        params.setMargins(sideMargin, topMargin, 0, 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams getIconLayoutParams(Context context, int anchorViewId) {
        return params(context, anchorViewId);
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownLayoutParams(Context context, int anchorViewId) {
        return params(context, anchorViewId);
    }
}

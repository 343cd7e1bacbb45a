/*
 * Bubble style for received burn messages. The burn icon and the countdown are both aligned to the
 * anchor view's right edge, pushed down by the picture border and inset from the right by the icon
 * margin. The sender or tip text view gets the themed receive background and is made visible.
 * getIconLayoutParams, getCountDownLayoutParams and setTipStyle forward to the older-named
 * methods.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ReceivedBubbleStyle implements BubbleStyle {

    public ReceivedBubbleStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RelativeLayout.LayoutParams getBurnIconParams( Context context, int i) {
        Resources res = context.getResources();
        int iconTopMargin = res.getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        // iconLeftMargin is applied as the right margin below, because the icon is aligned to the
        // anchor's right edge.
        int iconLeftMargin = res.getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The second argument is used as the anchor view id, so that view must be a sibling in the
        // same RelativeLayout.
        iconParams.addRule(RelativeLayout.ALIGN_RIGHT, i);
        iconParams.setMargins(0, iconTopMargin, iconLeftMargin, 0);

        return iconParams;
    }

    @Override
    public void setupSenderView( Context context,  TextView mSenderView) {
        // The theme attribute is first resolved to a resource id for the current context and then
        // to a drawable.
        mSenderView.setBackgroundDrawable(CommonSkinUtils.getDrawable(context,
                ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_bg_selector)));

        mSenderView.setVisibility(View.VISIBLE);
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownParams( Context context, int i) {
        // Builds the same params as getBurnIconParams, new on each call, so the icon and countdown
        // share one position.
        Resources res = context.getResources();
        int iconTopMargin = res.getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int iconLeftMargin = res.getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_RIGHT, i);
        iconParams.setMargins(0, iconTopMargin, iconLeftMargin, 0);

        return iconParams;
    }


    @Override
    public RelativeLayout.LayoutParams getIconLayoutParams(Context context, int anchorViewId) {
        return getBurnIconParams(context, anchorViewId);
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownLayoutParams(Context context, int anchorViewId) {
        return getCountDownParams(context, anchorViewId);
    }

    @Override
    public void setTipStyle(Context context, TextView tipView) {
        // Styling a tip view goes through setupSenderView, so it also becomes visible.
        setupSenderView(context, tipView);
    }
}

/*
 * Bubble style for sent burn messages, the mirror of the received one. The burn icon and the
 * countdown get left and top margins but no alignment rule. The sender or tip text view gets the
 * themed send background but is hidden with GONE. The interface methods forward to the older-named
 * ones.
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

public class SentBubbleStyle implements BubbleStyle {

    public SentBubbleStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RelativeLayout.LayoutParams getBurnIconParams(Context context, int i) {
        // The anchor id is ignored; with no rule, the view is placed from the parent's top-left
        // corner and offset by these two margins.
        Resources res = context.getResources();
        int iconTopMargin = res.getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int iconLeftMargin = res.getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.setMargins(iconLeftMargin, iconTopMargin, 0, 0);

        return iconParams;
    }

    @Override
    public void setupSenderView(Context context, TextView senderView) {
        // The background is set before the view is hidden, so it keeps that background if
        // something later makes it visible.
        senderView.setBackgroundDrawable(CommonSkinUtils.getDrawable(context,
                ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_send_bg_selector)));
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        senderView.setVisibility(View.GONE);
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownParams(Context context, int i) {
        // Duplicates getBurnIconParams with fresh params each call, so the icon and countdown
        // share a position and are told apart only by visibility.
        Resources res = context.getResources();
        int iconTopMargin = res.getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int iconLeftMargin = res.getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.setMargins(iconLeftMargin, iconTopMargin, 0, 0);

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
        // Routing through setupSenderView means a tip view styled here ends up hidden.
        setupSenderView(context, tipView);
    }
}

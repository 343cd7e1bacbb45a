/*
 * Places the ChatBottomView's popup window directly above an anchor view. When run, it reads the
 * anchor's screen position and measures the popup content at its natural size. It then shows the
 * popup so that the popup's bottom edge meets the anchor's top edge.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

class ShowPopupRunnable implements Runnable {
    final ChatBottomView chatBottomView;
    final View view;

    ShowPopupRunnable(ChatBottomView chatBottomView, View view){
        this.chatBottomView = chatBottomView;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Measuring with UNSPECIFIED gives the content's natural height before the popup is shown.
        // For example, an anchor at y=900 with 200px of content puts the popup's top at y=700.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
                View.MeasureSpec.UNSPECIFIED);

        View contentView = chatBottomView.popupWindow.getContentView();
        contentView.measure(widthMeasureSpec, heightMeasureSpec);

        // Show the popup right above the anchor view.
        chatBottomView.popupWindow.showAtLocation(view.getRootView(),
                Gravity.START | Gravity.TOP,
                location[0], location[1] - contentView.getMeasuredHeight());
    }
}

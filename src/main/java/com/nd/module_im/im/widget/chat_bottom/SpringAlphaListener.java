/*
 * Rebound spring listener that copies the spring's current value to the alpha of every given view
 * on each update, so the views fade together. The value is not mapped, so values outside 0 to 1
 * reach setAlpha as they are.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.nd.sdp.imapp.fix.Hack;

class SpringAlphaListener extends SimpleSpringListener {
    final ChatBottomView view;
    final View[] views;

    SpringAlphaListener(ChatBottomView view, View[] views) {
        this.view = view;
        this.views = views;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float mappedValue = (float) spring.getCurrentValue();
        for (View v : views) {
            v.setAlpha(mappedValue);
        }
    }
}

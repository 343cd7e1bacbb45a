/*
 * Position callback for the tips guide layout that ignores the highlighted view's margins and
 * rectangle and places the tips with zero left and right margins and a bottom margin of 2.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.graphics.RectF;

import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.sdp.imapp.fix.Hack;

class TipsGuidePosCallback implements HighLight.OnPosCallback {

    final GuideHighlightRunnable guide;

    TipsGuidePosCallback(GuideHighlightRunnable guide) {
        this.guide = guide;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = 0;
        marginInfo.bottomMargin = 2;
        marginInfo.leftMargin = 0;
    }
}

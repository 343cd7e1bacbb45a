/*
 * Places the tips guide layout next to the highlighted album cell using fixed margins: zero left
 * and right and a bottom margin of 2. The margins do not depend on the cell's position.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.graphics.RectF;

import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;

class TipsGuidePosCallback implements HighLight.OnPosCallback {

    final GuideHighlightRunnable parent;


    TipsGuidePosCallback(GuideHighlightRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void getPos(float left, float top, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = 0;
        marginInfo.bottomMargin = 2;
        marginInfo.leftMargin = 0;
    }
}

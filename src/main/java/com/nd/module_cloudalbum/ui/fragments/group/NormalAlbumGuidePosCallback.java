/*
 * Places the normal-album guide layout above the highlighted cell. The bottom margin is the cell's
 * top minus 90dp in pixels; for example, top 500 with 90dp converting to 180px gives 320.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.graphics.RectF;

import com.nd.module_cloudalbum.ui.util.DisplayUtils;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;

class NormalAlbumGuidePosCallback implements HighLight.OnPosCallback {

    final GuideHighlightRunnable parent;

    NormalAlbumGuidePosCallback(GuideHighlightRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void getPos(float left, float top, RectF rectF, HighLight.MarginInfo marginInfo) {
        int height = DisplayUtils.dip2px(parent.fragment.getActivity(), 90.0F);
        marginInfo.rightMargin = 0;
        marginInfo.bottomMargin = top - height;
    }
}

/*
 * Places the normal-album guide layout relative to the highlighted card, pinned to the right edge
 * and lifted 90 dp above the given bottom margin.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.graphics.RectF;

import com.nd.module_cloudalbum.ui.util.DisplayUtils;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.sdp.imapp.fix.Hack;

class NormalAlbumGuidePosCallback implements HighLight.OnPosCallback {

    final GuideHighlightRunnable guide;

    NormalAlbumGuidePosCallback(GuideHighlightRunnable guide) {
        this.guide = guide;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        // Example: if 90 dp converts to 270 px and bottomMargin is 800, the layout's bottom margin
        // becomes 530; the incoming rightMargin and rectF are not used.
        int margin = DisplayUtils.dip2px(guide.fragment.getActivity(), 90.0F);

        marginInfo.rightMargin = 0;
        marginInfo.bottomMargin = bottomMargin - margin;
    }
}

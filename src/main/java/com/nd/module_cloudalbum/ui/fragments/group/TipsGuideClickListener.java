/*
 * When the guide tips layer is tapped, calls setDeletePermission(false) on the fragment, removes
 * the highlight overlay, resets the adapter's highlight position to -1 and redraws the list.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;

class TipsGuideClickListener implements HighLight.OnViewClickLintener {

    final GuideHighlightRunnable parent;


    TipsGuideClickListener(GuideHighlightRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void click() {
        parent.fragment.setDeletePermission(false);
        parent.fragment.groupHighLight.remove();
        parent.fragment.adapter.setHighlightPosition(-1);
        parent.fragment.adapter.notifyDataSetChanged();
    }
}

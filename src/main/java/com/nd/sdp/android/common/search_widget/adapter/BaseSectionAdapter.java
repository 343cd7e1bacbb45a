package com.nd.sdp.android.common.search_widget.adapter;

/**
 * A section with one item view type and switches for its header, footer and itself.
 */
public abstract class BaseSectionAdapter extends LoadStateAdapter {

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    /** One item type per section; viewTypeCount is this section's base type. */
    @Override
    public int getItemViewType(int position, int viewTypeCount) {
        return viewTypeCount;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHeaderVisible(boolean visible) {
        showHeader = visible;
    }

    public void setHeaderEnabled(boolean enabled) {
        showHeader = enabled;
    }

    public void setFooterEnabled(boolean enabled) {
        showFooter = enabled;
    }
}

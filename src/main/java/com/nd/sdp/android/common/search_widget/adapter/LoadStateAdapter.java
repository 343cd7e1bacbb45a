/*
 * Base for one section of a sectioned search list: it reports how many rows the section occupies
 * and binds them according to a load state. getTotalCount adds optional header and footer rows to
 * either the item count or a single loading or error row. onBindViewHolder sends each row it
 * receives to bindLoading, onBindItem or bindError by that same state. Subclasses supply item
 * count, view types, item holders and item binding; header, footer, loading and error holders
 * default to a plain holder, and their bind hooks do nothing.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadStateAdapter {

    private Integer emptyResId;
    private Integer errorResId;
    /**
     * Header and footer layout ids are package-visible so the section adapters in this package can
     * set them in their constructors.
     */
    Integer headerResId;
    Integer footerResId;

    /**
     * Starts as LOADED, so a new section counts and binds its real items.
     */
    private LoadState loadState = LoadState.LOADED;
    boolean enabled = true;
    boolean showHeader = false;
    boolean showFooter = false;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    public abstract int getItemCount();

    public RecyclerView.ViewHolder createHeaderViewHolder( View view) {
        return new SectionedAdapter.SearchResultView(view);
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void bindHeader( RecyclerView.ViewHolder holder) {

    }

    public abstract void onBindItem( RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder createFooterViewHolder( View view) {
        return new SectionedAdapter.SearchResultView(view);
    }

    public void bindFooter( RecyclerView.ViewHolder holder) {

    }

    public RecyclerView.ViewHolder createLoadingViewHolder(View view) {
        return new SectionedAdapter.SearchResultView(view);
    }

    public RecyclerView.ViewHolder createErrorViewHolder( View view) {
        return new SectionedAdapter.SearchResultView(view);
    }

    public void bindLoading( RecyclerView.ViewHolder holder) {

    }

    public void bindError( RecyclerView.ViewHolder holder) {

    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Receives viewTypeCount from the caller so a subclass can offset its own types, as
     * ProviderSectionAdapter does.
     */
    public abstract int getItemViewType(int position, int viewTypeCount);

    /**
     * Final so subclasses customise binding through the hooks and cannot replace the state
     * dispatch; the position reaches onBindItem unchanged.
     */
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        switch (loadState) {
            case LOADING:
                bindLoading(holder);
                break;
            case LOADED:
                onBindItem(holder, position);
                break;
            case FAILED:
                bindError(holder);
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }
    }

    public final void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public final void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public final LoadState getLoadState() {
        return loadState;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isShowHeader() {
        return showHeader;
    }

    public final boolean isShowFooter() {
        return showFooter;
    }

    public final Integer getHeaderResId() {
        return headerResId;
    }

    public final Integer getFooterResId() {
        return footerResId;
    }

    public final Integer getEmptyResId() {
        return emptyResId;
    }

    public final Integer getErrorResId() {
        return errorResId;
    }

    /**
     * Rows this section contributes: LOADED with 3 items plus header and footer gives 3+1+1 = 5,
     * while LOADING or FAILED with only a header gives 1+1 = 2.
     */
    public final int getTotalCount() {
        int count = 0;
        switch (loadState) {
            case LOADING:
                count = 1;
                break;
            case LOADED:
                count = getItemCount();
                break;
            case FAILED:
                count = 1;
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }
        return count + (showHeader ? 1 : 0) + (showFooter ? 1 : 0);
    }

    public enum LoadState {
        LOADING,
        LOADED,
        FAILED;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}
    }
}

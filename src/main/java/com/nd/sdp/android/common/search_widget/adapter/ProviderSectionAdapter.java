/*
 * Adapts one search provider's results into a list section. The provider supplies item view types,
 * creates and binds item holders, and is told of recycling; this class adds a title header when
 * the provider has a header string, and a footer row whose visibility and click are decided at
 * bind time. getItemViewType shifts the provider's type by the count it is given and stores that
 * count, and onCreateItemViewHolder undoes the shift with a modulo, so types must be requested
 * before holders are created. Footer clicks travel through FooterClickListener to the
 * SectionFooterListener set here.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.List;

/**
 * 搜索提供者分区适配器
 */
public class ProviderSectionAdapter<T> extends BaseSectionAdapter {

    ISearchProvider<T> provider;
    private List<T> items;
    private boolean footerVisible;
    private int viewTypeCount;
    SectionFooterListener footerListener;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    /**
     * The header is shown only for a nonzero header string id; the footer row is always present,
     * and bindFooter hides its contents unless footerVisible is set.
     */
    public ProviderSectionAdapter(ISearchProvider<T> provider, List<T> items) {
        this.provider = provider;
        if (this.provider.getSectionHeaderStringResId() != 0) {
            headerResId = R.layout.search_widget_header_section;
            showHeader = true;
        }
        footerResId = R.layout.search_widget_footer_section;
        showFooter = true;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position, int viewTypeCount) {
        int viewType = provider.getItemViewType(items.get(position));
        if (viewType < 0 || viewType >= 10000) {
            throw new IllegalStateException("section item type illegal, should locate [0, 10000)");
        }
        this.viewTypeCount = viewTypeCount;
        return viewType + this.viewTypeCount;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new SectionTitleHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, final int viewType) {
        int inleViewType = viewType % viewTypeCount;
        return provider.onCreateViewHolder(parent, inleViewType);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        super.bindHeader(holder);
        ((SectionTitleHolder) holder).titleView.setText(provider.getSectionHeaderStringResId());
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        provider.onBindViewHolder(holder, item);
    }


    /**
     * 设置footer是否可见
     */
    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
    }

    public void setListener(SectionFooterListener listener) {
        this.footerListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new FooterHolder(view);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
        super.bindFooter(holder);
        FooterHolder footer = (FooterHolder) holder;
        if (footerVisible && provider.getSectionFooterStringResId() != 0) {
            footer.footerContainer.setVisibility(View.VISIBLE);
            footer.titleView.setText(provider.getSectionFooterStringResId());
            footer.footerContainer.setOnClickListener(new FooterClickListener(this));
        } else {
            footer.footerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        provider.onViewRecycled(holder);
    }

    public interface SectionFooterListener {
        void onFooterClick(View v, String providerSource);
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ViewGroup footerContainer;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

        public FooterHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            footerContainer = (ViewGroup) view.findViewById(R.id.ll_footer_container);
        }
    }

    private class SectionTitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

        public SectionTitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}

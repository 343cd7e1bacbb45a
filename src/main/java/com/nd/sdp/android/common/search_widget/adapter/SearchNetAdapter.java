/*
 * Builds the whole-network search section: a fixed title header and one body row. The row shows
 * the current keyword in quotes after a prefix, and the provider names joined into one line. All
 * of this text is assembled from string resources at bind time, using the row's context. Clicking
 * the row goes through NetClickListener, which receives this adapter and so can reach its
 * providers list and NetListener.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.List;

/**
 * 全网搜索section
 */
public class SearchNetAdapter extends BaseSectionAdapter {

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    private String keyword;
    List<String> providers;
    List<String> keywords;
    NetListener listener;

    /**
     * textRes is checked against 0 with ParamUtils and stored as the header layout id; keyword,
     * keywords and providers are kept as given.
     */
    public SearchNetAdapter(List<String> keywords, List<String> providers, String keyword, int textRes) {
        headerResId = ParamUtils.checkNotLessThan(textRes, 0, "headerResId illegal.");
        showHeader = true;
        this.keywords = keywords;
        this.providers = providers;
        this.keyword = keyword;
    }

    /**
     * Concatenates the prefix, left quote, keyword and right quote in that order; a null keyword
     * appears as the text null, by Java string concatenation.
     */
    private String buildKeywordText(Context context, String keyword) {
        return context.getString(R.string.search_widget_net_search_keyword_prefix)
                + context.getString(R.string.search_widget_left_quote)
                + keyword
                + context.getString(R.string.search_widget_right_quote);
    }

    /**
     * Puts the and-separator between names and, for two or more names, appends the dot string at
     * the end. For example, [A, B, C] gives A, and, B, and, C, dot, while a single name [A] gives
     * just A. A null or empty list gives an empty string.
     */
    private String joinProviderNames(Context context, List<String> providers) {
        String providersText = "";
        if (providers != null && !providers.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < providers.size(); i++) {
                builder.append(providers.get(i));
                if (i < providers.size() - 1) {
                    builder.append(context.getString(R.string.search_widget_and));
                }
            }
            if (providers.size() > 1) {
                builder.append(context.getString(R.string.search_widget_dot));
            }
            providersText = builder.toString();
        }
        return providersText;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new NetTitleHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_item_section_net, parent, false);
        return new NetKeywordHolder(view);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        super.bindHeader(holder);
        ((NetTitleHolder) holder).titleView.setText(R.string.search_widget_net_search);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        final NetKeywordHolder keywordHolder = (NetKeywordHolder) holder;
        final Context context = keywordHolder.keywordView.getContext();
        keywordHolder.keywordView.setText(buildKeywordText(context, keyword));
        keywordHolder.providersView.setText(joinProviderNames(context, providers));
        keywordHolder.itemView.setOnClickListener(new NetClickListener(this));
    }

    public void setListener(NetListener listener) {
        this.listener = listener;
    }

    public interface NetListener {
        /**
         * 点击全网搜索数据源
         */
        void onProvidersClick(View v, List<String> providers);
    }

    private class NetTitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

        public NetTitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * itemView mirrors the root view so the click listener can be attached to the whole row.
     */
    private class NetKeywordHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView keywordView;
        private TextView providersView;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

        public NetKeywordHolder(View view) {
            super(view);
            this.itemView = view;
            keywordView = (TextView) view.findViewById(R.id.tv_keyword);
            providersView = (TextView) view.findViewById(R.id.tv_providers);
        }
    }

}

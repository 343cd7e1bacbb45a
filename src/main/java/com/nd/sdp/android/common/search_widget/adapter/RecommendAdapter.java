/*
 * Renders recommended keywords as one section: a header row titled with a fixed recommend string,
 * and a single body row holding a TagFlowLayout of all suggestions. Each bind builds a fresh
 * RecommendTagAdapter over the suggestion list. Tag clicks reach the SuggestListener set here
 * through TagClickListener, which reads both the listener and the suggestion when the tag is
 * clicked.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.flow.TagFlowLayout;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.List;

/**
 * 推荐关键词适配器
 */
public class RecommendAdapter extends BaseSectionAdapter {

    final List<SuggestItem> suggestions;
    SuggestListener listener;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    /**
     * textRes is checked with ParamUtils against 0 and stored as the header layout id; the
     * header's title text is set separately from a fixed string in bindHeader.
     */
    public RecommendAdapter(int textRes, List<SuggestItem> suggestions) {
        this.suggestions = suggestions;
        headerResId = ParamUtils.checkNotLessThan(textRes, 0, "headerResId illegal.");
        showHeader = true;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new RecommendTitleHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_item_section_recommend, parent, false);
        return new TagsHolder(view);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        super.bindHeader(holder);
        ((RecommendTitleHolder) holder).titleView.setText(R.string.search_widget_recommend);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        final TagFlowLayout tagLayout = ((TagsHolder) holder).tagLayout;
        tagLayout.setAdapter(new RecommendTagAdapter(this, suggestions, tagLayout));
    }

    public void setListener(SuggestListener listener) {
        this.listener = listener;
    }

    public interface SuggestListener {
        /**
         * 推荐关键词点击
         */
        void onSuggestClick(SuggestItem suggestItem);
    }

    private class RecommendTitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

        public RecommendTitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    private class TagsHolder extends RecyclerView.ViewHolder {
        private TagFlowLayout tagLayout;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

        TagsHolder(View view) {
            super(view);
            tagLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        }
    }

}

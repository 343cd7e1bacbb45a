/*
 * Turns each suggestion into a clickable tag view for a TagFlowLayout. The flow layout calls
 * getView, which casts the data to SuggestItem, so the list passed in must hold SuggestItems.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.util.SearchConfig;
import com.nd.sdp.android.common.search_widget.flow.FlowLayout;
import com.nd.sdp.android.common.search_widget.flow.TagAdapter;
import com.nd.sdp.android.common.search_widget.flow.TagFlowLayout;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;

import java.util.List;

/**
 * 推荐关键词Tag的适配器
 */
class RecommendTagAdapter extends TagAdapter {
    final RecommendAdapter recommendAdapter;
    final TagFlowLayout tagLayout;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    RecommendTagAdapter(RecommendAdapter recommendAdapter, List datas, TagFlowLayout tagLayout) {
        super(datas);
        this.recommendAdapter = recommendAdapter;
        this.tagLayout = tagLayout;
    }

    /**
     * Inflates against tagLayout without attaching, so the tag gets the flow layout's params. It
     * then wires a TagClickListener for this position and shortens the keyword through
     * SearchConfig.ellipsize, using the ellipsis string and a limit of 8.
     */
    public View createTagView(FlowLayout parent, int position, SuggestItem data) {
        final TextView tagView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_tag_item, tagLayout, false);
        tagView.setOnClickListener(new TagClickListener(this, position));
        final String ellipsize = tagView.getContext().getResources().getString(R.string.search_widget_3dot);
        tagView.setText(SearchConfig.ellipsize(data.getKeyword(), ellipsize, 8));
        return tagView;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object data) {
        return createTagView(parent, position, (SuggestItem) data);
    }

}

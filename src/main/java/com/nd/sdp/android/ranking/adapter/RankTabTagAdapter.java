/*
 * Supplies title-bar tab tags to an AdapterView. Each row is a RankTabTagItemView that shows the
 * tag name and whether it is the current tab. The list is kept by reference as given, and a null
 * list yields a count of zero.
 */
package com.nd.sdp.android.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.android.ranking.entiy.RankingTitleTabTag;
import com.nd.sdp.android.ranking.itemView.RankTabTagItemView;

import java.util.List;

/**
 * 标题栏tab标签适配器
 */
public class RankTabTagAdapter extends BaseAdapter
{

    private Context mContext;
    private List<RankingTitleTabTag> mListTags;

    public RankTabTagAdapter(Context context, List<RankingTitleTabTag> listTags)
    {
        mContext = context;
        mListTags = listTags;
    }

    @Override
    public int getCount() {
        return (mListTags == null)?0:mListTags.size();
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range index still throws from get(i) unless the list is empty or null.
        return (mListTags == null || mListTags.isEmpty())?null:mListTags.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RankTabTagItemView tabTagItemView = null;
        // A recycled view is reused only if it is a RankTabTagItemView; otherwise a new one is
        // built.
        if (view != null && view instanceof RankTabTagItemView) {
            tabTagItemView = (RankTabTagItemView)view;
        } else {
            tabTagItemView = new RankTabTagItemView(mContext);
        }

        tabTagItemView.setIsCurrent(mListTags.get(i).getIsCurrent());
        // Both fields are set on every bind because a recycled view still shows the previous tag's
        // state.
        tabTagItemView.setText(mListTags.get(i).getTagName());

        return tabTagItemView;
    }

}

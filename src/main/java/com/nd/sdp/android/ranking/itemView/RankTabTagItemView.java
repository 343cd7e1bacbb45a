/*
 * Shows one tab label whose text color depends on whether it is the current tab; the layout is
 * inflated into the view once, and the caller sets the text and selection state separately.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;

public class RankTabTagItemView extends RelativeLayout {

    private Context mContext;
    private TextView mTvTag;

    public RankTabTagItemView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ranking_tab_tag_item_view, this, true);
        mTvTag = (TextView) findViewById(R.id.rank_tv_tag);
    }

    /**
     * The current tab gets one fixed color. Other tabs get a color state list, so their text color
     * can still change with view state.
     */
    public void setIsCurrent(boolean bIsCurTab) {

        if (bIsCurTab) {
            mTvTag.setTextColor(mContext.getResources().getColor(R.color.ranking_tab_tag_text_select));
        } else {
            mTvTag.setTextColor(mContext.getResources().getColorStateList(R.color.ranking_common_tab_tag_text));
        }

    }

    public void setText(String strTag) {
        mTvTag.setText(strTag);
    }

}

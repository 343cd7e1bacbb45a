/*
 * Card for the first three ranks, built from an inflated layout that holds a
 * RankingItemRankTopView and a RankingItemButtomView. setData passes the same item and current uid
 * to both halves.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.imapp.fix.Hack;

public class RankingItemRankView extends LinearLayout {
    private Context mContext;

    private RankingItemRankTopView mRankTopView;
    private RankingItemButtomView mBottomView;

    public RankingItemRankView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankingItemRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_recyclerview_item_special, this, true);

        mRankTopView = (RankingItemRankTopView) this.findViewById(R.id.ranking_item_rank_top_view);
        mBottomView = (RankingItemButtomView) this.findViewById(R.id.ranking_item_bottom_view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setData(RankingItemData itemData, String curUid) {
        // A null item is ignored, so both halves keep whatever they last displayed.
        if (null != itemData) {
            mRankTopView.setData(itemData, curUid);
            mBottomView.setData(itemData, curUid);
        }
    }
}

/*
 * Card for an ordinary ranking entry, built from a layout holding a RankingItemNormalTopView above
 * a RankingItemButtomView. setData hands the same item and current uid to both parts.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义View，瀑布流中一个item的view
 */
public class RankingItemView extends LinearLayout {
    private Context mContext;

    private RankingItemNormalTopView mNormalTopView;
    private RankingItemButtomView mButtomView;

    public RankingItemView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_recyclerview_item_normal, this, true);

        mNormalTopView = (RankingItemNormalTopView) this.findViewById(R.id.ranking_item_normal_top_view);
        mButtomView = (RankingItemButtomView) this.findViewById(R.id.ranking_item_bottom_view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setData(RankingItemData itemData, String curUid){

        // A null item leaves both halves unchanged instead of clearing them.
        if (null != itemData) {
            mNormalTopView.setData(itemData, curUid);
            mButtomView.setData(itemData, curUid);
        }
    }
}

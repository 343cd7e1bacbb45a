/*
 * Renders one row of an organization ranking list: a rank number, an icon-and-text view, a name
 * and an optional honor strip. The layout is inflated into the row once, at construction. setData
 * then rebinds every child from a RankingItemData, so one instance can be reused for different
 * entries. setCurUid must be called before setData for the current user's row to get the
 * highlighted card background, gold name and hidden bottom line.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;

public class RankOrgListNormalItemView extends LinearLayout {

    private Context mContext;
    private RankingItemData mData;
    /**
     * Starts empty and setCurUid turns null into empty, so the equals call in setData never runs
     * on null; an empty id matches only a row whose uid is also empty.
     */
    private String mstrCurUid = "";

    private View mTopBlankView;
    private TextView mRank;
    private RankingIconTextView mIconTextView;
    private TextView mName;
    private LinearLayout rootLayout;
    private View mBottomLine;
    private RankingHonorView mHonorView;

    public RankOrgListNormalItemView(Context context) {
        super(context);
        initView(context);
    }

    public RankOrgListNormalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private float getDesity() {
        return getResources().getDisplayMetrics().density;
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.ranking_org_list_normal_item_view, this, true);
        mRank = (TextView) findViewById(R.id.ranking_org_rank);
        mIconTextView = (RankingIconTextView) findViewById(R.id.ranking_org_icon_view);
        mName = (TextView) findViewById(R.id.ranking_org_name);
        rootLayout = (LinearLayout) findViewById(R.id.ranking_org_root);
        mTopBlankView = findViewById(R.id.ranking_top_divide);
        mBottomLine = findViewById(R.id.ranking_org_bottom_line);
        mHonorView = (RankingHonorView) findViewById(R.id.ranking_honor_view);
        setOrientation(LinearLayout.VERTICAL);
        // A parent that adds this row with its own params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCurUid(String strUid) {
        mstrCurUid = strUid;
        if (mstrCurUid == null) {
            mstrCurUid = "";
        }
    }

    public void setData(int nItemIndex, RankingItemData data, boolean bRankHighLight) {
        mData = data;
        // Only the first row shows the top spacer; every other index hides it so rebinding a
        // reused row clears it.
        if (nItemIndex == 0) {
            mTopBlankView.setVisibility(VISIBLE);
        } else {
            mTopBlankView.setVisibility(GONE);
        }
        mRank.setText(mData.getRank());
        // getDimensionPixelSize gives pixels, and dividing by density turns them back into the
        // unit setTextSize(float) expects. For example, a dimension of 36 px on a density-2 screen
        // gives size 18. Ranks of three or more characters get the smaller dimension.
        if (mData.getRank().length() >= 3) {
            mRank.setTextSize((float)mContext.getResources().getDimensionPixelSize(R.dimen.ranking_dimen_dip18) / getDesity());
        } else {
            mRank.setTextSize((float)mContext.getResources().getDimensionPixelSize(R.dimen.ranking_dimen_dip22) / getDesity());
        }
        mName.setText(mData.getNickName());
        mIconTextView.setData(0, mData);
        // Both branches set the background, name color and bottom line, so a reused row never
        // keeps the current user's styling.
        if (mstrCurUid.equals(mData.getUid())) {
            rootLayout.setBackgroundResource(R.drawable.ranking_org_card_me_background);
            mName.setTextColor(getResources().getColor(R.color.ranking_me_gold_font));
            mBottomLine.setVisibility(GONE);
        } else {
            rootLayout.setBackgroundResource(R.drawable.ranking_org_card_background);
            mName.setTextColor(getResources().getColor(R.color.ranking_item_name_color));
            mBottomLine.setVisibility(VISIBLE);
        }
        // The honor view is shown only for a non-null, non-empty honor array; otherwise it is
        // hidden.
        if (data.getRankingHonorses() != null && data.getRankingHonorses().length > 0) {
            mHonorView.setVisibility(VISIBLE);
            mHonorView.setDataAndType(data, RankingHonorView.HORIZONTAL);
        } else {
            mHonorView.setVisibility(GONE);
        }
    }

}

/*
 * A compound row showing an optional rank number with a divider, the nickname, and two badge rows.
 * Its attributes set the nickname font size and whether the rank and divider are shown. setData
 * fills in the text, then posts a task that runs after layout and reads measured widths. That task
 * limits the upper badge row to the width left beside the rank, divider and nickname, and the
 * lower row to the full container width. It then hands the decoration icons to the upper row
 * together with the lower row.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;

import java.util.Arrays;
import java.util.List;

/**
 * 排行榜 姓名+徽章+部门组合
 */
public class RankingNameIconDepartView extends LinearLayout {

    private TextView mtvRank;
    private View mviewDiv;
    private TextView mtvNick;
    private RankingUserTagIconView mrutivAbove;
    private RankingUserTagIconView mrutivBelow;
    private LinearLayout mllNID;
    private Context mContext;
    private RankingItemData mData;
    /**
     * Holds a device-independent size: the pixel dimension divided by screen density, so 32px at
     * density 2 gives 16, which setTextSize then uses in scaled units.
     */
    private float mfNickFontSize;
    /**
     * Read only from XML attributes, so views created in code never show the rank and divider.
     */
    private boolean mbShowRankDiv = false;

    public RankingNameIconDepartView(Context context) {
        super(context);
        initView(context, null);
    }

    public RankingNameIconDepartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RankingNameIconDepartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The default size is computed even without attributes, but it is applied to the nickname only
     * when attrs is non-null.
     */
    private void getAttrs(AttributeSet attrs) {
        mfNickFontSize = mContext.getResources().getDimension(R.dimen.ranking_item_name_size)
                / getResources().getDisplayMetrics().density;

        if(attrs != null){
            TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.RankingNameIconDepartAttrs);
            if(a != null) {
                mfNickFontSize = a.getDimension(R.styleable.RankingNameIconDepartAttrs_ranking_nick_font_size,
                        mContext.getResources().getDimension(R.dimen.ranking_item_name_size))
                        / getResources().getDisplayMetrics().density;
                mbShowRankDiv = a.getBoolean(R.styleable.RankingNameIconDepartAttrs_ranking_show_rank_div, false);
                // Recycling happens after both values are read; the TypedArray must not be used
                // afterwards.
                a.recycle();
            }
            mtvNick.setTextSize(mfNickFontSize);
        }
    }

    private void getWidthForRutiv() {
        // Posted so the code runs after layout, when measured widths are set; at the time setData
        // runs they may still be zero or stale.
        mllNID.post(new Runnable() {
            @Override
            public void run() {
                int maxWidth = mllNID.getMeasuredWidth();

                // 上方徽章可用宽度为除去排名、分隔线和姓名后的剩余宽度
                if (mbShowRankDiv) {
                    maxWidth = (int)(maxWidth - mtvRank.getMeasuredWidth()
                            - mContext.getResources().getDimension(R.dimen.ranking_rank_div_margin)
                            - mviewDiv.getMeasuredWidth()
                            - mContext.getResources().getDimension(R.dimen.ranking_div_nick_margin)
                            - mtvNick.getMeasuredWidth());
                } else {
                    // For example, a 300px container with a 30px rank and a 100px nickname leaves
                    // 170px for the upper badges.
                    maxWidth = maxWidth - mtvRank.getMeasuredWidth() - mtvNick.getMeasuredWidth();
                }
                mrutivAbove.setMaxWidth(maxWidth);
                mrutivBelow.setMaxWidth(mllNID.getMeasuredWidth());
                // Reads mData when the task runs, so if setData is called again before that, the
                // newer item's icons are used.
                if (mData != null && mData.getDecoIcons() != null) {
                    List decoIconList = Arrays.asList(mData.getDecoIcons());
                    mrutivAbove.setData(decoIconList, mrutivBelow);
                }
            }
        });
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ranking_name_icon_depart_view, this, true);
        mllNID = (LinearLayout) findViewById(R.id.ranking_ll_name_icon_depart);
        mtvRank = (TextView) findViewById(R.id.ranking_grade_num);
        mviewDiv = findViewById(R.id.ranking_grade_divide);
        mtvNick = (TextView) findViewById(R.id.ranking_item_name);
        mrutivAbove = (RankingUserTagIconView) findViewById(R.id.ranking_user_tag_icon_above);
        mrutivBelow = (RankingUserTagIconView) findViewById(R.id.ranking_user_tag_icon_below);

        getAttrs(attrs);
    }

    public void setData(RankingItemData data) {
        // A null item is ignored and the previous content stays on screen.
        if (data != null) {
            mData = data;
            mrutivAbove.setVisibility(View.VISIBLE);
            // Both badge rows are emptied and the lower one hidden, so a reused row shows no
            // badges from an earlier item before the posted task refills them.
            mrutivAbove.clearTags();
            mrutivBelow.setVisibility(View.GONE);
            mrutivBelow.clearTags();
            if(mbShowRankDiv) {
                mtvRank.setVisibility(VISIBLE);
                mtvRank.setText(data.getRank());
                mviewDiv.setVisibility(VISIBLE);
            } else {
                mtvRank.setVisibility(GONE);
                mviewDiv.setVisibility(GONE);
            }
            mtvNick.setText(data.getNickName());

            getWidthForRutiv();
        }
    }

    public void setNameColor(int color) {
        mtvNick.setTextColor(color);
    }

}

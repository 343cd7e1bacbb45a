/*
 * Renders one top-three entry of an organization ranking. setData shows the name, the icon text, a
 * medal chosen by rank "1" to "3", and honors when present. It switches between a Me style and a
 * normal style by comparing the entry's uid with the uid stored by setCurUid. No avatar is loaded,
 * so all state is set synchronously within setData.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 组织排行榜前三名item view
 * 
 */
public class RankOrgListGradeItemView extends LinearLayout {
    /**
     * Holds the medal image picked from drawableIcons by rank.
     */
    private ImageView mrlPortrait;  //排名图标
    private RankingIconTextView mIconTextView;
    private TextView name;

    private Context mContext;
    private RankingItemData mData;
    private LinearLayout rootLayout;
    private String mstrCurUid = "";
    private View mTopBlankView;
    private View mBottomLine;
    
    private RankingHonorView mHonorView;
    
    //左侧图标资源
    int[] drawableIcons =
            new int[] { R.drawable.mine_ranking_organization_card_champion, R.drawable.mine_ranking_organization_card_second,
                    R.drawable.mine_ranking_organization_card_third };
    
    public RankOrgListGradeItemView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankOrgListGradeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ranking_org_list_grade_item_view, this, true);
        mrlPortrait = (ImageView) findViewById(R.id.ranking_org_rank);
        mIconTextView = (RankingIconTextView) findViewById(R.id.ranking_org_icon_view);
        name = (TextView) findViewById(R.id.ranking_org_name);
        rootLayout = (LinearLayout) findViewById(R.id.ranking_org_root);
        mTopBlankView = findViewById(R.id.ranking_top_divide);
        mBottomLine = findViewById(R.id.ranking_org_bottom_line);
        mHonorView = (RankingHonorView) findViewById(R.id.ranking_honor_view);

        // Stacks the inflated children vertically and sizes the row to full width and wrapped
        // height.
        setOrientation(VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }
    
    /**
     * 设为Me样式
     */
    private void setMeGradeMode() {
        // The Me style uses its own card background, drops the bottom line and colors the name
        // gold.
        rootLayout.setBackgroundResource(R.drawable.ranking_org_card_me_background);
        mBottomLine.setVisibility(View.GONE);
        name.setTextColor(getResources().getColor(R.color.ranking_me_gold_font));
    }

    /**
     * 设为普通样式
     */
    private void setNormalGradeMode() {
        // Restores every attribute that the Me style changes, so a reused row returns fully to the
        // normal style.
        rootLayout.setBackgroundResource(R.drawable.ranking_org_card_background);
        mBottomLine.setVisibility(View.VISIBLE);
        name.setTextColor(getResources().getColor(R.color.ranking_item_name_color));
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    /**
     * A null uid is stored as an empty string, so the comparison in setData never dereferences
     * null.
     */
    public void setCurUid(String curUid) {
        this.mstrCurUid = curUid;
        if(mstrCurUid == null ){
            mstrCurUid = "";
        }
    }
    
    public void setData(int position, RankingItemData data, boolean isLastTwoData) {
        this.mData = data;

        // Only the first row shows the top spacer; the others remove it with GONE.
        if (position == 0) {
            mTopBlankView.setVisibility(View.VISIBLE);
        } else {
            mTopBlankView.setVisibility(View.GONE);
        }

        name.setText(mData.getNickName());
        mIconTextView.setData(0, data);

        // The constant-first equals also handles a null rank. Ranks "1", "2" and "3" map to medals
        // 0, 1 and 2; any other value keeps the medal left from a previous bind.
        if ("1".equals(mData.getRank())){
            mrlPortrait.setBackgroundResource(drawableIcons[0]);
        }else if ("2".equals(mData.getRank())){
            mrlPortrait.setBackgroundResource(drawableIcons[1]);
        }else if ("3".equals(mData.getRank())){
            mrlPortrait.setBackgroundResource(drawableIcons[2]);
        }


        if (mstrCurUid.equals(mData.getUid())) {
            setMeGradeMode();
        } else {
            setNormalGradeMode();
        }
        
        // Honors show only for a non-null, non-empty array; otherwise the honor view is GONE.
        if (data.getRankingHonorses() != null && data.getRankingHonorses().length > 0){
            mHonorView.setVisibility(View.VISIBLE);
            mHonorView.setDataAndType(data, RankingHonorView.HORIZONTAL);
        } else {
            mHonorView.setVisibility(View.GONE);
        }
        
    }
}

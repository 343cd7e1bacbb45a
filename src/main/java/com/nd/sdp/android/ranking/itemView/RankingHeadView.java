/*
 * Shows the current user's ranking summary header: avatar, rank text whose color, size and change
 * icon follow whether the rank rose, held or fell, a title, a description and a reward button. The
 * constructor inflates the layout once, and setData rebinds a RankingUserInfo, calling
 * setRetrieveBtn for the button. A single click listener serves the whole header, the reward
 * button and the avatar, and tells them apart by the clicked view. The avatar's load result is
 * kept in mbLoadPortraitSuccess, so later setData calls skip reloading unless a reload is forced
 * or the last load did not complete.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingUserInfo;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.util.DisplayUtil;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 排行榜头部个人信息View
 */
public class RankingHeadView extends RelativeLayout {
    private ImageView mHeadIcon;
    private TextView mRank;
    private TextView mDesc;
    private Button mReward;
    private TextView mTvMyRank;
    private LinearLayout mllRankDesc;
    private View mDivide;
    private ImageView mChangeIcon; //上升或下降的图标
    private TextView mOffsetNum;
    private Context mContext;
    private IRankHeadClickCallBack mCallBack;
    /**
     * Written only by mLoadPortraitListener; it stays false until a load completes, so the first
     * setData at position 0 requests the avatar.
     */
    private boolean mbLoadPortraitSuccess = false;

    public RankingHeadView(Context context) {
        super(context);
        initView(context);
    }

    public RankingHeadView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, so every
     * findViewById below searches that layout and needs its ids to exist there.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ranking_item_head, this, true);
        mHeadIcon = (ImageView) findViewById(R.id.ranking_mine_item_icon);
        mRank = (TextView) findViewById(R.id.ranking_item_mine_rank);
        mDesc = (TextView) findViewById(R.id.ranking_item_mine_desc);
        mReward = (Button) findViewById(R.id.ranking_item_mine_reward);
        mTvMyRank = (TextView) findViewById(R.id.ranking_head_my_rank);
        mllRankDesc = (LinearLayout) findViewById(R.id.ranking_ll_rank_desc);
        mDivide = findViewById(R.id.ranking_offset_divide);
        mChangeIcon = (ImageView) findViewById(R.id.ranking_head_change_icon);
        mOffsetNum = (TextView) findViewById(R.id.ranking_offset_num);
    }

    /**
     * 设置排行变更数量及指向是否可见
     */
    private void setRankOffsetVisible(boolean bVisible) {
        // Only the divider and change icon are toggled here; mOffsetNum's visibility is set by the
        // rise, flat and fall branches of setData.
        if (bVisible) {
            mDivide.setVisibility(VISIBLE);
            mChangeIcon.setVisibility(VISIBLE);
        } else {
            mDivide.setVisibility(GONE);
            mChangeIcon.setVisibility(GONE);
        }
    }

    private OnClickListener myClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The header branch is checked first because setData registers this listener on the
            // view itself; the header and reward branches need a callback, while the avatar branch
            // fires the personal page event with the id from RankingConstants, not the bound
            // data's uid.
            if (v instanceof RankingHeadView && mCallBack != null) {
                mCallBack.onClickHead();
            } else if (v.getId() == R.id.ranking_item_mine_reward && mCallBack != null) {
                mCallBack.onClickReward();
            } else if (v.getId() == R.id.ranking_mine_item_icon) {
                MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
                mapScriptable.put("uid", RankingConstants.getUserId());
                RankingUtils.triggerGoPersonalPageEvent(mContext, mapScriptable);
            }
        }
    };

    public void setCallBack(IRankHeadClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Null data returns at once and leaves the view as last bound; postion 0 shows the avatar, and
     * bReLoadAvatar forces a new avatar request.
     */
    public void setData(final RankingUserInfo data, final int postion, final boolean bReLoadAvatar) {
        if (data == null) {
            return;
        }
        //奖励按钮
        setRetrieveBtn(data.isReward(), data.getRewardStatus());
        //头像
        if (postion == 0) {
            mHeadIcon.setVisibility(VISIBLE);
            //拿到排行榜desc的linearlayout的布局参数，设置与奖励按钮之间的间距
            LayoutParams params = (LayoutParams) mllRankDesc.getLayoutParams();
            params.leftMargin = DisplayUtil.dip2px(mContext, 14);
            params.rightMargin = DisplayUtil.dip2px(mContext, 14);
            mllRankDesc.setLayoutParams(params);
            // Reloads when forced or when the previous request failed or has not completed, for
            // example after a network failure set the flag to false.
            if (bReLoadAvatar || !mbLoadPortraitSuccess) {
                RankingUtils.displayCurUserAvatar(mHeadIcon, mLoadPortraitListener);
            }
        } else {
            mHeadIcon.setVisibility(GONE);
            //有奖励按钮时desc靠左，无奖励按钮时desc居中显示
            LayoutParams descParams = (LayoutParams) mllRankDesc.getLayoutParams();
            // With a reward button the description aligns to the parent's left; without one it is
            // centered, with 22dp margins on both sides in either case.
            if (data.isReward()) {
                descParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            descParams.leftMargin = DisplayUtil.dip2px(mContext, 22);
            descParams.rightMargin = DisplayUtil.dip2px(mContext, 22);
            mllRankDesc.setLayoutParams(descParams);
        }
        //排名
        mRank.setText(data.getRank());
        //根据返回排名，设置其是否上升/下降/未变更等，以及是否可见
        if (data.isRank()) {
            if (data.isFloat()) { // 设置排行榜指向可见
                setRankOffsetVisible(true);
                // The sign of the float rank picks the branch: 3 shows the rise icon, increase
                // color and the text "3"; 0 shows the flat icon with no number; -2 shows the
                // decline icon and hides the number.
                int temp = data.getFloatRank();
                if (temp > 0) { //上升
                    mChangeIcon.setBackgroundResource(R.drawable.mine_ranking_list_personal_place_rise);
                    mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_increase));
                    mOffsetNum.setVisibility(VISIBLE);
                    mOffsetNum.setText(data.getFloatRank() + "");
                } else if (temp == 0) {//持平
                    mChangeIcon.setBackgroundResource(R.drawable.mine_ranking_list_personal_place_flat);
                    // The cast requires the change icon's parent in the layout to be a
                    // LinearLayout; the 10dp bottom margin applies only in the flat case.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChangeIcon.getLayoutParams();
                    layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 10);
                    mChangeIcon.setLayoutParams(layoutParams);
                    mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_stay));
                    mOffsetNum.setVisibility(GONE);
                } else if (temp < 0) { //下降
                    mChangeIcon.setBackgroundResource(R.drawable.mine_ranking_list_personal_place_decline);
                    mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_decrease));
                    mOffsetNum.setVisibility(GONE);
                }
            } else {
                setRankOffsetVisible(false);
                mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_default));
            }
            //有排名的时候，字号要大些
            float fDimension = getResources().getDimension(R.dimen.ranking_my_rank_size);
            mRank.setTextSize(fDimension / mContext.getResources().getDisplayMetrics().density);
        } else {
            mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_default));
            //未上榜的时候，字号要小些
            float fDimension = getResources().getDimension(R.dimen.ranking_dimen_dip22);
            mRank.setTextSize(fDimension / mContext.getResources().getDisplayMetrics().density);
            setRankOffsetVisible(false);
        }
        //显示“我的排名”
        mTvMyRank.setText((TextUtils.isEmpty(data.getTitle())) ? getResources().getString(R.string.module_ranking_my_rank) : data.getTitle() + ":");
        //排名内容desc
        mDesc.setText(data.getDesc());
        //设置点击事件
        setOnClickListener(myClickListener); // 点击头部区域回调onClickHead

        // The avatar is made clickable only when the personal page flag is on and the style type
        // is 0.
        if (RankingConstants.RANKING_JUMP_PERSONAL && data.getStyleType() == 0) {
            mHeadIcon.setOnClickListener(myClickListener);
        }
    }

    //设置领取按钮
    public void setRetrieveBtn(boolean bReward, int reward) {
        if (bReward) {
            mReward.setVisibility(VISIBLE);
            if (reward == 0) { // 可领取
                mReward.setOnClickListener(myClickListener);
                mReward.setBackgroundResource(R.drawable.ranking_btn_retrieve_reward);
            } else {  //已领取
                mReward.setClickable(false);
                mReward.setBackgroundResource(R.drawable.mine_ranking_list_personal_receive_complete);
            }
        } else {
            mReward.setVisibility(GONE);
        }
    }

    /**
     * Only failure and completion change the flag; a cancelled load leaves it as it was.
     */
    private ImageLoadingListener mLoadPortraitListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            mbLoadPortraitSuccess = false;
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            mbLoadPortraitSuccess = true;
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
        }

        @Override
        public void onLoadingProgress(long current, long total) {
        }
    };
}

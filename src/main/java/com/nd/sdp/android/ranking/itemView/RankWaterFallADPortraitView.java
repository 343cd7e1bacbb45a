/*
 * Shows up to three ranked users, each with a circular portrait, rank and nickname, inside an
 * advertisement card. setPortraitData first blanks all three slots and then fills them from the
 * front of the array. Because of this, rebinding the view with a shorter or null array leaves no
 * entries from the previous binding visible.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingADUserData;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RankWaterFallADPortraitView extends RelativeLayout{
    private Context mContext;
    private ImageView mivChampion;
    private TextView mtvChampionRank;
    private TextView mtvChampionName;
    private ImageView mivSecond;
    private TextView mtvSecondRank;
    private TextView mtvSecondName;
    private ImageView mivThird;
    private TextView mtvThirdRank;
    private TextView mtvThirdName;

    public RankWaterFallADPortraitView(Context context) {
        super(context);
        initView(context);
    }

    public RankWaterFallADPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ranking_water_fall_ad_portrait_view, this, true);
        mivChampion = (ImageView)findViewById(R.id.ranking_iv_champion);
        mtvChampionRank = (TextView)findViewById(R.id.ranking_tv_champion_rank);
        mtvChampionName = (TextView)findViewById(R.id.ranking_tv_champion_name);
        mivSecond = (ImageView)findViewById(R.id.ranking_iv_second);
        mtvSecondRank = (TextView)findViewById(R.id.ranking_tv_second_rank);
        mtvSecondName = (TextView)findViewById(R.id.ranking_tv_second_name);
        mivThird = (ImageView)findViewById(R.id.ranking_iv_third);
        mtvThirdRank = (TextView)findViewById(R.id.ranking_tv_third_rank);
        mtvThirdName = (TextView)findViewById(R.id.ranking_tv_third_name);
        // getDimension returns pixels as a float, and the cast truncates any fraction before it
        // becomes the bottom padding.
        setPadding(0, 0, 0 ,(int)mContext.getResources().getDimension(R.dimen.ranking_dimen_dip12));
    }

    public void setPortraitData(RankingADUserData[] data) {
        // All nine views are reset before binding, because a reused view would otherwise keep
        // portraits or text from earlier data in slots the new array does not reach.
        mivChampion.setImageBitmap(null);
        mtvChampionRank.setText("");
        mtvChampionName.setText("");
        mivSecond.setImageBitmap(null);
        mtvSecondRank.setText("");
        mtvSecondName.setText("");
        mivThird.setImageBitmap(null);
        mtvThirdRank.setText("");
        mtvThirdName.setText("");
        // A null array leaves every slot blank. Entries beyond index 2 are ignored, and a
        // two-element array fills the first and second slots and leaves the third empty.
        if (data != null) {
            if (data.length > 0) {
                // Portraits load asynchronously through the image loader with circle display
                // options; until a load finishes the slot shows the cleared image.
                ImageLoader.getInstance().displayImage(data[0].getPortraitUrl(), mivChampion, ImageLoaderUtils.getCircleDisplayOptions());
                mtvChampionRank.setText(data[0].getRank());
                mtvChampionName.setText(data[0].getNickName());
            }
            if (data.length > 1) {
                ImageLoader.getInstance().displayImage(data[1].getPortraitUrl(), mivSecond, ImageLoaderUtils.getCircleDisplayOptions());
                mtvSecondRank.setText(data[1].getRank());
                mtvSecondName.setText(data[1].getNickName());
            }
            if (data.length > 2) {
                ImageLoader.getInstance().displayImage(data[2].getPortraitUrl(), mivThird, ImageLoaderUtils.getCircleDisplayOptions());
                mtvThirdRank.setText(data[2].getRank());
                mtvThirdName.setText(data[2].getNickName());
            }
        }
    }
}

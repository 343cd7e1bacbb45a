/*
 * Displays an advertisement card: a background image loaded from a URL, a title, and a row of up
 * to three user portraits. At construction it inflates its layout and queues a one-time height
 * calculation that keeps the image area at a fixed width-to-height ratio. setADData starts the
 * background load. The load listener shows an error overlay and switches the title color on
 * failure and reverses both on success. The mbDetached flag, set by the attach and detach
 * callbacks, stops those UI changes while the card is off screen.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingADItemData;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RankWaterFallADView extends LinearLayout {
    /**
     * Width divided by height of the image area; adjustHeight divides the image width by this
     * value to get its height.
     */
    private static final float WITH_HEIGHT_RATE = 0.7263158F;

    private Context mContext;
    private ImageView mivLoadBgnError;
    private ImageView mivBgn;
    private TextView mtvADTitle;
    private RankWaterFallADPortraitView mViewADPortrait;
    /**
     * True between detach and the next attach or setADData. While true, the load listener leaves
     * the overlay and title color untouched.
     */
    private boolean mbDetached = false;

    public RankWaterFallADView(Context context) {
        super(context);
        initView(context);
    }

    public RankWaterFallADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void adjustHeight() {
        // Called from the constructor, where the view has not been measured yet, so the
        // calculation is posted to run later, when getMeasuredWidth can hold a real value. It runs
        // once per instance and does not repeat on later size changes.
        post(new Runnable() {
            @Override
            public void run() {
                float fMarginRight = getResources().getDimension(R.dimen.ranking_dimen_dip10);
                int nImgWidth = (int) (getMeasuredWidth() - fMarginRight);
                // For example, a measured width of 290 px with a 20 px margin gives an image width
                // of 270. 270 / 0.7263158 ≈ 371.7, truncated to 371, and the dip9 dimension in
                // pixels is then added for the final height.
                int nImgHeight = (int) ((float) nImgWidth / WITH_HEIGHT_RATE);
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = (int)(nImgHeight + getResources().getDimension(R.dimen.ranking_dimen_dip9));
                setLayoutParams(layoutParams);
            }
        });
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ranking_water_fall_ad_view, this, true);
        mivBgn = (ImageView)findViewById(R.id.ranking_iv_ad_bgn);
        mivLoadBgnError = (ImageView)findViewById(R.id.ranking_iv_load_bgn_err);
        // The error overlay starts hidden and only becomes visible after a failed load.
        mivLoadBgnError.setVisibility(GONE);
        mtvADTitle = (TextView) findViewById(R.id.ranking_tv_ad_title);
        mViewADPortrait = (RankWaterFallADPortraitView)findViewById(R.id.ranking_ad_portrait_view);
        adjustHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mbDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        mbDetached = true;
        super.onDetachedFromWindow();
    }

    public void setADData(RankingADItemData data) {
        // Null data changes nothing, so the card keeps whatever it showed before.
        if (data != null) {
            // A recycled card is bound before it is attached again, and a cached image calls back
            // at once, so the new data's callbacks must apply already.
            mbDetached = false;
            ImageLoader.getInstance().displayImage(data.getBgnUrl(), mivBgn, ImageLoaderUtils.getCommonImageOption(), mImgLoadListener);
            mtvADTitle.setText(data.getADTitle());
            mViewADPortrait.setPortraitData(data.getUserDatas());
        }
    }

    /**
     * Initialized as a field, so it exists before initView or any setADData call. Only the failure
     * and completion callbacks act; the others are left empty.
     */
    private ImageLoadingListener mImgLoadListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (!mbDetached) {
                mivLoadBgnError.setVisibility(VISIBLE);
                // The failure path and the completion path set opposite states. A card reused
                // after a failed load is restored when its next image loads.
                mtvADTitle.setTextColor(getResources().getColor(R.color.ranking_ad_title_color_fail));
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (!mbDetached) {
                mivLoadBgnError.setVisibility(GONE);
                mtvADTitle.setTextColor(getResources().getColor(R.color.ranking_ad_title_color_normal));
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingProgress(long nCurrent, long nTotal) {

        }
    };

}

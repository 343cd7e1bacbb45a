/*
 * Renders the top half of a ranking card for an ordinary entry: the rank number, an avatar slot,
 * and a line that marks the viewer's own entry. Each setData call resets the view to a placeholder
 * and starts an asynchronous avatar load. It also refreshes the click handler and re-registers a
 * layout listener that stretches the line to the height of the top layout. The shared image
 * listener compares each callback's URI with mstrCurUrl. Because of that check, a load started for
 * an earlier item cannot change the view after it has been bound to a new one.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RankingItemNormalTopView extends RelativeLayout {
    private static final String TAG = "RankingItemNormalTopView";

    private Context mContext;

    private RelativeLayout mRankTopLayout;
    private RelativeLayout mHeadClickLayout;

    private View mGoldenLine;
    private TextView mRank;
    private ImageView mUserIcon;
    private RankingIconTextView mIconTextView;
    private ImageView mDefaultImg;
    private RelativeLayout mIconLayout;//包含有默认图和失败图
    /**
     * Avatar URL requested by the latest setData; both image callbacks act only when their URI
     * equals this value.
     */
    private String mstrCurUrl;
    /**
     * Starts empty and is overwritten by every setData before setSelfData compares it with the
     * item uid.
     */
    private String mstrCurUid = "";
    /**
     * Listener currently registered by adjustGoldLine, kept so the next call can unregister it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGoldLineListener;

    public RankingItemNormalTopView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankingItemNormalTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void adjustGoldLine() {
        // Removing the previous listener first leaves only one registered on this observer,
        // however many times setData rebinds the view.
        if (mGoldLineListener != null) {
            mRankTopLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mGoldLineListener);
        }
        mGoldLineListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) mGoldenLine.getLayoutParams();
                // Set only on a change: setting it lays out again, which would call this again.
                if (lP.height != mRankTopLayout.getMeasuredHeight()) {
                    lP.height = mRankTopLayout.getMeasuredHeight();
                    mGoldenLine.setLayoutParams(lP);
                }
            }
        };
        mRankTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGoldLineListener);
    }

    private float getDesity() {
        // Dividing a pixel dimension by this density gives dp. For example, 36 px at density 3
        // gives 12, which setTextSize(float) then treats as sp.
        return getResources().getDisplayMetrics().density;
    }

    private void initView(Context context) {
        mContext = context;
        // Attaches the inflated layout to this view, so every findViewById below searches its
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_item_normal_top, this, true);

        mUserIcon = (ImageView) this.findViewById(R.id.ranking_recycle_img);
        mGoldenLine = this.findViewById(R.id.ranking_stream_item_bg);
        mRank = (TextView) this.findViewById(R.id.ranking_rank);
        mIconTextView = (RankingIconTextView) this.findViewById(R.id.ranking_icon_text_view);
        mIconLayout = (RelativeLayout) this.findViewById(R.id.ranking_item_icon_layout);
        mRankTopLayout = (RelativeLayout) this.findViewById(R.id.ranking_item_top_layout);
        mHeadClickLayout = (RelativeLayout) this.findViewById(R.id.ranking_recycle_img_layout);
        mDefaultImg = (ImageView) this.findViewById(R.id.ranking_item_icon);
    }

    private void setGoldenLine(boolean isSelf) {
        if (isSelf) {
            mGoldenLine.setVisibility(VISIBLE);
        } else {
            mGoldenLine.setVisibility(GONE);
        }
    }

    private void setSelfData(RankingItemData itemData) {
        // Chooses between the self styling (special rank background, line shown) and the plain
        // styling (line gone). Both branches set every property, so a recycled view never keeps a
        // previous highlight.
        if (mstrCurUid.equals(itemData.getUid())) {
            mRank.setBackgroundResource(R.drawable.ranking_stream_icon_bg_self);
            this.setGoldenLine(true);
        } else {
            mRank.setBackgroundResource(R.drawable.ranking_stream_icon_bg);
            this.setGoldenLine(false);
        }
    }

    public void setData(final RankingItemData itemData, String curUid) {

        // Stored before setSelfData because that method reads it.
        mstrCurUid = curUid;

        setSelfData(itemData);

        mIconTextView.setData(1, itemData);
        mRank.setText(itemData.getRank());

        // Rank strings of three or more characters, such as "100", use fontsize6; "99" or shorter
        // uses fontsize5.
        if (itemData.getRank().length() > 2) {
            mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.fontsize6) / this.getDesity());
        } else {
            mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.fontsize5) / this.getDesity());
        }

        // Resets to the normal placeholder before any load, so a rebound view never shows the
        // previous item's avatar. When the URL is empty, the placeholder simply stays.
        mUserIcon.setVisibility(View.GONE);
        mIconLayout.setVisibility(View.VISIBLE);
        mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_norma_and);
        mDefaultImg.setVisibility(View.VISIBLE);

        mstrCurUrl = itemData.getUserIcon();
        if (!TextUtils.isEmpty(mstrCurUrl)) {
            ImageLoader.getInstance().displayImage(mstrCurUrl, mUserIcon, ImageLoaderUtils.getCommonImageOption(), mListener);
        }

        // A click handler is attached only when the personal-page jump is enabled and the item's
        // style type is 0. Otherwise the handler is cleared so a recycled view drops the previous
        // item's handler.
        if (RankingConstants.RANKING_JUMP_PERSONAL && itemData.getStyleType() == 0) {
            mHeadClickLayout.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    MapScriptable<String, Object> map = new MapScriptable<>();
                    try {
                        // A numeric uid such as "12345" is sent as the Long 12345. A non-numeric
                        // uid is sent unchanged as a String.
                        map.put("uid", Long.parseLong(itemData.getUid()));
                    } catch (NumberFormatException e) {
                        map.put("uid", itemData.getUid());
                    }
                    RankingUtils.triggerGoPersonalPageEvent(mContext, map);
                }
            });
        } else {
            mHeadClickLayout.setOnClickListener(null);
        }

        // Runs on every bind, so the line height tracks the top layout even after the content
        // changes.
        adjustGoldLine();
    }

    /**
     * Single listener shared by every load this view starts; only the failure and completion
     * callbacks act.
     */
    private ImageLoadingListener mListener = new ImageLoadingListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingProgress(long current, long total) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View imageview,
                                    FailReason failReason) {
            // Switches to the error placeholder only if this URI is still the current item's
            // avatar.
            if (imageUri.equals(mstrCurUrl)) {
                mDefaultImg.setVisibility(View.VISIBLE);
                mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_error_and);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View imageview, Bitmap bitmap) {

            // Shows the loaded avatar and hides the placeholder layout. The cast requires the view
            // with id ranking_recycle_img to be a RankingAutoSizeImageView.
            if (imageUri.equals(mstrCurUrl)) {
                mUserIcon.setVisibility(VISIBLE);
                mIconLayout.setVisibility(GONE);
                ((RankingAutoSizeImageView) mUserIcon).setTopRoundRecBmp(bitmap);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
}

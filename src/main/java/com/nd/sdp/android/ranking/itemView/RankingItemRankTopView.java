/*
 * Renders the top half of a ranking card for the first three ranks. It shows a rank badge image,
 * an avatar slot, and a line marking the viewer's own entry. setData picks the badge from the rank
 * string and resets the avatar to a placeholder. It then starts an asynchronous load whose
 * callbacks act only when their URI still matches mstrCurUrl. A global layout listener, registered
 * once per view, keeps the line as tall as the top layout.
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

public class RankingItemRankTopView extends RelativeLayout {
    private static final String TAG = "RankingItemRankTopView";

    private Context mContext;

    private RelativeLayout mRankTopLayout;
    private RelativeLayout mHeadClickLayout;
    private RelativeLayout mIconLayout;

    private ImageView mUserIcon;
    private View mGoldenLine;
    private RankingIconTextView mIconTextView;
    private ImageView mRankingIcon;
    private ImageView mDefaultImg;
    private String mstrCurUrl;
    /**
     * Set on the first adjustGoldLine call so later binds do not register more listeners.
     */
    private boolean mGoldLineListenerAdded;

    /**
     * Badge images indexed by rank minus one: rank "1" uses index 0, "2" index 1, "3" index 2.
     */
    private int[] rankingIcons = {
            R.drawable.mine_ranking_waterfall_card_champion_and,
            R.drawable.mine_ranking_waterfall_card_second_and,
            R.drawable.mine_ranking_waterfall_card_third_and
    };

    public RankingItemRankTopView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankingItemRankTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void adjustGoldLine() {
        // Only the first call registers the listener; it keeps resizing the line on every later
        // layout, so a single registration covers all binds.
        if (mGoldLineListenerAdded) {
            return;
        }
        mGoldLineListenerAdded = true;
        mRankTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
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
        });
    }

    private void initView(Context context) {
        mContext = context;
        // Attaches the inflated layout to this view, so the lookups below find its children.
        LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_item_rank_top, this, true);
        mGoldenLine = this.findViewById(R.id.ranking_stream_item_bg);
        mUserIcon = (ImageView) this.findViewById(R.id.ranking_recycle_img);
        mIconTextView = (RankingIconTextView) this.findViewById(R.id.ranking_icon_text_view);
        mRankingIcon = (ImageView) this.findViewById(R.id.ranking_stream_item_icon);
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

    public void setData(final RankingItemData itemData, String curUid) {
        // Any rank string other than "1", "2" or "3" leaves the badge background unchanged.
        if ("1".equals(itemData.getRank())) {
            mRankingIcon.setBackgroundResource(rankingIcons[0]);
        } else if ("2".equals(itemData.getRank())) {
            mRankingIcon.setBackgroundResource(rankingIcons[1]);
        } else if ("3".equals(itemData.getRank())) {
            mRankingIcon.setBackgroundResource(rankingIcons[2]);
        }

        // An empty or null curUid never matches, so no entry is highlighted. For example, curUid
        // "" with item uid "" still shows no line.
        if(!TextUtils.isEmpty(curUid) && curUid.equals(itemData.getUid())){
            setGoldenLine(true);
        } else {
            setGoldenLine(false);
        }

        mIconTextView.setData(1, itemData);

        // Resets to the normal placeholder before loading, so a rebound view never shows the
        // previous avatar; with an empty URL the placeholder remains.
        mUserIcon.setVisibility(GONE);
        mIconLayout.setVisibility(VISIBLE);
        mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_norma_and);
        mDefaultImg.setVisibility(VISIBLE);

        mstrCurUrl = itemData.getUserIcon();
        if (!TextUtils.isEmpty(mstrCurUrl)) {
            ImageLoader.getInstance().displayImage(mstrCurUrl, mUserIcon, ImageLoaderUtils.getCommonImageOption(), mListener);
        }

        // The click jump is enabled only for style type 0 when the personal-page flag is on;
        // otherwise any earlier handler is removed.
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
                        // Numeric uids such as "42" go out as the Long 42; anything unparsable
                        // goes out as the original String.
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

        adjustGoldLine();
    }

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
            // Shows the error placeholder only when the failed URI is still the avatar this view
            // wants.
            if (imageUri.equals(mstrCurUrl)) {
                mDefaultImg.setVisibility(View.VISIBLE);
                mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_error_and);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View imageview, Bitmap bitmap) {

            // Replaces the placeholder with the bitmap. The cast requires the view with id
            // ranking_recycle_img to be a RankingAutoSizeImageView.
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

/*
 * Renders one ordinary entry of a person ranking list. It binds the same name, group, honors,
 * description and avatar as the grade row, but has no medal or grade block. The viewing user's row
 * is marked by a different content card background and, once its avatar loads, a highlighted
 * portrait frame. setCurUid stores the viewer's uid and should be called before setData. The
 * shared ImageLoadingListener acts only on callbacks whose URI equals the URL that setData last
 * requested.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.android.ranking.widget.view.RankingNameIconDepartView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 排行榜普通排名item view
 * 
 */
public class RankListNormalItemView extends LinearLayout {
    private static final String TAG = "RankListNormalItemView";
    /**
     * Card behind the row content. Its background and the portrait frame are the only style
     * differences between the viewer's row and other rows.
     */
    private LinearLayout mllContentLayout;
    private RelativeLayout mrlPortrait;  //头像背景

    private RankingIconTextView mIconTextView;

    private RankingNameIconDepartView mNameIconDepart;
    private ImageView head;;
    private TextView  mtvDepart;
    private TextView  sign;
    private View mViewLineAbove;
    private View mViewLineBelow;
    private RankingHonorView mHonorView;
    
    private Context mContext;
    private RankingItemData mData;
    /**
     * Never null after setCurUid. It is compared with each entry's uid in setData and in the
     * loading listener.
     */
    private String mstrCurUid = "";
    /**
     * URL of the last avatar requested. It lets the listener ignore callbacks from loads started
     * for an earlier entry of this reused row.
     */
    private String mstrCurUrl;

    public RankListNormalItemView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context) {
        mContext = context;
        // attachToRoot true adds the inflated children to this view, so the lookups below find
        // them.
        LayoutInflater.from(mContext).inflate(R.layout.ranking_list_normal_item_view, this, true);
        
        mllContentLayout = (LinearLayout) findViewById(R.id.ranking_content_layout);
        mrlPortrait = (RelativeLayout) findViewById(R.id.ranking_layout_head);
        mNameIconDepart = (RankingNameIconDepartView) findViewById(R.id.ranking_name_icon_depart);
        head = (ImageView) findViewById(R.id.ranking_image_header);
        mIconTextView = (RankingIconTextView) findViewById(R.id.ranking_icon_text_view);
        mtvDepart = (TextView) findViewById(R.id.ranking_item_org_name);
        sign = (TextView) findViewById(R.id.ranking_item_sign);
        mViewLineAbove = findViewById(R.id.ranking_divide_above);
        mViewLineBelow = findViewById(R.id.ranking_divide_below);
        mHonorView = (RankingHonorView) findViewById(R.id.ranking_honor_view);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }
    
    /**
     * Null becomes an empty string, so the equals calls in setData and the listener are safe to
     * make without a check.
     */
    public void setCurUid(String curUid) {
        this.mstrCurUid = curUid;
        if(mstrCurUid == null ){
            mstrCurUid = "";
        }
    }
    
    /**
     * Binds an entry to a row that may be reused, so every part is set both on and off explicitly.
     */
    public void setData(int position, RankingItemData data, boolean isLastTwoData) {
        this.mData = data;

        // The first row keeps the upper divider's space but hides it.
        if (position == 0) {
            mViewLineAbove.setVisibility(View.INVISIBLE);
        } else {
            mViewLineAbove.setVisibility(View.VISIBLE);
        }
        
        if (isLastTwoData)
        {
            mViewLineBelow.setVisibility(View.VISIBLE);
        }
        else
        {
            mViewLineBelow.setVisibility(View.INVISIBLE);
        }
        
        mNameIconDepart.setData(mData);
        // A null or empty group name hides the department line with GONE.
        if (!TextUtils.isEmpty(data.getGroupName())) {
            mtvDepart.setVisibility(View.VISIBLE);
            mtvDepart.setText(data.getGroupName());
        } else {
            mtvDepart.setVisibility(View.GONE);
        }
        
        // Honors show only for a non-null array with at least one element.
        if (data.getRankingHonorses() != null && data.getRankingHonorses().length > 0){
            mHonorView.setVisibility(View.VISIBLE);
            mHonorView.setDataAndType(data, RankingHonorView.HORIZONTAL);
        } else {
            mHonorView.setVisibility(View.GONE);
        }

        mIconTextView.setData(0, data);
        
        sign.setText(mData.getDescription());

        // The click-through listener is set only when the constant is on and the style type is 0.
        // mData is read at click time, so a numeric uid like "88" is sent as 88L and anything else
        // is sent as the string.
        if (RankingConstants.RANKING_JUMP_PERSONAL && mData.getStyleType() == 0) {
            head.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
                
                @Override
                public void onClick(View v) {
                    MapScriptable scriptable = new MapScriptable();
                    try {
                        scriptable.put("uid", Long.parseLong(mData.getUid()));
                    } catch (NumberFormatException e) {
                        scriptable.put("uid", mData.getUid());
                    }
                    RankingUtils.triggerGoPersonalPageEvent(mContext, scriptable);
                }
            });
        }

        // Resetting to the placeholder first stops a reused row from keeping a previous entry's
        // highlighted frame.
        mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
        if (mstrCurUid.equals(mData.getUid())) {
            // Records the viewing user's avatar address so the listener's URI comparison has
            // something to match; RankingUtils does the actual display.
            mstrCurUrl = CsManager.getRealAvatar(RankingConstants.getUserId(), "", 240);
            RankingUtils.displayCurUserAvatar(head, mLoadingListener);            
            mllContentLayout.setBackgroundResource(R.drawable.ranking_card_me_background);
        } else {
            // Clears the old bitmap so a previous entry's face is not left showing while loading
            // or when no URL exists.
            head.setImageBitmap(null);
            try {
                // Non-numeric uids throw here, and the catch falls back to the entry's user icon.
                // An empty URL from this call means nothing is loaded.
                mstrCurUrl  = UCManager.getInstance().getAvatarWithUid(Long.parseLong(mData.getUid()), null, 240);
                if (!TextUtils.isEmpty(mstrCurUrl)) {
                    ImageLoader.getInstance().displayImage(mstrCurUrl,  head, ImageLoaderUtils.getCircleDisplayOptions(), mLoadingListener);
                }
            } catch (NumberFormatException e) {
                mstrCurUrl = mData.getUserIcon();
                ImageLoader.getInstance().displayImage(mData.getUserIcon(), head,  ImageLoaderUtils.getCircleDisplayOptions(), mLoadingListener);
            }
            mllContentLayout.setBackgroundResource(R.drawable.ranking_card_background);
        }
    }

    /**
     * Shared by every load from this view. The URI checks discard results for entries this row no
     * longer shows.
     */
    private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {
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
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (imageUri.equals(mstrCurUrl)) {
                mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
            }

        }
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (imageUri != null && 
                    imageUri.equals(mstrCurUrl)) {
                // Only the viewing user's row gets the highlighted frame after its avatar loads.
                if (mData != null && mstrCurUid.equals(mData.getUid())) {
                    mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_location_and);
                } else {
                    mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            
        }
    };
}

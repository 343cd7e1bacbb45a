/*
 * Renders one top-three entry of a person ranking list. setData fills the name, group, honors,
 * description and avatar from a RankingItemData, then picks a highlighted "Me" style or a normal
 * style by comparing the row's uid with the uid stored by setCurUid. Ranks "1" to "3" choose the
 * medal icon and gradient from two parallel arrays. Avatars load asynchronously through one shared
 * ImageLoadingListener. setData records the requested URL in mstrCurUrl, and the listener only
 * changes the portrait frame when a callback's URI matches it. setCurUid should therefore run
 * before setData, because both setData and the listener read the stored uid.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.nd.sdp.android.ranking.widget.view.RankTitleRoundCornerView;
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
 * 排行榜前三名item view
 * 
 */
public class RankListGradeItemView extends LinearLayout {
    private static final String TAG = "RankListGradeItemView";
    private RelativeLayout mrlPortrait;  //头像背景
    private LinearLayout mllBottom;  //bottomLayout背景
    private RankingNameIconDepartView mNameIconDepart;
    /**
     * Avatar image; it receives the loaded bitmap and, when enabled, the click-through listener.
     */
    private ImageView head;;

    //非Me样式
    private RelativeLayout mrlGradeNormal;
    private ImageView mivGradeIcon;
    private TextView mtvGradeSection;

    //Me样式
    private RelativeLayout mrlGradeMe;
    private ImageView mivGradeIconMe;
    private TextView mtvGradeSectionMe;

    private RankTitleRoundCornerView mCornerView;  //角标

    private RankingIconTextView mIconTextView;
    private TextView mtvDepart;
    private TextView sign;
    private View mViewLineAbove;
    private View mViewLineBelow;

    private RankingHonorView mHonorView;

    private Context mContext;
    private RankingItemData mData;
    /**
     * Uid of the viewing user. setCurUid keeps it non-null, and it is compared with each bound
     * entry's uid to choose the Me style and the highlighted portrait frame.
     */
    private String mstrCurUid = "";
    /**
     * URL of the avatar most recently requested by setData. The loading listener ignores callbacks
     * for any other URI, so a load started for an earlier entry of a reused row cannot change the
     * frame.
     */
    private String mstrCurUrl;

    //左侧图标资源
    int[] drawableIcons =
            new int[] { R.drawable.mine_ranking_list_card_champion_and, R.drawable.mine_ranking_list_card_second_and,
                    R.drawable.mine_ranking_list_card_third_and };

    //等级段背景资源
    int[] drawableBgs = new int[] { R.drawable.ranking_gradient_champion, R.drawable.ranking_gradient_second,
            R.drawable.ranking_gradient_third };

    public RankListGradeItemView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankListGradeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        mContext = context;
        // Inflating with attachToRoot true makes the layout's children children of this
        // LinearLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.ranking_list_grade_item_view, this, true);
        mrlPortrait = (RelativeLayout) findViewById(R.id.ranking_layout_head);
        mllBottom = (LinearLayout) findViewById(R.id.ranking_ll_bottom);
        mNameIconDepart = (RankingNameIconDepartView) findViewById(R.id.ranking_name_icon_depart);
        head = (ImageView) findViewById(R.id.ranking_image_header);
        mrlGradeNormal = (RelativeLayout) findViewById(R.id.ranking_rl_grade_normal);
        mivGradeIcon = (ImageView) findViewById(R.id.ranking_grade_icon_normal);
        mtvGradeSection = (TextView) findViewById(R.id.ranking_tv_grade_normal);
        mrlGradeMe = (RelativeLayout) findViewById(R.id.ranking_rl_grade_me);
        mivGradeIconMe = (ImageView) findViewById(R.id.ranking_grade_icon_me);
        mtvGradeSectionMe = (TextView) findViewById(R.id.ranking_tv_grade_me);
        mCornerView = (RankTitleRoundCornerView) findViewById(R.id.rank_round_corner_view);
        mIconTextView = (RankingIconTextView) findViewById(R.id.ranking_icon_text_view);
        mtvDepart = (TextView) findViewById(R.id.ranking_item_org_name);
        sign = (TextView) findViewById(R.id.ranking_item_sign);
        mViewLineAbove = findViewById(R.id.ranking_divide_above);
        mViewLineBelow = findViewById(R.id.ranking_divide_below);

        mHonorView = (RankingHonorView) findViewById(R.id.ranking_honor_view);

        // The row fills the parent's width and wraps its content in height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    /**
     * 设为Me样式
     */
    private void setMeGradeMode() {
        // Shows the Me grade block and hides the normal one, so exactly one of the two is visible.
        // Rank "1", "2" or "3" maps to index 0, 1 or 2 of both arrays; for example rank "2" gets
        // the second medal and the second gradient. Any other rank keeps whatever backgrounds were
        // set before. getRank() is dereferenced here, so it must not be null.
        mrlGradeMe.setVisibility(VISIBLE);
        mrlGradeNormal.setVisibility(GONE);
        if (mData.getRank().equals("1")) {
            mivGradeIconMe.setBackgroundResource(drawableIcons[0]);
            mtvGradeSectionMe.setBackgroundResource(drawableBgs[0]);
        }else if (mData.getRank().equals("2")) {
            mivGradeIconMe.setBackgroundResource(drawableIcons[1]);
            mtvGradeSectionMe.setBackgroundResource(drawableBgs[1]);
        }else if (mData.getRank().equals("3")) {
            mivGradeIconMe.setBackgroundResource(drawableIcons[2]);
            mtvGradeSectionMe.setBackgroundResource(drawableBgs[2]);
        }
        // The rank description is set for every rank, even when no medal branch matched.
        mtvGradeSectionMe.setText(mData.getRankDesc());
        mllBottom.setBackgroundResource(R.drawable.ranking_card_me_background);
        mCornerView.setVisibility(VISIBLE);
    }

    /**
     * 设为普通样式
     */
    private void setNormalGradeMode() {
        // Counterpart of setMeGradeMode for other users. It shows the normal block, uses the plain
        // card background and hides the corner badge, so a reused row does not keep the badge from
        // a previous entry.
        mrlGradeMe.setVisibility(GONE);
        mrlGradeNormal.setVisibility(VISIBLE);
        if (mData.getRank().equals("1")) {
            mivGradeIcon.setBackgroundResource(drawableIcons[0]);
            mtvGradeSection.setBackgroundResource(drawableBgs[0]);
        }else if (mData.getRank().equals("2")) {
            mivGradeIcon.setBackgroundResource(drawableIcons[1]);
            mtvGradeSection.setBackgroundResource(drawableBgs[1]);
        }else if (mData.getRank().equals("3")) {
            mivGradeIcon.setBackgroundResource(drawableIcons[2]);
            mtvGradeSection.setBackgroundResource(drawableBgs[2]);
        }
        mtvGradeSection.setText(mData.getRankDesc());
        mllBottom.setBackgroundResource(R.drawable.ranking_card_background);
        mCornerView.setVisibility(GONE);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    /**
     * A null uid becomes an empty string, so the equals calls in setData and the loading listener
     * need no null check. The listener reads this field when a callback arrives, not when the load
     * starts.
     */
    public void setCurUid(String curUid) {
        this.mstrCurUid = curUid;
        if(mstrCurUid == null ){
            mstrCurUid = "";
        }
    }
    
    /**
     * Binds one entry to a row that may be reused. For that reason each optional part is set both
     * visible and hidden explicitly rather than only shown.
     */
    public void setData(int position, RankingItemData data, boolean isLastTwoData) {
        this.mData = data;

        // The first row hides the upper divider with INVISIBLE, which keeps its space; every other
        // row shows it.
        if (position == 0) {
            mViewLineAbove.setVisibility(View.INVISIBLE);
        } else {
            mViewLineAbove.setVisibility(View.VISIBLE);
        }
        
        // The lower divider appears only when the caller passes isLastTwoData as true.
        if (isLastTwoData)
        {
            mViewLineBelow.setVisibility(View.VISIBLE);
        }
        else
        {
            mViewLineBelow.setVisibility(View.INVISIBLE);
        }
        
        mNameIconDepart.setData(mData);
        
        // A null or empty group name removes the department text with GONE.
        if (!TextUtils.isEmpty(data.getGroupName())) {
            mtvDepart.setVisibility(View.VISIBLE);
            mtvDepart.setText(data.getGroupName());
        } else {
            mtvDepart.setVisibility(View.GONE);
        }
        
        // Honors are shown only for a non-null, non-empty array; otherwise the honor view is GONE.
        if (data.getRankingHonorses() != null && data.getRankingHonorses().length > 0) {
            mHonorView.setVisibility(View.VISIBLE);
            mHonorView.setDataAndType(data, RankingHonorView.HORIZONTAL);
        } else {
            mHonorView.setVisibility(View.GONE);
        }

        sign.setText(mData.getDescription());
        mIconTextView.setData(0, data);
        
        // Click-through to the personal page is set up only when the constant is on and the style
        // type is 0. The listener reads mData when it is clicked, so it uses whichever entry is
        // bound at that moment.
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
                        // A numeric uid is sent as a Long, so "1024" becomes 1024L. A non-numeric
                        // uid such as "u-7" falls back to the raw string.
                        scriptable.put("uid", Long.parseLong(mData.getUid()));
                    } catch (NumberFormatException e) {
                        scriptable.put("uid", mData.getUid());
                    }
                    RankingUtils.triggerGoPersonalPageEvent(mContext, scriptable);
                }
            });
        }

        // The frame is reset to the placeholder before loading, so a reused row does not keep a
        // highlight from its previous entry. The listener switches to the highlighted frame once
        // this user's avatar finishes loading.
        mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
        if (mstrCurUid.equals(mData.getUid())) {
            // Stores the viewing user's avatar address so the listener's URI check has a value to
            // compare against. RankingUtils performs the display, using the same listener.
            mstrCurUrl = CsManager.getRealAvatar(RankingConstants.getUserId(), "", 240);
            RankingUtils.displayCurUserAvatar(head, mLoadingListener);
            setMeGradeMode();
        } else {
            // Clears the previous entry's bitmap so it does not show while the new avatar loads,
            // or at all if no URL is found.
            head.setImageBitmap(null);
            try {
                // A non-numeric uid makes parseLong throw, and the catch then loads the entry's
                // own user icon URL instead. An empty URL skips loading, which leaves the head
                // blank and the frame on the placeholder.
                mstrCurUrl  = UCManager.getInstance().getAvatarWithUid(Long.parseLong(mData.getUid()), null, 240);
                if (!TextUtils.isEmpty(mstrCurUrl)) {
                    ImageLoader.getInstance().displayImage(mstrCurUrl,  head, ImageLoaderUtils.getCircleDisplayOptions(), mLoadingListener);
                }
            } catch (NumberFormatException e) {
                mstrCurUrl = mData.getUserIcon();
                ImageLoader.getInstance().displayImage(mstrCurUrl, head,  ImageLoaderUtils.getCircleDisplayOptions(), mLoadingListener);
            }
            setNormalGradeMode();
        }
    }

    /**
     * One listener is shared by every load from this view. Each callback compares its URI with
     * mstrCurUrl, so results for an entry this row no longer shows are ignored.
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
            // If the load for the current URL fails, the frame returns to the placeholder.
            if (imageUri.equals(mstrCurUrl)) {
                mrlPortrait.setBackgroundResource(R.drawable.mine_ranking_list_left_head_placeholder);
            }

        }
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (imageUri != null && 
                    imageUri.equals(mstrCurUrl)) {
                // Only the viewing user's row gets the highlighted frame; any other matching load
                // keeps the placeholder.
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

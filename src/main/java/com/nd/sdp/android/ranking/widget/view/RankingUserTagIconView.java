/*
 * Shows a single row of tag icons loaded asynchronously with Universal Image Loader, reusing one
 * ImageView per list index across calls to setData. Each icon stays hidden until its bitmap
 * arrives. It is then shown only if the total width so far still fits under miMaxWidth. Otherwise
 * the whole view hides and hands the full URL list to the callback. mToShowList holds the URLs of
 * the current setData call, so completions for images that are not in it do nothing. setMaxWidth
 * must be called before images finish loading; with the default of 0, no icon fits.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.userInterface.IRankUTICallBack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像标签
 */
public class RankingUserTagIconView extends LinearLayout implements IRankUTICallBack {
    private Context mContext;
    /**
     * Sum of the widths plus right margins of the icons shown so far; setData resets it to 0.
     */
    private int miCurIconTotalWidth = 0; //已显示标签的总宽度
    private int miMaxWidth;//标签显示最大宽度--用来控制图片显示在一行
    private IRankUTICallBack mCallBack;

    //所有头像列表
    private List<String> mListUrls;
    //待显示的头像 imageview 列表
    private List<ImageView> mlistImageView = new ArrayList<>();
    //待显示的头像 列表，控制加载的loadingListener
    private List<String> mToShowList = new ArrayList<>();

    public RankingUserTagIconView(Context context) {
        super(context);
        initView(context);
    }

    public RankingUserTagIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RankingUserTagIconView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    /**
     * The views are kept for reuse by the next setData call; they are only emptied and hidden.
     */
    public void clearTags() {
        for (ImageView iv : mlistImageView) {
            iv.setImageDrawable(null);
            iv.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置数据
     *
     * @param list List<String>
     */
    public void setData(List<String> list, IRankUTICallBack showAllCallBack) {
        clearTags();
        // Emptying this first means that completions still pending from the previous call are
        // ignored, unless the same URL is also in the new list.
        mToShowList.clear();
        mListUrls = list;
        mCallBack = showAllCallBack;
        setVisibility(VISIBLE);

        miCurIconTotalWidth = 0;
        if (mListUrls != null && !mListUrls.isEmpty()) {
            mToShowList.addAll(mListUrls);

            int iImgCount = mListUrls.size();
            ImageView iv = null;

            for (int i = 0; i < iImgCount; ++i) {
                // Existing views are reused by index; extra views beyond the new list's size stay
                // hidden after clearTags.
                if (mlistImageView.size() > i){
                    iv = mlistImageView.get(i);
                } else {
                    iv = new ImageView(mContext);
                    // Hidden until its bitmap loads and is found to fit.
                    iv.setVisibility(GONE);
                    LayoutParams ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                            .WRAP_CONTENT);
                    ll.setMargins(0, 0, (int)mContext.getResources().getDimension(R.dimen
                            .ranking_dimen_dip3), 0);
                    iv.setLayoutParams(ll);
                    mlistImageView.add(iv);
                    addView(iv);
                }
                // Loading is asynchronous; showing and the width check happen in
                // mLoadingListener.onLoadingComplete.
                ImageLoader.getInstance().displayImage(mListUrls.get(i), iv, ImageLoaderUtils.getCommonImageOption(), mLoadingListener);
            }
        }
    }

    private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingProgress(long current, long total) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            if (mListUrls == null){
                return;
            }
            // Each completion consumes one entry, so a URL listed twice is handled once per
            // occurrence; a null bitmap leaves the icon hidden.
            if (mToShowList.contains(imageUri) && bitmap != null){
                mToShowList.remove(imageUri);
                // Marking the bitmap as 320 dpi scales the drawable's intrinsic size to the
                // screen: a 64-pixel-wide bitmap on a 480-dpi screen measures 64 × 480 / 320 = 96.
                bitmap.setDensity(320);
                BitmapDrawable drawable = new BitmapDrawable( view.getResources(), bitmap);

                //当前加载完成的标签加上后超过最大宽度时，改为显示查看全部
                ImageView iv = (ImageView)view;
                iv.setImageDrawable(drawable);
                // Example: with miMaxWidth 200 and 150 already used, a 40-wide icon fits (190) and
                // shown; a 60-wide icon gives 210, which does not fit, so the list is handed over.
                if (miCurIconTotalWidth + drawable.getIntrinsicWidth() < miMaxWidth) {
                    view.setVisibility(VISIBLE);
                    miCurIconTotalWidth += drawable.getIntrinsicWidth() + (int) (mContext
                            .getResources().getDimension(R.dimen.ranking_dimen_dip3));
                } else {
                    // With no callback, as after showAllTag, an icon that does not fit just stays
                    // hidden while the rest keep loading.
                    if (mCallBack != null){
                        setVisibility(GONE);
                        mCallBack.showAllTag(mListUrls);
                    }
                }
            }
        }
    };

    public void setMaxWidth(int maxWidth) {
        miMaxWidth = maxWidth;
    }

    @Override
    public void showAllTag(List<String> list) {
        // Reloads the list into this view with no callback, so icons that do not fit stay hidden
        // instead of being handed on again.
        if (list != null && !list.isEmpty()){
            setVisibility(VISIBLE);
            setData(list, null);
        }
    }
}

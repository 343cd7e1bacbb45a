/*
 * Shows one hot-top item as a row with a thumbnail and its content text, and opens the item's link
 * when tapped. The constructor inflates the row layout into this view and registers the view as
 * its own click listener. setHotWbTopInfo stores the item and fills the thumbnail and text.
 * onClick later reads the stored item to choose how to open its URL and to notify any item
 * listener.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class HotTopOtherView extends RelativeLayout implements View.OnClickListener, IHotTopView {

    private ImageView mIvBackground;
    private ImageView mIvImage;
    private TextView mTvContent;
    private View mDivider;

    public HotTopOtherView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HotTopOtherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTopOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.weibo_view_hot_top_other, this, true);
        mIvBackground = (ImageView) findViewById(R.id.ivBackground);
        mIvImage = (ImageView) findViewById(R.id.ivImage);
        mTvContent = (TextView) findViewById(R.id.tvContent);
        mDivider = findViewById(R.id.view_break_line);
        setOnClickListener(this);
    }

    /**
     * Factory that HotTopLayout uses for items of type 0.
     */
    public static HotTopOtherView createHotTopView(Context context) {
        return new HotTopOtherView(context);
    }

    private HotWbTopInfo mHotWbTopInfo;
    @Override
    public void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo) {
        this.mHotWbTopInfo = hotWbTopInfo;
        // A null item is logged and the previous image and text stay, but clicks then do nothing
        // because the stored item is null.
        if (mHotWbTopInfo == null) {
            WeiboLogTool.e("HotTopOtherView", "setHotWbTopInfo null");
        } else {
            String dentryId = null;
            // Only the first image id is used. A null or empty list, or an empty first id, shows
            // the failure placeholder instead.
            List<String> images = mHotWbTopInfo.getImages();
            if (images == null || images.isEmpty()) {

            } else {
                dentryId = images.get(0);
            }
            if (!TextUtils.isEmpty(dentryId)) {
                // Loads the image by dentry id at the 80 size.
                WeiboUtil.displayImageByDentryId(dentryId, CsManager.CS_FILE_SIZE.SIZE_80, mIvImage);
            } else {
                mIvImage.setImageResource(R.drawable.weibo_image_failed);
            }
            mTvContent.setText(mHotWbTopInfo.getContent());
        }
    }

    @Override
    public void setShowBreakLine(boolean show) {
        // GONE rather than INVISIBLE, so the hidden line takes no space.
        mDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShowAdBlogMargin(boolean showMargin) {

    }

    private OnHotTopItemClickListener mOnHotTopItemClickListener;
    @Override
    public void setOnHotTopItemClickListener(OnHotTopItemClickListener listener) {
        this.mOnHotTopItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mHotWbTopInfo != null) {
            String url  = mHotWbTopInfo.getUrl();
            // A component URL is checked first and opened through AppFactory.goPage. Otherwise a
            // plain valid URL opens in a web view, and anything else opens nothing.
            if (WeiboUtil.isValidCmpUrl(url)) {
                AppFactory.instance().goPage(getContext(), mHotWbTopInfo.getUrl());
            } else if (WeiboUtil.isValidUrl(url)) {
                WeiboActivityUtils.toWebviewActivity(getContext(), url);
            }

            // The listener is told of every tap on a bound item, whether or not a page was opened.
            if (mOnHotTopItemClickListener != null) {
                mOnHotTopItemClickListener.onHotTopItemClick(mHotWbTopInfo);
            }
        }
    }

}

/*
 * Shows one image attachment, with the image source chosen from the config: a file url in edit or
 * local mode, the original image for a single item in detail view, and a JPEG thumbnail otherwise.
 * setAttachInfo with a config sizes and scales the image, shows or hides the delete button and the
 * GIF marker, then loads the url through ImageLoader with the weibo cache options. Clicks are
 * forwarded to the attach action listener and ignored when none is set.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.onAttachActionListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 附件图片控件
 * 
 */
public class AttachImageView extends RelativeLayout implements View.OnClickListener, AttachView {
    protected static final String TAG = "AttachImageView";

    protected AttachInfo mAttachInfo;
    protected ImageView mIvContent;
    protected onAttachActionListener mAttachActionListener;

    protected ImageButton mIbDelete;

    protected ImageView mIvFlag;

    /**
     * Read once in init and used only as the top margin in drag mode.
     */
    protected int mSpacing;
    protected AttachViewConfig mAttachViewConfig;

    public AttachImageView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.weibo_view_attch_image, this);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIvFlag = (ImageView) findViewById(R.id.ivFlag);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
        mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
    }

    @Override
    public void onAttachItemClick() {

    }

    public AttachInfo getAttachInfo() {
        return mAttachInfo;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, both tile clicks and delete clicks are ignored, so the default
        // onAttachItemClick never runs.
        if (mAttachActionListener != null) {
            int viewId = v.getId();
            // A click from a view without an id (View.NO_ID is -1) is treated as the tile click,
            // so tile clicks are ignored if this view is given an id.
            if (viewId == -1) {
                if (!mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
                    onAttachItemClick();
                }
            } else if (viewId == R.id.ibDelete) {
                mAttachActionListener.onAttachDelete(mAttachInfo);
            }
        }
    }

    @Override
    public void setAttachActionListener(onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    /**
     * Replaces only the attachment and leaves the shown image, config and sizes unchanged.
     */
    public void setAttachInfo(AttachInfo attachInfo) {
        mAttachInfo = attachInfo;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig config) {

        // If either argument is null, it returns early and keeps the previous binding.
        if (attachInfo == null || config == null) {
            return;
        }
        mAttachInfo = attachInfo;
        mAttachViewConfig = config;
        String url = "";
        if (mAttachViewConfig.isEditMode || mAttachViewConfig.isLocal) {
            url = "file://" + mAttachInfo.getUri();
        } else {
            if (mAttachViewConfig.isInDetail) {
                if (config.isSingleItem) {
                    url = attachInfo.getImageOriginal();
                } else {
                    url = attachInfo.getImageThumbUrlWithJpg();
                }
            } else {
                url = attachInfo.getImageThumbUrlWithJpg();
            }
        }
        mIbDelete.setVisibility(mAttachViewConfig.isEditMode ? VISIBLE : GONE);
        mIvContent.setTag(url);

        // A width or height of zero or less keeps the size set in the inflated layout.
        if (mAttachViewConfig.width > 0) {
            mIvContent.getLayoutParams().width = config.width;
        }

        if (mAttachViewConfig.height > 0) {
            mIvContent.getLayoutParams().height = config.height;
        }

        // FIT_CENTER is the default when the config gives no scale type.
        if (mAttachViewConfig.scaleType != null) {
            mIvContent.setScaleType(config.scaleType);
        } else {
            mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // In drag mode the tile stretches to full width and sits mSpacing pixels below the item
        // above it.
        if (mAttachViewConfig.ifCouldDrag) {
            // 可拖动模式
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(0, mSpacing, 0, 0);
            setLayoutParams(params);
        }

        // The multi-picture template makes the image fill the tile and replaces the width and
        // height set above.
        if (mAttachViewConfig.isMultiPicTemplate) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            mIvContent.setLayoutParams(params);
        }

        //显示gif flag
        if (ImageUtils.isGifForWeibo(mAttachInfo.imageExt, mAttachInfo.getUri())) {
            mIvFlag.setVisibility(View.VISIBLE);
        } else {
            mIvFlag.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(url, mIvContent, GlobalSetting.getWeiboCacheOpt());
    }
}

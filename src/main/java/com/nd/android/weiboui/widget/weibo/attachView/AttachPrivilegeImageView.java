/*
 * Shows one image attachment with an optional border container and a GIF badge. The constructor
 * inflates the layout and wires the child views. setAttachInfo(info, config) then picks a local
 * file, original or thumbnail URL from the config flags, sizes and scales the image, sets the
 * badge and hands the URL to the shared ImageLoader. refreshPicInLocalTemplateMode later reloads a
 * new local path and relies on the info and config stored by that earlier bind.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AttachPrivilegeImageView extends FrameLayout implements View.OnClickListener, AttachViewFactory.AttachView {
    protected final static String TAG = AttachPrivilegeImageView.class.getSimpleName();

    protected ImageView mIvContent;
    protected ImageView mIvFlag;
    protected FrameLayout mIvContainer;

    protected AttachInfo mAttachInfo;
    protected int mSpacing;
    protected AttachViewFactory.AttachViewConfig mAttachViewConfig;
    protected AttachViewFactory.onAttachActionListener mAttachActionListener;

    public AttachPrivilegeImageView(Context context) {
        this(context, null);
    }

    public AttachPrivilegeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachPrivilegeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        inflate(getContext(), R.layout.weibo_view_attach_privilege_image, this);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIvFlag = (ImageView) findViewById(R.id.ivFlag);
        mIvContainer = (FrameLayout) findViewById(R.id.stoke_container);
        setOnClickListener(this);
        mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
    }

    public AttachInfo getAttachInfo() {
        return mAttachInfo;
    }

    public void showStokeLayout(){
        mIvContainer.setVisibility(VISIBLE);
    }

    public void hideStokeLayout(){
        mIvContainer.setVisibility(GONE);
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
        // A null info or config leaves the previous binding and the image on screen untouched.
        if (attachInfo == null || config == null) {
            return;
        }
        mAttachInfo = attachInfo;
        mAttachViewConfig = config;

        String showUrl;
        if (mAttachViewConfig.isEditMode || mAttachViewConfig.isLocal) {
            showUrl = "file://" + mAttachInfo.getUri();
        } else if (mAttachViewConfig.isInDetail) {
            if (config.isSingleItem) {  //单item详情
                showUrl = mAttachInfo.getImageOriginal();//原图
            } else {
                showUrl = mAttachInfo.getImageThumbUrlWithJpg();
            }
        } else {
            showUrl = mAttachInfo.getImageThumbUrlWithJpg();//缩略图
        }
        mIvContent.setTag(showUrl);

        // Width and height are written into the existing layout params in place, and config values
        // of zero or less keep the layout's own size.
        if (mAttachViewConfig.width > 0) {
            ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
            layoutParams.width = mAttachViewConfig.width;
        }

        if (mAttachViewConfig.height > 0) {
            ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
            layoutParams.height = mAttachViewConfig.height;
        }

        if (mAttachViewConfig.scaleType != null) {
            mIvContent.setScaleType(mAttachViewConfig.scaleType);
        } else {
            mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // This runs after the size step, so in a multi-picture template the new MATCH_PARENT
        // params replace any configured width and height.
        if (mAttachViewConfig.isMultiPicTemplate) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mIvContent.setLayoutParams(layoutParams);
        }


        // The badge depends on both the extension and the uri, so it is recomputed on every bind.
        if (ImageUtils.isGifForWeibo(mAttachInfo.imageExt, mAttachInfo.getUri())) {
            mIvFlag.setVisibility(VISIBLE);
        } else {
            mIvFlag.setVisibility(GONE);
        }

        ImageLoader.getInstance().displayImage(showUrl, mIvContent, GlobalSetting.getWeiboCacheOpt());
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener actionListener) {
        mAttachActionListener = actionListener;
    }

    /**
     * AttachView的单击事件<br>
     * 如果监听器的{@link AttachViewFactory.onAttachActionListener#onAttachItemClick(View, AttachInfo)}返回true,则该函数不起作用
     */
    @Override
    public void onAttachItemClick() {
    }

    /**
     * A click is forwarded only when the clicked view has no id. onAttachItemClick runs only when
     * the listener returns false, and with no listener set a click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (mAttachActionListener != null) {
            if (v.getId() == View.NO_ID) {
                boolean ret = mAttachActionListener.onAttachItemClick(this, mAttachInfo);
                if (!ret) {
                    onAttachItemClick();
                }
            }
        }
    }

    /**
     * Replaces the stored info without reloading the image or the badge, and keeps the config.
     */
    public void setAttachInfo(AttachInfo attachInfo) {
        mAttachInfo = attachInfo;
    }

    /**
     * Must follow a two-argument setAttachInfo, because it writes into the stored info and reads
     * the stored config. An empty uri is ignored. Outside edit or local mode the uri is saved and
     * the badge updated, but no image is reloaded.
     */
    public void refreshPicInLocalTemplateMode(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            mAttachInfo.setUri(uri);
            if (mAttachViewConfig.isEditMode || mAttachViewConfig.isLocal) {
                String temp = "file://" + uri;
                ImageLoader.getInstance().displayImage(temp, mIvContent, GlobalSetting.getWeiboCacheOpt());
            }

            if (ImageUtils.isGifForWeibo(mAttachInfo.imageExt, mAttachInfo.getUri())) {
                mIvFlag.setVisibility(VISIBLE);
            } else {
                mIvFlag.setVisibility(GONE);
            }
        }
    }
}

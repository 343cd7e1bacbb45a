/*
 * Shows a microblog carrying images, audio or video. _initView builds a multimedia holder in the
 * dynamic content area, passing whether the view is in microblog detail and the config's request
 * code. updateContentViewStub refreshes the base content and then hands the current microblog to
 * that holder.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogMultiMediaHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 项目名称：weiboUI
 * 类名称：MultiMediaMicroblogView
 * 类描述：多媒体微博视图类
 */
public class MultiMediaMicroblogView extends MicroblogView {

    private static final String TAG = MultiMediaMicroblogView.class.getSimpleName();

    protected MicroblogMultiMediaHolder mImageHolder;

    public MultiMediaMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView() {
        mImageHolder = new MicroblogMultiMediaHolder(mContext, getDynamicRoot(), mIsInMicroblogDetail,
                mViewConfig.requestCode);
    }


    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();

        // mImageHolder is only assigned in _initView, so that call must run before the first
        // update.
        mImageHolder.updateView(mMicroblogInfo);
    }
}

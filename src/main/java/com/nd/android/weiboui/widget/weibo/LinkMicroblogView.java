/*
 * Shows a microblog whose content is a shared link. It reuses the base microblog view and adds a
 * link holder, built in the dynamic content area during _initView. That holder is then filled with
 * the current microblog each time updateContentViewStub runs.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogLinkHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 项目名称：weiboUI
 * 类名称：LinkMicroblogView
 * 类描述：微博内容为分享链接视图
 */
public class LinkMicroblogView extends MicroblogView {

    private static final String TAG = LinkMicroblogView.class.getSimpleName();
    private MicroblogLinkHolder mLinkHolder;

    public LinkMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView() {
        super._initView();

        mLinkHolder = new MicroblogLinkHolder(mContext, getDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();

        // mLinkHolder is only assigned in _initView, so that call must have happened before the
        // first content update.
        mLinkHolder.updateView(mMicroblogInfo);
    }
}

/*
 * Base view for a forwarded microblog. Besides the forwarding post drawn by MicroblogView, it
 * shows the original (root) post's text in a clickable container. It also exposes a lazily
 * inflated area where subclasses put the root's media, link or vote. The root post comes from
 * setRooMicroblog, or is derived from the forwarding post when that post's root status is
 * non-zero.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import widgets.ProTextView;

public class ForwardMicroblogView extends MicroblogView {
    private static final String TAG = ForwardMicroblogView.class.getSimpleName();
    protected ProTextView mTvForwardContent;
    private View mForwardContentRoot;
    protected MicroblogInfoExt mRootMicroblogInfo;

    /**
     * Passed to updateTextContent to mark the text as the root post's.
     */
    protected boolean mIsRootContent = true;

    public ForwardMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();
        View forwardContainer = getForwardContainer().findViewById(R.id.llForwardContainer);
        forwardContainer.setOnClickListener(this);
        mTvForwardContent = (ProTextView) getForwardContainer().findViewById(R.id.tvForwardContent);
        mTvForwardContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
    }

    /**
     * A ViewStub can inflate only once and is then replaced in the hierarchy, so the root is
     * cached; every holder created along a subclass chain shares this single root.
     */
    protected final View getForwardDynamicRoot() {
        if (mForwardContentRoot == null) {
            ViewStub forwardContents = (ViewStub) findViewById(R.id.vsForwardContent);
            mForwardContentRoot = forwardContents.inflate();
        }
        return mForwardContentRoot;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Taps on the forward container are handled here; all other views fall through to
        // MicroblogView.
        if (i == R.id.llForwardContainer) {//转发容器
            onForwardContainerClick();
        } else {
            super.onClick(v);
        }

    }

    protected void onForwardContainerClick() {
        // Opens the detail screen only when the root post is in normal state.
        if (UiBusinessHelper.checkIsNormalState(mRootMicroblogInfo))
            WeiboActivityUtils.toMicroblogDetailActivity(mContext, mRootMicroblogInfo, false, false, mViewConfig.forceCloseSelectCircle);
    }


    @Override
    public void setRooMicroblog(MicroblogInfoExt microblog) {
        super.setRooMicroblog(microblog);

        mRootMicroblogInfo = microblog;
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        // An explicitly set root is kept; otherwise it is derived from the current post when
        // rootStatus is non-zero, and if it is still null, that is only logged.
        if (mRootMicroblogInfo == null) {
            if (mMicroblogInfo != null && mMicroblogInfo.getRootStatus() != 0) {
                mRootMicroblogInfo = UiBusinessHelper.getRootMicroblog(mMicroblogInfo);
            }
        }
        if (mRootMicroblogInfo != null) {
            updateTextContent(mRootMicroblogInfo, mIsRootContent, mTvForwardContent);
        } else {
            WeiboLogTool.e(TAG, "updateContentViewStub 根微博为空");
        }
    }

}

/*
 * Comment button of the microblog footer: it shows the comment count and, when clicked, opens
 * either the comment editor or the detail page, depending on whether comments exist.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @file
 * @brief 微博FooterView中的评论View
 */
public final class FooterItemCommentView extends FooterItemView {

    public FooterItemCommentView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_comments;
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_comment);
    }

    @Override
    long getNum() {
        // A missing count object is treated as zero comments.
        return mMicroblogInfo.getObjectCount() != null ? mMicroblogInfo.getObjectCount().getComment() : 0;
    }

    @Override
    void onFooterItemClick() {
        // With no count object or zero comments, the user goes straight to writing a comment;
        // otherwise the detail page opens and receives the circle-selection flag.
        if (mMicroblogInfo.getObjectCount() == null || mMicroblogInfo.getObjectCount().getComment() == 0) {
            WeiboActivityUtils.toMicroblogCommentActivity(mContext, mMicroblogInfo, null, null);
        } else {
            WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, true, false,mForceCloseSelectCircle);
        }
    }
}

/*
 * Handles taps on hashtags, links and @-mentions inside microblog text by opening the matching
 * screen. The scope and microblog info set beforehand travel with hashtag taps, so the setters
 * should be called before the listener is used.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;

import utils.ContentUtils;

/**
 * 点击微博监听事件
 */
public class ClickWeiboContentListener implements ContentUtils.IClickContentListener {
    private MicroblogInfoExt mMicroblogInfo;
    private MicroblogScope mMicroblogScope;

    public void setMicroblogScope(MicroblogScope mMicroblogScope) {
        this.mMicroblogScope = mMicroblogScope;
    }

    public void setMicroblogInfo(MicroblogInfoExt mMicroblogInfo){
        this.mMicroblogInfo = mMicroblogInfo;
    }

    @Override
    public void clickTag(Context context, String text) {
        // A null context or empty tag text is ignored.
        if (context == null || TextUtils.isEmpty(text))
            return;
        WeiboActivityUtils.toHashTagsListActivity(context, text, mMicroblogScope);
        // After the hashtag list is opened, a click broadcast is sent carrying the current
        // microblog info.
        BroadcastHelper.sendTopicPartitionMicroblogClickBroadcast(context, mMicroblogInfo);
    }

    @Override
    public void clickUrl(Context context, String url) {
        WeiboActivityUtils.toWebviewActivity(context, url);

    }

    @Override
    public void clickAt(Context context, long targetUid) {
        if (context == null)
            return;
        WeiboActivityUtils.toMicroblogHomePageActivity(context, targetUid);
    }

}

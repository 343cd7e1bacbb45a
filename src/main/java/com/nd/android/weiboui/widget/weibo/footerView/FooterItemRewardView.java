/*
 * Footer button that opens the red-envelope page addressed to the microblog's author and shows no
 * count. Guests are sent to the guest-click handler, and authors get a toast instead of sending
 * one to themselves.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.GlobalSetting;

import utils.EventAspect;

public final class FooterItemRewardView extends FooterItemView {
    public FooterItemRewardView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String getHintText() {
        return this.mContext.getString(R.string.weibo_red_envelope);
    }

    int getIconResId() {
        return R.drawable.social_weibo_icon_reward;
    }

    long getNum() {
        return 0;
    }

    /**
     * The author's uid goes into the page URI as peerUid, and the reward statistic is recorded
     * only when the page is actually opened.
     */
    void onFooterItemClick() {
        if (!GlobalSetting.isGuestMode()) {
            long authorUid = this.mMicroblogInfo.getUid();
            if (GlobalSetting.getUid() == authorUid) {
                ToastUtil.show(R.string.weibo_red_envelope_deny_self);
            } else {
                AppFactory.instance().goPage(this.mContext, "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=" + authorUid);
                EventAspect.statisticsEvent(this.mContext,"social_weibo_action_reward",null);
            }
        } else {
            WeiboActivityUtils.handleGuestClick(this.mContext);
        }
    }
}

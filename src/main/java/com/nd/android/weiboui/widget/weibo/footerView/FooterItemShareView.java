/*
 * Footer share button that shows the microblog's shared count. Microblogs whose publish type is
 * not 0 are refused with a privacy toast. Otherwise the share is handed to a ShareInteraction that
 * is created on first use and reused. Its UI step records the share event and refreshes the count
 * for signed-in users.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.interaction.ShareInteraction;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

public class FooterItemShareView extends FooterItemView {
    ShareInteraction mShareInteraction;

    public FooterItemShareView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String getHintText() {
        return this.mContext.getString(R.string.weibo_share);
    }

    int getIconResId() {
        return R.drawable.social_weibo_icon_share_normal;
    }

    /**
     * Reads the shared count from the microblog's counter.
     */
    long getNum() {
        return this.mMicroblogInfo.getObjectCount().getShared();
    }

    void onFooterItemClick() {
        if (this.mMicroblogInfo.getPublishType() != 0) {
            ToastUtils.display(this.mContext, this.mContext.getString(R.string.weibo_privacy_forbid_share));
        } else {
            // Created once per view, so later taps reuse the same interaction. Guests get the
            // share event but not the refreshed count.
            if (this.mShareInteraction == null) {
                this.mShareInteraction = new ShareInteraction() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public void doUIJob() {
                        startShareEvent(FooterItemShareView.this.mContext);
                        if (!GlobalSetting.isGuestMode()) {
                            FooterItemShareView.this.updateNum(FooterItemShareView.this.mMicroblogInfo.getObjectCount().getShared());
                        }
                    }
                };
            }
            this.mShareInteraction.doBussiness(this.mMicroblogInfo);
        }
    }
}

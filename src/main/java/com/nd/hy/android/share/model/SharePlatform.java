/*
 * Lists the share targets offered to the user. Each target pairs a drawable selector id, a display
 * label and a component id string; MORE has an empty component id. The setters change the
 * constants themselves, so a change is seen by every user of the enum in the process.
 */
package com.nd.hy.android.share.model;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public enum  SharePlatform {

    /**
     * The labels are resolved through AppContextUtil once, when the enum class is first
     * initialized. The application context must therefore be ready before first use, and the
     * stored text does not change afterwards.
     */
    IM(R.drawable.ele_share_icon_friends_selector, AppContextUtil.getString(R.string.ele_share_tofriends), "com.nd.social.im"),
    WEIBO(R.drawable.ele_share_icon_circle_selector, AppContextUtil.getString(R.string.ele_share_tocircle), "com.nd.social.weibo"),
    QRCODE(R.drawable.ele_share_icon_qrcode_selector, AppContextUtil.getString(R.string.ele_share_tocode), "com.nd.social.qr-code"),
    MORE(R.drawable.ele_share_icon_more_selector, AppContextUtil.getString(R.string.ele_share_more), "");

    private int resId;
    private String platformName;
    private String componentId;

    SharePlatform(int resId, String platformName, String componentId) {
        this.resId = resId;
        this.platformName = platformName;
        this.componentId = componentId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId() {
        return componentId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getResId() {
        return resId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}

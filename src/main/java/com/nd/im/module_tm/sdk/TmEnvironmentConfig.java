/*
 * Stores the timed-message service URL in a static field and pushes it to TmTaskManager, taking
 * the value from the component's TIMEINGMSG_URL property when one is set.
 */
package com.nd.im.module_tm.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class TmEnvironmentConfig {
    private static final String TAG = "TDLComponent";

    private static final String PROPERTY_TIMEINGMSG_URL = "TIMEINGMSG_URL";
    private static final String IM_COMPONENT_ID = "com.nd.social.im";

    private static String TIMEINGMSG_URL = "https://im-task.example/v1.0/api";

    public TmEnvironmentConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initEnvironmentConfig(IConfigBean configBean) {
        if (configBean != null) {
            // A missing property yields null and an empty one yields "", and neither replaces the
            // URL.
            String timeingMsgUrl = configBean.getProperty(PROPERTY_TIMEINGMSG_URL, null);
            if (!TextUtils.isEmpty(timeingMsgUrl)) {
                TIMEINGMSG_URL = timeingMsgUrl;
            }
        }
        // This also runs when configBean is null, so the current URL is still applied.
        TmTaskManager.INSTANCE.setBaseUrl(TIMEINGMSG_URL);
    }
}

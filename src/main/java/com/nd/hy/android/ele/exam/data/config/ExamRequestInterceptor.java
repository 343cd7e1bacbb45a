/*
 * Adds headers to each outgoing Retrofit request from the shared ExamDataConfig. It first adds an
 * authorization header for the e-learning platform, then one header for each entry of the
 * configured map. The config is read again on every call, so a newly published instance applies
 * from the next request on.
 */
package com.nd.hy.android.ele.exam.data.config;

import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import retrofit.RequestInterceptor;

/**
 *
 * 请求拦截器
 *
 */
public class ExamRequestInterceptor implements RequestInterceptor{

    public ExamRequestInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(RequestInterceptor.RequestFacade request) {
        // getInstance is dereferenced directly, so ExamDataConfig.setInstance must have run before
        // any request goes out.
        if (ExamDataConfig.getInstance().getPlatformType() == PlatformType.E_LEARNING) {
            // 企业版处理逻辑
            String gaeaId = ElearningConfigs.getSyncAppKey();
            // The app key is wrapped in quotes: a key k yields the value GAEA id="k".
            request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + gaeaId + "\"");
        }

        // A null map adds nothing; map headers come after the authorization header.
        HashMap<String, String> map = ExamDataConfig.getInstance().getRequestHeaderMap();
        if (map != null) {
            for (String key : map.keySet()) {
                request.addHeader(key, map.get(key));
            }
        }
    }
}

/*
 * Sets up the networking platform and the media application for exam audio and video. onInit picks
 * a base platform and HTTP client from an ExamMediaPlatform and initialises PlatformClient. It
 * then creates the media app through MediaAppHelper, and onDestroy destroys that app. When the
 * platform or client is not given, defaults are derived from the environment or a UcClient is
 * created. One shared instance is created lazily with double-checked locking.
 */
package com.nd.hy.android.ele.exam.media.helper;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.platform.data.PlatformClient;
import com.nd.hy.android.ele.platform.data.config.BasePlatform;
import com.nd.hy.android.ele.platform.data.config.IBasePlatform;
import com.nd.sdp.android.uc.client.UcClient;
import com.raizlabs.android.dbflow.annotation.NotNull;

import retrofit.client.Client;

public class ExamMediaHelper {

    public static ExamMediaHelper sInstance;

    public static ExamMediaHelper getInstance() {
        if (sInstance == null) {
            synchronized (ExamMediaHelper.class) {
                if (sInstance == null) {
                    sInstance = new ExamMediaHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * An explicitly set base platform takes priority. A null mediaPlatform is only logged, so
     * PlatformClient is not initialised on that path.
     */
    private void initPlatform(Context context, ExamMediaPlatform mediaPlatform) {
        if (mediaPlatform == null) {
            Ln.e("mediaPlatform is null!");
            return;
        }
        IBasePlatform basePlatform = mediaPlatform.getBasePlatform();
        if (basePlatform == null) {
            // Maps the environment to a platform: DEAVELOPE to DEV, DEBUG to TEST, BETA to
            // PRE_FORMAL, RELEASE to AWS, and any other value to RELEASE. A null environment
            // throws here, but only when no base platform was supplied.
            switch (mediaPlatform.getEnvironment()) {
                case DEAVELOPE:
                    basePlatform = BasePlatform.DEV;
                    break;
                case DEBUG:
                    basePlatform = BasePlatform.TEST;
                    break;
                case BETA:
                    basePlatform = BasePlatform.PRE_FORMAL;
                    break;
                case RELEASE:
                    basePlatform = BasePlatform.AWS;
                    break;
                default:
                    basePlatform = BasePlatform.RELEASE;
                    break;
            }
        }
        Client client = mediaPlatform.getClient();
        if (client == null) {
            client = new UcClient();
        }

        // The request interceptor is handed over as given and may be null.
        PlatformClient.init(context, basePlatform, client, mediaPlatform.getRequestInterceptor());
    }

    public void afterInit() {
    }

    /**
     * 释放媒体应用
     */
    public void onDestroy() {
        MediaAppHelper.getInstance().destroy();
    }

    /**
     * 初始化平台并创建媒体应用
     *
     * @param context        Application
     * @param mediaPlatform ExamMediaPlatform
     */
    public void onInit(Context context, @NotNull ExamMediaPlatform mediaPlatform) {
        // The platform is set up before the media app is created. Even when mediaPlatform is null
        // and platform setup is skipped, the media app is still created.
        initPlatform(context, mediaPlatform);
        MediaAppHelper.getInstance().create(context);
    }
}

/*
 * Static entry points that pass lifecycle calls on to the EleSearchTagComponent singleton,
 * optionally publishing a platform configuration first.
 */
package com.nd.hy.android.search.tag.config;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.search.tag.EleSearchTagComponent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Platform 配置帮助类
 */

public class EleSearchTagPlatformHelper

{
    public EleSearchTagPlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void afterInit() {
        Ln.d("EleSearchTagPlatformHelper afterInit");
        EleSearchTagComponent.getInstance().afterInit();
    }

    public static void onDestroy() {
        EleSearchTagComponent.getInstance().onDestroy();
    }

    public static void onInit(Context ctx, @Nullable EleSearchTagPlatform eleSearchTagPlatform) {
        Ln.d("EleSearchTagPlatformHelper onInit. eleSearchTagPlatform is " + eleSearchTagPlatform);
        // A null platform keeps any instance set earlier, and the component's init then rebuilds
        // the platform from that instance.
        if (eleSearchTagPlatform != null) {
            EleSearchTagPlatform.setInstance(eleSearchTagPlatform);
        }
        // The context is set before onInit so that the app helper is created with this context
        // rather than the component's own.
        EleSearchTagComponent.getInstance().setCtx(ctx);
        EleSearchTagComponent.getInstance().onInit();
    }
}

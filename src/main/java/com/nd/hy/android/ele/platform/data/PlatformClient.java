/*
 * Sets up access to the resource platform. init wraps the given context, environment, HTTP client
 * and interceptor in a module, then installs a component whose inject builds a fresh ClientApi
 * from that module. Finally it clears PlatformServiceManager's cached API.
 */
package com.nd.hy.android.ele.platform.data;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.config.IBasePlatform;
import com.nd.hy.android.ele.platform.data.depend.PlatformDataComponent;
import com.nd.hy.android.ele.platform.data.depend.PlatformDataModule;
import com.nd.hy.android.ele.platform.data.store.PlatformServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * 资源平台入口：按环境建立接口并注入 PlatformServiceManager
 */
public class PlatformClient {

    public PlatformClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context, IBasePlatform basePlatform, Client client, RequestInterceptor interceptor) {
        final PlatformDataModule module = new PlatformDataModule(context, basePlatform, client, interceptor);
        PlatformDataComponent.Instance.init(new PlatformDataComponent() {
            @Override
            public void inject(PlatformServiceManager target) {
                target.mClientApi = module.provideClientApi(module.provideGlobalContext(),
                        module.provideRequestInterceptor(), module.provideOkHttpClient());
            }
        });
        // Clearing the cached API makes the next getClientApi call inject again through the
        // component just installed, so a repeated init takes effect.
        PlatformServiceManager.INSTANCE.mClientApi = null;
    }
}

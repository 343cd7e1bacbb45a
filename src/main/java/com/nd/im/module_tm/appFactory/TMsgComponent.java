/*
 * Configures the timed-message feature once the app factory has initialised this component.
 * afterInit looks up the component's own service configuration by its id and hands it to
 * TmEnvironmentConfig, which sets the task base URL. The page and lifecycle hooks do nothing, and
 * getPage returns null.
 */
package com.nd.im.module_tm.appFactory;

import android.content.Context;

import com.nd.im.module_tm.sdk.TmEnvironmentConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 定时消息组件
 */
public class TMsgComponent extends ComponentBase{
    public TMsgComponent() {
        // Boolean.FALSE unboxes to false, so this print never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if(configManager != null){
            // If this lookup or the config manager is null, initEnvironmentConfig is never called,
            // so TmTaskManager receives no base URL at all, not even the default.
            IConfigBean configBean = configManager.getServiceBean(getId());
            if(configBean != null){
                TmEnvironmentConfig.initEnvironmentConfig(configBean);
            } else {
                Logger.w("TMsgComponent", "getServiceBean return null");
            }
        } else {
            Logger.w("TMsgComponent", "getConfigManager return null");
        }

    }

    @Override
    public void onInit() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {

    }
}

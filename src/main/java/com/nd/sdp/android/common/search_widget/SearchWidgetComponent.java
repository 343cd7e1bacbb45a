/*
 * Component hook for the app framework. Only afterInit does any work: it looks up this component's
 * service configuration by its id and passes it to SdkUrls.init, doing nothing when there is no
 * config manager or no bean for the id. The page methods return null or do nothing, so this
 * component serves no pages.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.SdkUrls;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class SearchWidgetComponent extends ComponentBase {
    public SearchWidgetComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The manager can be null, so both it and the bean are checked before SdkUrls is
        // initialized.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(getId());
            if (configBean != null) {
                // init sdk link cfg
                SdkUrls.init(configBean);
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }

    @Override
    public void onDestroy() {

    }
}

/*
 * Exposes native modules and classes to JavaScript through the AppFactory singleton once the
 * component finishes asynchronous initialization. afterInitByAsyn runs the base step and then
 * registerJsMethod. That method injects module instances, binds three classes under dotted JS
 * names, and finally fires an event carrying the downloader bridge. The component offers no pages:
 * getPage returns null, and the navigation, init and destroy hooks do nothing.
 */
package com.nd.sdp.smartcan.appfactoryjssdk;

import android.content.Context;

import com.nd.sdp.android.common.downloader.jswrapper.DownloaderJsInterfaceFactory;
import com.nd.sdp.smartcan.appfactoryjssdk.js.CacheDaoJsHandler;
import com.nd.sdp.smartcan.appfactoryjssdk.js.CommonDialogModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.CsJsInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.FileManagerModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.HttpClient;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsCacheDaoInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsLocalStorageInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsRestDaoInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsWidgetDataSourceInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.MACContentJsInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.MafJsInterfaceImp;
import com.nd.sdp.smartcan.appfactoryjssdk.js.NetworkModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.PhotoPickerModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.SysModule;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class JsSdkComponent extends ComponentBase {

    private static final String TAG = "JsSdkComponent";

    @Override
    public void afterInit() {
    }

    @Override
    public void afterInitByAsyn() {
        // The base step runs first and registration follows, so the JS modules appear only after
        // asynchronous init, not during onInit or afterInit.
        super.afterInitByAsyn();
        registerJsMethod();
    }

    @Override
    public PageWrapper getPage(final Context activity, final PageUri data) {
        // No PageUri resolves to a wrapper here.
        return null;
    }

    @Override
    public void goPage(final Context activity, final PageUri data) {
        // Not Implementation
    }

    @Override
    public void goPageForResult(final PageUri data,
            final ICallBackListener callBackListener) {
        // Not Implementation
    }

    @Override
    public void onDestroy() {
        // Not Implementation
    }

    @Override
    public void onInit() {
    }

    /**
     * 接口注入到JS
     */
    @SuppressWarnings("unchecked")
    private void registerJsMethod() {
        //JS调接口注册
        AppFactory.instance().injectJsModule(new MACContentJsInterface());
        // Every injectJsModule call passes a newly created instance, so each registration run
        // supplies its own module objects.
        AppFactory.instance().injectJsModule(new CsJsInterface());
        AppFactory.instance().injectJsModule(new JsRestDaoInterface());
        AppFactory.instance().injectJsModule(new JsCacheDaoInterface());
        AppFactory.instance().injectJsModule(new JsLocalStorageInterface());
        AppFactory.instance().injectJsModule(new AppFactoryJsInterfaceImp());
        AppFactory.instance().injectJsModule(new CommonDialogModule());
        AppFactory.instance().injectJsModule(new FileManagerModule());
        AppFactory.instance().injectJsModule(new MafJsInterfaceImp());
        AppFactory.instance().injectJsModule(new NetworkModule());
        AppFactory.instance().injectJsModule(new SysModule());
        AppFactory.instance().injectJsModule(new PhotoPickerModule());
        // Unlike the modules above, these entries register a class rather than an instance, bound
        // to an explicit dotted name that scripts use to reach it.
        AppFactory.instance().injectClassToJs("sdp.cacheDao",
                CacheDaoJsHandler.class);
        AppFactory.instance().injectClassToJs("sdp.widgetDataSource",
                JsWidgetDataSourceInterface.class);

        AppFactory.instance().injectClassToJs("sdp.httpclient", HttpClient.class);

        //下载相关的接口注册
        MapScriptable data = new MapScriptable<String, Object>();
        data.put("key_js_object", DownloaderJsInterfaceFactory.getDownloaderJsInterface(getContext()));
        // The name value holds two names separated by a comma.
        data.put("key_js_name", "Downloader,sdp.downloader");
        // The event is raised with the application context, while the downloader interface above
        // was built from the component's getContext().
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "event_register_appfactory_jsbridge", data);
    }

}

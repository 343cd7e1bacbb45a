/*
 * Component entry point that the app factory drives. On init it resolves the module's base URL
 * into a fresh platform configuration and then creates the app helper. It maps the page name
 * "main" to TestActivity, both for page lookups and for navigation. EleSearchTagPlatformHelper
 * calls into the singleton from getInstance, and a context given through setCtx before onInit is
 * used instead of the component's own context. Destroying the component destroys the app helper.
 */
package com.nd.hy.android.search.tag;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPropertyHelper;
import com.nd.hy.android.search.tag.view.TestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EleSearchTagComponent extends ComponentBase {

    private static EleSearchTagComponent mInstance;
    private static String                PAGE_MAIN = "main";

    private Context mCtx;

    public EleSearchTagComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lazily creates the shared instance, checking again under the class lock so that concurrent
     * first calls build only one.
     */
    public static EleSearchTagComponent getInstance() {
        if (mInstance == null) {
            synchronized (EleSearchTagComponent.class) {
                if (mInstance == null) {
                    mInstance = new EleSearchTagComponent();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads the base URL and environment of any platform set earlier, then replaces that platform
     * with one whose base URL is resolved by EleSearchTagPropertyHelper. The new instance carries
     * only the base URL.
     */
    private void initEleSearchTagPlatform() {
        Log.v("EleSearchTag", "initEleSearchTagPlatform（）。。。。");
        String baseUrl = null;
        // The component's environment is used when no platform instance has been set yet.
        ProtocolConstant.ENV_TYPE environment = getEnvironment();
        EleSearchTagPlatform instance = EleSearchTagPlatform.getInstance();
        if (instance != null) {
            baseUrl = instance.getBaseUrl();
            environment = instance.getEnvironment();
        }
        ElearningConfigs.init(getEnvironment());
        Log.v("EleSearchTag", "initEleSearchTagPlatform（）。。。。222222222222");
        // The component's "host" property is the third choice, after the configured server host
        // and the earlier base URL.
        EleSearchTagPlatform.setInstance(new EleSearchTagPlatform.Builder()
                .setBaseUrl(EleSearchTagPropertyHelper.getBaseUrl(environment, baseUrl, getProperty("host")))
                .build());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Log.v("EleSearchTag", "afterInit（）。。。。");

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the page name "main" is known; any other name yields null here and does nothing in
        // goPage.
        if (pageUri.getPageName().equals(PAGE_MAIN)) {
            return new PageWrapper(TestActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri.getPageName().equals(PAGE_MAIN)) {
            Intent nav = new Intent(getContext(), TestActivity.class);
            // Starting an activity from a context that is not an activity requires a new task.
            nav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(nav);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        //do nothing
    }

    @Override
    public void onDestroy() {
        EleSearchTagAppHelper.INSTANCE.destroy();
    }

    @Override
    public void onInit() {
        Log.v("EleSearchTag", "onInit（）。。。。");
        // The platform is rebuilt first, so it is already in place when the app helper is created.
        initEleSearchTagPlatform();
        if (mCtx != null) {
            EleSearchTagAppHelper.INSTANCE.create(mCtx);
        } else {
            EleSearchTagAppHelper.INSTANCE.create(getContext());
        }
    }

    /**
     * Takes effect only if called before onInit, as EleSearchTagPlatformHelper.onInit does.
     */
    public void setCtx(Context ctx) {
        this.mCtx = ctx;
    }
}

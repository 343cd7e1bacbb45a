/*
 * Plugs the ranking module into the app framework as a component. At start-up it copies per-app
 * settings into the shared static fields of RankingConstants and registers the "my rank" key-value
 * data provider. It turns `cmp` page URIs and matching events into launches of the ranking list or
 * test screen. Before each launch it stores the text after "?" in RankingConstants.sCMP_PARAM;
 * RankingMainActivity copies that value when it is constructed.
 */
package com.nd.sdp.android.ranking;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.dataProvider.RankMyRankDataProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.view.PageDelegate;

public class RankingComponent extends ComponentBase {

    private static final String TAG = "RankingComponent";

    /**
     * Bound to this component and started from onInit.
     */
    private PageDelegate pageDelegate = new PageDelegate(this);

    public RankingComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        pageDelegate.onStart();
        ImageLoaderUtils.initImageLoader(getContext());
    }

    @Override
    public void afterInit() {
        // Settings are applied before the data provider is registered and before the base class
        // finishes initialising, so later code reads the configured constants rather than the
        // defaults.
        getConfig();
        initDataProvider();
        super.afterInit();
    }

    /**
     * 取配置文件中的参数，并设定代码中的常量
     */
    private void getConfig(){
        // With no component config bean, every constant keeps its previous value; only the
        // show-type range check below still runs.
        IConfigBean bean = getComponentConfigBean();
        if(bean!=null) {
            // The second argument of each getter is the fallback used when the key is absent. For
            // example, a missing "show_type" gives 2.
            RankingConstants.MY_RANK_FIX = bean.getPropertyBool("is_my_rank_fix", false);
            RankingConstants.RANKING_SEND_FLOWER = bean.getPropertyBool("is_send_flower", false);
            RankingConstants.RANKING_JUMP_PERSONAL = bean.getPropertyBool("is_go_to_personal_page", true);
            RankingConstants.RANKING_SHOW_TYPE = bean.getPropertyInt("show_type", 2);
            RankingConstants.RANKING_SHOW_HELP_BUTTON = bean.getPropertyBool("show_help_button", true);

            // The service host comes from a separate service bean looked up by this component's
            // id. It only replaces SERVICE_RANKING when both the config manager and that bean
            // exist.
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (null != configManager) {
                IConfigBean beanForService = configManager.getServiceBean(getId());
                if (null != beanForService) {
                    RankingConstants.SERVICE_RANKING = beanForService.getProperty("rank_service_host", "http://rank-service.example");
                }
            }

            // Called only after the host and flags above have been assigned.
            URLContants.setServiceUrl();
        }
        // Valid show types are 0 to 3, and anything else falls back to 2. For example, a
        // configured 5 or -1 becomes 2.
        if(RankingConstants.RANKING_SHOW_TYPE>3||RankingConstants.RANKING_SHOW_TYPE<0){
            RankingConstants.RANKING_SHOW_TYPE = 2;
        }
    }

    private void initDataProvider() {
        AppFactory.instance().getDataCenter().addKvDataProvider(new RankMyRankDataProvider());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        // Any URI with the "cmp" protocol maps to the main activity's wrapper; every other
        // protocol, or a null URI, yields null.
        if (pageUri != null && "cmp".equals(pageUri.getProtocol())) {
            pageWrapper = new PageWrapper(RankingMainActivity.class.getName());
        }

        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri != null) {
            // getPage acts as the gate here, so a non-"cmp" URI is silently ignored and does not
            // show the error toast.
            if (null != getPage(context, pageUri)) {
                // getPageName() is dereferenced directly, so a cmp URI is expected to carry a page
                // name.
                if(pageUri.getPageName().equals("rankingList")) {
                    Intent intent = new Intent(context, RankingMainActivity.class);
                    // The query must be stored before startActivity, because the new activity
                    // reads the static value when it is constructed.
                    getParamString(pageUri);
                    // NEW_TASK is added because the supplied Context need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else if(pageUri.getPageName().equals("testCmp")) {
                    Intent intent = new Intent(context, TestCmpActivity.class);
                    getParamString(pageUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else{
                    ToastUtil.show("参数错误");
                }
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    private void getParamString(PageUri pageUri){
        // The value is reset first, so a URI without a query never leaves the previous launch's
        // parameters behind.
        RankingConstants.sCMP_PARAM = "";
        if(pageUri ==null||TextUtils.isEmpty(pageUri.getPageUrl()))return;
        String url = pageUri.getPageUrl();
        if(!TextUtils.isEmpty(url)&&url.contains("?")) {
            String[] sArr = url.split("[?]");
            if(sArr!=null&&sArr.length>1){
                RankingConstants.sCMP_PARAM = sArr[1];
            }
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        // A null event name returns null without reaching the base class.
        if (s == null) {
            return null;
        } else if (s.startsWith("cmp://com.nd.pbl.pblrankinglist/")) {
            goPage(context, new PageUri(s));
        }
        // Matching events still fall through to the base implementation after the page has been
        // opened.
        return super.receiveEvent(context, s, mapScriptable);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {

    }

}

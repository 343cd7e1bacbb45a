/*
 * Connects an e-learning module to the app factory's component lifecycle, page routing, events and
 * badges. onInit stores the instance in a static field, sets up channels and starts a lazy "ready"
 * observable; subscribing to it runs the one-time static setup (configs, search helper, server
 * hosts, search button flag) on an io thread. afterInit registers for login, logout and location
 * events, and receiveEvent handles these itself before passing each event to the old helper and
 * every channel helper. Page requests open EleStudyActivity for two fixed names and otherwise go
 * to the channel helpers in map order. Badge queries and listeners go to helpers that implement
 * IELBadget.
 */
package com.nd.sdp.android.module.mutual;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELBadget;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.api.IPlatform;
import com.nd.sdp.android.module.mutual.manager.api.MutualPlatfrom;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.sdp.el.channel.rn.ChannelInitHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class MutualComponent extends ComponentBase implements IBadget {

    /**
     * Assigned in onInit, and read by mutualonInit, setPlatfrom and setSearchBtnStatus, so onInit
     * must run before ready() is subscribed.
     */
    private static ComponentBase sMutualComponent;
    /**
     * Read and written only inside the synchronized init, so mutualonInit runs once even when
     * ready() is subscribed several times.
     */
    private static boolean sHasInit;

    private static final String UC_LOGIN_SUCCESS = "uc_on_login_success";
    private static final String UC_LOGOUT_SUCCESS = "uc_on_logout";

    public static final String URI = "cmp://com.nd.hy.elearning/";

    private static final String TAG = "MutualComponent";

    public static final String MUTUAL_COMPONENT_ELEARNING   = "main";
    public static final String MUTUAL_COMPONENT_COMPULSORY_STUDY   = "forcestudy";
    static public final String MY_STUDY_TYPE_SEARCH  ="type=search";
    static public final String MY_STUDY_TYPE_DOWNLOAD = "type=download";
    static public final String MY_STUDY_TYPE_QUESTION = "type=myqa";

    public static final String SEPARATOR = "?";

    /**
     * Reads the sync source key on an io thread and parses it on the main thread as
     * "project:client:appKey". For example, "12:34:abc" sets sProjectId 12, sClientId 34 and
     * sAppKey "abc". A sticky "mfAucUserLoginSuccess" is posted on both completion and error, so
     * listeners get it whether parsing ran or not.
     */
    private void getSrcKey() {
        Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<String>(){

              @Override
              public void onCompleted() {
                  EventBus.postEventSticky("mfAucUserLoginSuccess", new Object());
              }

              @Override
              public void onError(Throwable e) {
                  EventBus.postEventSticky("mfAucUserLoginSuccess", new Object());
              }

              @Override
              public void onNext(String s) {
                  // An empty key or "::" leaves Config as it was, and onCompleted still posts the
                  // sticky event.
                  if(TextUtils.isEmpty(s) || "::".equals(s)) {
                      return;
                  }
                  String[] projectProviderGroup = s.split(":");
                  // String.split drops trailing empty parts, so "1:2:" gives only two parts and
                  // nothing is assigned. The same happens to any key with an empty app key.
                  if(projectProviderGroup != null && projectProviderGroup.length >= 3) {
                      // An empty part maps to 0. For example, ":34:abc" gives sProjectId 0 and
                      // sClientId 34.
                      Config.sProjectId = TextUtils.isEmpty(projectProviderGroup[0])? 0 : Long.valueOf(projectProviderGroup[0]);
                      Config.sClientId = TextUtils.isEmpty(projectProviderGroup[1]) ? 0 : Long.valueOf(projectProviderGroup[1]);
                      Config.sAppKey = projectProviderGroup[2];
                  }
              }
          });
    }

    /**
     * Dispatches on the event id, ignoring case. Logout clears the e-learning login state only
     * when the payload's "success" is "true". "ele_config" only logs the key. "mutual_location"
     * re-posts the item key as a sticky event. Login refreshes the source key and then requests
     * the channel type.
     */
    private void handleMutualReceive(final String method, MapScriptable mapScriptable) {

        if(UC_LOGOUT_SUCCESS.equalsIgnoreCase(method) && mapScriptable != null && TextUtils.equals(mapScriptable.get("success").toString(), "true")) {
            ElearningConfigs.logout();
        } else if ("ele_config".equalsIgnoreCase(method)) {
            String key = mapScriptable != null && mapScriptable.containsKey("e_cnf_key") ? (String) mapScriptable.get("e_cnf_key") : "";

            Log.i(TAG, "key=" + key);
        } else if ("mutual_location".equalsIgnoreCase(method)) {
            if (mapScriptable != null && mapScriptable.containsKey("e-mutual-item-key")) {
                EventBus.postEventSticky("mutualLocation", (String) mapScriptable.get("e-mutual-item-key"));
            }
        } else if (UC_LOGIN_SUCCESS.equalsIgnoreCase(method)) {
            getSrcKey();
            EventBus.postEventSticky("mfRequestChannelType", new Object());
        }

    }

    /**
     * Synchronized so that concurrent subscriptions to ready() cannot both see sHasInit false.
     */
    public static synchronized void init() {
        if (!sHasInit) {
            mutualonInit();
            sHasInit = true;
        }
    }
    /**
     * Registers the observable with the lazy manager under "mutual" and also subscribes at once,
     * so setup starts in the background right away. Any later subscription by the manager finds
     * sHasInit set and only emits true.
     */
    private void initLazy(){
        Observable<Boolean> ready = ready();
        LazyInitManager.putReadyObservable("mutual",ready);
        ready.subscribe();
    }
    /**
     * Order matters here. The old helper and ElearningConfigs are initialised before the server
     * hosts are chosen, and setPlatfrom reads the component's configured hosts through
     * sMutualComponent.
     */
    public static void mutualonInit() {
        final OldElearningIChannelHelper oldElearningHelperStan = ChannelFactory.getOldElearningChannelHelper();
        if(null !=oldElearningHelperStan){
            oldElearningHelperStan.onInitChannel(AppContextUtil.getContext(), sMutualComponent);
        }

        ElearningConfigs.init(sMutualComponent);
        EleSearchAppHelper.getInstance().onInit(AppContextUtil.getContext(),sMutualComponent);

        setPlatfrom();
        setSearchBtnStatus();
    }

    /**
     * defer delays init() until subscription, so the setup runs on the io scheduler, and the true
     * result is delivered on the main thread.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Installs a platform whose URLs are looked up from the component's "elearning2" config on
     * every call. The "gateway" entry gives the base URL and "net" gives the old one. If either
     * lookup is empty, a fixed MutualPlatfrom preset chosen by environment replaces it.
     */
    private static void setPlatfrom() {
        Config.PLATFORM = new IPlatform() {

            @Override
            public String getBaseUrl() {
                return EleConfigPropertyUtils.getServerHost(sMutualComponent.getId(), "elearning2", "gateway");
            }

            @Override
            public String getOldBaseUrl() {
                return EleConfigPropertyUtils.getServerHost(sMutualComponent.getId(), "elearning2", "net");
            }
        };
        // Both getters are called here, so each performs a fresh config lookup.
        if (Config.PLATFORM.getBaseUrl().isEmpty() || Config.PLATFORM.getOldBaseUrl().isEmpty()) {
            Log.e(TAG, "getHost  is null");
            ProtocolConstant.ENV_TYPE type = sMutualComponent.getEnvironment();
            if (type.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL)) {
                Config.PLATFORM = MutualPlatfrom.PRE_FORMAL;
            } else if (type.equals(ProtocolConstant.ENV_TYPE.FORMAL)) {
                Config.PLATFORM = MutualPlatfrom.FORMAL;
            } else if (type.equals(ProtocolConstant.ENV_TYPE.DEV)) {
                Config.PLATFORM = MutualPlatfrom.DEV;
            } else if (type.equals(ProtocolConstant.ENV_TYPE.TEST)) {
                // The TEST environment has two presets, and Config.sIsTest100 picks between them.
                if (Config.sIsTest100) {
                    Config.PLATFORM = MutualPlatfrom.TEST100;
                } else {
                    Config.PLATFORM = MutualPlatfrom.TEST;
                }

            } else if (type.equals(ProtocolConstant.ENV_TYPE.AWS)) {
                Config.PLATFORM = MutualPlatfrom.AWS;
            } else if (type.equals(ProtocolConstant.ENV_TYPE.PARTY_HOME)) {
                Config.PLATFORM = MutualPlatfrom.PARTY_HOME;
            } else {
                // Any environment not matched above falls back to the FORMAL preset.
                Config.PLATFORM = MutualPlatfrom.FORMAL;
            }
        }
    }

    private static void setSearchBtnStatus() {
        // The "elearning_search" property, defaulting to true, decides whether the search button
        // is shown.
        Config.sShowSearchBtn = sMutualComponent.getPropertyBoo("elearning_search", true);
    }

    /**
     * Runs after onInit. Each registerEvent call subscribes this component to an event and names
     * the same string as the method id, so receiveEvent later sees that string as its id.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        Log.i(TAG, "afterInit");
        ElearningConfigs.init(this);

        AppFactory.instance().registerEvent(AppContextUtils.getContext(), UC_LOGIN_SUCCESS, this.getId(), UC_LOGIN_SUCCESS);
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), UC_LOGOUT_SUCCESS, this.getId(), UC_LOGOUT_SUCCESS);
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), "mutual_location", this.getId(), "mutual_location");

        // The app key is only logged here; a null key does not stop initialisation.
        String regAppKey = ElearningConfigs.getAppKey();
        if (null == regAppKey) {
            Log.i(TAG, "null == sAppKey");
        } else {
            Log.i(TAG, "sAppKey=" + regAppKey);
        }
        // The old helper's afterInitChannel runs last, once this component's events are
        // registered.
        OldElearningIChannelHelper centerHelper = ChannelFactory.getOldElearningChannelHelper();
        if(centerHelper !=null){
            centerHelper.afterInitChannel(AppContextUtil.getContext(),this);
        }
    }

    /**
     * Both fixed page names map to the same activity, and the Config.sPageType set as a side
     * effect is what tells them apart.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageuri) {
        PageWrapper pageWrapper = null;
        if (MUTUAL_COMPONENT_ELEARNING.equals(pageuri.getPageName())) {
            Config.sPageType = MUTUAL_COMPONENT_ELEARNING;
            pageWrapper = new PageWrapper(EleStudyActivity.class.getName());
        }else if(MUTUAL_COMPONENT_COMPULSORY_STUDY.equals(pageuri.getPageName())){
            Config.sPageType = MUTUAL_COMPONENT_COMPULSORY_STUDY;
            pageWrapper = new PageWrapper(EleStudyActivity.class.getName());
        } else {
            // For any other page name, the channel helpers are asked in map order. As soon as one
            // of them yields a page, this method returns that page. Exceptions thrown by a helper are
            // printed, and the search goes on to the next helper.
            Map<String, IChannelHelper> helpers = ChannelFactory.getChannelMap();
            if(helpers !=null){
                for(IChannelHelper helper : helpers.values()){
                    if(helper != null){
                        try{
                            pageWrapper = helper.getPage(context,pageuri);
                            if(pageWrapper !=null){
                                return pageWrapper;
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }


        }
        // Stays null when no helper map exists or no helper returns a page.
        return pageWrapper;
    }


    /**
     * Fixed pages start EleStudyActivity directly with KEY_ISSHOWBACK set to true.
     * Config.sPageType is set before startActivity so the activity can read it.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri.getPageName().equals(MUTUAL_COMPONENT_ELEARNING)) {
            Intent intent = new Intent(context, EleStudyActivity.class);
            Config.sPageType = MUTUAL_COMPONENT_ELEARNING;
            intent.putExtra("KEY_ISSHOWBACK", true);
            context.startActivity(intent);
        } else if (pageUri.getPageName().equals(MUTUAL_COMPONENT_COMPULSORY_STUDY)){
            Intent intent = new Intent(context, EleStudyActivity.class);
            Config.sPageType = MUTUAL_COMPONENT_COMPULSORY_STUDY;
            intent.putExtra("KEY_ISSHOWBACK", true);
            context.startActivity(intent);
        }else {
            if(pageUri.getPageUrl().startsWith(URI +"emylearn"+SEPARATOR+"type=")){
                pageUri.getParam().put("policy","mutual");
            }

            // Helpers are tried in map order, and the first to return true ends the search. A
            // helper that throws is logged and skipped.
            Map<String, IChannelHelper> helpers = ChannelFactory.getChannelMap();
            if(helpers !=null){
                for(IChannelHelper helper : helpers.values()){
                    if(helper != null){
                        try{
                            if(helper.goPage(context,pageUri)){
                                return;
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The old helper is used only as a fallback, when no channel helper handled the page.
            final OldElearningIChannelHelper oldElearningHelper = ChannelFactory.getOldElearningChannelHelper();
            if(null !=oldElearningHelper){
                oldElearningHelper.goPage(context,pageUri);
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public void onDestroy() {
        // Only the old helper is notified here; the helpers in the channel map get no destroy
        // call.
        final OldElearningIChannelHelper oldElearningHelper = ChannelFactory.getOldElearningChannelHelper();
        if(null !=oldElearningHelper){
            oldElearningHelper.onDestroyChannel();
        }
    }

    /**
     * The context utility is marked ready and the static instance is set before initLazy, because
     * the lazy setup reads both.
     */
    @Override
    public void onInit() {
        AppContextUtil.init(AppContextUtils.getContext());
        AppContextUtil.setIsReady(true);
        sMutualComponent = this;

        MutualChannel.initChannels(AppContextUtils.getContext());
        //懒加载
        initLazy();

        ChannelInitHelper.onInit((Application)AppContextUtils.getContext().getApplicationContext());
    }

    /**
     * Returns the first non-null status from the IELBadget helpers, in map order, or null if none
     * gives one. The matching helper is queried twice, once for the check and once for the result.
     */
    @Override
    public BadgetStatus queryBadget(String key) {
        Map<String, IChannelHelper> helpers = ChannelFactory.getChannelMap();
        if(helpers !=null){
            for(IChannelHelper helper : helpers.values()){
                if(helper != null && helper instanceof IELBadget){
                    IELBadget elBadget = (IELBadget)helper;
                    if(elBadget.queryBadget(key) !=null){
                        return elBadget.queryBadget(key);
                    }
                }
            }
        }
        return null;
    }

    /**
     * This component's own handling runs first, then the old helper's, then each channel helper's.
     * Exceptions are caught for the channel helpers but not for the old helper. The base class
     * result is returned.
     */
    @Override
    public MapScriptable receiveEvent(Context context, String id, MapScriptable mapScriptable) {
        Log.i(TAG, "receiveEvent,method=" + id);
        handleMutualReceive(id,mapScriptable);
        final OldElearningIChannelHelper oldElearningHelper = ChannelFactory.getOldElearningChannelHelper();
        if(null !=oldElearningHelper){
            oldElearningHelper.dispatchChannelEvent(context,id,mapScriptable);
        }

        Map<String, IChannelHelper> helpers = ChannelFactory.getChannelMap();
        if(helpers !=null){
            for(IChannelHelper helper : helpers.values()){
                if(helper != null){
                    try{
                        helper.dispatchChannelEvent(context,id,mapScriptable);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return super.receiveEvent(context, id, mapScriptable);
    }


    /**
     * The listener goes to every helper that implements IELBadget, not only the first, so each of
     * them may report changes for the key.
     */
    @Override
    public void registerBadgetChange(String key, IBadgetChangeListener iBadgetChangeListener) {
        Map<String, IChannelHelper> helpers = ChannelFactory.getChannelMap();
        if(helpers !=null){
            for(IChannelHelper helper : helpers.values()){
                if(helper != null && helper instanceof IELBadget){
                    IELBadget elBadget = (IELBadget)helper;
                    elBadget.registerBadgetChange(key,iBadgetChangeListener);
                }
            }
        }
    }

    /**
     * Mirrors registerBadgetChange by removing the listener from every IELBadget helper in the
     * map.
     */
    @Override
    public void unRegisterBadgetChange(String key, IBadgetChangeListener iBadgetChangeListener) {
        Map<String, IChannelHelper> helpers = ChannelFactory.getChannelMap();
        if(helpers !=null){
            for(IChannelHelper helper : helpers.values()){
                if(helper != null && helper instanceof IELBadget){
                    IELBadget elBadget = (IELBadget)helper;
                    elBadget.unRegisterBadgetChange(key,iBadgetChangeListener);
                }
            }
        }
    }

}

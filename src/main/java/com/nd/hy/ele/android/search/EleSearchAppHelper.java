/*
 * Sets up the search module once through a lazily created singleton. onInit runs the inherited
 * create, then onComponentInit, which builds the Dagger graph around an HTTP client that adds an
 * Accept header, initializes DBFlow and picks the URL platform from the host environment. It then
 * initializes the shared e-learning configs and stores the component id. The static receiveEvent
 * dispatches host events by name, and the chosen platform is held in static state on
 * EleSearchDataModule.
 */
package com.nd.hy.ele.android.search;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.hy.ele.android.search.request.depend.DaggerProEleSearchComponent;
import com.nd.hy.ele.android.search.request.depend.EleSearchDataModule;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.sdp.android.uc.client.UcRequestInterceptor;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.EleSearchModuleGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.Request;

public class EleSearchAppHelper extends HermesAppHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static EleSearchAppHelper instance = null;
    public static final String LOG = "eleMySearchComponet";

    private String evChannelName;
    /**
     * Set after the first onInit, so later calls skip the whole setup sequence.
     */
    private boolean isInit = false;
    public EleSearchAppHelper() {
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each creating one.
     */
    public static EleSearchAppHelper getInstance() {
        if (instance == null) {
            synchronized (EleSearchAppHelper.class) {
                if (instance == null) {
                    instance = new EleSearchAppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The component must be non-null, because its environment and id are read by the setup steps.
     */
    public void onInit(Context context,ComponentBase component) {
        if(!isInit){
            EleSearchAppHelper.getInstance().create(context);
            EleSearchAppHelper.onComponentInit(context,component.getEnvironment(),component.getId());
            EleSearchAppHelper.initDependComponnent(context, component.getEnvironment(),component);
            EleSearchAppHelper.register(component);
        }
        isInit = true;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Initializes DBFlow with a default config, then registers the module's generated database
     * holder with FlowManager so its tables can be used.
     */
    private static void initDbFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(EleSearchModuleGeneratedDatabaseHolder.class);
        new DbflowBrite();
    }

    /**
     * Passes the host environment type on to ElearningConfigs.
     */
    private static void initDependComponnent(Context context, ENV_TYPE envType, ComponentBase component) {
        ElearningConfigs.init(envType);
    }

    /**
     * Writes the chosen platform through EleSearchDataModule's static setter; for example
     * PRE_RELEASE selects PRE_FORMAL, AWS selects AWS and DEV_FORMAL selects RELEASE.
     */
    private static void initPlat(ENV_TYPE envType,String uid) {
        Log.i("lvjie", "EleSearchAppHelper-->initPlat()...");
        // FORMAL maps to RELEASE; DEV_TEST maps to TEST. Any unlisted environment
        // falls back to RELEASE.
        switch (envType) {
            case DEV://开发平台组件
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.DEV);
                break;
            case TEST://测试平台。
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.TEST);
                break;
            case DEV_TEST://请使用测试平台组件
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.TEST);
                break;
            case FORMAL://正式平台组件(SPI)
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            case DEV_FORMAL://请使用正式平台组件
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            case TEST_FORMAL://请使用正式平台组件
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            case RELEASE://正式平台组件
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            case PRE_RELEASE:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.PRE_FORMAL);
                break;
            case AWS:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.AWS);
                break;
            case DYEJIA://定向升级
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.DYEJIA);
                break;
            default:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
        }
    }


    private static void showContinueStudyRemindDialog(Context context) {

    }


    public String getEvChannelName() {
        return evChannelName;
    }

    public void setEvChannelName(String evChannelName) {
        this.evChannelName = evChannelName;
    }

    /**
     * Builds the Dagger component with an EleSearchDataModule over a UcOkClient and hands it to
     * EleSearchManagerComponent.Instance, then initializes DBFlow and sets the platform, in that
     * order.
     */
    public static void onComponentInit(Context context, ENV_TYPE envType, String uid) {
        EleSearchManagerComponent.Instance.init(DaggerProEleSearchComponent.builder().eleSearchDataModule(
                new EleSearchDataModule(context, new UcOkClient(new UcRequestInterceptor() {
                    @Override
                    public Request interceptUcRequest(Request request) {
                        // Copies the headers so the incoming request is left as it is, then builds
                        // a new Request with the same method, URL and body plus Accept:
                        // application/json.
                        List<Header> headers = new ArrayList(request.getHeaders());
                        headers.add(new Header("Accept", "application/json"));
                        Request followRequest = new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
                        return followRequest;
                    }
                }))).build());


        initDbFlow(context);
        initPlat(envType,uid);
    }

    /**
     * Dispatches on the event name and ignores names it does not know; for the project event, data
     * must hold a UcOrganizationItem under that key or the cast throws.
     */
    public static void receiveEvent(Context context, String eventName, MapScriptable data) {
        if ("event_e_vr_learning_project".equals(eventName)) {
            UcOrganizationItem item = (UcOrganizationItem)data.get("e_vr_learning_project");
        }else if("show_continue_study_remind_dialog".equals(eventName)){
            showContinueStudyRemindDialog(context);
        }
    }

    /**
     * Stores the host component's id through AppFactoryConfWrapper's static setter.
     */
    public static void register(ComponentBase component) {
        AppFactoryConfWrapper.setComponentId(component.getId());
    }

    public static void componentDestory() {
    }
}

/*
 * Sets up the my-study component and reacts to events sent to it by other components. afterInit
 * calls create on the single INSTANCE, then onComponentInit builds the Dagger data component with
 * a UcOkClient, initialises DBFlow and picks a URL platform from the environment type.
 * initDependComponnent then configures ElearningConfigs and EleQaConfig for the same environment.
 * register records the component ID and registers the logout and continue-study reminder events,
 * and receiveEvent later dispatches incoming events, the reminder event fetching continue-study
 * info and possibly opening a reminder screen.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.request.config.EleMyStudyUrlPlatform;
import com.nd.hy.android.elearning.mystudy.request.depend.DaggerProEleMyStudyComponent;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyDataModule;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.hy.android.elearning.mystudy.store.ContinueStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.view.mystudy.ContinueStudyRemindActivity;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.EleMyStudySdkGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EleMyStudyAppHelper extends HermesAppHelper {
    /**
     * Single instance; afterInit uses it only to run the inherited create step with the context.
     */
    private static final EleMyStudyAppHelper INSTANCE = new EleMyStudyAppHelper();
    public static final String LOG = "eleMystudyComponet";

    /**
     * Runs the base create, then this component's own setup, then the dependent components' setup,
     * all with the same envType.
     */
    public static void afterInit(Context context, ProtocolConstant.ENV_TYPE envType, ComponentBase componentBase) {
        INSTANCE.create(context);
        onComponentInit(context, envType, componentBase.getId());
        initDependComponnent(context, envType, componentBase);
    }

    /**
     * 组件销毁
     */
    public static void componentDestory() {

    }

    /**
     * FlowManager.init sets DBFlow's global configuration first, then initModule adds this
     * component's generated database holder to it.
     */
    private static void initDbFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(EleMyStudySdkGeneratedDatabaseHolder.class);
        new DbflowBrite();
    }

    /**
     * 初始化依赖的其他component
     *
     * @param context
     * @param envType
     */
    private static void initDependComponnent(Context context, ProtocolConstant.ENV_TYPE envType, ComponentBase componentBase) {
        //ElearningConfigs 依赖网校组件
        ElearningConfigs.init(envType);
        //eleQaConfig 依赖QA组件
        EleQaConfig.getInstance().init(envType);
    }

    /**
     * 根据生成环境获取平台
     *
     * @param envType
     */
    private static void initPlat(ProtocolConstant.ENV_TYPE envType) {
        // Maps the environment to a URL platform: devTest gives TEST, stable gives RELEASE,
        // console gives PRE_FORMAL and local gives DYEJIA. Any type not listed falls to RELEASE,
        // the same as qa.
        switch (envType) {
            case dev:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.DEV);
                break;
            case devIntegration:
            case devTest:
            case devUAT:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.TEST);
                break;
            case qa:
            case devPreIp:
            case stable:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
            case console:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.PRE_FORMAL);
                break;
            case aws:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.AWS);
                break;
            case local:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.DYEJIA);
                break;
            default:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
        }

    }

    /**
     * Builds a new Dagger component on each call, with a data module holding the context and a new
     * UcOkClient, and only then sets up the database and the platform.
     */
    public static void onComponentInit(Context context, ProtocolConstant.ENV_TYPE envType) {
        EleMyStudyManagerComponent.Instance.init(DaggerProEleMyStudyComponent.builder()
                .eleMyStudyDataModule(new EleMyStudyDataModule(context, new UcOkClient()))
                .build());
        initDbFlow(context);
        initPlat(envType);
    }

    /**
     * Runs the same three steps as the two-argument overload; afterInit calls this one.
     */
    public static void onComponentInit(Context context, ProtocolConstant.ENV_TYPE envType, String componentId) {
        EleMyStudyManagerComponent.Instance.init(DaggerProEleMyStudyComponent.builder()
                .eleMyStudyDataModule(new EleMyStudyDataModule(context, new UcOkClient()))
                .build());
        initDbFlow(context);
        initPlat(envType);
    }

    public static void onInit(Context context, ProtocolConstant.ENV_TYPE envType) {
    }

    /**
     * 接收外部组件发送的事件
     *
     * @param context   上下文变量
     * @param event     注册事件名称
     * @param eventData 发送事件带的参数
     */
    public static void receiveEvent(final Context context, final String event, final MapScriptable eventData) {
        // Events are matched by exact, case-sensitive name. A name that matches neither branch is
        // ignored.
        if ("event_e_vr_learning_project".equals(event)) {
            UcOrganizationItem param = (UcOrganizationItem) eventData.get("e_vr_learning_project");
        } else if ("show_continue_study_remind_dialog".equals(event)) {
            // The reminder event is the only one here that starts further work.
            showContinueStudyRemindDialog(context);
        }
    }

    @Override
    protected void afterCreate() {

    }

    /**
     * Stores the component ID for AppFactoryConfWrapper before registering the two events under
     * that same ID.
     */
    public static void register(ComponentBase component){
        AppFactoryConfWrapper.setComponentId(component.getId());
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), "uc_on_logout",
                component.getId(), "uc_on_logout", true);

        AppFactory.instance().registerEvent(AppContextUtil.getContext(), "show_continue_study_remind_dialog",
                component.getId(), "show_continue_study_remind_dialog");
    }

    @Override
    protected void onDestroy() {

    }


    private static void showContinueStudyRemindDialog(final Context context) {

        // The reply is delivered on the Android main thread, and the reminder activity is started
        // from there.
        ContinueStudyStore.get()
                .requestContinueStudyInfo(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleContinueStudyInfo>() {
                    @Override
                    public void call(EleContinueStudyInfo studyInfo) {
                        // The screen opens only when info exists and the total of received stars
                        // is above 1: 1 star shows nothing, while 2 stars opens it.
                        if (studyInfo != null && studyInfo.getTotalReceiveStar() > 1) {
                            ContinueStudyRemindActivity.start(context);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}

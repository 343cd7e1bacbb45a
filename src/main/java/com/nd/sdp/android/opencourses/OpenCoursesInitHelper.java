/*
 * Owns the one-time setup and the teardown of the open-courses runtime. initBuild creates the
 * singleton helper on first use and calls create on it, then calls init, which runs its body once
 * behind sHasInit. That body has three steps: readRuntime picks the cmp routes and the API base
 * host from config and environment, AppFactoryConf is built, and ECourseManager is initialized.
 * onDestroy releases the search-tag platform, AppFactoryConf and ECourseManager. The class also
 * maps app-factory environments to OpenCoursesPlatform values and builds lazy page delegates keyed
 * to the open_course readiness observable.
 */
package com.nd.sdp.android.opencourses;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatformHelper;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.common.IPlatform;
import com.nd.sdp.android.opencourses.common.OpenCoursesPlatform;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class OpenCoursesInitHelper extends HermesAppHelper {

    private static final String DEFAULT_PR_URL_HOST = "http://train-manage.example";
    private static final String DEFAULT_URL_HOST = "http://course-gateway.example";
    /**
     * elearning 需要从易立学获取openCourse接口地址的key
     */
    private static final String KEY_OPEN_COURSE_CHANNEL_NAME = "eopencourses";
    private static final String KEY_PR_TRAIN = "eprtrain";

    /**
     * Both host keys are "host". They are told apart by the channel name passed with them:
     * eopencourses for open courses, eprtrain for training.
     */
    public static final String KEY_OPEN_COURSE_BASE_HOST = "host";
    public static final String KEY_PR_TRAIN_BASE_HOST = "host";


    /**
     * Created by initBuild on its first call and null before that.
     */
    private static OpenCoursesInitHelper helper;

    private static boolean sHasInit = false;

    /**
     * Stays empty unless readRuntime takes the non-open-course branch.
     */
    private static String prProjectId = "";

    public static final String KEY_LAZY_INIT_OPEN_COURSE = "open_course";

    public OpenCoursesInitHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does not check sHasInit; it wires ECourseManager first, then ElearningConfigs.
     */
    public static void afterInit(Context context, ComponentBase componentBase) {
        ECourseManager.afterInit(context, componentBase);
        // 初始化ElearningConfig
        ElearningConfigs.init(componentBase);
    }

    /**
     * Maps each listed environment to the platform of the same name, so AWS gives AWS. Any
     * unlisted value falls back to FORMAL, and a null envType throws NullPointerException.
     */
    public static OpenCoursesPlatform convertToOpenCoursesPlatform(ProtocolConstant.ENV_TYPE envType) {
        if (envType.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL)) {
            return OpenCoursesPlatform.PRE_FORMAL;
        } else if (envType.equals(ProtocolConstant.ENV_TYPE.FORMAL)) {
            return OpenCoursesPlatform.FORMAL;
        } else if (envType.equals(ProtocolConstant.ENV_TYPE.DEV)) {
            return OpenCoursesPlatform.DEV;
        } else if (envType.equals(ProtocolConstant.ENV_TYPE.TEST)) {
            return OpenCoursesPlatform.TEST;
        } else if (envType.equals(ProtocolConstant.ENV_TYPE.AWS)) {
            return OpenCoursesPlatform.AWS;
        }
        return OpenCoursesPlatform.FORMAL;
    }

    public static OpenCoursesInitHelper getHelper() {
        return helper;
    }


    public static RxPageDelegate getLazyActivityDelegate(Object target, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(target, callback, KEY_LAZY_INIT_OPEN_COURSE);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object target, ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(target, callback, KEY_LAZY_INIT_OPEN_COURSE);
    }

    public static String getPrProjectId() {
        return prProjectId;
    }

    /**
     * synchronized so that two callers cannot both pass the sHasInit check. The first call wins,
     * and later calls with another component or another isSingle value change nothing.
     */
    public static synchronized void init(Context context, ComponentBase componentBase, boolean isSingle) {

        if (!sHasInit) {
            // Clears the single-component flag that OpenCoursesComponent.onInit set to true.
            AppFactoryConf.setSingleComponent(false);
            // 设置环境信息
            readRuntime(context, componentBase, isSingle);
            // 设置AppFactoryConf
            readAppFactoryConfig(componentBase);
            // 设置课程中心初始化配置
            ECourseManager.init(context, componentBase);

            sHasInit = true;
        }
    }


    public static void initBuild(Context context, ComponentBase componentBase) {
        initBuild(context, componentBase, false);
    }

    /**
     * create runs only when the helper is first made, and init still runs on every call but does
     * nothing after the first time.
     */
    public static void initBuild(Context context, ComponentBase componentBase, boolean isSingle) {
        // 初始化单例对象
        if (helper == null) {
            helper = new OpenCoursesInitHelper();
            helper.create(context);
        }

        init(context, componentBase, isSingle);
    }

    private static void readAppFactoryConfig(ComponentBase componentBase) {
        AppFactoryConf.build();
    }

    private static void readRuntime(Context context, ComponentBase componentBase, boolean isSingle) {
        final ProtocolConstant.ENV_TYPE env = AppFactory.instance().getConfigManager().getEnvironment();
        String baseHost = "";
        final String compontId = componentBase.getId();
        boolean isOpenCourse = componentBase.getComponentConfigBean().getPropertyBool("isOpenCourse", true);
        if (isSingle) {
            ECourseManager.cmp_my_study_search = "cmp://" + compontId + "/";
        } else {
            ECourseManager.cmp_my_study_search = "cmp://com.nd.sdp.component.ele-my-study/";
        }

        if (isOpenCourse) {
            if (isSingle) {
                ECourseManager.cmp_course_study = "cmp://" + compontId + "/";
            } else if (AppFactoryConf.isVrLanLearn()) {
                ECourseManager.cmp_course_study = "cmp://com.nd.sdp.component.el-vr-language/";
            } else {
                ECourseManager.cmp_course_study = "cmp://com.nd.sdp.component.elearning-course/";
            }
            baseHost = EleConfigPropertyUtils.getServerHost(compontId, KEY_OPEN_COURSE_CHANNEL_NAME, KEY_OPEN_COURSE_BASE_HOST);
            // A null, empty or whitespace-only configured host falls back to the default.
            if (baseHost == null || baseHost.trim().equals("")) {
                baseHost = DEFAULT_URL_HOST;
            }
        } else {
            if (isSingle) {
                ECourseManager.cmp_pr_train = "cmp://" + compontId + "/";
            } else {
                ECourseManager.cmp_pr_train = "cmp://com.nd.sdp.component.prtraining/";
            }
            baseHost = EleConfigPropertyUtils.getServerHost(compontId, KEY_PR_TRAIN, KEY_PR_TRAIN_BASE_HOST);
            if (baseHost == null || baseHost.trim().equals("")) {
                baseHost = DEFAULT_PR_URL_HOST;
            }
            // Uses the component's own environment, not env read above. FORMAL, DEV and PRE_FORMAL
            // get their own ids, and any other environment gets the default id.
            switch (componentBase.getEnvironment()){
                case FORMAL:
                    prProjectId = "PR_PROJECT_ID_FORMAL";
                    break;
                case DEV:
                    prProjectId = "PR_PROJECT_ID_DEV";
                    break;
                case PRE_FORMAL:
                    prProjectId = "PR_PROJECT_ID_PRE_FORMAL";
                    break;
                default:
                    prProjectId = "PR_PROJECT_ID_DEFAULT";
                    break;
            }
        }
        // Copied into a final local so the anonymous IPlatform can capture it; getBaseUrl returns
        // this fixed host on every call.
        final String openCourseBaseHost = baseHost;
        AppFactoryConf.PLATFORM = new IPlatform() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getBaseUrl() {
                return openCourseBaseHost;
            }
        };

        // The search-tag platform takes its environment from the app-factory config manager, not
        // from the component.
        EleSearchTagPlatform tagPlatform = new EleSearchTagPlatform.Builder().setEnvironment(env).build();
        EleSearchTagPlatformHelper.onInit(context, tagPlatform);
    }

    @Override
    protected void afterCreate() {
        EleSearchTagPlatformHelper.afterInit();
    }

    @Override
    protected void onDestroy() {
        // Releases the three subsystems that init set up.
        EleSearchTagPlatformHelper.onDestroy();
        AppFactoryConf.destroy();
        ECourseManager.onDestroy();
    }

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);
    }
}

/*
 * Reads this module's settings from the app factory component config and its server hosts from the
 * eframe config, both keyed by one static componentId. setComponentId must run before get(), which
 * lazily makes the single shared instance; the two static readers run with whatever id is set,
 * even null. Each instance getter passes a fixed key and default to readComponentConfigString or
 * readComponentConfigBoolean, or a channel name to EleConfigPropertyUtils.getServerHost, so a
 * missing bean falls back to the default and a failed host lookup to an empty string.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Config readers use the static componentId; only get() checks that it was set.
 */
public class AppFactoryConfWrapper {

    /**
     * Property keys of the component config bean; each one is read, with its own default, by
     * exactly one instance getter below.
     */
    public static final String COMPONENT_KEY_COURSE_CMP_DOMAIN = "course_cmp_domain";

    public static final String COMPONENT_KEY_SEARCH_TYPE = "search_type";
    public static final String COMPONENT_KEY_SHOW_TASK = "show_task"; // 显示"任务"


    /**
     * Channel names for getServerHost: CHANNEL_NAME serves getHostByEframe and
     * SERVICE_CHANNEL_NAME serves getServiceHostByEFrame, both asking for the "host" property.
     */
    private static final String CHANNEL_NAME = "emylearn";
    private static final String SERVICE_CHANNEL_NAME = "emylearn_service";
    public static final String COMPONENT_KEY_TITLE_OF_LEARNING = "title_of_learning";
    public static final String COMPONENT_KEY_TITLE_OF_COMPLETED = "title_of_completed";
    public static final String COMPONENT_KEY_TITLE_OF_REVIEW = "title_of_review";
    public static final String COMPONENT_KEY_SHOW_REVIEW = "show_review";
    public static final String COMPONENT_KEY_HIDE_TOP_FUN = "hide_top_fun";
    public static final String COMPONENT_KEY_HIDE_STUDY_STATISTIC = "hide_study_statistic";
    public static final String COMPONENT_KEY_LEARNING_DELETE_SUPPORT = "learning_delete_support";

    /**
     * Static, so calling setComponentId again redirects every later read, including reads through
     * an instance already returned by get().
     */
    private static String componentId = null;

    private static AppFactoryConfWrapper wrapper;

    private AppFactoryConfWrapper() {
    }

    /**
     * Fails until setComponentId has been called; the instance is created lazily without
     * synchronization.
     */
    public static AppFactoryConfWrapper get() {
        if (componentId == null) {
            // ExceptionInInitializerError is an Error, not an Exception, so a caller's catch
            // (Exception) will not absorb it.
            throw new ExceptionInInitializerError("Please call setComponentId() " +
                    "to initialize Wrapper before get().");
        }
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    /**
     * With no config bean for componentId, including a null id, the default is returned.
     */
    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defaultValue) {
        IConfigBean componentConfBean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        // With no bean the default stands and nothing is logged; with one, the default is also
        // handed to getPropertyBool.
        boolean propertiesValue = defaultValue;
        if (componentConfBean != null) {
            propertiesValue = componentConfBean.getPropertyBool(propertiesKey, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
        }
        return propertiesValue;
    }


    /**
     * Same lookup as readComponentConfigBoolean for text; the title getters pass "" as default, so
     * a missing bean yields an empty title rather than null.
     */
    public static String readComponentConfigString(String propertiesKey, String defaultValue) {
        IConfigBean componentConfBean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        String propertiesValue = defaultValue;
        if (componentConfBean != null) {
            propertiesValue = componentConfBean.getProperty(propertiesKey, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
        }
        return propertiesValue;
    }


    /**
     * Returns the current instance, which is null if get() has not run yet.
     */
    public static AppFactoryConfWrapper setComponentId(String componentId) {
        // Only the id changes; the instance is neither created nor reset here.
        AppFactoryConfWrapper.componentId = componentId;
        Log.d("mystudy", "setComponentId call. componentId:[" + componentId + "]");
        return AppFactoryConfWrapper.wrapper;
    }


    public String getCourseDomain() {
        // Component path used when the config gives no course_cmp_domain.
        return readComponentConfigString(COMPONENT_KEY_COURSE_CMP_DOMAIN, "com.nd.sdp.component.elearning-course/ecourse");
    }


    /**
     * Any failure yields an empty string, so callers must handle "" as no host.
     */
    public String getHostByEframe() {
        String hostUrl = "";
        try {
            // Looks up the "host" property of the emylearn channel for the current componentId;
            // the exception is discarded without logging, unlike in getServiceHostByEFrame.
            hostUrl = EleConfigPropertyUtils.getServerHost(componentId, CHANNEL_NAME, "host");
            Log.d("jdoe", "环境配置参数：" + CHANNEL_NAME + ",  hostUrl=" + hostUrl);
        } catch (Exception e) {

        }
        return hostUrl;
    }

    /**
     * 要搜索的类型
     *
     * @return
     */
    public String getSearchType() {
        // Comma-separated type list used when the component config has no value.
        return readComponentConfigString(COMPONENT_KEY_SEARCH_TYPE, "auxo-train,auxo-open-course,auxo-exam-center");
    }

    /**
     * 是否显示任务
     *
     * @return
     */
    public boolean isShowTask() {
        // Task display stays off unless the component config turns it on.
        return readComponentConfigBoolean(COMPONENT_KEY_SHOW_TASK, false);
    }

    public String getServiceHostByEFrame() {
        String hostUrl = "";
        try {
            // Same lookup as getHostByEframe on the service channel; a failure is logged and the
            // empty string kept.
            hostUrl = EleConfigPropertyUtils.getServerHost(componentId, SERVICE_CHANNEL_NAME, "host");
        } catch (Exception e) {
            Log.d("mystudy", "service host not configured");
        }
        return hostUrl;
    }

    public String getTitleOfLearning() {
        return readComponentConfigString(COMPONENT_KEY_TITLE_OF_LEARNING, "");
    }

    public String getTitleOfCompleted() {
        return readComponentConfigString(COMPONENT_KEY_TITLE_OF_COMPLETED, "");
    }

    public String getTitleOfReview() {
        return readComponentConfigString(COMPONENT_KEY_TITLE_OF_REVIEW, "");
    }

    /**
     * These four flags default to false, so each feature stays off, or for the hide flags shown,
     * unless configured.
     */
    public boolean isShowReview() {
        return readComponentConfigBoolean(COMPONENT_KEY_SHOW_REVIEW, false);
    }

    public boolean isHideTopFun() {
        return readComponentConfigBoolean(COMPONENT_KEY_HIDE_TOP_FUN, false);
    }

    public boolean isHideStudyStatistic() {
        return readComponentConfigBoolean(COMPONENT_KEY_HIDE_STUDY_STATISTIC, false);
    }

    public boolean isLearningDeleteSupport() {
        return readComponentConfigBoolean(COMPONENT_KEY_LEARNING_DELETE_SUPPORT, false);
    }
}

/*
 * Reads this component's settings from the AppFactory config manager, using a component id held in
 * static state. setComponentId must run before get(), which otherwise throws, and get() creates
 * the single instance on first use. The static read helpers return the caller's default when no
 * config bean exists for the id. The instance getters supply the defaults for course domain,
 * search types and task display. getHostByEframe asks EleConfigPropertyUtils for the host of the
 * current channel.
 */
package com.nd.hy.ele.android.search.util;

import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public class AppFactoryConfWrapper {

    public static final String COMPONENT_KEY_COURSE_CMP_DOMAIN = "course_cmp_domain";

    public static final String COMPONENT_KEY_SEARCH_TYPE = "search_type";
    public static final String COMPONENT_KEY_SHOW_TASK = "show_task"; // 显示"任务"


    /**
     * Shared by every read and null until setComponentId is called.
     */
    private static String componentId = null;

    private static AppFactoryConfWrapper wrapper;

    private AppFactoryConfWrapper() {
    }

    public static AppFactoryConfWrapper get() {
        // Only get() checks the id; the static read methods use whatever componentId currently
        // holds, null included.
        if (componentId == null) {
            throw new ExceptionInInitializerError("Please call setComponentId() " +
                    "to initialize Wrapper before get().");
        }
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defaultValue) {
        IConfigBean componentConfBean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        boolean propertiesValue = defaultValue;
        // With no bean for this id, the default comes back unchanged and nothing is logged.
        if (componentConfBean != null) {
            propertiesValue = componentConfBean.getPropertyBool(propertiesKey, defaultValue);
            Log.d("mysearch", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
        }
        return propertiesValue;
    }


    public static String readComponentConfigString(String propertiesKey, String defaultValue) {
        IConfigBean componentConfBean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        String propertiesValue = defaultValue;
        if (componentConfBean != null) {
            propertiesValue = componentConfBean.getProperty(propertiesKey, defaultValue);
            Log.d("mysearch", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
        }
        return propertiesValue;
    }


    public static AppFactoryConfWrapper setComponentId(String componentId) {
        AppFactoryConfWrapper.componentId = componentId;
        Log.d("mysearch", "setComponentId call. componentId:[" + componentId + "]");
        // Returns the current singleton, which is still null if get() has not run yet.
        return AppFactoryConfWrapper.wrapper;
    }


    public String getCourseDomain() {
        return readComponentConfigString(COMPONENT_KEY_COURSE_CMP_DOMAIN, "com.nd.sdp.component.elearning-course/ecourse");
    }


    public String getHostByEframe() {
        String hostUrl = "";
        // Any exception from the host lookup is swallowed, and hostUrl keeps its initial value.
        try {
            hostUrl = EleConfigPropertyUtils.getServerHost(componentId, EleSearchAppHelper.getInstance().getEvChannelName(), "host");
            Log.d("jdoe", "环境配置参数：" + EleSearchAppHelper.getInstance().getEvChannelName() + ",  hostUrl=" + hostUrl);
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
        // The default is a comma-separated list of three type names, used when the component
        // config has no search_type.
        return readComponentConfigString(COMPONENT_KEY_SEARCH_TYPE, "auxo-train,auxo-open-course,auxo-exam-center");
    }

    /**
     * 是否显示任务
     *
     * @return
     */
    public boolean isShowTask() {
        // Task display stays off unless the component config sets show_task to true.
        return readComponentConfigBoolean(COMPONENT_KEY_SHOW_TASK, false);
    }

}

/*
 * Process-wide static configuration for the open-course module. It holds a replaceable PLATFORM, a
 * lazily built singleton, and the app key. It also caches a VR language-learning scene flag that
 * is looked up from the component registry once, and a single-component flag that only the first
 * setter call can fix.
 */
package com.nd.sdp.android.opencourses.common;

import android.text.TextUtils;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 说明: 负责app中的配置
 */
public class AppFactoryConf {
    /**
     * Public and non-final, so any code may switch the platform; it starts as FORMAL.
     */
    public static IPlatform PLATFORM = OpenCoursesPlatform.FORMAL;
    private static volatile AppFactoryConf appFactoryConf;
    private static Boolean vrLanLearn;
    /**
     * Read by needUpdateAppKey and written by setAppKey; getAppKey does not read it. It starts
     * empty, so an update is reported as needed until a non-empty key is set.
     */
    private static volatile String appKey = "";
    private static Boolean singleComponent = null;

    private AppFactoryConf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AppFactoryConf build() {
        if (appFactoryConf == null) {
            appFactoryConf = new AppFactoryConf();
        }
        return appFactoryConf;
    }

    /**
     * Only the singleton is cleared; the cached flags, app key and PLATFORM keep their values.
     */
    public static void destroy() {
        appFactoryConf = null;
    }

    public static String getAppKey() {
        return ElearningConfigs.getSyncAppKey();
    }

    public static Boolean getSingleComponent() {
        return singleComponent;
    }

    public static boolean isVrLanLearn() {
        // Computed on first call and then cached. The result is true only when the el-vr-language
        // component exists and its ele_opencourse_scene_str property equals "VrLanLearn" ignoring
        // case. A missing component, or the "" default, gives false.
        if (vrLanLearn == null) {
            ComponentBase component =  AppFactory.instance().getComponent("com.nd.sdp.component.el-vr-language");
            if(component != null){
                vrLanLearn =  component.getComponentConfigBean().getProperty("ele_opencourse_scene_str","").equalsIgnoreCase("VrLanLearn");
            } else {
                vrLanLearn = false;
            }
        }
        return vrLanLearn;
    }

    public static boolean needUpdateAppKey() {
        return TextUtils.isEmpty(appKey);
    }

    public static void setAppKey(String appKey) {
        AppFactoryConf.appKey = appKey;
    }

    public static void setSingleComponent(boolean singleComponent) {
        // Only the first call takes effect, and later calls are ignored; getSingleComponent
        // returns null until then.
        if (AppFactoryConf.getSingleComponent() == null) {
            AppFactoryConf.singleComponent = singleComponent;
        }
    }
}

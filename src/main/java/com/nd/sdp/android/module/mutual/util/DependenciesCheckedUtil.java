/*
 * Reports whether the components behind CmpLaunchUtil's Q&A, download and FAQ pages are registered
 * with AppFactory.
 */
package com.nd.sdp.android.module.mutual.util;

import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.smartcan.appfactory.AppFactory;

public class DependenciesCheckedUtil {

    /**
     * 回答入口所依赖的组件是否存在
     */
    public static boolean hasAnswerDependency(){
        // With the emylearn channel and Config.isMyStudy2 both on, presence of the new component
        // decides; otherwise only the old elearning channel helper counts, whatever components
        // exist. hasDownloadDependency follows the same rule.
        if(ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
            return AppFactory.instance().getComponent("com.nd.sdp.component.ele-my-study") != null;
        } else {
            return ChannelFactory.getOldElearningChannelHelper() != null;
        }
    }

    public static boolean hasDownloadDependency(){
        if(ChannelFactory.isContainChannel("emylearn")&& Config.isMyStudy2) {
            return AppFactory.instance().getComponent("com.nd.sdp.component.elearning-course") != null;
        } else {
            return ChannelFactory.getOldElearningChannelHelper() != null;
        }
    }

    public static boolean hasFaqDependency(){
        return AppFactory.instance().getComponent("com.nd.sdp.component.elearning-act") != null;
    }
}

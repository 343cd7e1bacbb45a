/*
 * Static entry points that return the LifecycleManager bound to an Activity, framework Fragment,
 * support Fragment, FragmentActivity or plain Context. Each overload only forwards to the matching
 * get overload on the object that LifecycleManagerRetriever.get() returns, so all lookup and
 * creation happen there.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 生命周期管理器与Activity的绑定者
 */

public class LifecycleBinder {

    /**
     * Holds no state. Callers use the static with methods without creating an instance.
     */
    public LifecycleBinder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取与Activity绑定的生命周期管理器实例
     * @param activity 需要绑定的Activity
     * @return 生命周期管理器实例
     */
    public static LifecycleManager with(Activity activity) {
        return LifecycleManagerRetriever.get().get(activity);
    }

    /**
     * 获取与Fragment绑定的生命周期管理器实例
     * @param fragment 需要绑定的Fragment
     * @return 生命周期管理器实例
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static LifecycleManager with(Fragment fragment) {
        // Framework and support Fragments are separate types, so each has its own overload and
        // Java picks it from the argument's declared type.
        return LifecycleManagerRetriever.get().get(fragment);
    }

    /**
     * 获取与Activity绑定的生命周期管理器实例
     * @param context 上下文，非Activity会被当做application处理
     * @return 生命周期管理器实例
     */
    public static LifecycleManager with(Context context) {
        return LifecycleManagerRetriever.get().get(context);
    }

    /**
     * 获取与Fragment绑定的生命周期管理器实例
     * @param fragment 需要绑定的Fragment
     * @return 生命周期管理器实例
     */
    public static LifecycleManager with(android.support.v4.app.Fragment fragment) {
        return LifecycleManagerRetriever.get().get(fragment);
    }

    /**
     * 获取与Activity绑定的生命周期管理器实例
     * @param activity 需要绑定的Activity
     * @return 生命周期管理器实例
     */
    public static LifecycleManager with(FragmentActivity activity) {
        // FragmentActivity extends Activity. An argument declared as FragmentActivity binds here
        // at compile time rather than to with(Activity).
        return LifecycleManagerRetriever.get().get(activity);
    }

}

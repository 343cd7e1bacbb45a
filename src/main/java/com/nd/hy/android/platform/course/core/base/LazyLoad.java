/*
 * Holds one process-wide key, starting at DEFAULT_COMPONENT_KEY, and builds lazy activity and
 * fragment page delegates with it.
 */
package com.nd.hy.android.platform.course.core.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public class LazyLoad {
    public static String DEFAULT_COMPONENT_KEY = "ecourse";

    /**
     * Both factory methods read this at call time, so a change affects only delegates created
     * afterwards.
     */
    private static String keyLazyInit = DEFAULT_COMPONENT_KEY;

    public LazyLoad() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getKeyLazyInit() {
        return keyLazyInit;
    }

    public static RxPageDelegate getLazyActivityDelegate(Object object,
            ICallback<Bundle> callback) {
        if (keyLazyInit != null) {
            return new LazyActivityPageDelegate(object, callback, keyLazyInit);
        } else {
            return new LazyActivityPageDelegate(object, callback);
        }
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object object,
            ICallback<Bundle> callback) {
        if (keyLazyInit != null) {
            return new LazyFragmentPageDelegate(object, callback, keyLazyInit);
        } else {
            return new LazyFragmentPageDelegate(object, callback);
        }
    }

    /**
     * Passing null makes both factories use the delegate constructors that take no key.
     */
    public static void setKeyLazyInit(String keyLazyInit) {
        LazyLoad.keyLazyInit = keyLazyInit;
    }
}

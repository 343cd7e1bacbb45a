/*
 * Keeps one application-wide ReactInstanceManager in an enum singleton. Both init overloads
 * configure the same builder, with the core MainReactPackage, entry module "index.android",
 * developer support following isDebug and an initial BEFORE_RESUME state, then append any caller
 * packages and replace the held manager. They differ only in where the JavaScript bundle comes
 * from: a file path or the asset named index.android.bundle.
 */
package com.nd.rn.common;

import android.app.Application;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.List;

public enum RnManager {
    INSTANCE;
    ReactInstanceManager mInstanceManager;

    private RnManager() {
    }

    public void destroy() {
        mInstanceManager = null;
    }

    /**
     * Returns null before any init and after destroy, which only drops the reference held here.
     */
    public ReactInstanceManager get() {
        return mInstanceManager;
    }

    public void init(Application application, String jsbundleFile, List<ReactPackage> packages, boolean isDebug) {
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSBundleFile(jsbundleFile)
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage()).setUseDeveloperSupport(isDebug)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);

        // A null list is allowed and adds nothing beyond MainReactPackage; caller packages are
        // added after it in list order.
        if (packages != null) {
            for (ReactPackage p : packages) {
                builder.addPackage(p);
            }
        }

        mInstanceManager = builder.build();
    }

    public void init(Application application, List<ReactPackage> packages, boolean isDebug) {
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage()).setUseDeveloperSupport(isDebug)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);

        if (packages != null) {
            for (ReactPackage p : packages) {
                builder.addPackage(p);
            }
        }

        mInstanceManager = builder.build();
    }
}

/*
 * Owns the ReactInstanceManager and root view of one page. createView must run first: it builds
 * the manager with the standard package, a package adding NdBridge and the host's view managers,
 * and the host's own packages. It then starts the named component with props taken from the
 * arguments. The lifecycle methods only forward to the manager and do nothing before createView.
 * The values map and component context built there are shared by every NdBridge call of the page.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.event.IComponentContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one React page. Its arguments (intent extras or fragment arguments): bundle_asset_name or
 * bundle_name (the JS bundle in assets or on disk), is_debug, component_id, page_name (the
 * registered React component) and the page parameters named in param_key_list, which become
 * the page's initial props.
 */
final class ReactPageHost {

    private final Activity mActivity;
    private final NdReactHost mHost;
    private final Bundle mArgs;
    private ReactInstanceManager mManager;
    private ReactRootView mRootView;

    ReactPageHost(Activity activity, NdReactHost host, Bundle args) {
        mActivity = activity;
        mHost = host;
        // Missing arguments become an empty Bundle, so later reads return null or defaults instead
        // of failing.
        mArgs = args == null ? new Bundle() : args;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    ReactRootView createView() {
        final String componentId = mArgs.getString("component_id");
        // Page-wide values: every NativeContext built by NdBridge copies them, so module code sees
        // componentId and type 1.
        final Map<String, Object> values = new HashMap<String, Object>();
        values.put("componentId", componentId);
        values.put("type", 1);
        // Identifies this page as a component when NdBridge raises events through the host's
        // dispatcher.
        final IComponentContext componentContext = new IComponentContext() {
            @Override
            public ComponentType getComponentType() {
                return ComponentType.Cmp;
            }

            @Override
            public String getComponentId() {
                return componentId;
            }

            @Override
            public Context getContext() {
                return mActivity;
            }
        };
        // Starts in BEFORE_RESUME, so the instance waits for onResume; developer support follows
        // is_debug and is off by default.
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(mActivity.getApplication())
                .setJSMainModuleName("index.android")
                .setUseDeveloperSupport(mArgs.getBoolean("is_debug", false))
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .addPackage(new MainReactPackage())
                .addPackage(new ReactPackage() {
                    @Override
                    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                        List<NativeModule> modules = new ArrayList<NativeModule>();
                        // A new NdBridgeModule per React context, each sharing this page's host,
                        // component context and values.
                        modules.add(new NdBridgeModule(reactContext, mHost, componentContext, values));
                        return modules;
                    }

                    @Override
                    public List<Class<? extends JavaScriptModule>> createJSModules() {
                        return Collections.emptyList();
                    }

                    @Override
                    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                        List<ViewManager> managers = new ArrayList<ViewManager>();
                        // View managers from every creator the host lists are added; a null list
                        // adds none.
                        if (mHost.getViewManagerCreator() != null) {
                            for (ReactViewManagerCreator creator : mHost.getViewManagerCreator()) {
                                managers.addAll(creator.createViewManagers(reactContext));
                            }
                        }
                        return managers;
                    }
                });
        // Host packages are added after the two built-in ones.
        if (mHost.getCustomReactPackage() != null) {
            for (ReactPackage reactPackage : mHost.getCustomReactPackage()) {
                builder.addPackage(reactPackage);
            }
        }
        // An asset bundle name takes precedence; bundle_name is used only when bundle_asset_name
        // is absent.
        if (mArgs.getString("bundle_asset_name") != null) {
            builder.setBundleAssetName(mArgs.getString("bundle_asset_name"));
        } else {
            builder.setJSBundleFile(mArgs.getString("bundle_name"));
        }
        mManager = builder.build();
        Bundle props = new Bundle();
        // Only listed keys become props, each as a string: with param_key_list ["uid"] and uid
        // "42" the page gets {uid: "42"}; a missing or non-string extra gives null.
        ArrayList<String> keys = mArgs.getStringArrayList("param_key_list");
        if (keys != null) {
            for (String key : keys) {
                props.putString(key, mArgs.getString(key));
            }
        }
        mRootView = new ReactRootView(mActivity);
        mRootView.startReactApplication(mManager, mArgs.getString("page_name"), props);
        return mRootView;
    }

    void onResume(DefaultHardwareBackBtnHandler backHandler) {
        if (mManager != null) {
            mManager.onResume(mActivity, backHandler);
        }
    }

    void onPause() {
        if (mManager != null) {
            mManager.onPause();
        }
    }

    void onDestroy() {
        if (mManager != null) {
            mManager.onDestroy();
        }
    }

    /** Lets the page handle back; it calls invokeDefaultOnBackPressed when it does not. */
    boolean onBackPressed() {
        if (mManager == null) {
            return false;
        }
        // Returns true as soon as React is running, whether or not the page handles the key, so
        // the caller must leave the default action to the back handler.
        mManager.onBackPressed();
        return true;
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mManager != null) {
            mManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}

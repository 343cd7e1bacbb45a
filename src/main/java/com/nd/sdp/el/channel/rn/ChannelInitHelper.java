/*
 * Builds one React package whose only native module is AppKeyModule, with no JavaScript modules or
 * view managers, and hands it to RnManager.INSTANCE.init together with the application.
 */
package com.nd.sdp.el.channel.rn;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.rn.common.RnManager;
import com.nd.sdp.ele.rn.common.module.AppKeyModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the React Native instance behind the e-learning channel page ("ElChannelRn", shown by
 * BaseRnFragment), with the app-key bridge module.
 */
public class ChannelInitHelper {

    public ChannelInitHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call builds a fresh package list and calls RnManager.INSTANCE.init again; AppKeyModule
     * is created inside createNativeModules for whatever ReactApplicationContext is passed in, not
     * here.
     */
    public static void onInit(Application application) {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new AppKeyModule(reactContext));
                return modules;
            }

            @Override
            public List<Class<? extends JavaScriptModule>> createJSModules() {
                // Shared immutable empty lists: nothing may be added to what these two methods
                // return.
                return Collections.emptyList();
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return Collections.emptyList();
            }
        });
        RnManager.INSTANCE.init(application, packages, false);
    }
}

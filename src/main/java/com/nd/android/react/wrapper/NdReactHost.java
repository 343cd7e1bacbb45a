/*
 * Hooks that each React activity or fragment supplies to ReactPageHost and NdBridgeModule.
 */
package com.nd.android.react.wrapper;

import com.facebook.react.ReactPackage;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.List;
import java.util.Map;

/** What a React page (activity or fragment) supplies to its host. */
interface NdReactHost extends IActivityProxy {

    List<ReactPackage> getCustomReactPackage();

    List<ReactViewManagerCreator> getViewManagerCreator();

    /**
     * NdBridgeModule.invoke searches this list for a module whose entry name matches.
     */
    List<IJsModule> getInjectObjects();

    Map<String, Class<? extends IJsNewInstance>> getInjectClasses();

    /**
     * May be null; events raised from a page are then dropped.
     */
    IEventDispatcher getForeignDispatch();
}

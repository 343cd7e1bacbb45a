package com.nd.android.react.wrapper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/** Contributes native views to every React page of the app (see AppFactory.addReactViewManagerCreator). */
public interface ReactViewManagerCreator {

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}

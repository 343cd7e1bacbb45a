/*
 * Holds one lazily created shared instance with the React packages and view manager creators the
 * app registers. ReactContainActivity and ReactContainerFragment hand these same lists to their
 * React base classes. Registering appends to a list; clean empties both lists.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class NdReactInstanceManager {

    private List<ReactPackage> mReactPackages = new ArrayList<>();
    private List<ReactViewManagerCreator> mCreators = new ArrayList<>();
    private static NdReactInstanceManager mInstance = null;

    private NdReactInstanceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first call creates the instance, and every later call returns that same object, so all
     * callers share the two lists.
     */
    public static NdReactInstanceManager getInstance() {
        if (mInstance == null) {
            mInstance = new NdReactInstanceManager();
        }
        return mInstance;
    }

    public void addReactPackage(ReactPackage rp) {
        mReactPackages.add(rp);
    }

    public void addReactViewManagerCreator(ReactViewManagerCreator creator) {
        mCreators.add(creator);
    }

    /**
     * Returns the live list, so holders see later additions and see it emptied by clean.
     */
    public List<ReactPackage> getReactPackage() {
        return mReactPackages;
    }

    public void clean() {
        mReactPackages.clear();
        mCreators.clear();
    }

    public List<ReactViewManagerCreator> getReactViewManagerCreator() {
        return mCreators;
    }
}

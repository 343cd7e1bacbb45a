/*
 * Keeps a registry that maps interface types to implementation class names. On first lookup it
 * creates each implementation by reflection and caches it. regFuture must run before a getter or
 * triggerEventSync can find an implementation; until then they return null. Lookups check the
 * instance cache before the name map, so a cached instance stays in use for the life of the
 * process.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public enum  FutureManager {
    INSTANCE;

    private static final String TAG = "FutureManager";
    /**
     * Created instances keyed by interface; only newFunction adds entries.
     */
    private HashMap<Class, Object> mFunctionMap;
    /**
     * Registered class names keyed by interface; read only when the instance cache has no entry.
     */
    private HashMap<Class, String> mFunctionNameMap;

    FutureManager() {
        mFunctionMap = new HashMap<>();
        mFunctionNameMap = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null if no name is registered or creation fails; after a failure nothing is cached,
     * so the next call tries again.
     */
    private Object getFunction(Class targetClass) {
        Object function = mFunctionMap.get(targetClass);
        if (function == null) {
            String targetClassName = mFunctionNameMap.get(targetClass);
            if (targetClassName == null) {
                return null;
            }
            function = newFunction(targetClass, targetClassName);
        }

        return function;
    }

    /**
     * newInstance needs an accessible no-argument constructor. The three checked failures are
     * printed and give null.
     */
    private Object newFunction(@NonNull Class targetClass, @NonNull String targetClassName) {
        try {
            final Object instance = Class.forName(targetClassName).newInstance();
            mFunctionMap.put(targetClass, instance);
            return instance;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public IGroupAdFunction getGroupAdFunction() {
        Object function = getFunction(IGroupAdFunction.class);
        if (function == null) {
            return null;
        }

        // The registered class must implement this interface, or the cast throws.
        return (IGroupAdFunction) function;
    }

    public ITimingMsgFunction getTimingMsgFunction() {
        Object function = getFunction(ITimingMsgFunction.class);
        if (function == null) {
            return null;
        }

        return (ITimingMsgFunction) function;
    }

    /**
     * Replaces any earlier name for the same interface, but an instance already cached is still
     * returned.
     */
    public void regFuture(@NonNull Class targetClass, @NonNull String targetClassName) {
        mFunctionNameMap.put(targetClass, targetClassName);
    }

    public Map[] triggerEventSync(android.content.Context context, String eventName, Map params) {
        Object function = getFunction(ITriggerEventAction.class);
        if (function == null) {
            // Reached when nothing is registered for ITriggerEventAction or its creation failed.
            Log.e(TAG, "not register triggerEventAction!");
            return null;
        }

        return ((ITriggerEventAction) function).triggerEventSync(context, eventName, params);
    }

}

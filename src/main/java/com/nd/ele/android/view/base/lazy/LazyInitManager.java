/*
 * Keeps a process-wide map from component key to the initialization work that lazy page delegates
 * wait on. Registering replaces any earlier entry for the key with a fresh LazyWork whose done
 * flag starts false.
 */
package com.nd.ele.android.view.base.lazy;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class LazyInitManager {

    /**
     * 全局通用
     */
    public static final String KEY_GLOBAL = "_global";
    public static final String KEY_NONE = "__none";
    private static final Map<String, LazyWork> sLazyWorkMap = new HashMap<>();

    public static LazyWork getGlobal() {
        return getLazyWork(KEY_GLOBAL);
    }

    public static LazyWork getLazyWork(String key) {
        return sLazyWorkMap.get(key);
    }


    public static void putReadyObservable(@NonNull String key, @NonNull Observable<?> readyObs) {
        sLazyWorkMap.put(key, new LazyWork(readyObs));
    }

    public static class LazyWork {
        boolean mHasDone = false;
        Observable<?> mWork;

        public LazyWork(Observable<?> ready) {
            mWork = ready;
        }

        public Observable<?> getWork() {
            // The map sets mHasDone when the first item passes through, so work that completes
            // without emitting is never counted as done.
            return mWork.map(new Func1<Object, Object>() {
                @Override
                public Object call(Object o) {
                    mHasDone = true;
                    return o;
                }
            });
        }

        public boolean isHasDone() {
            return mHasDone;
        }
    }
}

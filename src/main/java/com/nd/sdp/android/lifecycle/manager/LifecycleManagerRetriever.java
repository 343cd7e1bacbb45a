/*
 * Hands out a LifecycleManager for a context, activity or fragment. On the main thread, an
 * activity or framework fragment gets the manager kept on a headless LifecycleManagerFragment,
 * which is found by tag in its fragment manager or added at once when missing, so each fragment
 * manager has one manager. Wrapped contexts are unwrapped until an activity turns up. Application
 * contexts, background threads and pre-API-17 framework fragments share one lazily built manager
 * whose lifecycle reports onStart to each listener as it is added and which has no descendants.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.android.lifecycle.util.Util;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Finds or creates the LifecycleManager of an activity or fragment through a headless
 * LifecycleManagerFragment added to it. Support fragments use their activity's manager;
 * contexts that are no activity, and background threads, get the application-wide manager,
 * which only ever sees onStart.
 */
public class LifecycleManagerRetriever {
    /**
     * The fragment is added and looked up under this tag, so a fragment restored by its manager is
     * found again instead of duplicated.
     */
    static final String FRAGMENT_TAG = "com.nd.sdp.android.lifecycle.manager";

    private static final LifecycleManagerRetriever INSTANCE = new LifecycleManagerRetriever();

    /**
     * Holds a fragment between adding it and its transaction finishing, so a nested call for the
     * same manager reuses it instead of adding a second; it is reached only from main-thread
     * paths.
     */
    private final Map<FragmentManager, LifecycleManagerFragment> pendingFragments =
            new HashMap<FragmentManager, LifecycleManagerFragment>();
    /**
     * volatile makes the double-checked creation below publish a fully built manager to other
     * threads.
     */
    private volatile LifecycleManager applicationManager;

    LifecycleManagerRetriever() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LifecycleManagerRetriever get() {
        return INSTANCE;
    }

    private LifecycleManager getApplicationManager(Context context) {
        if (applicationManager == null) {
            synchronized (this) {
                // Checked again under the lock, so two racing threads create only one manager.
                if (applicationManager == null) {
                    // Built on the application context so the shared manager holds no activity.
                    applicationManager = new LifecycleManager(context.getApplicationContext(), new Lifecycle() {
                        @Override
                        public void addListener(LifecycleListener listener) {
                            // There is no real lifecycle here: each listener gets onStart once,
                            // when added, and nothing afterwards.
                            listener.onStart();
                        }
                    }, new LifecycleManagerTreeNode() {
                        @Override
                        public Set<LifecycleManager> getDescendants() {
                            return Collections.emptySet();
                        }
                    });
                }
            }
        }
        return applicationManager;
    }

    public LifecycleManager get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else if (Util.isOnMainThread() && !(context instanceof Application)) {
            if (context instanceof Activity) {
                return get((Activity) context);
            } else if (context instanceof ContextWrapper) {
                // Recurses through base contexts, so a theme wrapper around an activity resolves
                // to that activity. A chain that ends in a base that is neither falls through to
                // the shared manager.
                return get(((ContextWrapper) context).getBaseContext());
            }
        }
        return getApplicationManager(context);
    }

    public LifecycleManager get(FragmentActivity activity) {
        // A FragmentActivity is handled as a plain Activity, through its framework fragment
        // manager rather than the support one.
        return get((Activity) activity);
    }

    public LifecycleManager get(android.support.v4.app.Fragment fragment) {
        // Support fragments get their activity's manager, so they receive the activity's events,
        // not their own.
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        }
        return get((Activity) fragment.getActivity());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LifecycleManager get(Activity activity) {
        if (Util.isOnBackgroundThread()) {
            // Fragment transactions cannot run off the main thread, so background callers get the
            // shared manager.
            return get(activity.getApplicationContext());
        }
        return managerOf(activity, activity.getFragmentManager());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public LifecycleManager get(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        }
        // Child fragment managers exist only from API 17, so older devices get the shared manager.
        if (Util.isOnBackgroundThread() || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return get(fragment.getActivity().getApplicationContext());
        }
        return managerOf(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    LifecycleManagerFragment getRequestManagerFragment(FragmentManager fm) {
        // Reuses a fragment already attached under the tag, or else one still pending; only when
        // both are missing is a new fragment added.
        LifecycleManagerFragment current = (LifecycleManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = pendingFragments.get(fm);
            if (current == null) {
                current = new LifecycleManagerFragment();
                pendingFragments.put(fm, current);
                // commitAllowingStateLoss lets this run even after state was saved.
                // executePendingTransactions attaches the fragment synchronously, so later
                // findFragmentByTag calls see it and the pending entry can be dropped at once.
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
                pendingFragments.remove(fm);
            }
        }
        return current;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private LifecycleManager managerOf(Context context, FragmentManager fm) {
        LifecycleManagerFragment current = getRequestManagerFragment(fm);
        // The manager is stored on the fragment, so later calls for the same fragment manager
        // return the same instance.
        LifecycleManager manager = current.getRequestManager();
        if (manager == null) {
            // Built from the fragment's own lifecycle and tree node, so it receives that
            // fragment's events.
            manager = new LifecycleManager(context, current.getLifecycle(), current.getRequestManagerTreeNode());
            current.setRequestManager(manager);
        }
        return manager;
    }
}

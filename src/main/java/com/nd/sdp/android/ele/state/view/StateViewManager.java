/*
 * Puts a target view inside a StateLayout placed where the target was, then adds loading, fail and
 * empty views over it and switches which one is visible. The static with methods wrap an
 * activity's content, a fragment's view or any view; the in methods use an existing FrameLayout or
 * RelativeLayout as it is. Builder records the container's current children as content, plus
 * optional custom state views and a retry listener. build adds the state views and returns a
 * manager that starts on content, after which each show method shows one state and hides every
 * other registered one.
 */
package com.nd.sdp.android.ele.state.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.sdp.android.ele.state.view.StateView.STATE;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StateViewManager {
    /**
     * One StateView per state; setState walks every entry, so all registered states take part in
     * each switch.
     */
    private Map<STATE, StateView> mStateViewMap;
    private ViewGroup mContainer;


    /**
     * Leaves the container null; views arrive through setStateView.
     */
    StateViewManager() {
        mStateViewMap = new HashMap<>();
    }

    private StateViewManager(ViewGroup container, StateView contentView, StateView loadingView,
                          StateView loadFailView, StateView emptyView) {
        this.mContainer = container;
        mStateViewMap = new HashMap<>();
        mStateViewMap.put(STATE.CONTENT, contentView);
        mStateViewMap.put(STATE.LOADING, loadingView);
        mStateViewMap.put(STATE.LOAD_FAIL, loadFailView);
        mStateViewMap.put(STATE.EMPTY, emptyView);
        // Starts on content, which hides the three overlays that build has just added.
        showContent();
    }

    /**
     * Used when the view has no parent. The container takes the view's params and size, if it has
     * any, before the view is added inside it.
     */
    private static void attachContainer(View target, ViewGroup container) {
        // If the target has no params, the container keeps its own and the target gets the
        // container's default params when added.
        if (target.getLayoutParams() != null) {
            swapLayoutParams(container, target);
        }
        container.addView(target);
    }

    private static void attachContainer(View target, boolean replaced, ViewGroup... containers) {
        if (target.getParent() == null) {
            throw new IllegalArgumentException("target view must be have a parent");
        }
        if (containers.length == 0) {
            throw new IllegalArgumentException("at least have one container");
        }
        ViewGroup targetParent = (ViewGroup) target.getParent();

        // Taken before the target is removed, so the container goes into the exact slot the target
        // held.
        int index = getIndexInParent(targetParent, target);
        // After the swap, the first container owns the target's original params object, which
        // suits the old parent. The target holds the container's params with the target's width
        // and height, which suit a child of the container. Example: a target of WRAP_CONTENT by
        // 200 px in a LinearLayout leaves the LinearLayout params on the container and gives the
        // target FrameLayout params of WRAP_CONTENT by 200.
        swapLayoutParams(containers[0], target);
        // Removal comes first because a view that still has a parent cannot be added to another
        // one.
        targetParent.removeView(target);
        targetParent.addView(containers[0], index);
        for (int i = 1; i < containers.length; i++) {
            // Any further containers nest one inside the previous, each taking the params object
            // the target now holds.
            containers[i].setLayoutParams(target.getLayoutParams());
            containers[i - 1].addView(containers[i]);
        }
        // With replaced false, the target is left detached and only the container chain stands in
        // its place.
        if (replaced) {
            containers[containers.length - 1].addView(target);
        }
    }

    private static int getIndexInParent(ViewGroup parent, View child) {
        return parent.indexOfChild(child);
    }

    private static ViewGroup getParent(Activity activity) {
        // android.R.id.content is the frame that holds the activity's content view; with(Activity)
        // wraps its first child.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static ViewGroup getParent(Fragment fragment) {
        // Null while the fragment has no view; with(Fragment) uses this parent directly, so call
        // it only once the fragment's view exists and is attached.
        ViewGroup parent = null;
        if (fragment.getView() != null) {
            parent = (ViewGroup) fragment.getView().getParent();
        }
        return parent;
    }

    private static ViewGroup getParent(android.support.v4.app.Fragment fragment) {
        ViewGroup parent = null;
        if (fragment.getView() != null) {
            parent = (ViewGroup) fragment.getView().getParent();
        }
        return parent;
    }

    /**
     * Uses the given layout itself as the container without moving anything; its current children
     * become the content.
     */
    public static Builder in(FrameLayout container) {
        return new Builder(container);
    }

    public static Builder in(RelativeLayout container) {
        return new Builder(container);
    }

    private static void swapLayoutParams(ViewGroup parent, View child) {
        // Width and height are copied onto the parent's params before the two objects trade
        // places, as traced in attachContainer.
        ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
        ViewGroup.LayoutParams childParams = child.getLayoutParams();
        parentParams.width = childParams.width;
        parentParams.height = childParams.height;

        parent.setLayoutParams(childParams);
        child.setLayoutParams(parentParams);
    }

    public static Builder with(Activity activity) {
        ViewGroup parent = getParent(activity);
        // The activity's content view must already be set, since child 0 is the view that gets
        // wrapped.
        View target = parent.getChildAt(0);
        StateLayout container = new StateLayout(activity);
        attachContainer(target, true, container);
        return new Builder(container);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Builder with(Fragment fragment) {
        ViewGroup parent = getParent(fragment);
        // Looking up the index and then taking that child yields the fragment's own view.
        int index = getIndexInParent(parent, fragment.getView());
        View target = parent.getChildAt(index);

        StateLayout container = new StateLayout(fragment.getActivity());
        attachContainer(target, true, container);
        return new Builder(container);
    }

    /**
     * Follows the same steps as with(View) for the given view.
     */
    @Deprecated
    public static Builder with(Context context, View view) {
        StateLayout container = new StateLayout(view.getContext());
        if (view.getParent() != null) {
            attachContainer(view, true, container);
        } else {
            attachContainer(view, container);
        }
        return new Builder(container);
    }

    public static Builder with(android.support.v4.app.Fragment fragment) {
        ViewGroup parent = getParent(fragment);
        int index = getIndexInParent(parent, fragment.getView());
        View target = parent.getChildAt(index);

        StateLayout container = new StateLayout(fragment.getActivity());
        attachContainer(target, true, container);
        return new Builder(container);
    }

    public static Builder with(View view) {
        StateLayout container = new StateLayout(view.getContext());
        // A view with a parent is replaced in place. A view with no parent is put inside the
        // container, which the caller then adds to the hierarchy through getContainer.
        if (view.getParent() != null) {
            attachContainer(view, true, container);
        } else {
            attachContainer(view, container);
        }
        return new Builder(container);
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    void setRetryListener(RetryListener listener) {
        // Does nothing when no fail view is registered; a registered one must be a LoadFailView
        // because of the cast.
        if (mStateViewMap.get(STATE.LOAD_FAIL) != null) {
            ((LoadFailView) mStateViewMap.get(STATE.LOAD_FAIL)).setListener(listener);
        }
    }

    /**
     * A state with no entry in the map leaves every registered view hidden.
     */
    public void setState(STATE state) {
        Iterator<STATE> iterator = mStateViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            STATE key = iterator.next();
            // States are enum constants, so identity comparison is enough.
            if (key == state) {
                mStateViewMap.get(key).show();
            } else {
                mStateViewMap.get(key).hide();
            }
        }
    }

    void setStateView(STATE state, StateView stateView) {
        // Only replaces the map entry; the new view is not added to the container here.
        mStateViewMap.put(state, stateView);
    }

    public void showContent() {
        setState(STATE.CONTENT);
    }

    public void showEmpty() {
        setState(STATE.EMPTY);
    }

    public void showLoadFail() {
        setState(STATE.LOAD_FAIL);
    }

    public void showLoading() {
        setState(STATE.LOADING);
    }

    public static class Builder {
        Context mContext;
        ViewGroup mContainer;
        ContentView mContentView;

        StateView mLoadingView;
        StateView mLoadFailView;
        StateView mEmptyView;
        RetryListener mRetryListener;

        /**
         * Snapshots the container's children at this moment as content, so the state views that
         * build adds later never count as content.
         */
        Builder(ViewGroup container) {
            mContext = container.getContext();
            mContainer = container;
            mContentView = new ContentView();

            for (int i = 0; i < mContainer.getChildCount(); i++) {
                mContentView.addView(mContainer.getChildAt(i));
            }
        }

        /**
         * Returns null when there is no container. Each state not supplied gets the library's
         * default layout. Overlays are added fail, then empty, then loading, so in a FrameLayout
         * the loading view is the last child and is drawn on top.
         */
        public StateViewManager build() {
            StateViewManager manager = null;
            if (mContainer != null) {
                if (mContext == null) {
                    throw new IllegalArgumentException("Content must not be null");
                }
                if (mLoadingView == null) {
                    mLoadingView = new LoadingView(mContext, R.layout.esv_loading);
                }
                if (mLoadFailView == null) {
                    mLoadFailView = new LoadFailView(mContext, R.layout.esv_load_fail);
                }
                if (mEmptyView == null) {
                    mEmptyView = new EmptyView(mContext, R.layout.esv_empty);
                }

                // Full size so each overlay covers the whole container.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                mContainer.addView(mLoadFailView.getView(), params);
                mContainer.addView(mEmptyView.getView(), params);
                mContainer.addView(mLoadingView.getView(), params);

                // The retry listener needs the fail view to be a LoadFailView, since it is cast
                // here.
                if (mRetryListener != null) {
                    ((LoadFailView)mLoadFailView).setListener(mRetryListener);
                }
                manager = new StateViewManager(mContainer, mContentView, mLoadingView, mLoadFailView,
                        mEmptyView);
            }
            return manager;
        }

        /**
         * Layout overloads inflate at once with the container's context; StateView overloads store
         * the object as given.
         */
        public Builder empty(int resLayout) {
            mEmptyView = new EmptyView(mContext, resLayout);
            return this;
        }

        public Builder empty(StateView view) {
            mEmptyView = view;
            return this;
        }

        public Builder loadFail(int resLayout) {
            mLoadFailView = new LoadFailView(mContext, resLayout);
            return this;
        }

        public Builder loadFail(StateView view) {
            mLoadFailView = view;
            return this;
        }

        public Builder loading(int resLayout) {
            mLoadingView = new LoadingView(mContext, resLayout);
            return this;
        }

        public Builder loading(StateView view) {
            mLoadingView = view;
            return this;
        }

        /**
         * Applied in build, after the defaults are filled in.
         */
        public Builder retry(RetryListener retry) {
            mRetryListener = retry;
            return this;
        }
    }
}

/*
 * Bridges the fragment's lifecycle callbacks to a Navi event emitter, so listeners and the
 * RxLifecycle provider can react to each stage. Every override calls the superclass and forwards
 * the same arguments to the emitter. On the way up (attach, create, start, resume, and the result
 * and state callbacks) super runs first. On the way down (pause, stop, destroy view, destroy,
 * detach) the emitter fires first, so listeners see teardown while the fragment is still intact.
 * Listeners are registered and removed through addListener and removeListener, which delegate to
 * the emitter.
 */
package com.nd.module_im.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import com.trello.navi.internal.NaviEmitter;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.navi.NaviLifecycle;

public class NaviFragment extends CommonBaseFragment implements NaviComponent {
    /**
     * The emitter is built for the fragment event set, and handlesEvents answers from it. It is
     * declared before mFragmentLifecycleProvider because field initializers run in declaration
     * order and the provider is built from this.
     */
    private final NaviEmitter base = NaviEmitter.createFragmentEmitter();
    /**
     * Lifecycle provider wired to this component's events, exposed so Rx streams can be bound to
     * the fragment lifecycle.
     */
    protected FragmentLifecycleProvider mFragmentLifecycleProvider = NaviLifecycle.createFragmentLifecycleProvider(this);
    public NaviFragment() {
    }

    public <T> void addListener(Event<T> event, Listener<T> listener) {
        this.base.addListener(event, listener);
    }

    /**
     * Looks up a view under the fragment's root view. It returns null when there is no root view,
     * which is the case before onCreateView and after onDestroyView.
     */
    protected View findViewById(int id) {
        View v = this.getView();
        return v != null?v.findViewById(id):null;
    }

	public FragmentLifecycleProvider getFragmentLifecycleProvider() {
		return mFragmentLifecycleProvider;
	}

    public boolean handlesEvents(Event... events) {
        return this.base.handlesEvents(events);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.base.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.base.onActivityResult(requestCode, resultCode, data);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.base.onAttach(activity);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.base.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.base.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.base.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The create-view event fires before the superclass builds the view, so listeners for it
        // run while getView and findViewById still give null.
        this.base.onCreateView(savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        this.base.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.base.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.base.onDetach();
        super.onDetach();
    }

    @Override
    public void onPause() {
        this.base.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.base.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.base.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.base.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.base.onStart();
    }

    @Override
    public void onStop() {
        this.base.onStop();
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        this.base.onViewStateRestored(savedInstanceState);
    }

    /**
     * Removes the listener from whichever event it was registered for, so pass the same instance
     * that was given to addListener.
     */
    public <T> void removeListener(Listener<T> listener) {
        this.base.removeListener(listener);
    }
}

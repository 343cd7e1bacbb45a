/*
 * Forwards each activity lifecycle callback and onActivityResult to a Navi emitter, so Navi
 * listeners and the RxLifecycle provider built on this activity see the same events. Create, start
 * and resume call the superclass first and then emit. Pause, stop and destroy emit first and then
 * call the superclass, so listeners still see a live activity as it winds down.
 */
package com.nd.module_im.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import com.trello.navi.internal.NaviEmitter;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.navi.NaviLifecycle;

/**
 * Base of the IM screens: a Navi activity whose lifecycle binds Rx subscriptions.
 */
public class BaseIMCompatActivity extends CommonBaseCompatActivity implements NaviComponent {
    /**
     * One emitter per activity that every callback below feeds; a subclass override that skips
     * super also stops the Navi events for that step.
     */
    private final NaviEmitter base = NaviEmitter.createActivityEmitter();
    /**
     * Ties Rx subscriptions to the events this class forwards; subclasses bind through this field
     * or getActivityLifecycleProvider.
     */
    protected ActivityLifecycleProvider mActivityLifecycleProvider = NaviLifecycle.createActivityLifecycleProvider(this);

    public BaseIMCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActivityLifecycleProvider getActivityLifecycleProvider() {
        return mActivityLifecycleProvider;
    }

    @Override
    public boolean handlesEvents(Event... events) {
        return base.handlesEvents(events);
    }

    @Override
    public <T> void addListener(@NonNull Event<T> event, @NonNull Listener<T> listener) {
        base.addListener(event, listener);
    }

    @Override
    public <T> void removeListener(@NonNull Listener<T> listener) {
        base.removeListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        base.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        base.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        base.onResume();
    }

    @Override
    protected void onPause() {
        base.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        base.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        base.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Listeners get the result only after the superclass has handled it.
        base.onActivityResult(requestCode, resultCode, data);
    }
}

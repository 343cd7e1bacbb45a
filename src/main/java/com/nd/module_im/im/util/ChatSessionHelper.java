/*
 * Keeps one process-wide record of the ChatActivity that is currently resumed, by registering
 * lifecycle callbacks on the Application. isChatting can only report true after init has
 * registered them. The record is set when a chat resumes and cleared when that same activity
 * pauses or is destroyed; release unregisters the callbacks and forgets the record.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Follows which chat screen is in front, from the component's start-up (init) to its end (release).
 */
public enum ChatSessionHelper {
    /**
     * The single enum constant makes the helper a singleton.
     */
    INSTANCE;

    private Application mApplication;
    private Activity mResumedChat;

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof ChatActivity) {
                mResumedChat = activity;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The record is only cleared when the paused activity is the one recorded. Example:
            // chat A resumes, then chat B resumes and is recorded; when A pauses afterwards, B
            // stays recorded.
            if (activity == mResumedChat) {
                mResumedChat = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == mResumedChat) {
                mResumedChat = null;
            }
        }
    };

    ChatSessionHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void init(Context context) {
        // A second call is ignored while already registered, so the callbacks are never added
        // twice. If the application context is not an Application, nothing is stored and a later
        // init can try again.
        if (mApplication != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            mApplication = (Application) app;
            mApplication.registerActivityLifecycleCallbacks(mCallbacks);
        }
    }

    public synchronized void release() {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mCallbacks);
            mApplication = null;
        }
        // Cleared even when init never registered, so isChatting is false after release.
        mResumedChat = null;
    }

    /**
     * @return whether a chat screen is in front
     */
    public boolean isChatting() {
        return mResumedChat != null;
    }
}

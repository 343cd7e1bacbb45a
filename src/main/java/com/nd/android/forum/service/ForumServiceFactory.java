/*
 * Enum singleton that hands out one lazily built instance of each of the six forum services, typed
 * by their interfaces. Each getter checks its own field and builds the implementation only while
 * that field is null. Later calls get the same object back. Every getter is synchronized on the
 * single constant, so the check and the construction run as one step.
 */
package com.nd.android.forum.service;

import com.nd.android.forum.service.impl.ForumPostService;
import com.nd.android.forum.service.impl.ForumSectionService;
import com.nd.android.forum.service.impl.ForumSubscribeService;
import com.nd.android.forum.service.impl.ForumThreadService;
import com.nd.android.forum.service.impl.ForumUserService;
import com.nd.android.forum.service.impl.ForumCounterService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hands out the forum services, each made once.
 */
public enum ForumServiceFactory {
    /**
     * The only constant. The JVM creates it once when the enum class initializes, and it holds the
     * cached services for the life of the class loader.
     */
    INSTANCE;

    /**
     * Each of these fields is null until its getter first runs. No shown code resets them, so a
     * built service is kept for good.
     */
    private IForumPostService mPostService;
    private IForumSectionService mSectionService;
    private IForumSubscribeService mSubscribeService;
    private IForumThreadService mThreadService;
    private IForumUserService mUserService;
    private IForumCounterService mCounterService;

    ForumServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Without synchronized, two threads could both see null and each build a ForumPostService. The
     * lock is the enum constant, so all six getters share it.
     */
    public synchronized IForumPostService getForumPostService() {
        if (mPostService == null) {
            mPostService = new ForumPostService();
        }
        return mPostService;
    }

    public synchronized IForumSectionService getForumSectionService() {
        if (mSectionService == null) {
            mSectionService = new ForumSectionService();
        }
        return mSectionService;
    }

    public synchronized IForumSubscribeService getForumSubscribeService() {
        if (mSubscribeService == null) {
            mSubscribeService = new ForumSubscribeService();
        }
        return mSubscribeService;
    }

    public synchronized IForumThreadService getForumThreadService() {
        if (mThreadService == null) {
            mThreadService = new ForumThreadService();
        }
        return mThreadService;
    }

    public synchronized IForumUserService getForumUserService() {
        if (mUserService == null) {
            mUserService = new ForumUserService();
        }
        return mUserService;
    }

    public synchronized IForumCounterService getForumCounterService() {
        if (mCounterService == null) {
            mCounterService = new ForumCounterService();
        }
        return mCounterService;
    }
}

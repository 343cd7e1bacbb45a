/*
 * Hands out one lazily created implementation of each microblog service interface. The enum's
 * single constant holds the instances, and each getter builds its instance on first call and
 * returns that same one after. Four getters are synchronized on the constant. The hot and search
 * getters check and assign without that lock.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.service.impl.MicroblogFriendshipService;
import com.nd.android.weibo.service.impl.MicroblogHotService;
import com.nd.android.weibo.service.impl.MicroblogSearchService;
import com.nd.android.weibo.service.impl.MicroblogService;
import com.nd.android.weibo.service.impl.MicroblogTimeLineService;
import com.nd.android.weibo.service.impl.MicroblogUserService;
import com.nd.sdp.imapp.fix.Hack;

public enum  MicroblogServiceFactory {
    /**
     * The only constant, so every caller shares the same six fields.
     */
    INSTANCE;

    /**
     * Each field stays null until its getter first runs; no other code here assigns them.
     */
    private IMicroblogFriendshipService mMicroblogFriendshipService;
    private IMicroblogHotService mMicroblogHotService;
    private IMicroblogSearchService mMicroblogSearchService;
    private IMicroblogService mMicroBlogService;
    private IMicroblogTimeLineService mMBTimeLineService;
    private IMicroblogUserService mMicroblogUserService;

    MicroblogServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized, so two threads calling this for the first time cannot each build a separate
     * instance.
     */
    public synchronized IMicroblogFriendshipService getMicroblogFriendshipService() {
        if(mMicroblogFriendshipService == null) {
            mMicroblogFriendshipService = new MicroblogFriendshipService();
        }
        return mMicroblogFriendshipService;
    }

    /**
     * Not synchronized, unlike the friendship, microblog, timeline and user getters.
     */
    public IMicroblogHotService getMicroblogHotService() {
        if (mMicroblogHotService == null) {
            mMicroblogHotService = new MicroblogHotService();
        }

        return mMicroblogHotService;
    }

    public IMicroblogSearchService getMicroblogSearchService(){
        if(mMicroblogSearchService == null){
            mMicroblogSearchService = new MicroblogSearchService();
        }
        return mMicroblogSearchService;
    }

    public synchronized IMicroblogService getMicroblogService() {
        if(mMicroBlogService == null) {
            mMicroBlogService = new MicroblogService();
        }
        return mMicroBlogService;
    }

    public synchronized IMicroblogTimeLineService getMicroblogTimeLineService() {
        if(mMBTimeLineService == null) {
            mMBTimeLineService = new MicroblogTimeLineService();
        }
        return mMBTimeLineService;
    }

    public synchronized IMicroblogUserService getMicroblogUserService() {
        if(mMicroblogUserService == null) {
            mMicroblogUserService = new MicroblogUserService();
        }
        return mMicroblogUserService;
    }
}

/*
 * Enum singleton holding one NewsService, created when the enum is initialised; every
 * getNewsService call returns that same instance.
 */
package com.nd.social.newssdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.newssdk.service.INewsService;
import com.nd.social.newssdk.service.impl.NewsService;

/**
 * Hands out the news service.
 */
public enum NewsServiceFactory {
    INSTANCE;

    private final INewsService mNewsService = new NewsService();

    NewsServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public INewsService getNewsService() {
        return mNewsService;
    }
}

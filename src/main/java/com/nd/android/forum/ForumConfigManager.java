/*
 * Keeps one process-wide forum config in the single enum constant and derives the forum base URL
 * from it, using a default until setForumConfig is called.
 */
package com.nd.android.forum;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public enum ForumConfigManager{
    INSTANCE;

    private final static String CT_NBS_DEFAULT_FORUM_URL = "http://forum.service.example/v0.2/";

    private IForumConfig mConfigInterface;

    ForumConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCurrentUid() {
        return mConfigInterface == null ? 0 : mConfigInterface.getCurrentUid();
    }

    public String getForumUrl() {
        String forumUrl;
        if (mConfigInterface == null || TextUtils.isEmpty(mConfigInterface.getForumUrl())) {
            forumUrl = CT_NBS_DEFAULT_FORUM_URL;
        } else {
            forumUrl =  mConfigInterface.getForumUrl();
            if (!forumUrl.endsWith("/")) {
                forumUrl = forumUrl + "/";
            }
        }
        return forumUrl;
    }

    public void setForumConfig(IForumConfig configInterface) {
        this.mConfigInterface = configInterface;
        // The URL is bound once here, after the field is assigned.
        ClientResource.bindGlobalArgument("ForumUrl", getForumUrl());
    }
}

package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * Avatars of the system senders (app, friend, group and official-account agents, the file assistant):
 * all show the same built-in picture and a tap on them does nothing.
 */
public class SystemAvatarManager extends AbstractAvatarManager {

    public SystemAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickAvatar(Context context, String entityId, Bundle bundle) {
    }

    @Override
    public String getDisplayUri(String entityId) {
        return getDefaultDisplayUri();
    }

    @Override
    public String getDisplayUri(String entityId, CsManager.CS_FILE_SIZE size) {
        return getDefaultDisplayUri();
    }
}

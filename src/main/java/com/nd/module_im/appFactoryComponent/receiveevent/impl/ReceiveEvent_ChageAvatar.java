/*
 * Handles the user-info-changed event by clearing the signed-in user's cached avatar and
 * user-cache entry, so that both are loaded again the next time they are displayed. The event is
 * registered as not synchronous, and the handler always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactMemoryCache;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The user centre changed the signed-in user's info: the cached avatar and name of that user are dropped so
 * the next display loads them again.
 */
public class ReceiveEvent_ChageAvatar extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "event_uc_update_info";
    private static final String METHOD_NAME = "onUserInfoChanged";

    public ReceiveEvent_ChageAvatar() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        // The signed-in user's uri is read here, not taken from the event's parameters. An empty
        // uri means nobody is signed in, so nothing is cleared.
        String uri = IMGlobalVariable.getCurrentUri();
        if (!TextUtils.isEmpty(uri)) {
            AvatarManger.instance.removeCache(MessageEntity.PERSON, uri);
            // The avatar cache and the user contact cache are kept separately, so both must be
            // cleared for a fresh name and avatar to appear.
            IContactMemoryCache<Object> cache = ContactCacheManager.getInstance().getCache(ContactCacheType.USER);
            if (cache != null) {
                cache.remove(uri);
            }
        }
        return null;
    }
}

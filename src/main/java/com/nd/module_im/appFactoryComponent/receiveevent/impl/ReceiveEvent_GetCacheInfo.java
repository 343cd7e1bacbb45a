/*
 * Looks up a user's display name in the contact cache and returns it synchronously. The result map
 * is never null: it is empty when "uid" is missing or empty, and otherwise it holds "uid" and
 * "name".
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Answers with the display name ("name") the contact cache holds for a user ("uid").
 */
public class ReceiveEvent_GetCacheInfo extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_get_cache_info";
    private static final String METHOD_NAME = "getCacheInfo";

    public ReceiveEvent_GetCacheInfo() {
        super(EVENT_NAME, METHOD_NAME, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        MapScriptable result = new MapScriptable();
        // A null parameter map is treated the same as a missing "uid".
        Object uid = specialParams == null ? null : specialParams.get("uid");
        if (uid == null || TextUtils.isEmpty(uid.toString())) {
            return result;
        }
        result.put("uid", uid.toString());
        try {
            // The handler waits for the first value from the cache lookup, so this call blocks the
            // calling thread until a name is available.
            CharSequence name = ContactCacheManager.getInstance()
                    .getDisplayNameExceptKey(ContactCacheType.USER, uid.toString())
                    .toBlocking().first();
            // A null name becomes the empty string. An error thrown during the lookup makes the
            // uid itself the name; for example, uid "1001" gives name "1001".
            result.put("name", name == null ? "" : name.toString());
        } catch (RuntimeException e) {
            result.put("name", uid.toString());
        }
        return result;
    }
}

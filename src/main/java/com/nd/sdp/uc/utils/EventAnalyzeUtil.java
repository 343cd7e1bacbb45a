/*
 * Builds a login analytics map holding the uc_login event id and the user's uid as text, and hands
 * it to UcComponentUtils.sentDataAnalyticsEvent under onEventValue.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Login analytics, sent through the app factory data analytics event.
 */
public final class EventAnalyzeUtil {
    private static final String EVENT_LOGIN = "uc_login";

    private EventAnalyzeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void sendLoginEvent(Context context, CurrentUser currentUser) {
        // A null user sends nothing; the user inside a non-null CurrentUser is used without a
        // check.
        if (currentUser == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("eventId", EVENT_LOGIN);
        param.put("uid", String.valueOf(currentUser.getUser().getUid()));
        UcComponentUtils.sentDataAnalyticsEvent(context, "onEventValue", param);
    }
}

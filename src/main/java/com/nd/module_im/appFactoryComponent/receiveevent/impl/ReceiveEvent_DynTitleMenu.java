/*
 * Adds an entry to the "more" menu of the recent-contact list, using "icon", "menu_name" and "uri"
 * from another module. The handler is not synchronous and always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.viewInterface.homeMenu.UrlMenuItem;
import com.nd.module_im.viewInterface.recent.registry.ActionRegistry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Another module adds an entry (icon, name, page uri) to the recent list's "more" menu.
 */
public class ReceiveEvent_DynTitleMenu extends ReceiveEvent_Base {
    private static final String EVENT_ADD_TITLE_MENU = "im_event_add_recentcontact_title_menu";
    private static final String DISPOSE_ADD_TITLE_MENU = "addRecentContactTitleMenu";

    public ReceiveEvent_DynTitleMenu() {
        super(EVENT_ADD_TITLE_MENU, DISPOSE_ADD_TITLE_MENU, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        // Both a name and a uri are needed; if either is missing, the call does nothing.
        if (specialParams != null && specialParams.get("menu_name") != null && specialParams.get("uri") != null) {
            Object icon = specialParams.get("icon");
            // An icon that is not an Integer, for example the string "12", becomes 0. The name and
            // uri are turned into text with String.valueOf.
            ActionRegistry.getInstance().register(new UrlMenuItem(icon instanceof Integer ? (Integer) icon : 0,
                    String.valueOf(specialParams.get("menu_name")), String.valueOf(specialParams.get("uri"))));
        }
        return null;
    }
}

/*
 * Answers the select-organisation event by opening the multi-choice organisation tree page through
 * the app factory. It ignores any parameters and returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The sign-in page asks for an organisation: the organisation tree page of the contact module opens.
 */
public class ReceiveEvent_SelOrg extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_select_org";
    private static final String METHOD_NAME = "selectOrg";

    public ReceiveEvent_SelOrg() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        AppFactory.instance().goPage(context, ORG_TREE_PAGE);
        return null;
    }

    /**
     * Component page address handed to goPage. It is package-visible, so other handlers in this
     * package can open the same page.
     */
    static final String ORG_TREE_PAGE = "cmp://com.nd.social.im/orgnode_choose_multi";
}

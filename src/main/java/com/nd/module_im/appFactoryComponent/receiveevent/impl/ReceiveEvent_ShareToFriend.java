/*
 * Handles the share-to-friend event. It joins the non-empty title, content and link into one text
 * and hands it to the contact picker screen as a plain-text send intent, where the user chooses
 * who receives it. If all three are empty, the picker still opens with empty text.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * "Send to friend" of the share menu: the shared title and link are sent as text to a contact
 * the user picks.
 */
public class ReceiveEvent_ShareToFriend extends ReceiveEvent_Base {
    private static final String EVENT_SHARE_TO_FRIEND = "im_event_share_to_friend";
    private static final String DISPOSE_SHARE_TO_FRIEND = "shareToFriend";

    public ReceiveEvent_ShareToFriend() {
        super(EVENT_SHARE_TO_FRIEND, DISPOSE_SHARE_TO_FRIEND, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        if (specialParams == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        Object title = specialParams.get("shareTitle");
        Object content = specialParams.get("shareContent");
        Object url = specialParams.get("shareJumpWebURL");
        // Order is title, content, link, joined by newlines with no leading break. For title "T",
        // null content and link "U" the text is "T\nU".
        for (Object part : new Object[]{title, content, url}) {
            if (part != null && !TextUtils.isEmpty(part.toString())) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent intent = new Intent(context, ShareInSelectContactActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The context given to the handler may not be an activity, and starting an activity from a
        // non-activity context needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }
}

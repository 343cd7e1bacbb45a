package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * An item of the chat screen's bottom function panel (pictures, files, timed messages, ...).
 */
public interface IBottomFunction {
    /** Icon resource of the item; 0 when the item draws itself through addSelfToParentView. */
    int getAppResId();

    String getLabel(Context context);

    void onClick(Context context);

    /** Called once the chat's conversation is known. */
    void onConversationInited(String conversationId, String peerId);

    /** Lets the item add its own views (a badge, ...) to its cell of the panel. */
    void addSelfToParentView(Context context, RelativeLayout bottomUnit, RelativeLayout parentView);
}

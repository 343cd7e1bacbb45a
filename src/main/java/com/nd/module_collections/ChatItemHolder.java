/*
 * A click handler that builds a text favourite (type, title, text and source id) in a
 * MapScriptable and fires it as "collection_save_event" through AppFactory.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Demo button: saves a chat message as a text favourite.
 */
class ChatItemHolder implements View.OnClickListener {
    final MainActivity activity;
    final Context context;

    ChatItemHolder(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("content_type", "TEXT");
        mapScriptable.put("title", "chat");
        mapScriptable.put("text", "collections demo chat message 13800000000 http://www.example.com");
        mapScriptable.put("source_id", "chat_demo");
        // CollectionsComponent maps this event to addFavorite, which passes the map to its bridge
        // and returns null, so no result comes back here.
        AppFactory.instance().triggerEvent(this.context, "collection_save_event", mapScriptable);
    }
}

/*
 * Handles a button click by building the parameter map for a LINK favorite and firing the
 * collection save event through AppFactory. Whatever listens for that event receives the map
 * together with this listener's context.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class SaveLinkClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Context context;

    SaveLinkClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // All values are strings, including the numeric image size and dimensions.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("img_size", "0");
        mapScriptable.put("title", "");
        mapScriptable.put("text", "自动化测试专用图文素材222222222");
        mapScriptable.put("source_id", "");
        mapScriptable.put("link", "http://shorturl.example/yeeame");
        mapScriptable.put("img_height", "0");
        mapScriptable.put("img_width", "0");
        mapScriptable.put("content_type", "LINK");
        // Points the link's image at a local temporary file rather than a remote address.
        mapScriptable.put("local_path", "/storage/emulated/0/Collections/collections_url_image_temp.jpg");
        // Sends the map with the activity context under the event name that the save handler
        // listens for.
        AppFactory.instance().triggerEvent(this.context, "collection_save_event", mapScriptable);
    }
}

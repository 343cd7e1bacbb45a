/*
 * Click handler for a demo button: on each click it builds a link favourite map, with text and a
 * link but no image keys, and fires the collection save event with the constructor's context.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Demo button: saves a link favourite without picture.
 */
class SixthClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Context context;

    SixthClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("content_type", "LINK");
        mapScriptable.put("title", "link");
        mapScriptable.put("text", "collections demo link");
        // Unlike UploadHttpLinkClickListener, no image, img_width, img_height or img_size entries
        // are added, so this link carries no picture.
        mapScriptable.put("link", "http://www.example.com");
        mapScriptable.put("source_id", "");
        AppFactory.instance().triggerEvent(this.context, "collection_save_event", mapScriptable);
    }
}

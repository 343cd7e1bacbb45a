/*
 * Click handler for a demo button: on each click it builds a link favourite map that also carries
 * picture fields, then fires the collection save event through AppFactory with the context given
 * at construction.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Demo button: saves a link favourite whose picture is an http url.
 */
class UploadHttpLinkClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Context context;

    UploadHttpLinkClickListener(MainActivity activity, Context context) {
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
        // The title is sent empty, unlike the other demo save buttons.
        mapScriptable.put("title", "");
        mapScriptable.put("text", "collections demo link");
        mapScriptable.put("link", "http://shorturl.example/yeeame");
        mapScriptable.put("image", "http://img.example/demo.jpg");
        // The picture's width, height and size are each the string "0", as in SecondClickListener.
        // They are placeholders, not measurements.
        mapScriptable.put("img_width", "0");
        mapScriptable.put("img_height", "0");
        mapScriptable.put("img_size", "0");
        mapScriptable.put("source_id", "");
        AppFactory.instance().triggerEvent(this.context, "collection_save_event", mapScriptable);
    }
}

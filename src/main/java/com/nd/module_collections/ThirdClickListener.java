/*
 * Click handler for a demo button: on each click it builds a file favourite map and fires the
 * collection save event through AppFactory with the context given at construction.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Demo button: saves a file favourite.
 */
class ThirdClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Context context;

    ThirdClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("content_type", "FILE");
        mapScriptable.put("title", "file");
        // LocalFileUtil.getPath and the file detail page build a local file name from a
        // favourite's content name, so a name like demo.txt would become the saved file's name.
        mapScriptable.put("name", "demo.txt");
        mapScriptable.put("size", "0");
        mapScriptable.put("source_id", "");
        AppFactory.instance().triggerEvent(this.context, "collection_save_event", mapScriptable);
    }
}

/*
 * Wraps the process-wide WebIconDatabase singleton taken at construction and forwards open calls
 * to it, so every instance works on the same icon store.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.webkit.WebIconDatabase;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.god.IGlobWebIconDatabase;

public class DefGlobWebIconDatabase implements IGlobWebIconDatabase {
    WebIconDatabase mDb;
    public DefGlobWebIconDatabase() {
        mDb = WebIconDatabase.getInstance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void open(String path) {
        mDb.open(path);
    }
}

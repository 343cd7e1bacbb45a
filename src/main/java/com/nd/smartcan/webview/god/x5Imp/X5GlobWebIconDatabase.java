/*
 * Exposes X5's shared WebIconDatabase through IGlobWebIconDatabase. The instance is fetched once
 * at construction, and open passes the path straight to it.
 */
package com.nd.smartcan.webview.god.x5Imp;

import com.nd.smartcan.webview.god.IGlobWebIconDatabase;
import com.tencent.smtt.sdk.WebIconDatabase;

public class X5GlobWebIconDatabase implements IGlobWebIconDatabase {

    WebIconDatabase mDb;

    public X5GlobWebIconDatabase() {
        mDb = WebIconDatabase.getInstance();
    }

    @Override
    public void open(String path) {
        mDb.open(path);
    }
}

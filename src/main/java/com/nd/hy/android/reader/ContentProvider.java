package com.nd.hy.android.reader;

import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Supplies the document to open: load reports through the listener.
 */
public abstract class ContentProvider {

    public ContentProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void load(OnDocLoadingListener listener);
}

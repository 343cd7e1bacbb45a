/*
 * Collects optional settings through chained setters and turns them into a FileListAdapter. build
 * always passes both the click and long-click listeners and picks the constructor by whether an
 * IFileAdapter was supplied: with one, that adapter is used and the view mode is ignored; without
 * one, the adapter is built from the view mode, which is still null if setViewMode was never
 * called.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.sdp.imapp.fix.Hack;

public class FileListAdapterBuilder {
    private IFileAdapter.DentryClickListener clickListener;
    private IFileAdapter.DentryClickListener longClickListener;
    private IFileAdapter adapter;
    private ViewType viewMode;

    public FileListAdapterBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FileListAdapter build() {
        if (adapter == null) {
            return new FileListAdapter(viewMode, clickListener, longClickListener);
        } else {
            return new FileListAdapter(adapter, clickListener, longClickListener);
        }
    }

    public FileListAdapterBuilder setClickListener(IFileAdapter.DentryClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public FileListAdapterBuilder setAdapter(IFileAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public FileListAdapterBuilder setViewMode(ViewType viewMode) {
        this.viewMode = viewMode;
        return this;
    }

    public FileListAdapterBuilder setLongClickListener(IFileAdapter.DentryClickListener longClickListener) {
        this.longClickListener = longClickListener;
        return this;
    }
}

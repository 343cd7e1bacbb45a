package com.nd.android.sdp.netdisk.ui.enunn;

/**
 * How the file list is shown: rows, or a grid of icons. The shift keeps the RecyclerView view
 * types of the modes apart.
 */
public enum ViewType {
    AsList(0),
    AsIcon(1),
    AsGrid(1);

    private final int shift;

    ViewType(int shift) {
        this.shift = shift;
    }

    public int getShift() {
        return shift;
    }
}

package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A photo on the sort screen with its 1-based position.
 */
public class DragItem {
    public Photo photo;
    public int index;

    public DragItem(Photo photo, int index) {
        this.photo = photo;
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

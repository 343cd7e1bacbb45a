package com.nd.module_im.chatfilelist.selection;

import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One change a list made for a file item: inserted at a position, or updated in place there.
 */
public class SelectionChange {
    private final ChatFileItem item;
    private final int position;
    private final boolean inserted;

    public SelectionChange(ChatFileItem item, int position, boolean inserted) {
        this.item = item;
        this.position = position;
        this.inserted = inserted;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatFileItem getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public boolean isInserted() {
        return inserted;
    }
}

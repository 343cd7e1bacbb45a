/*
 * List of quick replies that can renumber each item's order to its position, move an item to a new
 * position, and search by text.
 */
package com.nd.module_im.im.bean;

import java.util.ArrayList;
import java.util.Iterator;

public class QuickReplyList extends ArrayList<QuickReply> {

    private static final long serialVersionUID = 1L;

    public void updateOrders() {
        int size = this.size();
        for (int i = 0; i < size; i++) {
            this.get(i).setOrder(i);
        }
    }

    public boolean moveItem(int fromIndex, int toIndex) {
        int size = this.size();
        // The product is negative only when exactly one index is negative and the other is
        // non-zero. Other negative cases, such as (-1, 0), pass this check and make get throw
        // IndexOutOfBoundsException.
        if (size <= fromIndex || size <= toIndex || fromIndex * toIndex < 0) {
            return false;
        }
        QuickReply quickReply = this.get(fromIndex);
        this.remove(fromIndex);
        // Orders are not renumbered here; updateOrders does that.
        this.add(toIndex, quickReply);
        return true;
    }

    public boolean containsText(String text) {
        Iterator<QuickReply> iterator = this.iterator();
        while (iterator.hasNext()) {
            QuickReply quickReply = iterator.next();
            String qrText = quickReply.getText();
            // A reply with null text throws NullPointerException here.
            if (qrText.equals(text)) {
                return true;
            }
        }
        return false;
    }
}

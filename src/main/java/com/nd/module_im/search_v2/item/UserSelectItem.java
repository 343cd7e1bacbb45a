/*
 * Wraps a PersonSearchItem so a picker can receive a user as already chosen. The private
 * constructor leaves create as the only entry.
 */
package com.nd.module_im.search_v2.item;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A user that starts out chosen.
 */
public class UserSelectItem extends SelectItem {
    private final PersonSearchItem item;

    private UserSelectItem(PersonSearchItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The item is built from the uid alone via PersonSearchItem.fromId, with no name or match
     * info.
     */
    public static UserSelectItem create(long uid) {
        return new UserSelectItem(PersonSearchItem.fromId(uid));
    }

    @Override
    public PersonSearchItem getSearchItem() {
        return item;
    }
}

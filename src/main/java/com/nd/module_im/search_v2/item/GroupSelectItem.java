/*
 * Wraps a GroupSearchItem, built once by the factory, so a picker can receive a group as already
 * chosen. The constructor is private, so create is the only way to make one.
 */
package com.nd.module_im.search_v2.item;

import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A group that starts out chosen.
 */
public class GroupSelectItem extends SelectItem {
    private final GroupSearchItem item;

    private GroupSelectItem(GroupSearchItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes the same values as {@link GroupSearchItem#create}.
     */
    public static GroupSelectItem create(String groupId, String name, String text, MatchType info) {
        return new GroupSelectItem(GroupSearchItem.create(groupId, name, text, info));
    }

    @Override
    public GroupSearchItem getSearchItem() {
        return item;
    }
}

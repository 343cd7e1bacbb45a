/*
 * Shows only recent people. It keeps the person source's click handling, titles, name and order,
 * but search always returns a new empty list and getResultGroups returns a single friend result
 * group.
 */
package com.nd.module_im.search_v2.source2;

import android.content.Context;

import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.source.FriendSearchSource;
import com.nd.module_im.search_v2.source.SearchResultGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人搜索源（仅显示不搜索）
 */
final class RecentPersonSearchSource extends PersonSearchSource {

    /**
     * The raw Class type is passed to the person source constructor unchecked; the factory passes
     * the person click handler here.
     */
    RecentPersonSearchSource(Class handlerClass) {
        super(handlerClass);
    }

    @Override
    public List<PersonSearchItem> search(Context context, String text, boolean isFully) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<SearchResultGroup<PersonSearchItem>> getResultGroups() {
        ArrayList<SearchResultGroup<PersonSearchItem>> list = new ArrayList<>();
        FriendSearchSource recentPeopleSearchSource = new FriendSearchSource();
        list.add(recentPeopleSearchSource);
        return list;
    }
}

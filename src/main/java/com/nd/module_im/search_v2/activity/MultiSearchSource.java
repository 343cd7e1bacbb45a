/*
 * Puts one main search source first and any number of others after it behind the same SearchSource
 * interface. Searches and result groups are gathered from each source in that order, while the
 * title, name, order, collapse flag and recent title come from the main source alone. A null
 * extras list counts as none.
 */
package com.nd.module_im.search_v2.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source.SearchResultGroup;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Several search sources searched as one: the results of the main source come first, then those
 * of the others in order.
 */
class MultiSearchSource implements SearchSource<SearchResultItem2> {
    private final SearchSource primary;
    private final ArrayList<SearchSource> extras;

    MultiSearchSource(SearchSource primary, ArrayList<SearchSource> extras) {
        this.primary = primary;
        // A null list becomes empty, so later loops need no null check.
        this.extras = extras == null ? new ArrayList<SearchSource>() : extras;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new list on each call, so the order is always main source, then extras in the order given.
     */
    private List<SearchSource> all() {
        List<SearchSource> sources = new ArrayList<SearchSource>();
        sources.add(primary);
        sources.addAll(extras);
        return sources;
    }

    @Override
    public int getTitleRes() {
        return primary.getTitleRes();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<SearchResultItem2> search(Context context, String text, boolean isFully) {
        List<SearchResultItem2> result = new ArrayList<SearchResultItem2>();
        for (SearchSource source : all()) {
            List<SearchResultItem2> found = source.search(context, text, isFully);
            // A source that returns null adds nothing. For example, if the main source finds [a,
            // b], one extra finds null and another finds [c], the result is [a, b, c]; when none
            // finds anything, the result is empty, not null.
            if (found != null) {
                result.addAll(found);
            }
        }
        return result;
    }

    /**
     * Clicks are the picker's own: an item is chosen, not opened.
     */
    @Override
    public boolean onItemClick(View view, SearchResultItem2 item, Bundle data) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<SearchResultGroup<SearchResultItem2>> getResultGroups() {
        ArrayList<SearchResultGroup<SearchResultItem2>> groups = new ArrayList<SearchResultGroup<SearchResultItem2>>();
        for (SearchSource source : all()) {
            // Unlike search, there is no null check here: each source must return a list of
            // groups, even an empty one.
            groups.addAll(source.getResultGroups());
        }
        return groups;
    }

    @Override
    public int getNameRes() {
        return primary.getNameRes();
    }

    @Override
    public boolean isCollapsible() {
        return primary.isCollapsible();
    }

    @Override
    public int getOrder() {
        return primary.getOrder();
    }

    @Override
    public int getRecentTitleRes() {
        return primary.getRecentTitleRes();
    }
}

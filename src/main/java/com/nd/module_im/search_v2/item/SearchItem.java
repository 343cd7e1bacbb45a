/*
 * Base for search results. It holds the match info that subclasses set, orders items by match
 * score, and defines equality and hashing by getKey, so items of the same class with equal keys
 * are merged in sets and maps.
 */
package com.nd.module_im.search_v2.item;

import android.support.annotation.NonNull;

import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

public abstract class SearchItem implements SearchResultItem2 {
    protected MatchType info;

    public SearchItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int compareByRank(@NonNull SearchResultItem2 another) {
        MatchType thisInfo = this.getInfo();
        MatchType anotherInfo = another.getInfo();
        // The order is ascending by score: scores 3 and 7 give -4, so the lower score sorts first.
        // Both items must have non-null info.
        return thisInfo.getScore() - anotherInfo.getScore();
    }

    @Override
    public int compareTo(@NonNull SearchResultItem2 another) {
        return compareByRank(another);
    }


    @Override
    public MatchType getInfo() {
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a group item and a person item with the same key are never
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        SearchResultItem2 that = (SearchResultItem2) o;

        return getKey() != null ? getKey().equals(that.getKey()) : that.getKey() == null;
    }

    @Override
    public int hashCode() {
        return getKey() != null ? getKey().hashCode() : 0;
    }

}

/*
 * Holds one search-history entry, a keyword plus a time, read from and written to JSON by Jackson
 * with unknown properties ignored. Items sort by time, newest first. Equality and hashing use only
 * the keyword, so two entries for the same keyword with different times count as equal.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryItem implements Comparable {

    @JsonProperty("keyword")
    private String keyword;

    @JsonProperty("time")
    private long time;

    public HistoryItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Newer items sort first.
    @JsonIgnore
    public int compareByTime(HistoryItem historyItem) {
        // Compares the long values directly instead of subtracting them, so a large time gap
        // cannot overflow an int. For example, time 200 against 100 gives -1, which puts this item
        // ahead.
        if (this.time > historyItem.time) {
            return -1;
        } else if (this.time == historyItem.time) {
            return 0;
        } else {
            return 1;
        }
    }

    @JsonIgnore
    public String getKeyword() {
        return keyword;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    @JsonIgnore
    public int compareTo(Object o) {

        // A non-HistoryItem argument throws ClassCastException here. A null argument passes the
        // cast and then fails with NullPointerException inside compareByTime.
        HistoryItem historyItem = (HistoryItem) (o);
        return compareByTime(historyItem);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryItem that = (HistoryItem) o;

        // Only the keyword counts and time is ignored. This lets a list remove an older entry for
        // the same keyword. It must stay consistent with hashCode below.
        return keyword != null ? keyword.equals(that.keyword) : that.keyword == null;

    }

    @Override
    public int hashCode() {
        return keyword != null ? keyword.hashCode() : 0;
    }
}

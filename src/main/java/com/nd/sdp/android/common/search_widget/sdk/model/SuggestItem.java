/*
 * Holds one suggested search, a keyword plus a protocol string. It is read from JSON with unknown
 * properties ignored and passed between components as a Parcelable. SearchPortal keeps a list of
 * these and leaves out blank keywords when it hands them out.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestItem implements Parcelable {

    @JsonProperty("keyword")
    private String keyword;

    @JsonProperty("protocol")
    private String protocol;

    public SuggestItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads keyword and then protocol, the same order writeToParcel writes them, so the two must
     * change together.
     */
    protected SuggestItem(Parcel in) {
        keyword = in.readString();
        protocol = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(protocol);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuggestItem that = (SuggestItem) o;

        // Both fields take part in equality and null matches only null, unlike HistoryItem, which
        // compares only the keyword. hashCode combines the same two fields with the factor 31, so
        // equal items hash equally.
        if (keyword != null ? !keyword.equals(that.keyword) : that.keyword != null) return false;
        return protocol != null ? protocol.equals(that.protocol) : that.protocol == null;

    }

    @Override
    public int hashCode() {
        int result = keyword != null ? keyword.hashCode() : 0;
        result = 31 * result + (protocol != null ? protocol.hashCode() : 0);
        return result;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getProtocol() {
        return protocol;
    }

    public static final Creator<SuggestItem> CREATOR = new SuggestItemCreator();
}

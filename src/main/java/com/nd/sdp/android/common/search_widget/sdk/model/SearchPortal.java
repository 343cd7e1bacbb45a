/*
 * Describes one search portal as read from JSON: its code, a default keyword and description,
 * three integer status values, and lists of sources and suggestions. It moves between Android
 * components as a Parcelable. Its loadHistory, saveHistory and removeHistory methods hand the
 * portal to the history OnSubscribe classes, which read portalCode to scope history in the store.
 * The keyword, description and suggestion getters clean their values, while the status and source
 * getters return the stored values as they are.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchPortal implements Parcelable {

    /**
     * Package-private so the history OnSubscribe classes in this package can read it directly.
     */
    @JsonProperty("portal_code")
    String portalCode;

    @JsonProperty("keyword_desc")
    private String keywordDesc;

    @JsonProperty("keyword")
    private String keyword;

    @JsonProperty("keyword_status")
    private int keywordStatus;

    @JsonProperty("history_status")
    private int historyStatus;

    @JsonProperty("suggest_status")
    private int suggestStatus;

    @JsonProperty("source_items")
    @JsonDeserialize(contentAs = String.class)
    private List<String> sourceItems;

    @JsonProperty("suggest_items")
    @JsonDeserialize(contentAs = SuggestItem.class)
    private List<SuggestItem> suggestItems;

    public SearchPortal() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If one order changes without
     * the other, every field after the change is read wrongly.
     */
    protected SearchPortal(Parcel in) {
        portalCode = in.readString();
        keywordDesc = in.readString();
        keyword = in.readString();
        keywordStatus = in.readInt();
        historyStatus = in.readInt();
        suggestStatus = in.readInt();
        sourceItems = in.createStringArrayList();

        // readList fills an existing list, so the list is created first. SuggestItem's class
        // loader is passed so its CREATOR can be found.
        suggestItems = new ArrayList<>();
        in.readList(suggestItems, SuggestItem.class.getClassLoader());
    }

    public SearchPortal(String portalCode) {
        this.portalCode = portalCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(portalCode);
        dest.writeString(keywordDesc);
        dest.writeString(keyword);
        dest.writeInt(keywordStatus);
        dest.writeInt(historyStatus);
        dest.writeInt(suggestStatus);
        dest.writeStringList(sourceItems);
        dest.writeList(suggestItems);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchPortal portal = (SearchPortal) o;

        // Every field takes part in equality, and null fields match only null.
        if (keywordStatus != portal.keywordStatus) return false;
        if (historyStatus != portal.historyStatus) return false;
        if (suggestStatus != portal.suggestStatus) return false;
        if (portalCode != null ? !portalCode.equals(portal.portalCode) : portal.portalCode != null)
            return false;
        if (keywordDesc != null ? !keywordDesc.equals(portal.keywordDesc) : portal.keywordDesc != null)
            return false;
        if (keyword != null ? !keyword.equals(portal.keyword) : portal.keyword != null)
            return false;
        if (sourceItems != null ? !sourceItems.equals(portal.sourceItems) : portal.sourceItems != null)
            return false;
        return suggestItems != null ? suggestItems.equals(portal.suggestItems) : portal.suggestItems == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, multiplying by 31 at each step, so equal
        // portals hash equally. Null fields contribute 0.
        int result = portalCode != null ? portalCode.hashCode() : 0;
        result = 31 * result + (keywordDesc != null ? keywordDesc.hashCode() : 0);
        result = 31 * result + (keyword != null ? keyword.hashCode() : 0);
        result = 31 * result + keywordStatus;
        result = 31 * result + historyStatus;
        result = 31 * result + suggestStatus;
        result = 31 * result + (sourceItems != null ? sourceItems.hashCode() : 0);
        result = 31 * result + (suggestItems != null ? suggestItems.hashCode() : 0);
        return result;
    }

    @JsonIgnore
    public String getPortalCode() {
        return portalCode;
    }

    @JsonIgnore
    public String getKeyword() {
        // A null or empty keyword becomes "", otherwise the value is trimmed. For example, "  news
        // " returns "news", and a keyword of only spaces returns "".
        return TextUtils.isEmpty(keyword) ? "" : keyword.trim();
    }

    @JsonIgnore
    public String getKeywordDesc() {
        return TextUtils.isEmpty(keywordDesc) ? "" : keywordDesc.trim();
    }

    @JsonIgnore
    public int getKeywordStatus() {
        return keywordStatus;
    }

    @JsonIgnore
    public int getHistoryStatus() {
        return historyStatus;
    }

    @JsonIgnore
    public int getSuggestStatus() {
        return suggestStatus;
    }

    @JsonIgnore
    public List<String> getSourceItems() {
        return sourceItems;
    }

    /**
     * Returns a new list without items whose keyword is null, empty or only whitespace. Returns an
     * empty list if suggestItems is null, e.g. when the JSON had no "suggest_items".
     */
    @JsonIgnore
    public List<SuggestItem> getSuggestItems() {
        List<SuggestItem> items = new ArrayList<>();
        if (suggestItems == null) {
            return items;
        }
        for (SuggestItem item : suggestItems) {
            // The first check stops a null keyword before trim is called. The second check drops
            // keywords that are only whitespace.
            if (!TextUtils.isEmpty(item.getKeyword())
                    && !TextUtils.isEmpty(item.getKeyword().trim())) {
                items.add(item);
            }
        }
        return items;
    }

    @JsonIgnore
    public Observable<SearchHistory> loadHistory(final Context context, final String uri) {
        // Nothing runs until subscription, and each subscription calls the OnSubscribe again. The
        // uri argument is used as the keyword under which history is stored.
        return Observable.create(new LoadHistoryOnSubscribe(this, context, uri));
    }

    @JsonIgnore
    public Observable<SearchHistory> saveHistory(final Context context, final String uri, final HistoryItem item) {
        return Observable.create(new SaveHistoryOnSubscribe(this, context, uri, item));
    }

    @JsonIgnore
    public Observable<Boolean> removeHistory(final Context context, final String uri) {
        return Observable.create(new RemoveHistoryOnSubscribe(this, context, uri));
    }

    public void setKeywordStatus(int keywordStatus) {
        this.keywordStatus = keywordStatus;
    }

    public void setHistoryStatus(int historyStatus) {
        this.historyStatus = historyStatus;
    }

    public void setSuggestStatus(int suggestStatus) {
        this.suggestStatus = suggestStatus;
    }

    public void setSourceItems(List<String> sourceItems) {
        this.sourceItems = sourceItems;
    }

    /**
     * Builds new source and suggestion lists, so adding or removing entries on the copy leaves
     * this portal's lists unchanged. The SuggestItem objects themselves are shared. Both lists
     * must be non-null, because they are passed straight to addAll.
     */
    public SearchPortal copy() {
        SearchPortal searchPortal = new SearchPortal();
        searchPortal.portalCode = this.portalCode;
        searchPortal.keyword = this.keyword;
        searchPortal.keywordDesc = this.keywordDesc;
        searchPortal.keywordStatus = this.keywordStatus;
        searchPortal.historyStatus = this.historyStatus;
        searchPortal.suggestStatus = this.suggestStatus;

        searchPortal.sourceItems = new ArrayList<>();
        searchPortal.sourceItems.addAll(this.sourceItems);

        searchPortal.suggestItems = new ArrayList<>();
        searchPortal.suggestItems.addAll(this.suggestItems);
        return searchPortal;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns copy() instead of calling super.clone(), so the class does not need Cloneable
        // and this method never throws CloneNotSupportedException.
        return copy();
    }

    /**
     * Parcelable looks up this public static CREATOR field, and SearchPortalCreator builds
     * instances through the Parcel constructor.
     */
    public static final Creator<SearchPortal> CREATOR = new SearchPortalCreator();
}

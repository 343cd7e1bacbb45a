/*
 * Jackson-mapped advert position, as returned by the page service and as cached by AdService. The
 * server fields and the local uid, locale and closed flag are all written by name, so a cached
 * copy that is read back keeps them. Only id is skipped by Jackson; AdService sets it to the
 * uid_position_locale key each time it reads or writes the cache.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * An advert position: its pictures, size, rotation interval and close button, with the cache
 * deadline the server sets. uid, locale, closed state and the cache id are local.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdSimple implements Serializable {
    @JsonProperty("position_id")
    private String positionId;
    @JsonProperty("items")
    private List<AdItem> items;
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    @JsonProperty("time_interval")
    private int timeInterval;
    @JsonProperty("close_flag")
    private int closeFlag;
    /**
     * Kept as the server's string; nothing here parses it.
     */
    @JsonProperty("cached_deadline")
    private String cachedDeadline;
    /**
     * AdService builds the cache key from uid, position id and locale, so set uid and locale
     * before calling insertAdCache.
     */
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("locale")
    private String locale;
    @JsonProperty("is_closed")
    private boolean isClosed;
    @JsonIgnore
    private String id;

    public AdSimple() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPositionId() {
        return positionId;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    public String getCachedDeadline() {
        return cachedDeadline;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Annotated on the getter as well as the field, so the flag is written under is_closed rather
     * than closed.
     */
    @JsonProperty("is_closed")
    public boolean isClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    /** Key of the cached copy, set when it is read from or written to the cache. */
    @JsonIgnore
    public String getId() {
        return id;
    }

    @JsonIgnore
    public void setId(String id) {
        this.id = id;
    }
}

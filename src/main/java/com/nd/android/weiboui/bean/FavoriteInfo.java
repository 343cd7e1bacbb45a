/*
 * The favorite state of a post, read from JSON keys fi, ct and isF. It offers two separate checks
 * that can disagree: the static isFavorite tests the favorite id, while the instance isFavorite
 * returns the isF flag.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class FavoriteInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;

    @JsonProperty("fi")
    private long mFavId;

    @JsonProperty("ct")
    private long mCount;

    @JsonProperty("isF")
    private boolean isFavorite;

    public FavoriteInfo() {
    }

    @JsonIgnore
    public long getFavId() {
        return mFavId;
    }

    public void setFavId(long mFavouriteId) {
        this.mFavId = mFavouriteId;
    }

    @JsonIgnore
    public long getCount() {
        return mCount;
    }

    public void setCount(long count) {
        this.mCount = count;
    }

    /**
     * Null-safe. An id of 0 or less counts as not favorited, so favId 0 gives false even when the
     * isF flag is true.
     */
    public static boolean isFavorite(FavoriteInfo favoriteInfo) {
        return favoriteInfo != null && favoriteInfo.getFavId() > 0;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @JsonIgnore
    public boolean isFavorite() {
        return isFavorite;
    }

}

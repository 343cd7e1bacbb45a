/*
 * A Jackson-mapped bean holding the counters of one object: comment, praise, tread, forward, share
 * and favour totals. It also holds booleans and counts for what the current user has done. Each
 * field is bound to its JSON key through @JsonProperty on the field, and the accessors only read
 * and write them.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Counts of one object: comments, praises, treads, shares, and what the current user did.
 */
public class CmtIrtObjectCounter extends CmtIrtBaseType {
    /**
     * The Java name is id, but the JSON key is object_id, so it is read and written through getId
     * and setId.
     */
    @JsonProperty("object_id")
    private String id;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("praise")
    private int praise;
    /**
     * A per-user boolean, separate from the praise total above.
     */
    @JsonProperty("praised")
    private boolean praised;
    /**
     * praised_already and praised_remain are counts, unlike the boolean praised.
     */
    @JsonProperty("praised_already")
    private int praisedAlready;
    @JsonProperty("praised_remain")
    private int praisedRemain;
    @JsonProperty("tread")
    private int tread;
    /**
     * Mapped from is_tread; its setter is setIsTread and its getter isTread, while the int tread
     * total uses getTread.
     */
    @JsonProperty("is_tread")
    private boolean isTread;
    @JsonProperty("forward")
    private int forward;
    /**
     * forward and shared are separate counts, each bound to its own key.
     */
    @JsonProperty("shared")
    private int shared;
    @JsonProperty("favor")
    private int favor;
    /**
     * The per-user counterpart of the favor total.
     */
    @JsonProperty("favored")
    private boolean favored;

    public CmtIrtObjectCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public int getPraisedAlready() {
        return praisedAlready;
    }

    public void setPraisedAlready(int praisedAlready) {
        this.praisedAlready = praisedAlready;
    }

    public int getPraisedRemain() {
        return praisedRemain;
    }

    public void setPraisedRemain(int praisedRemain) {
        this.praisedRemain = praisedRemain;
    }

    public int getTread() {
        return tread;
    }

    public void setTread(int tread) {
        this.tread = tread;
    }

    public boolean isTread() {
        return isTread;
    }

    public void setIsTread(boolean isTread) {
        this.isTread = isTread;
    }

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public int getFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }

    public boolean isFavored() {
        return favored;
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }
}

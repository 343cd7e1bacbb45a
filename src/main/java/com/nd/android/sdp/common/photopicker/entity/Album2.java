/*
 * Holds one album entry for the picker: an id, the media id of its cover, a display name, an item
 * count and whether it holds only videos. Equality and hash code use the id alone, so albums with
 * the same id match in collections even when their names or counts differ.
 */
package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

public class Album2 {

    private int id;
    /**
     * A media id, not a path; VideoFirstLoader fills it with the newest video's _ID.
     */
    private long coverId;
    private String name;
    private int count;
    private boolean videoOnly;

    public Album2(int id, long coverId, String name, int count, boolean videoOnly) {
        this.id = id;
        this.coverId = coverId;
        this.name = name;
        this.count = count;
        this.videoOnly = videoOnly;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCoverId() {
        return coverId;
    }

    public void setCoverId(long coverId) {
        this.coverId = coverId;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Album2 album2 = (Album2) o;

        return id == album2.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}

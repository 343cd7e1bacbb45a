/*
 * Bundles a pilot album with its banners, the id of the linked normal album and a status, filled
 * by Jackson from JSON and passed as a Parcelable. The nested PilotAlbum goes through its own
 * writeToParcel. The banners go as a typed list through PilotBanner.CREATOR. The read order in the
 * Parcel constructor must therefore match writeToParcel field for field.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

/**
 * 推广相册及其横幅; status 0/1 shown (1 with a normal album), +2 unpopular, 4 from a normal album, -1 removed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PilotAlbumExt implements Parcelable {
    public static final Parcelable.Creator<PilotAlbumExt> CREATOR = new PilotAlbumExtCreator();

    @JsonProperty("pilot_album")
    private PilotAlbum pilotAlbum;
    /**
     * Declared as ArrayList so the same list type serves Jackson, the typed-list Parcel calls and
     * the getters.
     */
    @JsonProperty("banners")
    private ArrayList<PilotBanner> banners;
    @JsonProperty("last_update_at")
    private String lastUpdateAt;
    @JsonProperty("normal_album_id")
    private String normalAlbumId;
    @JsonProperty("status")
    private int status;

    public PilotAlbumExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    PilotAlbumExt(Parcel in) {
        this();
        pilotAlbum = in.readParcelable(PilotAlbum.class.getClassLoader());
        // readTypedList fills the list it is given, so a fresh one is made first. A null list
        // written by writeTypedList is read back as an empty list, not null.
        banners = new ArrayList<PilotBanner>();
        in.readTypedList(banners, PilotBanner.CREATOR);
        lastUpdateAt = in.readString();
        normalAlbumId = in.readString();
        status = in.readInt();
    }

    public PilotAlbum getPilotAlbum() {
        return pilotAlbum;
    }

    public void setPilotAlbum(PilotAlbum pilotAlbum) {
        this.pilotAlbum = pilotAlbum;
    }

    public ArrayList<PilotBanner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<PilotBanner> banners) {
        this.banners = banners;
    }

    public String getLastUpdateAt() {
        return lastUpdateAt;
    }

    public void setLastUpdateAt(String lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }

    public String getNormalAlbumId() {
        return normalAlbumId;
    }

    public void setNormalAlbumId(String normalAlbumId) {
        this.normalAlbumId = normalAlbumId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pilotAlbum, flags);
        // Writes the banner count and then each banner through PilotBanner.writeToParcel, which
        // the readTypedList call in the constructor mirrors.
        dest.writeTypedList(banners);
        dest.writeString(lastUpdateAt);
        dest.writeString(normalAlbumId);
        // Status is written last and read last; keep it after the strings in both places.
        dest.writeInt(status);
    }
}

/*
 * The Jackson result of the pilot album list, holding only the items; any other response field is
 * ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPilotAlbumList {

    /**
     * An ArrayList of PilotAlbumExt, which fits the list AlbumStore.savePilotAlbums takes. It is
     * null when items is absent.
     */
    @JsonProperty("items")
    private ArrayList<PilotAlbumExt> items;

    public ResultGetPilotAlbumList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PilotAlbumExt> getItems() {
        return items;
    }

    public void setItems(ArrayList<PilotAlbumExt> items) {
        this.items = items;
    }

}

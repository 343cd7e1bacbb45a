/*
 * Jackson target for the response to posting album versions: only the "items" array is read, as
 * AlbumVersions objects, and other fields are ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostAlbumVersion {
  @JsonProperty("items")
  private List<AlbumVersions> items;

  public ResultPostAlbumVersion() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public List<AlbumVersions> getItems() {
    return items;
  }

  public void setItems(List<AlbumVersions> items) {
    this.items = items;
  }

}

/*
 * Jackson target for a catalog list response: "items" becomes a list of Catalog and "total" an
 * int, and unknown JSON fields are skipped. A missing "total" stays 0 and a missing "items" leaves
 * the list null.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetCatalogs {

  @JsonProperty("items")
  private List<Catalog> items;
  @JsonProperty("total")
  private int total;

  public ResultGetCatalogs() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public List<Catalog> getItems() {
    return items;
  }

  public int getTotal() {
    return total;
  }

  public void setItems(List<Catalog> items) {
    this.items = items;
  }

  public void setTotal(int total) {
    this.total = total;
  }
}

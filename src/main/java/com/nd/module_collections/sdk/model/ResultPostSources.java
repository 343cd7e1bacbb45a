/*
 * Jackson bean for the favourite-status answer. The items array becomes a list of FavoriteStatus,
 * and total becomes an int. FavoriteOperator.getFavoriteStatus is what builds it.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** Answer of the favourite status query for a batch of source ids. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostSources {
    /**
     * Stays null when the answer has no items property, so check before iterating.
     */
    @JsonProperty("items")
    private List<FavoriteStatus> list;
    /**
     * Has no setter; only Jackson fills it, through the annotated field.
     */
    @JsonProperty("total")
    private int total;

    public ResultPostSources() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<FavoriteStatus> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<FavoriteStatus> list) {
        this.list = list;
    }
}

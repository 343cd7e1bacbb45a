/*
 * One page of results from RemoteDataSource.getMyCoinCertificate: the UserCoinCertificate entries
 * under items and a count under total.
 */
package com.nd.ele.android.coin.certificate.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MyCoinCertificate {
    @JsonProperty("items")
    private List<UserCoinCertificate> items;
    /**
     * total is read separately from items, so nothing here makes it equal items.size().
     */
    @JsonProperty("total")
    private int total;

    public MyCoinCertificate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<UserCoinCertificate> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<UserCoinCertificate> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

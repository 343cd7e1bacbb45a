/*
 * Flower ranking figures mapped from the camel-case JSON keys sFlowers, rFlowers, sPersons,
 * rPersons and dataObj. The four counts arrive as strings, so callers must parse them before doing
 * arithmetic. dataObj fills the items array with RankingFlowerItem entries.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 点赞的排行数据
 */
public class RankingFlowerInfo {

    @JsonProperty("sFlowers")
    private String sFlowers;
    @JsonProperty("rFlowers")
    private String rFlowers;//收到的花
    @JsonProperty("sPersons")
    private String sPersons;//赠花的人
    @JsonProperty("rPersons")
    private String rPersons;//收花的人

    @JsonProperty("dataObj")
    private RankingFlowerItem[] items;

    public RankingFlowerInfo() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getsFlowers() {
        return sFlowers;
    }

    public String getrFlowers() {
        return rFlowers;
    }

    public String getsPersons() {
        return sPersons;
    }

    public String getrPersons() {
        return rPersons;
    }

    public RankingFlowerItem[] getItems() {
        return items;
    }

    public void setsFlowers(String sFlowers) {
        this.sFlowers = sFlowers;
    }

    public void setrFlowers(String rFlowers) {
        this.rFlowers = rFlowers;
    }

    public void setsPersons(String sPersons) {
        this.sPersons = sPersons;
    }

    public void setrPersons(String rPersons) {
        this.rPersons = rPersons;
    }

    public void setItems(RankingFlowerItem[] items) {
        this.items = items;
    }
}

/*
 * Holds a price and its price type for a project and unit, bound to JSON keys through
 * @JsonProperty. The accessors pass values straight through without checks.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程价格及支付策略
 */
@SuppressWarnings("unused")
public class EnrollStrategy {

    @JsonProperty("price")
    private double price;
    /**
     * The field and its accessors use the spelling pricetype as it stands, while the JSON key
     * stays price_type through the annotation.
     */
    @JsonProperty("price_type")
    private String pricetype;
    /**
     * projectId is typed double here but long in EnrollPayOrder and UserEnroll. A double holds
     * whole numbers exactly only up to 2^53, so comparing ids across these classes needs a
     * conversion.
     */
    @JsonProperty("project_id")
    private double projectId;
    @JsonProperty("unit_id")
    private String unitId;

    public EnrollStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getPrice() {
        return price;
    }

    public String getPricetype() {
        return pricetype;
    }

    public double getProjectId() {
        return projectId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public void setProjectId(double projectId) {
        this.projectId = projectId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}

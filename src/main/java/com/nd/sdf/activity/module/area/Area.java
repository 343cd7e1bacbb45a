/*
 * Maps one area both to JSON, through Jackson field annotations, and to a row of an ORMLite table.
 * The same object read from the server can therefore be stored locally and read back; unknown JSON
 * properties are skipped.
 */
package com.nd.sdf.activity.module.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * An administrative area (country, province, city, district) with its id; cached in table act_area.
 */
@DatabaseTable(tableName = "act_area")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Area implements Serializable {
    /**
     * Serves as the row's primary key in the table and as the JSON area_id, and ORMLite finds rows
     * by it.
     */
    @DatabaseField(id = true, columnName = "area_id")
    @JsonProperty("area_id")
    private long areaId;

    @DatabaseField(columnName = "area_name")
    @JsonProperty("area_name")
    private String areaName;

    public Area() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}

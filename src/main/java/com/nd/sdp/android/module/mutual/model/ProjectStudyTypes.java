/*
 * Jackson-bound list of study type entries plus a migration value; migration is a primitive int,
 * so it reads 0 when the key is absent, while items stays null.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ProjectStudyTypes implements Serializable{
    @JsonProperty("items")
    private List<StudyTypeItem> items;
    @JsonProperty("migration")
    private int migration;

    public ProjectStudyTypes() {
    }

    public List<StudyTypeItem> getItems() {
        return items;
    }

    public int getMigration() {
        return migration;
    }

    public void setItems(List<StudyTypeItem> items) {
        this.items = items;
    }

    public void setMigration(int migration) {
        this.migration = migration;
    }
}

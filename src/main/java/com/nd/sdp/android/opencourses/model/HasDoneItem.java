/*
 * Holds one record of the list returned by getSpecialTrainHasDoneCount: an identifier, user and
 * project id strings, and a nested HasDoneCount with a completion state and a type id. Jackson
 * fills each field from the JSON key named in its @JsonProperty. A key missing from the payload
 * leaves its field at the default: null for strings and the nested object, 0 for completeState.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class HasDoneItem implements Serializable {

    @JsonProperty("identifier")
    private String identifier;
    /**
     * Null when the record has no "data" object, so a caller reading getData().getCompleteState()
     * has to check for null first.
     */
    @JsonProperty("data")
    private HasDoneCount data;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("project_id")
    private String projectId;

    public HasDoneItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HasDoneCount getData() {
        return data;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setData(HasDoneCount data) {
        this.data = data;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Serializable, like the enclosing HasDoneItem, so it can be serialized on its own.
     */
    public static class HasDoneCount implements Serializable {

        /**
         * A plain int, so a missing or null "completeState" reads the same as an explicit 0.
         */
        @JsonProperty("completeState")
        private int completeState;
        @JsonProperty("typeId")
        private String typeId;

        public HasDoneCount() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCompleteState() {
            return completeState;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setCompleteState(int completeState) {
            this.completeState = completeState;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }
}

/*
 * Read-only id and name parsed by Jackson. With no setters, the annotated fields are filled
 * directly, and unknown keys are ignored. Both stay null when missing from the JSON.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** A course the user asked questions in. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyQaCourseItem implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    public EleMyQaCourseItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

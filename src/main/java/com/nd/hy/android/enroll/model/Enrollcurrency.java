/*
 * Jackson reads 'code' and 'name' straight into the private fields through @JsonProperty and skips
 * unknown keys, so the fields need no setters.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** The currency an enrolment fee is paid in. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Enrollcurrency implements Serializable {
    @JsonProperty("code")
    private String code;
    @JsonProperty("name")
    private String name;

    public Enrollcurrency() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

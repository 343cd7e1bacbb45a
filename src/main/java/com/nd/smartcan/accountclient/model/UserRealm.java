/*
 * Binds one user's id and realm_exinfo map and ignores other keys; without realm_exinfo the map
 * stays empty. There are no setters, so values arrive only through Jackson's annotated fields, and
 * the getter hands out the live map.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's extension fields in one realm.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRealm {
    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("realm_exinfo")
    private Map<String, Object> realmExInfo = new HashMap<String, Object>();

    public UserRealm() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return uid;
    }

    public Map<String, Object> getRealmExInfo() {
        return realmExInfo;
    }
}

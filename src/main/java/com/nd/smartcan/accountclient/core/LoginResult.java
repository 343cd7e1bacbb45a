/*
 * Jackson-mapped model of a UC token answer, with field names bound by JsonProperty and unknown
 * fields ignored. LoginResultConverter turns a response body into an instance, and the exception
 * field lets a caller carry a failure in the same object without it ever being read from or
 * written to JSON.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.json.UcDateDeserializer;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.IJsonConverter;

import java.io.IOException;
import java.util.Date;

/**
 * Token answer of the UC server (sign-in, refresh, switch user).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class LoginResult {
    private static final String TAG = "LoginResult";

    @JsonProperty("user_id")
    private String uid;
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("refresh_token")
    private String refreshToken;
    @JsonProperty("mac_key")
    private String macKey;
    @JsonProperty("mac_algorithm")
    private String macAlgorithm;
    /**
     * Both dates are parsed by UcDateDeserializer instead of Jackson's default date handling.
     */
    @JsonProperty("expires_at")
    @JsonDeserialize(using = UcDateDeserializer.class)
    private Date expireAt;
    @JsonProperty("server_time")
    @JsonDeserialize(using = UcDateDeserializer.class)
    private Date serverTime;
    @JsonProperty("user_items")
    private String userItems;
    /**
     * JsonIgnore here and on its getter and setter keeps this field out of JSON in both
     * directions; only code sets it.
     */
    @JsonIgnore
    private AccountException exception;

    public LoginResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getMacKey() {
        return macKey;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }

    public Date getExpireAt() {
        return expireAt;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public String getUserItems() {
        return userItems;
    }

    public void setUserItems(String userItems) {
        this.userItems = userItems;
    }

    @JsonIgnore
    public AccountException getException() {
        return exception;
    }

    @JsonIgnore
    public void setException(AccountException exception) {
        this.exception = exception;
    }

    /**
     * Reads the server's JSON into a LoginResult, building a new ObjectMapper on each call.
     */
    public static final class LoginResultConverter implements IJsonConverter {
        public LoginResultConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toJson(Object obj) {
            // Writing is not supported; this always returns null.
            return null;
        }

        @Override
        public Object toObject(String strJson) {
            // Null or empty bodies give null without calling Jackson.
            if (strJson == null || strJson.isEmpty()) {
                return null;
            }
            ObjectMapper mapper = new ObjectMapper();
            // Repeats the class-level ignoreUnknown, so extra server fields never fail the parse.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                return mapper.readValue(strJson, LoginResult.class);
            } catch (IOException e) {
                // Any parse or mapping failure is logged as a warning and gives null, so callers
                // must treat null as no result.
                Logger.w(TAG, "toObject:" + e.getMessage());
                return null;
            }
        }
    }
}

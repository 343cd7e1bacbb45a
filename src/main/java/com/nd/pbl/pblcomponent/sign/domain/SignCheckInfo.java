/*
 * Jackson maps the check response into a nested Result and skips unknown keys at both levels.
 * Callers read getResult().getSign() and compare the string.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the user has signed in today: result.sign is "1" when signed, "0" when not.
 */
@SuppressWarnings("ALL")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignCheckInfo {

    /**
     * Null when the response lacks a result key, so check it before calling getSign.
     */
    @JsonProperty("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {
        /**
         * Kept as a string, so compare it with equals rather than as a number.
         */
        @JsonProperty("sign")
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}

/*
 * Jackson model of the guard coin reply. The balance sits in the nested result object as a string,
 * and unknown keys at either level are ignored.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Guard coin balance of a user: {"result":{"guardCoin":"..."}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlavesGuardCoinInfo {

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
        @JsonProperty("guardCoin")
        private String guardCoin;

        /**
         * The balance stays as text; callers convert it if they need a number.
         */
        public String getGuardCoin() {
            return guardCoin;
        }

        public void setGuardCoin(String guardCoin) {
            this.guardCoin = guardCoin;
        }
    }
}

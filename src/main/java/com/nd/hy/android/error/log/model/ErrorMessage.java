/*
 * Holds one error record that Jackson writes as JSON under short keys (c, t, m, u, un), while
 * errorType is left out of the JSON. The nested Builder fills one instance through chained setters
 * and hands back that same instance. Nothing here sets userId or username, so callers assign those
 * fields directly.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 错误信息
 */
public class ErrorMessage implements Serializable {

    @JsonProperty("c")
    public String cause;
    @JsonProperty("t")
    public int code;
    @JsonIgnore
    public ErrorType errorType;
    @JsonProperty("m")
    public String message;
    @JsonProperty("u")
    public String userId;
    @JsonProperty("un")
    public String username;

    public ErrorMessage() {
    }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        /**
         * Created once per Builder, so a second build() returns the same object, and setter calls
         * made after build() still change it.
         */
        ErrorMessage errorMessage;

        private Builder() {
            errorMessage = new ErrorMessage();
        }

        public ErrorMessage build() {
            return errorMessage;
        }

        public Builder cause(String s) {
            errorMessage.cause = s;
            return this;
        }

        public Builder code(int c) {
            errorMessage.code = c;
            return this;
        }

        /**
         * This overload stores the enum in errorType, not in message, so the value it sets never
         * reaches the serialized JSON.
         */
        public Builder message(ErrorType errorType) {
            errorMessage.errorType = errorType;
            return this;
        }

        public Builder message(String s) {
            errorMessage.message = s;
            return this;
        }
    }
}

/*
 * Groups small read-only interfaces for sign responses together with Jackson-bound classes that
 * implement them. A response model implements BackgroundModule or InfoListModule and narrows their
 * getters to BackgroundImpl or InfoListImpl, as SignMonth99uInfo does. Callers can then read these
 * parts through the interfaces while Jackson builds the concrete classes.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SignModule {

    public static interface BackgroundModule {
        Background getBackground();
    }

    public static interface Background {
        String getUrl();
    }

    public static class BackgroundImpl implements Background {

        @JsonProperty("url")
        private String url;

        @Override
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static interface InfoListModule {
        InfoList[] getInfoList();
    }

    /**
     * Each entry is three plain strings. InfoListImpl fills them from the "code", "icon" and
     * "text" keys and does no checking of their values.
     */
    public static interface InfoList {
        String getCode();
        String getIcon();
        String getText();
    }

    public static class InfoListImpl implements InfoList {

        @JsonProperty("code")
        private String code;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("text")
        private String text;

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public String getText() {
            return text;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}

/*
 * Jackson reads the items array into Item beans in array order. This class has no ignoreUnknown,
 * so under Jackson's default settings an extra key fails the read.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Choices offered for a setting: shown text and the value sent back.
 */
@SuppressWarnings("ALL")
public class SettingSelectInfo {

    /**
     * Null when the JSON has no items key.
     */
    @JsonProperty("items")
    private Item[] items;

    public Item[] getItems() {
        return items;
    }

    public void setItems(Item[] items) {
        this.items = items;
    }

    /**
     * Static, so Jackson can create an Item without an enclosing SettingSelectInfo instance.
     */
    public static class Item {
        @JsonProperty("text")
        private String text;
        @JsonProperty("value")
        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

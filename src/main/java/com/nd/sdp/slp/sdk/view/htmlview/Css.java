/*
 * Holds one CSS declaration as a property and value pair, each trimmed, with null stored as an
 * empty string so comparisons need no null checks.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

/**
 *  css简单抽象
 *          .css {
 *              property : value;
 *          }
 */
public class Css {

    private String property;
    private String value;

    public Css(String property, String value) {
        this.property = property == null ? "" : property.trim();
        this.value = value == null ? "" : value.trim();
    }

    public String getProperty() {
        return property;
    }

    public String getValue() {
        return value;
    }
}

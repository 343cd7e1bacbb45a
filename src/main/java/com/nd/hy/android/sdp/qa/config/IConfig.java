/*
 * Mutable holder for a custom id and a custom type, handed to EleQaConfig through initConfig. Both
 * fields stay null until they are set.
 */
package com.nd.hy.android.sdp.qa.config;

public class IConfig {

    private String customId;
    private String customType;

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }
}

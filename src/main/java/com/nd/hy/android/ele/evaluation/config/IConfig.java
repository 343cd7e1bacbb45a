/*
 * Mutable holder for the custom ID and type of the evaluated item. goPage fills it from the page
 * URI and stores it in EleEvaluationConfig, whose getConfig returns it.
 */
package com.nd.hy.android.ele.evaluation.config;

import com.nd.sdp.imapp.fix.Hack;

public class IConfig {
    private String customId;
    private String customType;

    public IConfig() {
        if (Boolean.FALSE) {

            System.out.println(Hack.class);
        }
    }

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

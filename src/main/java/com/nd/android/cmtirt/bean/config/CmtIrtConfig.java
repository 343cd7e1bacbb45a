/*
 * A Jackson-mapped bean holding the interaction config of one app object. Each field is bound to a
 * snake_case JSON key through @JsonProperty on the field. The getters and setters only read and
 * write those fields.
 */
package com.nd.android.cmtirt.bean.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Interaction config of an app object, such as privileged praise: on or off, the most praises a user may give and the threshold.
 */
public class CmtIrtConfig extends CmtIrtBaseType {
    @JsonProperty("app_id")
    private String appId;
    @JsonProperty("object_id")
    private String objectId;
    /**
     * An int flag, not a boolean; its values come from the server as they are.
     */
    @JsonProperty("use_flag")
    private int useFlag;
    @JsonProperty("max_rec")
    private int maxRec;
    /**
     * The field name differs from its key "threshold"; the annotation keeps the JSON name fixed if
     * the field is renamed.
     */
    @JsonProperty("threshold")
    private int threShold;

    public CmtIrtConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }

    public int getMaxRec() {
        return maxRec;
    }

    public void setMaxRec(int maxRec) {
        this.maxRec = maxRec;
    }

    public int getThreShold() {
        return threShold;
    }

    public void setThreShold(int threShold) {
        this.threShold = threShold;
    }
}

/*
 * A request body of microblog ids, which Jackson writes under the key ids.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Microblog ids posted to fetch their details at once.
 */
public class MicroblogInfoIds extends MicroblogBaseType {
    /**
     * The Java name is objectIds but the JSON name is ids; the ids are strings, unlike the long
     * user ids used elsewhere.
     */
    @JsonProperty("ids")
    private List<String> objectIds;

    public MicroblogInfoIds() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }
}

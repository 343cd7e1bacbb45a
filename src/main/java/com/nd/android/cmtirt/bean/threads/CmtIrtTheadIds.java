/*
 * Carries a list of thread ids as a request body, written by Jackson under the JSON key
 * thread_ids.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Thread ids posted to ask several threads at once.
 */
public class CmtIrtTheadIds extends CmtIrtBaseType {
    /**
     * The JSON key is thread_ids even though the field and its accessors keep the objectIds name.
     */
    @JsonProperty("thread_ids")
    private List<String> objectIds;

    public CmtIrtTheadIds() {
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

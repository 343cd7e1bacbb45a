package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Whether each object has been commented on: objects asked (posted) and items answered.
 */
public class CmtIrtCommentedInfoList extends CmtIrtBaseType {
    @JsonProperty("objects")
    private List<CmtIrtCommentedInfo> objectInfos;
    @JsonProperty("items")
    private List<CmtIrtCommentedInfo> items;

    public CmtIrtCommentedInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<CmtIrtCommentedInfo> getObjectInfos() {
        return objectInfos;
    }

    public void setObjectInfos(List<CmtIrtCommentedInfo> objectInfos) {
        this.objectInfos = objectInfos;
    }

    public List<CmtIrtCommentedInfo> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtCommentedInfo> items) {
        this.items = items;
    }
}

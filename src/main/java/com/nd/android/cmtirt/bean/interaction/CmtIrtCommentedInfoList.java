package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Whether each object has been commented on: the objects asked and, in the answer, the same objects with oper set.
 */
public class CmtIrtCommentedInfoList extends CmtIrtBaseType {
    @JsonProperty("objects")
    private List<CmtIrtCommentedInfo> objectInfos;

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
}

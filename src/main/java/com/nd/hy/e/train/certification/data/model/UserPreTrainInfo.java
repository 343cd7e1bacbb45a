/*
 * Jackson-bound wrapper tying a PreTrainDetail, read from the pre_train_detail_vo key, to the
 * user's training status held as an int.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Description:用户的培训信息关联实体
 */

public class UserPreTrainInfo implements Serializable {

    @JsonProperty("pre_train_detail_vo")
    private PreTrainDetail preTainDetail;
    /**
     * Primitive int, so an absent user_train_status reads as 0; this class defines no meaning for
     * its values and accepts any int.
     */
    @JsonProperty("user_train_status")
    private int userTrainStatus;

    public UserPreTrainInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PreTrainDetail getPreTainDetail() {
        return preTainDetail;
    }

    public void setPreTainDetail(PreTrainDetail preTainDetail) {
        this.preTainDetail = preTainDetail;
    }

    public int getUserTrainStatus() {
        return userTrainStatus;
    }

    public void setUserTrainStatus(int userTrainStatus) {
        this.userTrainStatus = userTrainStatus;
    }
}

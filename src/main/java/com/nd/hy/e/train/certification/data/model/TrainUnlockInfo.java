/*
 * Serializable holder for three integer flags that Jackson reads from the snake_case JSON keys
 * named on each field. No values are checked or converted: each setter stores its argument as
 * given. A key missing from the JSON leaves its field at 0, the int default, which cannot be told
 * apart from an explicit 0.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TrainUnlockInfo implements Serializable {

    /**
     * 学习券使用状态
     * */
    @JsonProperty("use_coin_certificate_status")
    private int coinUseStatus;

    /**
     * 是否完成前置培训
     * */
    @JsonProperty("finish_pre_train_status")
    private int preTrainStatus;

    /**
     * 是否解锁
     * */
    @JsonProperty("unlock_status")
    private int unlockStatus;

    public TrainUnlockInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCoinUseStatus() {
        return coinUseStatus;
    }

    public int getPreTrainStatus() {
        return preTrainStatus;
    }

    public int getUnlockStatus() {
        return unlockStatus;
    }

    public void setCoinUseStatus(int coinUseStatus) {
        this.coinUseStatus = coinUseStatus;
    }

    public void setPreTrainStatus(int preTrainStatus) {
        this.preTrainStatus = preTrainStatus;
    }

    public void setUnlockStatus(int unlockStatus) {
        this.unlockStatus = unlockStatus;
    }
}

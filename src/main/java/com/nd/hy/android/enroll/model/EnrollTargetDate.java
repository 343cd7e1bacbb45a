/*
 * Groups a unit id, a target hash code and an int type, all set once in the constructor. No
 * setters exist, so the values stay fixed afterward, and no annotation binds the class to JSON.
 */
package com.nd.hy.android.enroll.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 验证fragment和数据是否是在一个逻辑中
 */
public class EnrollTargetDate {

    private int targetHashCode;
    private String unitId;
    private int type;
    public EnrollTargetDate(String unitId, int targetHashCode,int type) {
        this.unitId = unitId;
        this.targetHashCode = targetHashCode;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTargetHashCode() {
        return targetHashCode;
    }

    public int getType() {
        return type;
    }

    public String getUnitId() {
        return unitId;
    }
}

/*
 * Lists the study states of a resource, each paired with a level number from 1 to 4 that differs
 * from its ordinal, e.g. FINISH has ordinal 2 and level 3.
 */
package com.nd.hy.android.platform.course.core.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程资源节点状态
 */

public enum ResourceStatus {

    /**
     * 没有看过
     */
    UNDO(1),
    /**
     * 正在学习*
     */
    STUDYING(2),
    /**
     * 已经学习完成*
     */
    FINISH(3),
    /**
     * 锁定 *
     */
    LOCK(4);

    private int mResLevel;

    ResourceStatus(int resLevel) {
        this.mResLevel = resLevel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResLevel() {
        return mResLevel;
    }
}

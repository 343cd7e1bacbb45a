/*
 * Serializable pair of a target id and its display name, so it can be passed wherever Java
 * serialization is used. Both fields start null and are filled through the setters.
 */
package com.nd.hy.android.sdp.qa.view.data;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** A course (target) questions belong to. */
public class ModuleItem implements Serializable {
    /**
     * Id of the target; stays null until setTargetId is called.
     */
    private String targetId;
    private String targetName;

    public ModuleItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}

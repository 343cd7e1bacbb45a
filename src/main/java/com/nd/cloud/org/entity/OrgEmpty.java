/*
 * Placeholder department row with type code 3, whose equals compares identity only and ignores the
 * DepId that OrgDepartment compares.
 */
package com.nd.cloud.org.entity;

import com.nd.sdp.imapp.fix.Hack;

public class OrgEmpty extends OrgDepartment {

    public OrgEmpty() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o == this;
    }

    @Override
    public int getType() {
        return 3;
    }

}

/*
 * Department row with type code 2 whose equals compares identity only, so two instances never
 * match even with equal DepId.
 */
package com.nd.cloud.org.entity;

import com.nd.sdp.imapp.fix.Hack;

public class OrgNotAssign extends OrgDepartment {

    public OrgNotAssign() {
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
        return 2;
    }

}

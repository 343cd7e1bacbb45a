package com.nd.android.mycontact.checkstate;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of ids, e.g. the chain of parent nodes of an org node, root first.
 */
public class UidList {
    public List<Long> ids = new ArrayList<>();

    public UidList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        return "UidList" + ids;
    }
}

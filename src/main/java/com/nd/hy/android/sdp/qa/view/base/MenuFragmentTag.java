/*
 * Names the fragments ContainerActivity can host. As an enum it is Serializable and can travel in
 * intent extras, and each constant carries an int read through getStrId.
 */
package com.nd.hy.android.sdp.qa.view.base;

import com.nd.sdp.imapp.fix.Hack;

public enum MenuFragmentTag {
    ModuleFilterFragment(2),
    QaFragment(0),
    QaDetailFragment(1)
    ;

    private MenuFragmentTag(int strId) {
        this.strId = strId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int strId;

    public int getStrId() {
        return strId;
    }
}

package com.nd.module_cloudalbum.ui.widget;

import com.nd.sdp.imapp.fix.Hack;

public class MutualLoveView {

    public MutualLoveView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface OnMutualLoveItemClickListener {
    }
}

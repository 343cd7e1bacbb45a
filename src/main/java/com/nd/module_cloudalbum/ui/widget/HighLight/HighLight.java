package com.nd.module_cloudalbum.ui.widget.HighLight;

import com.nd.sdp.imapp.fix.Hack;

public class HighLight {

    public HighLight() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface OnPosCallback {
    }

    public interface OnViewClickLintener {
    }
}

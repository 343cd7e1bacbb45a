package com.nd.module_cloudalbum.ui.mvp;

import com.nd.sdp.imapp.fix.Hack;

public class TimeLineContract {

    public TimeLineContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface TimeLineView {
    }
}

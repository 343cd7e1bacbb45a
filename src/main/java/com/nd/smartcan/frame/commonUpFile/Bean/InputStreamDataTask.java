package com.nd.smartcan.frame.commonUpFile.Bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * An upload task whose data comes from a stream; such tasks are not stored for resuming.
 */
public class InputStreamDataTask extends BaseWantUpDataTask {

    public InputStreamDataTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

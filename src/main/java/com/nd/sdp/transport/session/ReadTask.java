package com.nd.sdp.transport.session;

import com.nd.sdp.imapp.fix.Hack;

public class ReadTask<T> {

    public ReadTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

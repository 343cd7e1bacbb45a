package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The group's join setting cannot be shown, e.g. it has no policy.
 */
class DataIllegalException extends Exception {
    DataIllegalException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

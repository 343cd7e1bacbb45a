package com.nd.sdp.star.starmodule.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the presenters that hand commands' results to views.
 */
public class BasePresenter {

    public BasePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

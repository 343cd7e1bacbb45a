/*
 * Abstract base for this component's fragments; it adds nothing to StarFragment beyond its
 * constructor.
 */
package com.nd.pbl.pblcomponent.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.ui.StarFragment;

/**
 * base Fragment
 */
public abstract class BaseFragment extends StarFragment {

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

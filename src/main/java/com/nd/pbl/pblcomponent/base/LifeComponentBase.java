/*
 * Abstract StarComponent base that gives the component a log tag and a component name, both the
 * same package string.
 */
package com.nd.pbl.pblcomponent.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.StarComponent;

/**
 * 生活圈组件基础抽象类
 *
 */
public abstract class LifeComponentBase extends StarComponent {
    protected static final String TAG = "com.nd.pbl.pblcomponent";
    protected static final String COMPONENT_NAME = "com.nd.pbl.pblcomponent";

    public LifeComponentBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

/*
 * Holds the context and component captured when the recommendation component starts, so
 * initialization that is deferred until later can still reach both.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 推荐组件初始参数
 */
public class LazyInitWrapper {
    private Context context;
    private ComponentBase componentBase;

    public LazyInitWrapper(Context context, ComponentBase componentBase) {
        this.context = context;
        this.componentBase = componentBase;
    }

    public ComponentBase getComponentBase() {
        return componentBase;
    }

    public Context getContext() {
        return context;
    }
}

package com.nd.smartcan.frame.event;

import android.content.Context;

/**
 * Who raised an event: the kind of component, its id and its context.
 */
public interface IComponentContext {

    enum ComponentType {
        Cmp
    }

    ComponentType getComponentType();

    String getComponentId();

    Context getContext();
}

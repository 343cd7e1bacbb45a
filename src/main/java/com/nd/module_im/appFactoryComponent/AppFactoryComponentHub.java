package com.nd.module_im.appFactoryComponent;

/**
 * Holds the IM component that the framework created, from its construction on.
 */
public enum AppFactoryComponentHub {
    INSTANCE;

    private IMComponent mComponent;

    public void register(IMComponent component) {
        mComponent = component;
    }
}

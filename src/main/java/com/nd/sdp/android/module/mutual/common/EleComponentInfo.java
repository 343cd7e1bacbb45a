/*
 * Pairs a component tag with a name. initChannels uses the tag as an extra registry key for
 * IELComponent helpers.
 */
package com.nd.sdp.android.module.mutual.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 组件信息
 */
@SuppressWarnings("unused")
public class EleComponentInfo {
    private String componentTag;
    private String componentName;

    /**
     * When only a tag is given, the name defaults to the same value.
     */
    public EleComponentInfo(String tag) {
        this.componentTag = tag;
        this.componentName = tag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unlike the one-argument form, this constructor skips the Hack reference.
     */
    public EleComponentInfo(String tag, String name) {
        this.componentTag = tag;
        this.componentName = name;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getComponentTag() {
        return componentTag;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setComponentTag(String componentTag) {
        this.componentTag = componentTag;
    }
}

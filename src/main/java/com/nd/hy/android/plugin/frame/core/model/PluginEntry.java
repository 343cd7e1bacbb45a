package com.nd.hy.android.plugin.frame.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * One plugin of an application's configuration: its id and class, the container view id it is
 * shown in (layout), its placement, and whether it starts shown and is modal.
 */
public class PluginEntry implements Serializable {
    public String id;
    public String name;
    public String indicator;
    public int layout;
    public boolean autoStart = true;
    public boolean modal;
    public boolean dialog;
    public int width = -1;
    public int height = -1;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int gravity;

    public PluginEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }
}

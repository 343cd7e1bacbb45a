/*
 * Keeps one NetDiskComponent per process in an enum singleton, built with a default AppModule when
 * the enum class initializes.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.sdp.imapp.fix.Hack;

public enum NetDiskComponentHolder {
    INSTANCE;

    private final NetDiskComponent component = DaggerNetDiskComponent.builder().build();

    NetDiskComponentHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetDiskComponent getComponent() {
        return component;
    }
}

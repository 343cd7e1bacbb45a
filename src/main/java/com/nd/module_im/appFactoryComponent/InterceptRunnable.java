/*
 * Running it calls the static IMComponent.showOfflineDialog with the component's context. It keeps
 * no state, so every run makes the same call.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the forced-offline screen when a send is intercepted.
 */
class InterceptRunnable implements Runnable {
    final IMComponent component;

    InterceptRunnable(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        IMComponent.showOfflineDialog(component.getContext());
    }
}

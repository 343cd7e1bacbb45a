package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

/**
 * Tab page that takes key events from its container first.
 */
public interface IKeyEventInterface {
    boolean ndDispatchKeyEvent(KeyEvent event);
}

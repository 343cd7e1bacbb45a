/*
 * Implements every IMComponentListener callback as an empty method, so a subclass overrides only
 * the events it cares about and every other event is ignored.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class IMComponentListenerAdapter implements IMComponentListener{

    @Override
    public void afterInit(IMComponent component) {

    }

    @Override
    public void afterInitByAsyc(IMComponent component) {

    }

    @Override
    public void loginEvent(IMComponent component, MapScriptable obj) {
    }

    @Override
    public void logoutEvent(IMComponent component, MapScriptable obj) {

    }

    @Override
    public void onDestory(IMComponent component) {

    }

    @Override
    public void onInit(IMComponent component) {
    }

    /**
     * The availability flag is dropped here; a subclass must override this method to react when
     * connectivity changes.
     */
    @Override
    public void onNetworkChange(IMComponent component, boolean isAvailable) {

    }
}

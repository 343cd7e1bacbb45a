/*
 * Defines the events an IMComponent reports to its listeners: two init phases, login and logout
 * with their MapScriptable payload, destruction, and changes in network availability; each
 * callback receives the component that raised it.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface IMComponentListener {
    public void afterInit(IMComponent component);

    public void afterInitByAsyc(IMComponent component);

    public void loginEvent(IMComponent component, MapScriptable obj);

    public void logoutEvent(IMComponent component, MapScriptable obj);

    public void onDestory(IMComponent component);

    public void onInit(IMComponent component);

    public void onNetworkChange(IMComponent component, boolean isAvailable);
}

/*
 * Declares web view hooks. It covers adding and removing keyed WebviewObserver instances with a
 * boolean result, registering JS modules as script methods, and adding or removing menu items by
 * component and menu id.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.nd.smartcan.frame.js.IJsModule;

/**
 * H5有关的工具
 */
public interface IH5 {
    boolean regiesterWebviewObserver(String key, WebviewObserver observer) ;

    boolean unRegiesterWebviewObserver(String key) ;
    
    void registerScriptMethod(IJsModule jsModule);

    void registerWebViewMenu(IWebViewMenuItem item);

    void unRegisterWebViewMenu(String componentName, String menuId);
}

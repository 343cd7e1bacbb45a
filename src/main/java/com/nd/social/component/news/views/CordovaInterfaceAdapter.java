/*
 * Cordova interface for a BaseNewsWebView that forwards every plugin message, by id and payload,
 * to the owner's handlePluginMessage and returns whatever that returns.
 */
package com.nd.social.component.news.views;

import android.app.Activity;

import com.nd.org.apache.cordova.CordovaInterfaceImpl;

class CordovaInterfaceAdapter extends CordovaInterfaceImpl {
    
    final BaseNewsWebView owner;
    
    CordovaInterfaceAdapter(BaseNewsWebView owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }
    

    @Override
    public Object onMessage(String id, Object data) {
        return owner.handlePluginMessage(id, data);
    }
}

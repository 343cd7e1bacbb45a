/*
 * Receives user records from a cache-aware data loader and passes the user's display name to the
 * owning UrlNavigator's handler. The name goes out as message 1101, with the name as obj. Cache
 * results and server results both go through handleUser. A null user, a null name or a
 * whitespace-only name sends nothing. Exceptions are only printed.
 */
package com.nd.android.backpacksystem.download;

import android.os.Handler;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

class UserNameCallback implements IDataRetrieveListener {
    final UrlNavigator owner;
    UserNameCallback(UrlNavigator owner){
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleUser(User user){
        if(user != null){
            // user不为空的话，以name的形式通知回去
            String displayName = UserHelper.getUserDisplayName(user);
            // Trimming means names made only of spaces are not sent.
            if(displayName != null && !"".equals(displayName.trim())){
                owner.handler.sendMessage(owner.handler.obtainMessage(1101, displayName));
            }
        }
    }

    /**
     * fromCache does not change the result; the body matches the single-argument version.
     */
    public void handleUser(User user, boolean fromCache){
        if(user != null){
            // user不为空的话，以name的形式通知回去
            String displayName = UserHelper.getUserDisplayName(user);
            if(displayName != null && !"".equals(displayName.trim())){
                owner.handler.sendMessage(owner.handler.obtainMessage(1101, displayName));
            }
        }
    }
    @Override
    public void done() {

    }

    @Override
    public Handler getCallBackLooperHandler() {
        return null;
    }

    @Override
    public void onCacheDataRetrieve(Object data, boolean isDelay) {
        // data must be a User or null; any other type throws ClassCastException here.
        User user = (User) data;
        handleUser(user,isDelay);
    }

    @Override
    public void onException(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onServerDataRetrieve(Object data) {
        User user = (User) data;
        handleUser(user);
    }
};

/*
 * Callback for the net-disk page opened by NetDiskFunction, naming the activity to return to and
 * the request code under which the chosen file comes back.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.smartcan.appfactory.component.ICallBackListener;

 class NetDiskCallback implements ICallBackListener {
     final NetDiskFunction owner;
     final Activity activity;

     NetDiskCallback(NetDiskFunction netDiskFunction, Activity activity) {
         this.owner = netDiskFunction;
         this.activity = activity;
     }

     @Override
     public Activity getActivityContext() {
         return activity;
     }

     @Override
     public int getRequestCode() {
         return ChatFragment.REQUEST_CODE_NETDISK;
     }
 }

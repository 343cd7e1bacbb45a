/*
 * Callback for the collection page opened by CollectionFunction: it gives the page router the
 * activity to return to and the request code under which the chosen item comes back.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.smartcan.appfactory.component.ICallBackListener;

 class CollectionCallback implements ICallBackListener {
     final CollectionFunction owner;
     final Activity activity;

     CollectionCallback(CollectionFunction collectionFunction, Activity activity) {
         this.owner = collectionFunction;
         this.activity = activity;
     }

     @Override
     public Activity getActivityContext() {
         return activity;
     }

     @Override
     public int getRequestCode() {
         return ChatFragment.REQUEST_CODE_COLLECTION;
     }
 }

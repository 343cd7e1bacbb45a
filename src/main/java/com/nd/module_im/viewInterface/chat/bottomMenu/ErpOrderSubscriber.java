/*
 * Receives the display name looked up for an assignment click and places the ERP order with it. If
 * the lookup fails, onError does nothing, so no order is placed.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComponent;

import rx.Subscriber;

 class ErpOrderSubscriber extends Subscriber {
     final AssignmentFunction owner;
     final Context context;

     ErpOrderSubscriber(AssignmentFunction function, Context context) {
         super();
         this.owner = function;
         this.context = context;
     }

     @Override
     public void onCompleted() {

     }

     @Override
     public void onError(Throwable e) {

     }

     @Override
     public void onNext(Object o) {
         // The emitted value is expected to be a CharSequence display name and is cast to one.
         placeOrder((CharSequence) o);
     }

     public void placeOrder(CharSequence displayName){
         String chatterURI = owner.conversation.getChatterURI();
         String chatter = chatterURI;
         // A null or empty name falls back to the chatter URI, which is then used as the display
         // name.
         if (!TextUtils.isEmpty(displayName)) {
             chatter = displayName.toString();
         }
         IMComponent.notifyPlaceErpOrder(context, owner.conversation.getChatterURI(), chatter, "");
     }
 }

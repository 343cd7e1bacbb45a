/*
 * App-factory component whose only behaviour is to open ChatroomTestActivity. goPage starts the
 * activity for any non-null page URI and context, without reading the URI's contents, and getPage
 * returns a wrapper that names that activity class. Init, destroy and goPageForResult have empty
 * bodies.
 */
package com.nd.android.im.chatroom_ui.temp;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.ChatroomTestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ChatroomTempComponent extends ComponentBase{
    public ChatroomTempComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null URI or context makes the call return silently and start nothing.
        if (pageUri ==null || context==null) {
            return;
        }
        ChatroomTestActivity.start(context);
    }

    /**
     * The body is empty, so iCallBackListener is never called.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The wrapper is built with a null second argument and does not depend on the context or
        // the pageUri.
        return new PageWrapper(ChatroomTestActivity.class.getName(),null);
    }
}

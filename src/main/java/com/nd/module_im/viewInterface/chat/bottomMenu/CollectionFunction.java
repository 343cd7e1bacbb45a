/*
 * Collection menu item: each click unwraps the context to an activity and opens the collection
 * send page for a result, with CollectionCallback supplying that activity and the request code.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 收藏
 */
public class CollectionFunction extends BottomMenuItem {
    private boolean firstTime = true;

    /**
     * The result comes back under REQUEST_CODE_COLLECTION, given by CollectionCallback.
     */
    private void openCollectionPage(Activity activity) {
        // The page is addressed by a component URI, and its result is delivered to the activity
        // held by the callback.
        AppFactory.instance().goPageForResult(
                new PageUri("cmp://com.nd.social.collection/collection_send_page"),
                new CollectionCallback(this, activity));
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_collection;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_collection);
    }

    @Override
    public void onClick(Context context) {
        if (firstTime) {
            firstTime = false;
        }
        // StyleUtils unwraps a themed context wrapper to the activity that must receive the page
        // result.
        openCollectionPage(StyleUtils.contextThemeWrapperToActivity(context));
    }
}

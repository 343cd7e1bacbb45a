/*
 * Overrides only the detail screen, CollectionsTextDetailActivity, which link favourites share.
 * The text and picture of a text favourite therefore come from RvItemBase's own versions of those
 * methods.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Search result of a text favourite.
 */
public class RvItemText extends RvItemBase {

    public RvItemText(Context context, View itemView) {
        super(context, itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsTextDetailActivity.class;
    }
}

/*
 * Supplies RvItemBase with the text and detail screen of a link favourite. The text is the
 * content's link, and the detail screen is the same CollectionsTextDetailActivity that text
 * favourites use.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Search result of a link favourite.
 */
public class RvItemLink extends RvItemBase {

    public RvItemLink(Context context, View itemView) {
        super(context, itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getContentText(Favorite favorite) {
        // A link favourite without content yields null text instead of a NullPointerException.
        return favorite.content == null ? null : favorite.content.link;
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsTextDetailActivity.class;
    }
}

/*
 * Supplies RvItemBase with the picture and detail screen of an image favourite. The picture url is
 * the content's image field, and the detail screen is CollectionsImageDetailActivity.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsImageDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Search result of a picture favourite.
 */
public class RvItemImage extends RvItemBase {

    public RvItemImage(Context context, View itemView) {
        super(context, itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getImageUrl(Favorite favorite) {
        // Null content gives a null url instead of a NullPointerException. The stored value is
        // returned as it is and is not turned into a download url here.
        return favorite.content == null ? null : favorite.content.image;
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsImageDetailActivity.class;
    }
}

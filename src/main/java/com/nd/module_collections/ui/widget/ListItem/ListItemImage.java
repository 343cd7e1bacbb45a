/*
 * List row for a picture favourite. It keeps the base content.text line and adds the picture from
 * content.image, loaded by the image loader. A tap opens CollectionsImageDetailActivity.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.app.Activity;
import android.content.Context;

import com.nd.module_collections.sdk.bean.Favorite;

import com.nd.module_collections.ui.activity.CollectionsImageDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Row of a picture favourite: shows the picture.
 */
public class ListItemImage extends ListItemBase {

    public ListItemImage(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getImageUrl(Favorite favorite) {
        // Null content gives no URL, so the base hides the picture.
        return favorite.content == null ? null : favorite.content.image;
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsImageDetailActivity.class;
    }
}

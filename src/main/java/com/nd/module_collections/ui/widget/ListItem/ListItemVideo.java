/*
 * List row for a video favourite. It shows content.name as the content line and the capture
 * picture from content.capture.image. A tap opens CollectionsVideoDetailActivity2.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.app.Activity;
import android.content.Context;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Row of a video favourite: name and capture picture.
 */
public class ListItemVideo extends ListItemBase {

    public ListItemVideo(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getContentText(Favorite favorite) {
        return favorite.content == null ? null : favorite.content.name;
    }

    @Override
    protected String getImageUrl(Favorite favorite) {
        // Content and its capture can each be missing; either case gives null and the picture
        // stays hidden.
        return favorite.content == null ? null : (favorite.content.capture == null ? null : favorite.content.capture.image);
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsVideoDetailActivity2.class;
    }
}

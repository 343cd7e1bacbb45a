/*
 * Supplies RvItemBase with the text, picture and detail screen of a video favourite. The text is
 * the content's name, the picture is the image of the content's capture, and the detail screen is
 * CollectionsVideoDetailActivity2.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Search result of a video favourite.
 */
public class RvItemVideo extends RvItemBase {

    public RvItemVideo(Context context, View itemView) {
        super(context, itemView);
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
        // Content and capture may each be null, and either one gives a null url rather than a
        // NullPointerException.
        return favorite.content == null ? null : (favorite.content.capture == null ? null : favorite.content.capture.image);
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsVideoDetailActivity2.class;
    }
}

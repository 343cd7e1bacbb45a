/*
 * List row for a voice favourite. The content line is the duration followed by two apostrophes, so
 * 12 becomes 12''. A tap opens CollectionsAudioDetailActivity2.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.app.Activity;
import android.content.Context;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsAudioDetailActivity2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Row of a voice favourite: shows the duration.
 */
public class ListItemAudio extends ListItemBase {

    public ListItemAudio(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getContentText(Favorite favorite) {
        // Missing content yields null, and ListItemBase then hides the content line.
        return favorite.content == null ? null : favorite.content.duration + "''";
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsAudioDetailActivity2.class;
    }
}

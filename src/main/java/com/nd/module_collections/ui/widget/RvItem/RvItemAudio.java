/*
 * Search result holder for a voice favourite. The content line shows the duration with two
 * apostrophes, so 7 becomes 7''. A tap opens CollectionsAudioDetailActivity2.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsAudioDetailActivity2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Search result of a voice favourite.
 */
public class RvItemAudio extends RvItemBase {

    public RvItemAudio(Context context, View itemView) {
        super(context, itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getContentText(Favorite favorite) {
        // Null content gives null, which highlight returns as is and the view shows as empty text.
        return favorite.content == null ? null : favorite.content.duration + "''";
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsAudioDetailActivity2.class;
    }
}

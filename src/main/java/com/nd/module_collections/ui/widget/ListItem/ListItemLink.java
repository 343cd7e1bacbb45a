/*
 * List row for a link favourite whose content line is content.link instead of the text. It shares
 * CollectionsTextDetailActivity with text rows.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.app.Activity;
import android.content.Context;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Row of a link favourite: shows the link.
 */
public class ListItemLink extends ListItemBase {

    public ListItemLink(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getContentText(Favorite favorite) {
        // Null content gives null, so the base hides the line.
        return favorite.content == null ? null : favorite.content.link;
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsTextDetailActivity.class;
    }
}

/*
 * List row for a file favourite. The content line shows the file name from content.name and is
 * hidden when it is absent. A tap opens CollectionsFileDetailActivity.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.app.Activity;
import android.content.Context;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsFileDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Row of a file favourite: shows the file name.
 */
public class ListItemFile extends ListItemBase {

    public ListItemFile(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getContentText(Favorite favorite) {
        // Null content gives null, so the base hides the line.
        return favorite.content == null ? null : favorite.content.name;
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsFileDetailActivity.class;
    }
}

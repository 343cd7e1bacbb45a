/*
 * List row for a text favourite. It keeps the base content.text line, shows no picture and opens
 * CollectionsTextDetailActivity on a tap.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.app.Activity;
import android.content.Context;

import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Row of a text favourite.
 */
public class ListItemText extends ListItemBase {

    public ListItemText(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return CollectionsTextDetailActivity.class;
    }
}

package com.nd.hy.android.commons.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

import com.nd.sdp.imapp.fix.Hack;

public class BaseCursorAdapter extends SimpleCursorAdapter {

    /**
     * Standard constructor.
     *
     * @param context The context where the ListView associated with this adapter is running
     * @param layout  Resource identifier of a layout file that defines the views for this list item. The layout file
     *                should include at least those named views defined in "to"
     * @param c       The database cursor. Can be null if the cursor is not available yet.
     * @param from    A list of column names representing the data to bind to the UI. Can be null if the cursor is not
     *                available yet.
     * @param to      The views that should display column in the "from" parameter. These should all be TextViews. The
     *                first N views in this list are given the values of the first N columns in the from parameter. Can
     *                be null if the cursor is not available yet.
     */
    public BaseCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        // Registering a content observer makes the adapter requery when the cursor's data changes;
        // with a null cursor nothing is observed until one is swapped in.
        super(context, layout, c, from, to, FLAG_REGISTER_CONTENT_OBSERVER);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

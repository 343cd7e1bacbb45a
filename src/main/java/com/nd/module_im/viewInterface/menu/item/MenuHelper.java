/*
 * Builds a dialog that lists the titles of the given items and runs the tapped item's onClick with
 * the dialog's list view. Titles are read once, when the dialog is built.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Shows a list of menu items in a dialog; a click runs the item with the dialog's list view.
 */
public class MenuHelper {
    public MenuHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showMenu(final Context context, final List<? extends MenuItem2> items) {
        // A null or empty list shows no dialog.
        if (items == null || items.isEmpty()) {
            return;
        }
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle(context);
        }
        // A one-element array lets the click listener reach the dialog, which exists only after
        // create() returns.
        final AlertDialog[] holder = new AlertDialog[1];
        holder[0] = new AlertDialog.Builder(context)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        View v = holder[0].getListView();
                        // which is the tapped row's index; it matches items because titles were
                        // filled in the same order.
                        items.get(which).onClick(v);
                    }
                }).create();
        holder[0].show();
    }
}

/*
 * Builds a full-width popup holding a white list of catalog titles and shows it below the anchor
 * view given to the constructor. setData fills two lists, catalogs and the title adapter, in the
 * same order, so a tapped row's position picks the matching Catalog. A tap first dismisses the
 * popup, then passes that catalog to the listener.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down list of album classes (catalogs) under the business list's toolbar.
 */
public class BusinessListAlbumClassPop extends PopupWindow {
    private final View anchor;
    private final ArrayAdapter<String> titles;
    /**
     * Kept in step with titles: index i of both lists belongs to the same catalog, which is why a
     * null entry is skipped in both at once.
     */
    private final List<Catalog> catalogs = new ArrayList<Catalog>();
    private OnClassItemClickListener classItemClickListener;

    public BusinessListAlbumClassPop(View anchor) {
        super(anchor.getContext());
        this.anchor = anchor;
        Context context = anchor.getContext();
        titles = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(titles);
        listView.setBackgroundColor(0xffffffff);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // With no listener set, a tap only closes the popup; the size check keeps a
                // position outside catalogs from reaching get.
                if (classItemClickListener != null && position < catalogs.size()) {
                    classItemClickListener.onClassItemClick(catalogs.get(position));
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with outside touch so that a touch outside the
        // list dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces both lists rather than appending. A null list empties the popup, and null catalogs
     * are dropped, so [A, null, B] shows two rows, A and B, at positions 0 and 1.
     */
    public void setData(List<Catalog> data) {
        catalogs.clear();
        titles.clear();
        if (data != null) {
            for (Catalog catalog : data) {
                if (catalog != null) {
                    catalogs.add(catalog);
                    titles.add(catalog.getTitle());
                }
            }
        }
        titles.notifyDataSetChanged();
    }

    public void setClassItemClickListener(OnClassItemClickListener listener) {
        this.classItemClickListener = listener;
    }

    public void show() {
        showAsDropDown(anchor);
    }

    public interface OnClassItemClickListener {
        void onClassItemClick(Catalog catalog);
    }
}

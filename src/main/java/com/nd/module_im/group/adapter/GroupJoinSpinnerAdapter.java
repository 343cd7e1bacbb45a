/*
 * Adapts a list of strings for a Spinner, using one layout for the closed view and another for
 * drop-down rows. It keeps its own selected index, separate from the Spinner's selection, and uses
 * it only to give that drop-down row the pressed background. Setting the index or the items
 * refreshes the views.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GroupJoinSpinnerAdapter extends BaseAdapter {
    /**
     * Starts at 0 and is never range-checked, so an index outside the list just highlights no row.
     */
    private int selectedIndex = 0;
    private List<String> items = new ArrayList<>();
    private Context context;

    public GroupJoinSpinnerAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    /**
     * The list is kept by reference; null is allowed and gives a count of 0.
     */
    public void setItems(List<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Positions outside 0..count-1 give null instead of throwing; for example, with three items
     * both -1 and 3 return null.
     */
    public String getStringItem(int position) {
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public Object getItem(int position) {
        return getStringItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike getStringItem, this indexes the list directly, so the position must be in range.
        String item = items.get(position);
        TextView textView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.im_chat_group_join_spinner_view, parent, false);
            textView = (TextView) convertView;
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(item);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.im_chat_group_join_spinner_drop_down_view, parent, false);
            textView = (TextView) convertView;
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(items.get(position));
        if (position == selectedIndex) {
            // With selectedIndex 1, row 1 gets the pressed colour and rows 0 and 2 get the normal
            // one; both branches set a colour because row views are reused.
            textView.setBackgroundColor(context.getResources().getColor(R.color.general_bg_white_ripple_pressed));
        } else {
            textView.setBackgroundColor(context.getResources().getColor(R.color.general_bg_white_ripple_normal));
        }
        return convertView;
    }
}

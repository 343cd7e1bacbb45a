/*
 * Shows plain strings in a list, one text row each, with rows appended through addDataToFooter.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The reasons a buyer can give for cancelling an order, one text row each.
 */
public class OrderCancelReasonAdapter extends SingleBaseAdapter<String> {

    public OrderCancelReasonAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addDataToFooter(List<String> list) {
        // A null or empty page is ignored, so no redraw is triggered for nothing.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Appends after the reasons already held rather than replacing them.
        getData().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtName;
        if (convertView == null) {
            // Reuses the address picker's row layout; the TextView is stored as the row's tag so
            // recycled rows skip findViewById.
            convertView = mInflater.inflate(R.layout.store_select_address_adapter, parent, false);
            txtName = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(txtName);
        } else {
            txtName = (TextView) convertView.getTag();
        }
        txtName.setText(getItem(position));
        return convertView;
    }
}

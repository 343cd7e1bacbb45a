/*
 * Shows AMap PoiItem search results in an AdapterView, one row per item with its title and
 * snippet, and reports the tapped item to a registered listener. setAddresses replaces the backing
 * list and clear empties it. Both then call notifyDataSetChanged so the view redraws. getView
 * binds each row and reuses recycled row views through a ViewHolder stored as the view's tag.
 */
package com.nd.cloudoffice.googlemap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.cloudoffice.googlemap.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    /**
     * The adapter owns this list: setAddresses copies into it rather than keeping the caller's
     * list, so later edits to that list do not show until setAddresses is called again.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private Context mContext;
    private OnAddressSelListener onAddressSelListener;

    public AddressAdapter(Context mContext) {
        this.mContext = mContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        poiItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PoiItem poiItem = poiItems.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Each row's child views are looked up only once here and cached in the ViewHolder
            // tag, so rebinding a recycled row skips findViewById.
            convertView = View.inflate(mContext, R.layout.item_address, null);
            viewHolder = new ViewHolder();
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tvArea = (TextView) convertView.findViewById(R.id.tv_Area);
            viewHolder.llytAddress = (LinearLayout) convertView.findViewById(R.id.llyt_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvAddress.setText("" + poiItem.getTitle());
        viewHolder.tvArea.setText("" + poiItem.getSnippet());
        // A new listener is attached on every bind, not only when the row is first inflated. A
        // recycled row therefore reports the PoiItem of its current position rather than the one
        // it first showed.
        viewHolder.llytAddress.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Taps made before setOnAddressSelListener is called are ignored.
                if (onAddressSelListener != null)
                    onAddressSelListener.onAddressSel(poiItem);
            }
        });
        return convertView;
    }

    /**
     * addresses must not be null, because addAll dereferences it. An empty list leaves the adapter
     * with zero rows.
     */
    public void setAddresses(List<PoiItem> addresses) {
        poiItems.clear();
        poiItems.addAll(addresses);
        notifyDataSetChanged();
    }

    public void setOnAddressSelListener(OnAddressSelListener onAddressSelListener) {
        this.onAddressSelListener = onAddressSelListener;
    }

    private class ViewHolder {
        public TextView tvAddress;
        public TextView tvArea;
        public LinearLayout llytAddress;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public interface OnAddressSelListener {
        void onAddressSel(PoiItem poiItem);
    }

}

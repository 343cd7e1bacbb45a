/*
 * Lists PoiItem results with one row marked as selected. Each row shows the title, the area name
 * joined to the snippet, and a check icon that is visible only at selectedIndex. setSelectedIndex
 * redraws the list immediately. setPoiItems does not redraw, so the caller must call
 * notifyDataSetChanged after it. Row views are recycled through a SelectableHolder kept in the
 * view's tag.
 */
package com.nd.social.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PoiResultAdapter extends BaseAdapter {

    /**
     * Null until setPoiItems is called; getCount turns null into 0 rows.
     */
    private List<PoiItem> poiItems;
    private Context context;

    /**
     * Starts at 0, so the first row is marked until another index is set; any value outside 0 to
     * count minus 1 marks no row.
     */
    private int selectedIndex;

    public PoiResultAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PoiItem> getPoiItems() {
        return poiItems;
    }

    /**
     * Redraws at once, so the icon moves without the caller calling notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    @Override
    public int getCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableHolder holder;
        // Views are inflated and searched only once; a recycled view brings its holder, icon
        // included, from the tag.
        if (convertView == null) {
            holder = new SelectableHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lbs_map_searcher_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_map_seacher);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_addr_map_seacher);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_map_selected);
            convertView.setTag(holder);
        } else {
            holder = (SelectableHolder)convertView.getTag();
        }

        PoiItem poiItem = poiItems.get(position);

        holder.nameView.setText(poiItem.getTitle());
        // No separator is added, so an empty area name shows just the snippet.
        holder.addressView.setText(poiItem.getAdName() + poiItem.getSnippet());

        // Both branches are needed because a recycled view keeps the icon visibility from the row
        // it showed before.
        if (position == selectedIndex) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    class SelectableHolder {

        TextView nameView;
        TextView addressView;
        ImageView selectedIcon;

        SelectableHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

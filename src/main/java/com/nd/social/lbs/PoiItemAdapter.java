/*
 * Feeds a ListView with PoiItem rows, each showing the item's title and, below it, the area name
 * joined to the snippet. The list is set through setPoiItems and read on every getView call. Each
 * row view is reused through an ItemHolder kept in the view's tag.
 */
package com.nd.social.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PoiItemAdapter extends BaseAdapter {

    /**
     * Null until setPoiItems is called; getCount treats null as an empty list, so no row is
     * requested before then.
     */
    private List<PoiItem> poiItems;
    private Context context;

    public PoiItemAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PoiItem> getPoiItems() {
        return poiItems;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for a visible list to
     * redraw.
     */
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
        ItemHolder holder;
        // Only a fresh view is inflated and searched for its TextViews; a recycled view brings its
        // holder back from the tag set just below.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lbs_search_item_view, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_addr);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder)convertView.getTag();
        }

        PoiItem poiItem = poiItems.get(position);

        holder.nameView.setText(poiItem.getTitle());
        // No separator is added, so an empty area name leaves only the snippet.
        holder.addressView.setText(poiItem.getAdName() + poiItem.getSnippet());

        return convertView;
    }

    class ItemHolder {

        TextView nameView;
        TextView addressView;

        ItemHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

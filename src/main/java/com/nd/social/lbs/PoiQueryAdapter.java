/*
 * Backs the query suggestions list with PoiItem rows, each showing the title and the area name
 * joined to the snippet, using the query item layout. The list is set through setPoiItems and read
 * on each getView. Recycled rows keep their TextViews in a QueryHolder stored as the view's tag.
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

public class PoiQueryAdapter extends BaseAdapter {

    /**
     * Null until setPoiItems runs; getCount reports 0 for null, so no row is built before then.
     */
    private List<PoiItem> poiItems;
    private Context context;

    public PoiQueryAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PoiItem> getPoiItems() {
        return poiItems;
    }

    /**
     * Replaces the list without notifying; call notifyDataSetChanged afterwards or the list keeps
     * showing the old rows.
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
        QueryHolder holder;
        // The layout is inflated and its two TextViews are looked up once per row view; later
        // reuses read them back from the tag.
        if (convertView == null) {
            holder = new QueryHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lbs_map_search_query_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_query);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_addr_query);
            convertView.setTag(holder);
        } else {
            holder = (QueryHolder)convertView.getTag();
        }

        PoiItem poiItem = poiItems.get(position);

        holder.nameView.setText(poiItem.getTitle());
        // The two parts are joined with no separator; an empty area name shows just the snippet.
        holder.addressView.setText(poiItem.getAdName() + poiItem.getSnippet());

        return convertView;
    }

    class QueryHolder {

        TextView nameView;
        TextView addressView;

        QueryHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

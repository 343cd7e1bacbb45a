/*
 * A ListView adapter that shows Catalog entries, one title per row, and reuses inflated rows
 * through a view holder. The list comes in through setCatalogs and may be null, in which case the
 * adapter reports zero rows. getItem goes through getCatalog, which returns null for out-of-range
 * positions. setCatalogs only stores the reference and does not call notifyDataSetChanged, so
 * callers must do that for the view to refresh.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CatalogAdapter extends BaseAdapter {
    /**
     * Held by reference; null means no data and gives a count of zero.
     */
    private List<Catalog> catalogs;
    private Context context;

    public CatalogAdapter(Context context) {
        super();
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Catalog getCatalog(int position) {
        Catalog catalog;
        // Checks bounds against getCount, so in a 5-item list position 5 or -1 yields null instead
        // of throwing.
        if (this.catalogs == null || position < 0 || position >= this.getCount()) {
            catalog = null;
        } else {
            catalog = this.catalogs.get(position);
        }

        return catalog;
    }

    public void setCatalogs(List<Catalog> catalogs) {
        this.catalogs = catalogs;
    }

    @Override
    public int getCount() {
        return this.catalogs == null ? 0 : this.catalogs.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getCatalog(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever entries are inserted or removed
        // before a row.
        return ((long)position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogViewHolder holder;
        // A new row is inflated and tagged only when there is no recycled view; reused rows carry
        // their holder in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_item_busi_class, parent, false);
            holder = new CatalogViewHolder();
            holder.titleView = ((TextView)convertView.findViewById(R.id.tvCycleName));
            convertView.setTag(holder);
        } else {
            holder = (CatalogViewHolder)convertView.getTag();
        }

        // A null entry skips setText, so the row keeps whatever title it last showed.
        if ((this.catalogs != null) && (this.catalogs.get(position) != null)) {
            holder.titleView.setText(this.catalogs.get(position).getTitle());
        }

        return convertView;
    }

    /**
     * Caches the title TextView so that findViewById runs once per inflated row instead of on
     * every bind.
     */
    private static class CatalogViewHolder {
        TextView titleView;

        private CatalogViewHolder() {
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

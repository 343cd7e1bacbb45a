// Stand-in for com.tonicartos:StickyGridHeaders (not on Maven Central): array adapter whose items
// and headers are a TextView (android.R.id.text1, or the layout's root) of the given layouts.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The library's class also implements StickyGridHeadersSimpleAdapter, so its grid view can group
 * items under headers by getHeaderId; this stub is only a BaseAdapter, and for an empty item text
 * it returns header id 0 where the library's getHeaderId throws.
 */
public class StickyGridHeadersSimpleArrayAdapter<T> extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<T> mItems;
    private final int mHeaderResId;
    private final int mItemResId;

    public StickyGridHeadersSimpleArrayAdapter(Context context, List<T> items, int headerResId, int itemResId) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        mHeaderResId = headerResId;
        mItemResId = itemResId;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Items whose text starts with the same character share a header. */
    public long getHeaderId(int position) {
        CharSequence value = String.valueOf(getItem(position));
        return value.length() == 0 ? 0 : value.charAt(0);
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mHeaderResId, parent, false);
            holder = new HeaderViewHolder();
            holder.textView = textOf(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.textView.setText(String.valueOf(getItem(position)).substring(0, 1));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mItemResId, parent, false);
            holder = new ViewHolder();
            holder.textView = textOf(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(String.valueOf(getItem(position)));
        return convertView;
    }

    private static TextView textOf(View view) {
        View text = view.findViewById(android.R.id.text1);
        return (TextView) (text != null ? text : view);
    }

    protected class HeaderViewHolder {
        public TextView textView;
    }

    protected class ViewHolder {
        public TextView textView;
    }
}

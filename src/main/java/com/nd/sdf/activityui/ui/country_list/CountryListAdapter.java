/*
 * BaseAdapter that shows one TextView per area node, with each row's text being the node's area
 * name. It keeps one list for its lifetime and replaces that list's contents in place when new
 * data arrives. The caller must call notifyDataSetChanged afterwards.
 */
package com.nd.sdf.activityui.ui.country_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;

public class CountryListAdapter extends BaseAdapter {

    /**
     * Same list object passed to the constructor, so it is shared with the caller and later
     * cleared and refilled by setAreaTreeNodes.
     */
    private final ArrayList<AreaTreeNode> mAreaTreeNodes;

    public CountryListAdapter(ArrayList<AreaTreeNode> areaTreeNodes) {
        mAreaTreeNodes = areaTreeNodes;
    }

    @Override public int getCount() {
        return mAreaTreeNodes.size();
    }


    @Override public Object getItem(int position) {
        return mAreaTreeNodes.get(position);
    }

    @Override public long getItemId(int position) {
        // Every row reports id 0, so the id passed to item-click listeners cannot tell rows apart;
        // use the position instead.
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row: inflate a TextView and keep its
        // Holder in the tag. A recycled row gets its Holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            TextView tv = (TextView) inflater.inflate(R.layout.act_item_country_choose, parent, false);
            holder = new Holder(tv);
            tv.setTag(holder);
            convertView = tv;
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Rows are rebound on every call, so a recycled view always shows the current position's
        // name.
        holder.mTextView.setText(((AreaTreeNode) getItem(position)).getAreaName());
        return convertView;
    }

    /**
     * Copies the given nodes into the held list after clearing it; the list widget is not
     * refreshed here.
     */
    public void setAreaTreeNodes(ArrayList<AreaTreeNode> areaTreeNodes) {
        mAreaTreeNodes.clear();
        mAreaTreeNodes.addAll(areaTreeNodes);
    }

    public static class Holder {
        public final TextView mTextView;

        public Holder(TextView textView) {
            mTextView = textView;
        }
    }
}

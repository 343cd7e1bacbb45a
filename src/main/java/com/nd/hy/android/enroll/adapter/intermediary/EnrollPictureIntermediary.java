/*
 * Supplies picture rows to a RecyclerViewHeaderFooterAdapter from an untyped list of objects. It
 * reports the list size as the row count and inflates the picture layout once per holder.
 * populateViewHolder binds no item data, so each row shows the layout as inflated.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnrollPictureIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EnrollPictureIntermediary.ViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Elements are typed Object, so the list can hold any value, and getItem returns each one
     * unchanged.
     */
    private List<Object> items;

    public EnrollPictureIntermediary(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        items = new ArrayList<>();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so a single view type is returned for any position.
        return 0;
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_picture, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Stores the caller's list by reference, so later changes to that list change getItemCount
     * directly.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }
}

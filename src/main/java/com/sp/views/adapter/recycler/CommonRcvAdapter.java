/*
 * A RecyclerView adapter over a list whose rows subclasses supply. getItemViewType(T) picks a type
 * object for each datum, and getItemView builds the NoDataItem for that type. The holder inflates
 * the item's layout and sets up its views once, and each bind passes the datum on if the item is
 * an AdapterItem. onCreateViewHolder uses the type stored by the latest getItemViewType call, so
 * the two must run in that order for the same position.
 */
package com.sp.views.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.AdapterItem;
import com.sp.views.adapter.item.NoDataItem;
import com.sp.views.adapter.util.AdapterItemUtil;

import java.util.List;

/**
 * RecyclerView adapter whose rows are items chosen by a type taken from each datum.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    private List<T> mDataList;
    private Object mType;
    private AdapterItemUtil mUtil = new AdapterItemUtil();

    protected CommonRcvAdapter(List<T> data) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mDataList = data;
    }

    /** Callers hand in the list they changed in place and rely on the rows being redrawn. */
    public void updateData(List<T> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        mType = getItemViewType(mDataList.get(position));
        // The type object is turned into an int through AdapterItemUtil. By default every datum
        // gives -1, so all rows share one type.
        return mUtil.getIntType(mType);
    }

    public Object getItemViewType(T t) {
        return -1;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        NoDataItem item = getItemView(mType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvAdapterItem(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        // Items that are only a NoDataItem keep their fixed content and get no data.
        if (holder.item instanceof AdapterItem) {
            ((AdapterItem<T>) holder.item).onUpdateViews(mDataList.get(position), position);
        }
    }

    @NonNull
    public abstract NoDataItem getItemView(Object type);

    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        protected NoDataItem item;

        RcvAdapterItem(View itemView, NoDataItem item) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            this.item = item;
            // Views are looked up and set up once per holder; later binds only call onUpdateViews.
            item.onBindViews(itemView);
            item.onSetViews();
        }
    }
}

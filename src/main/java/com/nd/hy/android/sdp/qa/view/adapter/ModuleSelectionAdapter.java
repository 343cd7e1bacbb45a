/*
 * Shows ModuleItem rows by target name and marks the row whose position matches the index given at
 * construction with a visible image. Clicks reach an OnItemClickListener that each ViewHolder
 * captures when it is created, so the listener must be set before the RecyclerView first creates
 * rows.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class ModuleSelectionAdapter extends RecyclerView.Adapter<ModuleSelectionAdapter.ViewHolder> {

    private List<ModuleItem> mDatas;

    /**
     * Position whose ivSelected image is shown; only the constructor sets it, so changing the
     * selection needs a new adapter.
     */
    private int mIndex;

    private OnItemClickListener onItemClickListener;

    public ModuleSelectionAdapter(List<ModuleItem> objectList,int index) {
        mIndex = index;
        if (objectList == null) {
            mDatas = null;
        } else {
            // Copies the list so later changes to the caller's list do not alter the rows; a null
            // list stays null and counts as zero rows.
            mDatas = new ArrayList<>(objectList);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = AppContextUtil.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.ele_qa_list_item_module_selection, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvModule.setText(mDatas.get(position).getTargetName());
        if (position==mIndex){
            holder.ivSelected.setVisibility(View.VISIBLE);
        }else{
            // The else branch is needed because a recycled holder may still show the mark from an
            // earlier position; INVISIBLE keeps the image's layout space.
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Replaces the copy without notifying observers, so the caller triggers the refresh.
     */
    public void setDatas(List<ModuleItem> objectList) {
        if (objectList == null) {
            mDatas = null;
        } else {
            mDatas = new ArrayList<>(objectList);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvModule;

        private ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            // Checked once per holder, so a listener set after this holder exists never reaches
            // it.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            }
        }

        private void findViews(View rootView) {
            tvModule = (TextView) rootView.findViewById(R.id.tv_module_name);
            ivSelected = (ImageView) rootView.findViewById(R.id.iv_selected);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }
}

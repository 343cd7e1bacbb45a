/*
 * Adapts a list of EnrollCbItem entries into checkbox rows for a RecyclerViewHeaderFooterAdapter,
 * which asks this class for the row count, creates holders and fills them by position. Each row
 * shows an item's value and its selected state. Toggling the box writes the new state back into
 * that same item object, so the list from getItems holds the user's choices. When the display-only
 * flag is set, the boxes are shown disabled.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.model.EnrollCbItem;

import java.util.ArrayList;
import java.util.List;

public class EnrollCheckBoxIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EnrollCheckBoxIntermediary.ViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * When true, populate disables each checkbox so the rows only display their saved state.
     */
    private boolean isJustShow;

    private List<EnrollCbItem> items;

    public EnrollCheckBoxIntermediary(Context context, boolean isJustShow) {
        mContext = context;
        this.isJustShow = isJustShow;
        mLayoutInflater = LayoutInflater.from(mContext);
        items = new ArrayList<>();
    }

    @Override
    public EnrollCbItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the single view type 0 is returned for any position.
        return 0;
    }

    /**
     * Returns the live list rather than a copy, so checkbox toggles made through the holders are
     * visible here.
     */
    public List<EnrollCbItem> getItems() {
        return items;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_cb_change, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.populate(getItem(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;
        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.e_enroll_cb);
        }

        public void populate(final EnrollCbItem enrollCbItem) {
            mCheckBox.setText(enrollCbItem.getValue());
            // drop the listener of a recycled holder so it does not update the previous item
            mCheckBox.setOnCheckedChangeListener(null);
            // The state is set only after the listener is cleared, so this programmatic change is
            // never written back into any item.
            mCheckBox.setChecked(enrollCbItem.isSelected());
            if (isJustShow) {
                mCheckBox.setEnabled(false);
            }
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Mutates the bound item in place; the checkbox already shows the new
                        // state, so nothing is redrawn.
                        enrollCbItem.setSelected(isChecked);
                    }
                });

        }
    }

    /**
     * Replaces the list by reference; rows already bound are not refreshed by this call.
     */
    public void setItems(List<EnrollCbItem> items) {
        this.items = items;
    }
}

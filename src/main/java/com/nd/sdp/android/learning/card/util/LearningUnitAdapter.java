/*
 * A RecyclerView adapter over a list of LearningUnit items. It hands view-type lookup, holder
 * creation and binding to static LearningCard methods, so each unit's card type picks its row
 * layout. RecyclerView calls getItemViewType, then onCreateViewHolder with that type, then
 * onBindViewHolder with the unit at the same position.
 */
package com.nd.sdp.android.learning.card.util;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class LearningUnitAdapter extends RecyclerView.Adapter {

    protected List<LearningUnit> mData;

    public LearningUnitAdapter(List<LearningUnit> list) {
        // The list is kept by reference, so changes to it show only after the caller notifies the
        // adapter.
        this.mData = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return LearningCard.getViewTypeByUnit(getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LearningCard.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LearningCard.bindViewHolder(getItem(position), holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and getItem is not reached through
        // binding.
        return mData == null ? 0 : mData.size();
    }

    protected LearningUnit getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

}

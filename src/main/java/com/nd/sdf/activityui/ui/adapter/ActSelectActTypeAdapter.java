/*
 * Shows activity types in a RecyclerView with one radio button per row and keeps at most one
 * selected. The selection is held in three places kept in step: the checked flag on each
 * ActivityType, mSelectedPos and mCurrentType. Taps on a row or on its radio button both reach
 * onClick, which toggles or moves the selection and then reports mCurrentType to the listener.
 * setActivityTypes and setCurrentType seed the data and the initial choice.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

import java.util.ArrayList;
import java.util.List;

public class ActSelectActTypeAdapter extends RecyclerView.Adapter<ActSelectActTypeAdapter.TypeViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<ActivityType> mActivityTypes;
    /**
     * Index of the checked type, or -1 when none is checked.
     */
    private int mSelectedPos = -1;
    /**
     * Used in onClick to reach the holders of visible rows directly.
     */
    private RecyclerView mRecyclerView;


    private OnTypeSelectedListener mTypeSelectedListener;
    private ActivityType mCurrentType;

    public ActSelectActTypeAdapter(Context context, OnTypeSelectedListener listener, RecyclerView recyclerView) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mActivityTypes = new ArrayList<>();
        this.mTypeSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return mActivityTypes.size();
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        ActivityType type = mActivityTypes.get(position);
        if(type != null) {
            // The row and its radio button both carry the position as their tag, which onClick
            // reads to find the tapped type.
            holder.itemView.setTag(Integer.valueOf(position));
            holder.mRbType.setOnClickListener(this);
            holder.mRbType.setTag(Integer.valueOf(position));
            holder.mTvTypeName.setText(type.getTypeName());
            if(type.isChecked()) {
                holder.mRbType.setChecked(true);
            } else {
                holder.mRbType.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The tag comes from onBindViewHolder and is valid for both the row view and the radio
        // button, since both share this listener.
        int pos = (Integer)view.getTag();
        // A position past the end skips the selection change but still falls through to the
        // listener call.
        if(mActivityTypes.size() > pos) {
            TypeViewHolder holder = (TypeViewHolder) mRecyclerView.findViewHolderForLayoutPosition(pos);
            if (holder != null) {
                // Tapping the selected row again clears the selection, so the listener receives
                // null; e.g. with type 2 selected, a second tap on 2 sets mSelectedPos back to -1.
                if(mSelectedPos == pos) {
                    holder.mRbType.setChecked(false);
                    mActivityTypes.get(pos).setChecked(false);
                    mCurrentType = null;
                    mSelectedPos = -1;
                } else {
                    // When the selection moves to another row, the old type is unchecked in the
                    // model. Its radio button is cleared directly when visible, or through a
                    // rebind when it is scrolled out of view.
                    if(mSelectedPos != -1) {
                        TypeViewHolder lastHolder = (TypeViewHolder)mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                        mActivityTypes.get(mSelectedPos).setChecked(false);
                        if(lastHolder != null) {
                            lastHolder.mRbType.setChecked(false);
                        } else {
                            notifyItemChanged(mSelectedPos);
                        }
                    }
                    mSelectedPos = pos;
                    holder.mRbType.setChecked(true);
                    mActivityTypes.get(pos).setChecked(true);
                    mCurrentType = mActivityTypes.get(pos);
                }
            } else {
                // No visible holder for pos: the model is updated and the row rebound. This path
                // clears the old selection only when there is one.
                notifyItemChanged(pos);
                if(mSelectedPos != -1) {
                    mActivityTypes.get(mSelectedPos).setChecked(false);
                }
                mSelectedPos = pos;
                mActivityTypes.get(pos).setChecked(true);
                mCurrentType = mActivityTypes.get(pos);
            }
        }

        // Runs after every tap, with null when nothing is selected.
        if(mTypeSelectedListener != null) {
            mTypeSelectedListener.onItemClick(mCurrentType);
        }
    }

    public interface OnTypeSelectedListener {
        void onItemClick(ActivityType activityType);
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.act_select_act_type_item, viewGroup, false);
        // A row click goes to the same onClick as a radio-button click.
        v.setOnClickListener(this);
        return new TypeViewHolder(v);
    }

    static class TypeViewHolder extends  RecyclerView.ViewHolder {
        TextView mTvTypeName;
        RadioButton mRbType;

        TypeViewHolder(View itemView) {
            super(itemView);
            mTvTypeName = (TextView)itemView.findViewById(R.id.tv_type_title);
            mRbType = (RadioButton)itemView.findViewById(R.id.btn_type_selected);
        }
    }

    public void setActivityTypes(List<ActivityType> activityTypes) {
        // The caller's list is kept by reference, so checked flags set later are written into it.
        this.mActivityTypes = activityTypes;
        notifyDataSetChanged();
    }

    public void setCurrentType(ActivityType currentType) {
        // Each type matching the given one is marked checked, and mSelectedPos ends at the last
        // match; only the model changes, with no notify call here.
        this.mCurrentType = currentType;
        if (mActivityTypes != null && !mActivityTypes.isEmpty()) {
            for(int i=0;i<mActivityTypes.size();++i) {
                if(mActivityTypes.get(i).isEquals(mCurrentType)) {
                    mSelectedPos = i;
                    mActivityTypes.get(i).setChecked(true);
                }
            }
        }
    }
}

/*
 * Backs a course-picking list where each row shows a course's cover, title, hours and a check
 * icon, and keeps running totals for the hosting screen. The adapter holds a list of TrainCourse
 * items and changes their selected flag in place when a row is tapped. Required courses always
 * count as picked and cannot be toggled. After setData and after every toggle, notifyFragment
 * recomputes whether all courses are picked, how many are picked and their total hours, and pushes
 * all three through the listener. The listener must be set before setData for the first totals to
 * arrive.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleTrainSelectCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide loads and for string resources in bindView.
     */
    private Context mContext;
    /**
     * Shared with the caller, since toggles change the items' selected flags in this list
     * directly.
     */
    private List<TrainCourse> mData;
    private OnCourseApplyItemClickListener mItemClickListener;

    public EleTrainSelectCourseAdapter(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null list yields zero rows, so onBindViewHolder is never asked to read from it.
     */
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Counts required courses as picked. With three courses, one required, one selected and one
     * neither, the result is 2.
     */
    public int getOptionCoursePickedCount() {
        int count = 0;

        if (mData != null && !mData.isEmpty()) {
            for (TrainCourse model : mData) {
                if (model.isSelected() || model.isRequire()) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Sums getHour over the same set as the picked count. In that example, with hours 2, 1.5 and
     * 4, the result is 3.5.
     */
    public double getPickHour(){
        double hour=0;
        if (mData != null && !mData.isEmpty()) {
            for (TrainCourse model : mData) {
                if (model.isSelected() ||model.isRequire() ) {
                    hour+= model.getHour();
                }
            }
        }

        return hour;
    }
    /**
     * False on a null or empty list. Otherwise it is true only if no course is both optional and
     * unselected, so the example above gives false.
     */
    public boolean isAllPicked(){
        if (mData != null && !mData.isEmpty()) {
            for (TrainCourse model : mData) {
                if (!model.isSelected() && !model.isRequire()) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Reports all-picked, then count, then hours, and does nothing while no listener is set.
     */
    public void notifyFragment() {

        if (mItemClickListener != null) {
            mItemClickListener.onAllPick(isAllPicked());
            mItemClickListener.onPickedCountChanged(getOptionCoursePickedCount());
            mItemClickListener.onPickedHourChanged(getPickHour());
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindView(position, mData.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_etc_item_train_choose_course, parent, false);

        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);

        return itemViewHolder;
    }

    /**
     * Replaces the list without notifying the RecyclerView of item changes, but does push fresh
     * totals to the listener.
     */
    public void setData(List<TrainCourse> data) {
        mData = data;
        notifyFragment();
    }

    public void setItemClickListener(OnCourseApplyItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnCourseApplyItemClickListener {

        void onWarn(boolean state);

        /**
         * 是否已经全选
         */
        void onAllPick(boolean state);

        /**
         * 已经选了几门课程
         */
        void onPickedCountChanged(int count);

        /**
         * 已选课程学时
         */
        void onPickedHourChanged(double hour);

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView    mSdvPhoto;
        ImageView    mIvCheck;
        RelativeLayout mRlCourseContainer;
        TextView    mTvRequire;
        TextView    mTvTitle;
        TextView    mTvTotalHour;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mRlCourseContainer = (RelativeLayout) itemView.findViewById(R.id.rl_course_picker_container);
            mSdvPhoto = (ImageView) itemView.findViewById(R.id.sdv_course_picker_photo);
            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_course_picker_choose);
            mTvRequire = (TextView) itemView.findViewById(R.id.tv_course_picker_require);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_course_picker_title);
            mTvTotalHour = (TextView) itemView.findViewById(R.id.tv_course_picker_hour);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Every view state is set on each bind because holders are recycled. The check icon uses
         * level 3 for required, 2 for selected and 1 for unselected courses.
         */
        public void bindView(int position, TrainCourse model) {

            mRlCourseContainer.setOnClickListener(new CourseClickListener(position, model));

            Glide.with(mContext)
            .load(FixedEbpUrl.from(model.getFrontCoverUrl()))
            .placeholder(R.drawable.ele_etc_default_2)
            .crossFade()
            .into(mSdvPhoto);


            mTvTitle.setText(model.getTitle());

            mTvTotalHour.setText(String.format(mContext.getString(R.string.ele_etc_train_total_hour), TextUtil.formatDecimal(model.getHour())));

            // 必修课程显示标记且不可点击
            if (model.isRequire()) {
                mTvRequire.setVisibility(View.VISIBLE);
                mIvCheck.setImageLevel(3);
                // A disabled container ignores taps, so required rows cannot be toggled. The
                // branch below leaves their level-3 icon alone.
                mRlCourseContainer.setEnabled(false);
            } else {
                mTvRequire.setVisibility(View.GONE);
                mRlCourseContainer.setEnabled(true);
            }


            if (!model.isRequire() && model.isSelected()) {
                mIvCheck.setImageLevel(2);
            } else if (!model.isRequire() && !model.isSelected()) {
                mIvCheck.setImageLevel(1);
            }
        }


        /**
         * Holds the course bound at creation, so a tap toggles that exact item. A fresh listener
         * replaces this one on every bind.
         */
        private class CourseClickListener implements View.OnClickListener {

            int        position;
            TrainCourse mTempModel;

            public CourseClickListener(int position, TrainCourse model) {
                this.position = position;
                this.mTempModel = model;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                changeCheckState(mTempModel);
            }
        }

        /**
         * Flips an optional course's flag in the shared list and sets only this row's icon
         * directly rather than rebinding, then pushes new totals. Required items are left
         * unchanged.
         */
        void changeCheckState(TrainCourse item) {
            if (!item.isRequire()) {
                item.setSelected(!item.isSelected());
                mIvCheck.setImageLevel(item.isSelected() ? 2 : 1);
                notifyFragment();
            }
        }
    }
}

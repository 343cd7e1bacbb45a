/*
 * Shows a list of courses, each row with the course name, a formatted count of leave tasks and a
 * go-study button whose tap hands that row's CourseVos to the listener given at construction. The
 * host calls setmDataList and setType, then notifies the adapter itself, because neither setter
 * triggers a redraw. The type string picks one button caption for every row, and all rows share
 * one view type inflated from a single layout.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;

import java.util.ArrayList;
import java.util.List;

public class ContinueStudyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives; a null list set
     * later also yields 0 rows.
     */
    private List<CourseVos> mDataList;
    private LayoutInflater mLayoutInflater;
    private String type;
    private OnClickGoStudyListener onClickGoStudyListener;

    public ContinueStudyCourseAdapter(Context context, OnClickGoStudyListener onClickGoStudyListener) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
        this.onClickGoStudyListener = onClickGoStudyListener;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.mTvTitle.setText(mDataList.get(position).getCourseName());
        itemHolder.mTvLeaveTaskCount.setText(
                String.format(mContext.getString(R.string.ele_mystudy_remind_leave_task_count), mDataList.get(position).getLeaveTaskCount().toString()));
        // The first two types give the same go-study caption and "no" gives the go-look caption;
        // for any other type, including null, the button keeps the layout's text or whatever an
        // earlier bind of this recycled holder set.
        if ("morethen".equals(type)) {
            itemHolder.mTvGoStudy.setText(mContext.getString(R.string.ele_mystudy_remind_go_study));
        } else if ("lessthen".equals(type)) {
            itemHolder.mTvGoStudy.setText(mContext.getString(R.string.ele_mystudy_remind_go_study));

        } else if ("no".equals(type)) {
            itemHolder.mTvGoStudy.setText(mContext.getString(R.string.ele_mystudy_remind_go_look));
        }

        // A fresh listener is attached on every bind so a recycled holder reports the row it
        // currently shows; the null check lets the adapter work without a listener.
        itemHolder.mTvGoStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickGoStudyListener != null) {
                    onClickGoStudyListener.goStudy(mDataList.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_remind_course_vos_item, parent, false));
    }

    /**
     * Stores the reference as given without copying; call notifyDataSetChanged afterwards for the
     * list to redraw.
     */
    public void setmDataList(List<CourseVos> mDataList) {
        this.mDataList = mDataList;

    }

    public void setType(String type) {
        this.type = type;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvLeaveTaskCount;
        private TextView mTvGoStudy;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_remind_course_title);
            mTvLeaveTaskCount = (TextView) itemView.findViewById(R.id.tv_remind_leave_task_count);
            mTvGoStudy = (TextView) itemView.findViewById(R.id.tv_remind_go_study);
        }
    }

    public interface OnClickGoStudyListener {
        void goStudy(CourseVos courseVos);
    }
}

/*
 * Supplies the rows of a header/footer RecyclerView adapter from a list of StudyTaskInfo. A row's
 * view type is its task's getTaskType value: types 1–3 inflate the week-task layout, type 4 the
 * finished-task layout, and any other value a hidden week-task row. populateViewHolder picks a
 * bindLiveData overload by holder class. That overload fills in the title, deadline, requirement
 * and task-type labels, progress and frequency, then sets the shared click listener on the row
 * root and stores the row's StudyTaskInfo as its tag. setData replaces the list and resizes a
 * per-position array of loaded flags.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder>{
    /**
     * View-type codes compared with StudyTaskInfo.getTaskType(); codes 1, 2 and 3 share the
     * week-task layout, and code 4 uses the finished-task layout.
     */
    public static final int TODAYTASK = 1;
    public static final int WEEKYTASK = 2;
    public static final int LEARNINGTASK = 3;
    public static final int ENDTASK = 4;
    private FragmentActivity mActivity;
    /**
     * Starts as an empty list, so getItemCount is 0 before setData is first called.
     */
    private List<StudyTaskInfo> mStudyTaskInfoList;
    /**
     * Per-position flags resized by resetDataLoaded. It is null until the first setData, and
     * isDataLoaded treats that case as loaded.
     */
    private boolean[] dataLoaded;
    /**
     * One listener shared by every row; a handler can tell rows apart by the StudyTaskInfo stored
     * as the clicked view's tag.
     */
    private View.OnClickListener mOnItemClickListener;

    public TaskListInterMediary(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        mActivity = activity;
        mStudyTaskInfoList = new ArrayList<>();
        mOnItemClickListener = onItemClickListener;

    }

    /**
     * Always null; the bind methods read rows straight from mStudyTaskInfoList by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getItemCount() {
        return mStudyTaskInfoList.size();
    }

    /**
     * The task's own type code is the view type, so getViewHolder receives that code to choose the
     * layout.
     */
    @Override
    public int getItemViewType(int i) {
        return mStudyTaskInfoList.get(i).getTaskType();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup root, int viewType) {
        // Example: type 2 inflates ele_fnew_list_item_week_task, type 4 inflates
        // ele_fnew_list_item_task_over, and a value such as 7 falls to the last branch.
        if (viewType == WEEKYTASK || viewType == LEARNINGTASK || viewType == TODAYTASK) {
            View v = LayoutInflater.from(root.getContext())
                                   .inflate(R.layout.ele_fnew_list_item_week_task, root, false);
            return new SimpleViewHolderForWeekTask(v);
        } else if (viewType == ENDTASK) {
            View v = LayoutInflater.from(root.getContext())
                                   .inflate(R.layout.ele_fnew_list_item_task_over, root, false);
            return new SimpleViewHolderForOverTask(v);
        } else {
            // unknown task types get a hidden row
            View v = LayoutInflater.from(root.getContext())
                                   .inflate(R.layout.ele_fnew_list_item_week_task, root, false);
            v.setVisibility(View.GONE);
            // The hidden row is still a SimpleViewHolderForWeekTask, so populateViewHolder binds
            // it like a week task while it stays GONE.
            return new SimpleViewHolderForWeekTask(v);
        }
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder recycleViewHolder, int position) {
        // Dispatch goes by holder class rather than view type; a holder of any other class is left
        // unbound.
        if(recycleViewHolder instanceof SimpleViewHolderForWeekTask){
            bindLiveData(((SimpleViewHolderForWeekTask)recycleViewHolder), position);
        }else if(recycleViewHolder instanceof SimpleViewHolderForOverTask){
            bindLiveData(((SimpleViewHolderForOverTask)recycleViewHolder), position);
        }

    }

    /**
     * Allocates an all-false array of the new size and copies old flags up to one less than the
     * smaller length. Example: old length 5 and size 8 copies indices 0–3, so index 4 starts false
     * again; old length 5 and size 3 copies indices 0–1.
     */
    protected void resetDataLoaded(int size) {
        boolean[] newLoadDatas = new boolean[size];
        // The first call only installs the fresh all-false array.
        if (dataLoaded == null) {
            dataLoaded = newLoadDatas;
            return;
        }
        if (dataLoaded.length <= size) {
            for (int i = 0; i < dataLoaded.length - 1; i++) {
                newLoadDatas[i] = dataLoaded[i];
            }
        } else if (dataLoaded.length > size) {
            for (int i = 0; i < size - 1; i++) {
                newLoadDatas[i] = dataLoaded[i];
            }
        }
        dataLoaded = newLoadDatas;
    }

    /**
     * A position with no flag, because there is no array yet or the position is past its end,
     * counts as loaded.
     */
    private boolean isDataLoaded(int position) {
        if (dataLoaded == null) {
            return true;
        } else if (dataLoaded.length > position) {
            return dataLoaded[position];
        } else {
            return true;
        }
    }

    /**
     * No null or bounds check; setData must already have sized the array to cover the position.
     */
    private void setDataLoaded(int position, boolean newState) {
        dataLoaded[position] = newState;
    }

    /**
     * A null list gives a zero-length flag array, while mStudyTaskInfoList itself is set to that
     * null.
     */
    public void setData(List<StudyTaskInfo> studyTaskInfoList) {
        mStudyTaskInfoList = studyTaskInfoList;
        resetDataLoaded(mStudyTaskInfoList == null ? 0 : mStudyTaskInfoList.size());
    }

    /**
     * Fills a week-task row. It returns before touching any view when the task or its detail is
     * null, so a recycled holder keeps the previous row's text, tag and listener.
     */
    private void bindLiveData(SimpleViewHolderForWeekTask holder, int position) {
        StudyTaskInfo studyTaskInfo = mStudyTaskInfoList.get(position);
        if (studyTaskInfo == null) {
            return;
        }
        TaskDetailInfo taskDetailInfo = studyTaskInfo.getTaskDetailInfo();
        if (taskDetailInfo == null) {
            return;
        }
        if (StringUtil.isBlank(taskDetailInfo.getTitle())) {
            holder.mTvTaskName.setText("");
        } else {
            // The title is trimmed, and a blank title clears the text so a recycled row shows no
            // old title.
            holder.mTvTaskName.setText("" + taskDetailInfo.getTitle().trim());
        }
        // Other type values skip the progress bar and the label block and show only a course-count
        // line, in the else branch below.
        if (studyTaskInfo.getType() == 1) {
            //必修或者选修
            holder.mProgressbar.setVisibility(View.VISIBLE);
            holder.mLl.setVisibility(View.VISIBLE);
            // A blank end time hides the deadline line. Otherwise the trimmed value is formatted
            // by TimeFormat.formatToYmdhm and placed into the last-time string.
            if (StringUtil.isBlank(taskDetailInfo.getTimeLimitEnd())) {
                holder.mTvTaskLastTime.setVisibility(View.GONE);
                holder.mTvTaskLastTime.setText("");
            } else {
                holder.mTvTaskLastTime.setVisibility(View.VISIBLE);
                String format = String.format(mActivity.getString(R.string.ele_fnew_task_last_time), TimeFormat.formatToYmdhm(taskDetailInfo
                                                                                                                     .getTimeLimitEnd()
                                                                                                                     .trim()));
                holder.mTvTaskLastTime.setText(format);
            }
            if (taskDetailInfo.getRequireType() == 1) {
                //必修
                holder.mTvRequireType.setVisibility(View.VISIBLE);
                holder.mTvRequireType.setText(mActivity.getString(R.string.ele_fnew_required_course));
            } else if (taskDetailInfo.getRequireType() == 2) {
                //选修
                holder.mTvRequireType.setVisibility(View.VISIBLE);
                holder.mTvRequireType.setText(mActivity.getString(R.string.ele_fnew_elective_course));
            } else {
                holder.mTvRequireType.setVisibility(View.GONE);
            }

            if (taskDetailInfo.getTaskType() == 1) {
                //日常任务
                holder.mTvTaskType.setVisibility(View.VISIBLE);
                holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_common_tasks));
            } else if (taskDetailInfo.getTaskType() == 2) {
                //专题任务
                holder.mTvTaskType.setVisibility(View.VISIBLE);
                holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_project_tasks));
            } else if (taskDetailInfo.getTaskType() == 3) {
                //推广任务
                holder.mTvTaskType.setVisibility(View.VISIBLE);
                holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_promotion_task));
            } else {
                //其他
                holder.mTvTaskType.setVisibility(View.GONE);
            }
            // For task types 1 and 2, progress compares getDayOrWeekStudyDuration with
            // getEverytimeStudyMins. Example: duration 1800 and required 3600 give 1800*100/3600 =
            // 50. With required 0, any nonzero duration shows 100 and zero shows 0. The text
            // divides both values by 60 with integer division, so it shows "30/60", or only "30"
            // when nothing is required.
            if(studyTaskInfo.getTaskType() == 1
                   || studyTaskInfo.getTaskType() == 2 ){
                if(taskDetailInfo.getEverytimeStudyMins() == 0){
                    if(studyTaskInfo.getDayOrWeekStudyDuration() == 0 ){
                        holder.mProgressbar.setProgress(0);
                    }else {
                        holder.mProgressbar.setProgress(100);
                    }
                }else {
                    if(studyTaskInfo.getDayOrWeekStudyDuration() != 0){
                        // Multiplying before dividing keeps integer division from truncating to 0.
                        // A result above 100 is not capped here; ProgressBar limits it to its max.
                        holder.mProgressbar.setProgress(studyTaskInfo.getDayOrWeekStudyDuration() * 100 / taskDetailInfo.getEverytimeStudyMins());
                    }else {
                        holder.mProgressbar.setProgress(0);
                    }
                }
                if(taskDetailInfo.getEverytimeStudyMins() == 0){
                    holder.mTvTaskCoureTime.setText(String.format(mActivity.getString(R.string.ele_fnew_learn_course_minute),
                            (studyTaskInfo.getDayOrWeekStudyDuration() / 60) + ""));
                }else {
                    holder.mTvTaskCoureTime.setText(String.format(mActivity.getString(R.string.ele_fnew_learn_course_minute),
                            (studyTaskInfo.getDayOrWeekStudyDuration() / 60) + "/"+taskDetailInfo.getEverytimeStudyMins() / 60));
                }
            }else{
                // Other task types treat getFinishPercent as a fraction: 0.456 gives (int) 45.6 =
                // 45. The hours text is "done/total", with each value formatted by
                // StringUtil.getFloatString2.
                holder.mProgressbar.setProgress((int) (studyTaskInfo.getFinishPercent()*100));
                holder.mTvTaskCoureTime.setText(String.format(mActivity.getString(R.string.ele_fnew_learn_course_time),
                        StringUtil.getFloatString2(studyTaskInfo.getUserCourseHours())+"/"+StringUtil.getFloatString2(taskDetailInfo.getTotalTaskHours())));
            }
            // The frequency tag shows only for task types 3 and 4: study frequency 2 shows the
            // daily text, 3 the weekly text, and any other value hides it.
            if (studyTaskInfo.getTaskType() != 3 && studyTaskInfo.getTaskType() != 4) {
                holder.mTvStudyFreq.setVisibility(View.GONE);
            } else {
                if (taskDetailInfo.getStudyFreq() == 2) {
                    holder.mTvStudyFreq.setText(mActivity.getString(R.string.ele_fnew_task_daily_frequency));
                    holder.mTvStudyFreq.setVisibility(View.VISIBLE);
                } else if (taskDetailInfo.getStudyFreq() == 3) {
                    holder.mTvStudyFreq.setText(mActivity.getString(R.string.ele_fnew_task_weekly_frequency));
                    holder.mTvStudyFreq.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvStudyFreq.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mProgressbar.setVisibility(View.GONE);
            holder.mLl.setVisibility(View.GONE);
            // The course count is inserted into the optional-course text as a string, on the same
            // TextView that type-1 rows use for the deadline.
            String format = String.format(mActivity.getString(R.string.ele_fnew_learning_optional_course), taskDetailInfo.getCourseCount() + "");
            holder.mTvTaskLastTime.setText(format);
            holder.mTvTaskLastTime.setVisibility(View.VISIBLE);
        }

        // Both the listener and the tag are set on every bind, so a recycled row reports its
        // current task when clicked.
        holder.mLlRoot.setOnClickListener(mOnItemClickListener);
        holder.mLlRoot.setTag(studyTaskInfo);
    }

    /**
     * Fills a finished-task row with the same null guards and title handling as the week variant.
     * It adds a pass/fail badge and uses the over-time string for the deadline, and it has no
     * progress bar.
     */
    private void bindLiveData(SimpleViewHolderForOverTask holder, int position) {
        StudyTaskInfo studyTaskInfo = mStudyTaskInfoList.get(position);
        if (studyTaskInfo == null) {
            return;
        }
        TaskDetailInfo taskDetailInfo = studyTaskInfo.getTaskDetailInfo();
        if (taskDetailInfo == null) {
            return;
        }
        if (StringUtil.isBlank(taskDetailInfo.getTitle())) {
            holder.mTvTaskName.setText("");
        } else {
            holder.mTvTaskName.setText("" + taskDetailInfo.getTitle().trim());
        }

        if (studyTaskInfo.getType() == 1) {
            holder.mLl.setVisibility(View.VISIBLE);

            if (StringUtil.isBlank(taskDetailInfo.getTimeLimitEnd())) {
                holder.mTvTaskLastTime.setText("");
                holder.mTvTaskLastTime.setVisibility(View.GONE);
            } else {
                holder.mTvTaskLastTime.setVisibility(View.VISIBLE);
                String format = String.format(mActivity.getString(R.string.ele_fnew_task_over_time), TimeFormat.formatToYmdhm(taskDetailInfo
                                                                                                                     .getTimeLimitEnd()
                                                                                                                     .trim()));
                holder.mTvTaskLastTime.setText(format);
            }
            if (taskDetailInfo.getRequireType() == 1) {
                //必修
                holder.mTvRequireType.setVisibility(View.VISIBLE);
                holder.mTvRequireType.setText(mActivity.getString(R.string.ele_fnew_required_course));
            } else if (taskDetailInfo.getRequireType() == 2) {
                //选修
                holder.mTvRequireType.setVisibility(View.VISIBLE);
                holder.mTvRequireType.setText(mActivity.getString(R.string.ele_fnew_elective_course));
            } else {
                holder.mTvRequireType.setVisibility(View.GONE);
            }

            holder.mIvCoureResult.setVisibility(View.VISIBLE);
            // Only getIsFinish() == 1 counts as passed, with passed text, color20 and the passed
            // box. Any other value shows failed, color16, the failed box and the has-ended line.
            if (studyTaskInfo.getIsFinish() == 1) {
                //已完成
                holder.mIvCoureResult.setText(R.string.ele_fnew_learn_passed);
                holder.mIvCoureResult.setTextColor(
                        mActivity.getResources().getColor(R.color.color20));
                holder.mTvTaskCoureTime.setText(mActivity.getString(R.string.ele_fnew_learn_finish));
                holder.mIvCoureResult.setBackgroundResource(R.drawable.ele_fnew_elearning_task_box_passed);

            } else {
                //未完成
                holder.mIvCoureResult.setText(R.string.ele_fnew_learn_failed);
                holder.mIvCoureResult.setTextColor(mActivity.getResources().getColor(R.color.color16));
                holder.mTvTaskCoureTime.setText(mActivity.getString(R.string.ele_fnew_task_has_ended));
                holder.mIvCoureResult.setBackgroundResource(R.drawable.ele_fnew_elearning_task_box_failed);
            }
            if (taskDetailInfo.getTaskType() == 1) {
                //日常任务
                holder.mTvTaskType.setVisibility(View.VISIBLE);
                holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_common_tasks));
            } else if (taskDetailInfo.getTaskType() == 2) {
                //专题任务
                holder.mTvTaskType.setVisibility(View.VISIBLE);
                holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_project_tasks));
            } else if (taskDetailInfo.getTaskType() == 3) {
                //推广任务
                holder.mTvTaskType.setVisibility(View.VISIBLE);
                holder.mTvTaskType.setText(mActivity.getString(R.string.ele_fnew_promotion_task));
            } else {
                //其他
                holder.mTvTaskType.setVisibility(View.GONE);
            }

            // Same frequency rule as the week rows: only task types 3 and 4 can show the daily or
            // weekly tag.
            if (studyTaskInfo.getTaskType() != 3 && studyTaskInfo.getTaskType() != 4) {
                holder.mTvStudyFreq.setVisibility(View.GONE);
            } else {
                if (taskDetailInfo.getStudyFreq() == 2) {
                    holder.mTvStudyFreq.setText(mActivity.getString(R.string.ele_fnew_task_daily_frequency));
                    holder.mTvStudyFreq.setVisibility(View.VISIBLE);
                } else if (taskDetailInfo.getStudyFreq() == 3) {
                    holder.mTvStudyFreq.setText(mActivity.getString(R.string.ele_fnew_task_weekly_frequency));
                    holder.mTvStudyFreq.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvStudyFreq.setVisibility(View.GONE);
                }
            }



        } else {
            // Rows of another type hide the label block and the badge, and show the finished
            // optional-course count instead.
            holder.mLl.setVisibility(View.GONE);
            String format = String.format(mActivity.getString(R.string.ele_fnew_finish_optional_course), taskDetailInfo.getCourseCount() + "");
            holder.mTvTaskLastTime.setText(format);
            holder.mTvTaskLastTime.setVisibility(View.VISIBLE);
            holder.mIvCoureResult.setVisibility(View.GONE);
        }

        holder.mLlRoot.setOnClickListener(mOnItemClickListener);
        holder.mLlRoot.setTag(studyTaskInfo);
    }

    /**
     * Fills a today-task row with the title and a shortened description only. The trimmed
     * description goes through StringUtil.getLimitLengthString with 15 and "..."; if that throws,
     * the whole trimmed description is shown.
     */
    private void bindLiveData(SimpleViewHolderForTodayTask holder, int position) {
        StudyTaskInfo studyTaskInfo = mStudyTaskInfoList.get(position);
        if (studyTaskInfo == null) {
            return;
        }
        TaskDetailInfo taskDetailInfo = studyTaskInfo.getTaskDetailInfo();
        if (taskDetailInfo == null) {
            return;
        }
        if (StringUtil.isBlank(taskDetailInfo.getTitle())) {
            holder.mTvTaskName.setText("");
        } else {
            holder.mTvTaskName.setText("" + taskDetailInfo.getTitle().trim());
        }

        if (StringUtil.isBlank(taskDetailInfo.getDescription())) {
            holder.mTvTaskInfo.setText("");
        } else {
            String limitLengthString;
            try{
                limitLengthString = StringUtil.getLimitLengthString(taskDetailInfo.getDescription().trim(), 15, "...");
            }catch(Exception e){
                limitLengthString= taskDetailInfo.getDescription().trim();
            }

            holder.mTvTaskInfo.setText(limitLengthString);
        }

        holder.mLlRoot.setOnClickListener(mOnItemClickListener);
        holder.mLlRoot.setTag(studyTaskInfo);
    }

    /**
     * Looks up the week-task layout's views once, so the bind code can set them without repeated
     * findViewById calls. The layout must contain every ID used here, and ll_root must be a
     * RelativeLayout, or the casts fail.
     */
    public static class SimpleViewHolderForWeekTask extends RecyclerView.ViewHolder {

        TextView mTvTaskName;
        TextView mTvTaskLastTime;
        ProgressBar mProgressbar;
        TextView mTvTaskCoureTime;
        TextView mTvTaskType;
        TextView mTvRequireType;
        TextView mTvInto;
        View mLastDivider;
        RelativeLayout mLlRoot;
        LinearLayout mLl;
        TextView mTvStudyFreq;
        public SimpleViewHolderForWeekTask(View itemView) {
            super(itemView);
            mTvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            mTvTaskLastTime = (TextView) itemView.findViewById(R.id.tv_task_time);
            mProgressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            mTvTaskCoureTime = (TextView) itemView.findViewById(R.id.tv_task_coure_time);
            mTvTaskType = (TextView) itemView.findViewById(R.id.tv_task_type);
            mTvRequireType = (TextView) itemView.findViewById(R.id.tv_require_type);
            mTvInto = (TextView) itemView.findViewById(R.id.tv_into);
            mLlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mTvStudyFreq = (TextView) itemView.findViewById(R.id.tv_study_freq);
        }
    }

    /**
     * Holder for the finished-task layout. mIvCoureResult is a TextView used as the pass/fail
     * badge, with its text, color and background set on each bind.
     */
    public static class SimpleViewHolderForOverTask extends RecyclerView.ViewHolder {

        TextView mTvTaskName;
        TextView mTvTaskLastTime;
        TextView mTvTaskCoureTime;
        TextView mTvTaskType;
        TextView mTvRequireType;
        TextView mIvCoureResult;
        TextView mTvInto;
        View mLastDivider;
        RelativeLayout mLlRoot;
        LinearLayout mLl;
        TextView mTvStudyFreq;

        public SimpleViewHolderForOverTask(View itemView) {
            super(itemView);
            mTvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            mTvTaskLastTime = (TextView) itemView.findViewById(R.id.tv_task_time);
            mTvTaskCoureTime = (TextView) itemView.findViewById(R.id.tv_task_coure_time);
            mTvTaskType = (TextView) itemView.findViewById(R.id.tv_task_type);
            mTvRequireType = (TextView) itemView.findViewById(R.id.tv_require_type);
            mIvCoureResult = (TextView) itemView.findViewById(R.id.iv_coure_result);
            mLlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mTvStudyFreq = (TextView) itemView.findViewById(R.id.tv_study_freq);
        }

    }

    /**
     * Holder for a layout with a tv_task_info description line; it reads only the title,
     * description, into and root views.
     */
    public static class SimpleViewHolderForTodayTask extends RecyclerView.ViewHolder {

        TextView mTvTaskName;
        TextView mTvTaskInfo;
        TextView mTvInto;
        View mLastDivider;
        RelativeLayout mLlRoot;

        public SimpleViewHolderForTodayTask(View itemView) {
            super(itemView);
            mTvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            mTvTaskInfo = (TextView) itemView.findViewById(R.id.tv_task_info);
            mTvInto = (TextView) itemView.findViewById(R.id.tv_into);
            mLlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
        }
    }

}

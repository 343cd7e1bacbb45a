/*
 * Feeds a load-more list with course exam rows. It holds the exam view models given by setItems
 * and extended by addItems, and inflates one row layout for every position. Binding fills in the
 * texts, colors the status by exam state, shows the score in a pass or fail color, and sets the
 * row background by clickability. Tapping a row posts the "exam_item_clicked" event with that
 * row's model. Visibility is set in several steps inside populate, and later steps decide the
 * final state.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CourseExamListIntermediay extends LoadMoreIntermediary<CourseExamListIntermediay.ViewHolder, CourseExamVM> {

    /**
     * Null until setItems is called. getItem and getItemCount treat null as empty, but
     * populateViewHolder and addItems expect the list to be set.
     */
    private List<CourseExamVM> mCourseExamVMs;
    private Context mContext;

    public CourseExamListIntermediay(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CourseExamListIntermediay.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's XML layout params apply, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_exam_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public void populateViewHolder(CourseExamListIntermediay.ViewHolder holder, int position) {
        holder.populate(mCourseExamVMs.get(position));
    }

    @Override
    public Object getItem(int position) {
        return null == mCourseExamVMs ? null : mCourseExamVMs.get(position);
    }

    @Override
    public int getItemCount() {
        return null == mCourseExamVMs ? 0 : mCourseExamVMs.size();
    }

    @Override
    public void setItems(List<CourseExamVM> courseExamVMs) {
        // The caller's list is stored, not copied, so a later addItems appends into that same
        // list.
        this.mCourseExamVMs = courseExamVMs;
    }

    @Override
    public void addItems(List<CourseExamVM> courseExamVMs) {
        mCourseExamVMs.addAll(courseExamVMs);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup examLayout;
        private TextView examName;
        private TextView examStatus;
        private TextView examScore;
        private TextView examTime;
        private TextView examDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            examLayout = (ViewGroup) itemView.findViewById(R.id.rl_exam_layout);
            examName = (TextView) itemView.findViewById(R.id.ele_tv_exam_name);
            examStatus = (TextView) itemView.findViewById(R.id.ele_tv_exam_status);
            examDuration = (TextView) itemView.findViewById(R.id.ele_tv_exam_duration);
            examScore = (TextView) itemView.findViewById(R.id.ele_tv_exam_score);
            examTime = (TextView) itemView.findViewById(R.id.ele_tv_exam_time);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Groups exam states into two status colors. populate applies setScore and its own status
         * visibility rule after this, and those set the final visibility of both views, including
         * for HIDE.
         */
        private void setExamStatus(final CourseExamVM courseExamVM) {
            switch (courseExamVM.examStatus) {
                case NOT_START:
                case CHECKED_FAIL:
                case CHECKED_ZERO:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScore.setVisibility(View.INVISIBLE);
                    break;
                case NEED_CHECK:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScore.setVisibility(View.VISIBLE);
                    break;
                case CHECKED_SUCCESS:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScore.setVisibility(View.VISIBLE);
                    break;
                case OVER:
                case RESTUDY:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScore.setVisibility(View.INVISIBLE);
                    break;
                case HAS_SCORE:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScore.setVisibility(View.VISIBLE);
                    break;
                case EXPIRED:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScore.setVisibility(View.INVISIBLE);
                    break;
                case HIDE:
                    examStatus.setVisibility(View.INVISIBLE);
                    examScore.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        private void setScore(CourseExamVM courseExamVM) {
            // hasScore alone decides whether the score shows; isPassed only picks its color.
            if (courseExamVM.hasScore) {
                examScore.setVisibility(View.VISIBLE);
                if (courseExamVM.isPassed) {
                    examScore.setTextColor(mContext.getResources().getColor(R.color.color20));
                } else {
                    examScore.setTextColor(mContext.getResources().getColor(R.color.color16));
                }
            } else {
                examScore.setVisibility(View.INVISIBLE);
            }
        }

        public void populate(final CourseExamVM courseExamVM) {
            // With no list set, the row is left unbound.
            if (null == mCourseExamVMs) {
                return;
            }

            examName.setText(courseExamVM.name);
            examStatus.setText(courseExamVM.status);
            examScore.setText(courseExamVM.score);
            examTime.setText(courseExamVM.time);

            setExamStatus(courseExamVM);
            setScore(courseExamVM);

            // GONE rather than INVISIBLE, so a row without a duration does not keep blank space
            // for it.
            if (null != courseExamVM.duration) {
                examDuration.setVisibility(View.VISIBLE);
                examDuration.setText(courseExamVM.duration);
            } else {
                examDuration.setVisibility(View.GONE);
            }

            // The status text shows only for registered exams or exams that need automatic access.
            if (courseExamVM.isRegist || courseExamVM.isNeedAutoAccess) {
                examStatus.setVisibility(View.VISIBLE);
            } else {
                examStatus.setVisibility(View.INVISIBLE);
            }

            // Non-clickable rows get a transparent background, so they show no press feedback. The
            // click listener below is attached in both cases; enableClick changes only the
            // background.
            if (!courseExamVM.enableClick) {
                examLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            } else {
                examLayout.setBackgroundResource(R.drawable.ele_bg_course_item_selector);
            }

            // A new listener is set on each bind and captures the model passed here. After a row
            // is recycled, a tap therefore reports the item now shown in it.
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Subscribers to this event key receive the clicked exam's view model.
                    EventBus.postEvent("exam_item_clicked", courseExamVM);
                }
            });
        }
    }
}

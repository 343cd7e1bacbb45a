/*
 * Builds a standalone view that shows a course's unlock conditions and whether its catalog must be
 * studied in order. The constructor inflates the layout and binds its sub-views through the inner
 * ViewModel. It then shows or hides the course-unlock section by unlock type, and the catalog
 * section by the sequential flag. For a non-zero unlock type it fills in a description and adds
 * one row per prior course; tapping a row's title opens that course's study page and then notifies
 * the optional GoCourseListener. Callers take the result from getView.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;

/**
 * 解锁信息
 */
public class CourseUnlockInfo {

    /**
     * Holds the sub-view references; init must bind it to mViewUnlock before any of them is
     * touched, which the constructor does first.
     */
    private ViewModel       mViewModel;
    private View            mViewUnlock;
    /**
     * Read on each click rather than captured by the rows, so a listener set after construction
     * still takes effect; null means no callback.
     */
    private GoCourseListener goCourseListener;

    public CourseUnlockInfo(Context context, CourseInfo courseInfo) {
        mViewUnlock = LayoutInflater.from(context).inflate(R.layout.course_unlock_info, null);
        mViewModel = new ViewModel();
        mViewModel.init(mViewUnlock);
        // An unlock type of 0 means no course-level condition, so the whole section is hidden and
        // no rows are built.
        if (courseInfo.getUnlockType() != 0) {
            mViewModel.rlCourseUnlock.setVisibility(View.VISIBLE);
            //解锁类型描述
            mViewModel.tvCourseUnlockDesc.setText(getCourseUnlockDesc(context, courseInfo
                    .getUnlockType()));
            //解锁列表
            initUnlockList(context, courseInfo);
        } else {
            mViewModel.rlCourseUnlock.setVisibility(View.GONE);
        }
        // Sequential courses show the catalog-unlock section; its content comes from the layout
        // alone, nothing is filled in here.
        if (courseInfo.getSequential()) {
            mViewModel.rlCatalogUnlock.setVisibility(View.VISIBLE);
        } else {
            mViewModel.rlCatalogUnlock.setVisibility(View.GONE);
        }
    }

    /**
     * @return 获取课程解锁描述
     */
    private String getCourseUnlockDesc(Context context, int unlockType) {
        // Types 1 to 3 map to their own string resources; any other non-zero type returns this
        // empty string, so the section is still shown but with a blank description.
        String unlockDesc = "";
        switch (unlockType) {
            case 1:
                unlockDesc = context.getResources().getString(R.string
                        .ele_cs_course_unlock_type_1);
                break;
            case 2:
                unlockDesc = context.getResources().getString(R.string
                        .ele_cs_course_unlock_type_2);
                break;
            case 3:
                unlockDesc = context.getResources().getString(R.string
                        .ele_cs_course_unlock_type_3);
                break;
            default:
                break;
        }
        return unlockDesc;
    }

    /**
     * @param priorCourse 解锁课程资源
     * @return 获取解锁课程列表项View
     */
    private View getUnlockItemView(final Context context, final CourseInfo.PriorCourse
            priorCourse) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.course_unlock_item, null);
        ImageView ivState = (ImageView) itemView.findViewById(R.id.tv_ele_cs_unlock_state);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_ele_cs_unlock_title);
        // Passed prior courses get the completed icon, every other one the uncompleted icon.
        if (priorCourse.getPassStatus()) {
            ivState.setImageResource(R.drawable.ele_cs_icon_completed);
        } else {
            ivState.setImageResource(R.drawable.ele_cs_icon_uncompleted);
        }
        // An empty or null title leaves the text as it was inflated from the layout.
        if (!TextUtils.isEmpty(priorCourse.getTitle())) {
            tvTitle.setText(priorCourse.getTitle());
        }
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解锁课程（跳转到课程学习页面）
                CourseLaunchUtil.startCourseStudyActivity(context, priorCourse.getId());
                // The study page is started before the listener runs, so the callback sees
                // navigation already requested.
                if (goCourseListener != null) {
                    goCourseListener.goCourse();
                }
            }
        });
        return itemView;
    }

    /**
     * 初始化解锁课程列表
     */
    private void initUnlockList(Context context, CourseInfo courseInfo) {
        // A null list hides the container, while an empty list keeps it visible with no rows; each
        // prior course is appended in list order.
        if (courseInfo.getPriorCourses() == null) {
            mViewModel.llUnlockList.setVisibility(View.GONE);
        } else {
            mViewModel.llUnlockList.setVisibility(View.VISIBLE);
            for (CourseInfo.PriorCourse item : courseInfo.getPriorCourses()) {
                mViewModel.llUnlockList.addView(getUnlockItemView(context, item));
            }
        }
    }

    public View getView() {
        return mViewUnlock;
    }

    /**
     * 跳转课程监听器
     */
    public interface GoCourseListener {
        public void goCourse();
    }

    class ViewModel {
        RelativeLayout rlCourseUnlock;
        TextView       tvCourseUnlockDesc;
        LinearLayout   llUnlockList;
        RelativeLayout rlCatalogUnlock;

        public void init(View itemView) {
            rlCourseUnlock = (RelativeLayout) itemView.findViewById(R.id.rl_ele_cs_course_unlock);
            tvCourseUnlockDesc = (TextView) itemView.findViewById(R.id.tv_ele_cs_course_unlock_desc);
            llUnlockList = (LinearLayout) itemView.findViewById(R.id.ll_ele_cs_unlock_list);
            rlCatalogUnlock = (RelativeLayout) itemView.findViewById(R.id.rl_ele_cs_catalog_unlock);

        }
    }

    /**
     * 跳转课程监听器
     *
     * @param goCourseListener
     */
    public void setGoCourseListener(GoCourseListener goCourseListener) {
        this.goCourseListener = goCourseListener;
    }
}

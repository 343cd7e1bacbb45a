/*
 * Shows course query results as rows with a cover image, a title, an HTML description and the
 * total hours. Tapping a row opens the course study screen for that course's ID. The list starts
 * as an empty ArrayList, so the row count and addItems work before setItems is called.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.HourUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseListIntermediary extends LoadMoreIntermediary<CourseListIntermediary.ViewHolder, CourseQueryItem> {
    private Context mContext;
    /**
     * Starts empty. setItems swaps in the caller's list by reference, and addItems appends to
     * whichever list is current.
     */
    private List<CourseQueryItem> courseQueryItems;
    private LayoutInflater layoutInflater;

    public CourseListIntermediary(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        courseQueryItems = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CourseListIntermediary.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout attributes declared on the item's root view are not
        // applied when it is inflated.
        return new ViewHolder(layoutInflater.inflate(R.layout.course_course_item, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        holder.populate(courseQueryItems.get(position));
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through this method; it returns null for every position.
        return null;
    }

    @Override
    public int getItemCount() {
        return courseQueryItems.size();
    }

    @Override
    public void setItems(List<CourseQueryItem> courseQueryItems) {
        this.courseQueryItems = courseQueryItems;
    }

    @Override
    public void addItems(List<CourseQueryItem> list) {
        courseQueryItems.addAll(list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvCourseLogo;
        private TextView mTvCourseTitle;
        private TextView mTvCourseDescription;
        private TextView mTvCourseTotalHour;


        public ViewHolder(View itemView) {
            super(itemView);
            mIvCourseLogo = (ImageView) itemView.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) itemView.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) itemView.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) itemView.findViewById(R.id.tv_course_search_total_hour);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populate(final CourseQueryItem courseQueryItem) {
            String description = courseQueryItem.getDescription();
            // The cover is center-cropped, shows a placeholder while it loads, and cross-fades in
            // once ready.
            Glide.with(mContext).load(FixedEbpUrl.from(courseQueryItem.getPicUrl())).centerCrop().placeholder(R.drawable.ele_default_3).crossFade().into(mIvCourseLogo);
            mTvCourseTitle.setText(courseQueryItem.getTitle());
            // The description is parsed as HTML. An empty description clears the text explicitly,
            // so a recycled row does not keep the previous row's description.
            if(!StringUtil.isEmpty(description)){
                mTvCourseDescription.setText(Html.fromHtml(description));
            }
            else{
                mTvCourseDescription.setText("");
            }
            // The course's total time is formatted by HourUtil and inserted into the total-hours
            // string resource.
            mTvCourseTotalHour.setText(mContext.getString(R.string.course_job_total_hour,
                    HourUtil.getHourStr(courseQueryItem.getTotalTime())));
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    goCourse(courseQueryItem.getId());
                }
            });
        }

        /**
         * Opens the course with the adapter's context, using the ID captured when the row was
         * bound.
         */
        private void goCourse(String itemId) {
            CourseLaunchUtil.startCourseStudyActivity(mContext, itemId);
        }
    }



}

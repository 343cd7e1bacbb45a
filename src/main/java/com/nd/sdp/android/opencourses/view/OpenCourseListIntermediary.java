/*
 * Adapts a list of open-course items to the rows of a header/footer RecyclerView adapter, which
 * asks this class for the count, the view type, a new holder and then the binding of each
 * position. An item whose course id is the NO_ITEM constant is drawn as an empty-state layout and
 * left unbound; every other item gets the course card. Binding fills the title, cover,
 * description, period or task count, and enrolment line, and wires the click that records an
 * analytics event and then opens course study. The list and context passed to the constructor are
 * kept as given and shared by all these calls.
 */
package com.nd.sdp.android.opencourses.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.android.opencourses.model.OpenCourseListItem;
import com.nd.sdp.android.opencourses.utils.OpenCourseAnalyticsUtil;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

public class OpenCourseListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<OpenCourseListIntermediary.ViewHolder> {

    /**
     * Course-id marker for a placeholder item that should render the empty-state layout instead of
     * a course card.
     */
    public static final String NO_ITEM="no_item";
    private List<OpenCourseListItem> mList;
    /**
     * EMPTY and LIST are the view types that getItemViewType returns and getViewHolder switches on.
     */
    private static final int EMPTY = 1;
    private static final int LIST = 2;
    private Context mContext;

    /**
     * The list is stored as passed, so later changes to it are seen by the adapter calls that read
     * it.
     */
    public OpenCourseListIntermediary(List<OpenCourseListItem> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the other callbacks are not reached for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the item that carries the NO_ITEM marker as its course id gets EMPTY; every other
        // item gets LIST.
        if (mList.get(position).getCourseId()==NO_ITEM) return EMPTY;

        return  LIST;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        // The view type chosen by getItemViewType selects which layout is inflated for the new
        // holder.
        View view=null;
        switch (i) {
            case EMPTY:

                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ele_oc_empty_view, viewGroup, false);
                break;
            case LIST:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ele_oc_list_item_open_course, viewGroup, false);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        // The empty-state row has no course data to show, so binding stops here and leaves that
        // layout as inflated.
        if (mList.get(position).getCourseId()==NO_ITEM) {
            return;
        }

        final OpenCourseListItem item = mList.get(position);

        holder.courseTitle.setText(item.getCourseTitle());

        DrawableRequestBuilder builder = Glide.with(mContext)
                .load(FixedEbpUrl.from(item.getCoverUrl()))
                .placeholder(R.drawable.ele_oc_item_list_defaut_icon)
                .crossFade();

        builder.into(holder.itemCoverImage);

        holder.courseDescription.setText(item.getDescription());

        // 用任务数替换学习时长
        if (AppFactoryConf.isVrLanLearn()) {
            // In this mode the period line shows the task count, for example a count of 5 gives "5
            // " followed by the task unit string.
            holder.coursePeriod.setText(
                    item.getEffective_resource_count()
                            + " " + AppContextUtil.getString(R.string.ele_oc_unit_task));

            // The layout-direction query needs API 17, so older devices always take the left-icon
            // branch; in a right-to-left layout the icon goes at the end instead.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext.getResources().getConfiguration().getLayoutDirection()==View.LAYOUT_DIRECTION_RTL) {
                holder.coursePeriod.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ele_oc_period_icon,0);
            } else {
                holder.coursePeriod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_oc_period_icon,0,0,0);
            }
        } else {
            holder.coursePeriod.setText(
                    item.getPeriod()
                            + " " + AppContextUtil.getString(R.string.ele_oc_study_hours_unit));
        }

        // Enrolment count is shown as digits plus a label, for example 120 gives "120 " followed
        // by the study-count string.
        holder.attendCount.setText(
                Integer.toString(item.getEnrolmentCount())
                        + " " + AppContextUtil.getString(R.string.ele_oc_study_num)
        );

        holder.itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the study screen is started, using the course
                // id and title captured for this row.
                OpenCourseAnalyticsUtil.ele2CourseList(item.getCourseId(), item.getCourseTitle());

                ECourseManager.startCourseStudy(mContext, item.getCourseId());

            }
        });

        // Both branches set visibility because holders are recycled; an experience type of 1 shows
        // the free label and any other value hides it.
        if (item.getExperienceType()== 1) {
            holder.freeExperience.setVisibility(View.VISIBLE);
        } else {
            holder.freeExperience.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each child view once per inflated layout so binding can set them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView courseTitle;
        protected TextView courseDescription;
        protected TextView coursePeriod;
        protected TextView attendCount;
        protected TextView freeExperience;
        protected ImageView itemCoverImage;
        protected RelativeLayout itemRootView;

        public ViewHolder(View v) {
            super(v);

            courseTitle = (TextView) v.findViewById(R.id.tv_name);
            courseDescription = (TextView) v.findViewById(R.id.tv_description);
            coursePeriod = (TextView) v.findViewById(R.id.tv_course_period);
            attendCount = (TextView) v.findViewById(R.id.tv_attend_count);
            itemCoverImage = (ImageView) v.findViewById(R.id.iv_cover);
            itemRootView = (RelativeLayout) v.findViewById(R.id.ll_course_item);
            freeExperience = (TextView) v.findViewById(R.id.tv_free_experience);

        }
    }

}

/*
 * Shows the people in a course as rows with a circle-cropped avatar, a name and a user number. It
 * holds the view models given by setItems and extended by addItems, and inflates one layout for
 * every position.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CourseUserListIntermediary extends LoadMoreIntermediary<CourseUserListIntermediary.ViewHolder, CourseUserVM> {

    /**
     * Null until setItems. getItem and getItemCount treat null as empty, while populateViewHolder
     * and addItems expect the list to be set.
     */
    private List<CourseUserVM> mCourseUserVMs;
    private Context mContext;

    public CourseUserListIntermediary(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CourseUserListIntermediary.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's XML layout params apply; attachToRoot is false because
        // RecyclerView attaches the view.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_course_user_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void populateViewHolder(CourseUserListIntermediary.ViewHolder holder, int position) {
        holder.populate(mCourseUserVMs.get(position));
    }

    @Override
    public Object getItem(int position) {
        return null == mCourseUserVMs ? null : mCourseUserVMs.get(position);
    }

    @Override
    public int getItemCount() {
        return null == mCourseUserVMs ? 0 : mCourseUserVMs.size();
    }

    @Override
    public void setItems(List<CourseUserVM> courseUserVMs) {
        // The caller's list is kept by reference, so later addItems calls append to the caller's
        // own list.
        this.mCourseUserVMs = courseUserVMs;
    }

    @Override
    public void addItems(List<CourseUserVM> courseUserVMs) {
        mCourseUserVMs.addAll(courseUserVMs);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView userAvatar;
        private TextView userName;
        private TextView userNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            userAvatar = (ImageView) itemView.findViewById(R.id.ele_cs_user_avatar);
            userName = (TextView) itemView.findViewById(R.id.ele_cs_user_name);
            userNumber = (TextView) itemView.findViewById(R.id.ele_cs_user_number);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populate(final CourseUserVM courseUserVM) {
            // A null model is skipped, so a recycled row keeps whatever it showed before.
            if(courseUserVM == null){
                return;
            }

            // The avatar is cropped to a circle, shows a placeholder while it loads, and
            // cross-fades in once ready.
            Glide.with(mContext).load(FixedEbpUrl.from(courseUserVM.avatarUrl)).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.ele_person_image_empty).crossFade().into(userAvatar);
            userName.setText(courseUserVM.name);
            userNumber.setText(courseUserVM.userNumber);
        }
    }
}

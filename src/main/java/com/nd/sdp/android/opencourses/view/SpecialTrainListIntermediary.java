/*
 * Binds special-training entries into one card layout for a header/footer RecyclerView adapter,
 * with the adapter asking for count, type, holder and binding in turn. Each card shows the title,
 * cover and a question-progress line built from the total and done counts. Tapping a card opens
 * the training only when questions remain; otherwise a toast names the training.
 */
package com.nd.sdp.android.opencourses.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.android.opencourses.model.SpecialTrainItemEntry;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

public class SpecialTrainListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SpecialTrainListIntermediary.ViewHolder> {

    private List<SpecialTrainItemEntry> mList;
    private Context mContext;

    public SpecialTrainListIntermediary(List<SpecialTrainItemEntry> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getItemCount() {
        // Unlike the course list, a null list is not handled here and must not be passed to the
        // constructor.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single constant type is returned and getViewHolder
        // ignores its type argument.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ele_oc_list_item_pr_train, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        final SpecialTrainItemEntry specialTrainItem = mList.get(position);

        holder.courseTitle.setText(specialTrainItem.getTitle());

        DrawableRequestBuilder builder = Glide.with(mContext)
                .load(FixedEbpUrl.from(specialTrainItem.getCover()))
                .placeholder(R.drawable.ele_oc_item_list_defaut_icon)
                .crossFade();

        builder.into(holder.itemCoverImage);

        // The format string receives the total count first and the done count second.
        holder.courseDescription.setText(mContext.getString(R.string.ele_oc_pr_train_question_discription,
                specialTrainItem.getTotalCount(), specialTrainItem.getHasDoneCount()));

        holder.itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Training opens only if there are questions and not all are done, e.g. total 10
                // and done 4 opens it, while total 10 and done 10, or total 0, shows the toast.
                if (specialTrainItem.getTotalCount()>0 && specialTrainItem.getHasDoneCount()<specialTrainItem.getTotalCount()) {
                    ECourseManager.startPrTrain(mContext, specialTrainItem.getIdentifier());
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.ele_oc_pr_no_problems, specialTrainItem.getTitle()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds the four child views of the training card layout found once at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView courseTitle;
        protected TextView courseDescription;

        protected ImageView itemCoverImage;
        protected RelativeLayout itemRootView;

        public ViewHolder(View v) {
            super(v);

            courseTitle = (TextView) v.findViewById(R.id.tv_title);
            courseDescription = (TextView) v.findViewById(R.id.tv_question_description);

            itemCoverImage = (ImageView) v.findViewById(R.id.iv_cover);
            itemRootView = (RelativeLayout) v.findViewById(R.id.rl_pr_item);

        }
    }

}

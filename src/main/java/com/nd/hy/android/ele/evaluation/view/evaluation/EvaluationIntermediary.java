/*
 * Binds rating rows to list item views for a header/footer-capable RecyclerView adapter. It holds
 * its own copy of the row list, taken in the constructor and again in setDatas, so the caller's
 * list changes reach it only through setDatas. For each row it loads a round avatar, then sets the
 * name, content, date and stars, with fallbacks for missing values. Item clicks go to a listener
 * that must be set before the view holders are created.
 */
package com.nd.hy.android.ele.evaluation.view.evaluation;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.ele.common.util.DateFormatUtil;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;
import com.nd.hy.android.ele.evaluation.utils.FromHtmlUtil;
import com.nd.hy.android.ele.evaluation.utils.LayoutDirectionUtil;
import com.nd.hy.android.ele.evaluation.utils.UCManagerUtil;
import com.nd.hy.android.ele.evaluation.view.callback.OnItemClickListener;
import com.nd.hy.android.ele.evaluation.view.glide.GlideCircleTransform;
import com.nd.hy.android.ele.evaluation.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评价adapter
 */
public class EvaluationIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EvaluationIntermediary.ViewHolder> {
    private List<EvaluationResult.EvaluationItem> mDatas;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public EvaluationIntermediary(Context context, List<EvaluationResult.EvaluationItem> mDatas) {
        // Copies the list, so later edits to the caller's list do not change what is shown here.
        this.mDatas = new ArrayList<>(mDatas);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemCount, this does no null or range check on the position.
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one layout, so the view type is always 0.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied
        // here.
        View itemView = LayoutInflater.from(context).inflate(R.layout.ele_evaluation_list_item_evaluation, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        EvaluationResult.EvaluationItem evaluationItem = mDatas.get(position);
        if (evaluationItem != null) {
            // Starts as an empty string, so the image load never gets a null URL. Rows with no
            // user info, or no avatar URL, show the placeholder.
            String imageUrl = "";
            String userName = null;
            EvaluationResult.EvaluationUserInfo userInfo = evaluationItem.getUserInfo();
            if (userInfo != null) {
                // Asks for the avatar of the rating's user with a size argument of 80.
                imageUrl = UCManagerUtil.getAvatarWithUid(userInfo.getUserId(), 80);
                if (null == imageUrl) {
                    imageUrl = "";
                }

                userName = userInfo.getNickName();
            }
            Glide.with(context)
                 .load(FixedEbpUrl.from(imageUrl))
                 .placeholder(R.drawable.ele_appraise_default_user_avatar)
                 .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                 .into(viewHolder.sdvAvatar);

            // A null or empty nickname falls back to the localized unknown-user text.
            if (TextUtils.isEmpty(userName)) {
                viewHolder.tvUserName.setText(AppContextUtil.getString(R.string.ele_evaluation_unknown_user));
            } else {
                viewHolder.tvUserName.setText(userName);
            }

            // Text direction is set on every bind because holders are reused across rows. It is
            // skipped below API 17, where setTextDirection does not exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (LayoutDirectionUtil.isLayoutDirectionRtl(context)) {

                    viewHolder.tvContent.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    viewHolder.tvContent.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }
            // Empty content hides the text view. Otherwise the view is made visible again, because
            // a reused holder may have been hidden by an earlier row, and the content is rendered
            // as HTML.
            if (TextUtils.isEmpty(evaluationItem.getContent())) {
                viewHolder.tvContent.setVisibility(View.GONE);
            } else {
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setText(FromHtmlUtil.fromHtml(evaluationItem.getContent()));
            }

            Date date = evaluationItem.getCreateTime();
            // Left empty when there is no create time, which clears any date left on a reused
            // holder.
            String content = "";

            if (date != null) {
                DateFormatUtil.Builder builder = new DateFormatUtil.Builder();

                DateFormatUtil dateFormatUtil = builder.build();

                content = dateFormatUtil.formatDate(date);
            }
            viewHolder.tvDate.setText(content);
            viewHolder.rbEvaluation.setRating(evaluationItem.getStar());
        }
    }

    public void setDatas(List<EvaluationResult.EvaluationItem> mDatas) {
        // Replaces the held rows with a copy. The caller still has to notify the adapter to
        // redraw.
        this.mDatas = new ArrayList<>(mDatas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvUserName;
        private TextView tvContent;
        private ImageView sdvAvatar;
        private RatingBar rbEvaluation;


        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            // The click listener is attached only if onItemClickListener is already set when this
            // holder is built. Holders built earlier never get one.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Passes the clicked view and the holder's current adapter position, read
                        // at click time rather than at bind time.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(View itemView) {
            sdvAvatar = (ImageView) itemView.findViewById(R.id.ele_list_item_training_rating_avatar);
            tvUserName = (TextView) itemView.findViewById(R.id.ele_list_item_training_rating_rater_name);
            tvContent = (TextView) itemView.findViewById(R.id.ele_list_item_training_rating_detail);
            tvDate = (TextView) itemView.findViewById(R.id.ele_list_item_training_rating_post_time_stamp);
            rbEvaluation = (RatingBar) itemView.findViewById(R.id.ele_list_item_training_rating_bar);
        }
    }
}

/*
 * Supplies rows of an exam ranking list to a header/footer RecyclerView adapter. It holds the
 * UserExamRanking items, creates view holders from one row layout, and fills each row with a name,
 * score, cost time, circular avatar and rank number. The shown rank is mBasePosition plus the
 * index plus one, so a caller that pages the list can set the base to keep numbering continuous.
 * Top-three ranks and the signed-in user's row get distinct styling, reset in the other branch
 * because holders are recycled.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExamRankIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ExamRankIntermediary.ViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Starts empty so getItemCount is 0 before data arrives; setRankList replaces this reference
     * with the caller's list, after which addRankList appends into that same caller-owned list.
     */
    private List<UserExamRanking> rankList = new ArrayList<>();
    private Context mContext;
    /**
     * 排名基数,默认排名从1开始，第一名一定是1，而不是根据列表实际位置来得
     */
    private int mBasePosition;

    public ExamRankIntermediary(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvPosition;
        private ImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvScore;
        private TextView mTvCostTime;

        public ViewHolder(View view) {
            super(view);
            mTvPosition = (TextView) view.findViewById(R.id.exam_rank_position);
            mIvAvatar = (ImageView) view.findViewById(R.id.exam_rank_head);
            mTvName = (TextView) view.findViewById(R.id.exam_rank_name);
            mTvScore = (TextView) view.findViewById(R.id.exam_rank_score);
            mTvCostTime = (TextView) view.findViewById(R.id.exam_rank_cost_time);

            // Layout-direction lookup exists only from API 17, so on older devices the name keeps
            // the layout's gravity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    mTvName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                }
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private void setPositionTextStyle(ViewHolder holder, int position) {
        holder.mTvPosition.setText(String.valueOf(position));
        // Ranks 1 to 3 get the highlight text color plus a per-rank background; values of 0 or
        // below also take this branch but match no case, so they get the color without a
        // background being set.
        if (position <= 3) {
            holder.mTvPosition.setTextColor(AppContextUtil.getColor(R.color.hyee_color_7));
            switch (position) {
                case 1:
                    holder.mTvPosition.setBackgroundResource(R.drawable.hyee_bg_ranking_position1);
                    break;
                case 2:
                    holder.mTvPosition.setBackgroundResource(R.drawable.hyee_bg_ranking_position2);
                    break;
                case 3:
                    holder.mTvPosition.setBackgroundResource(R.drawable.hyee_bg_ranking_position3);
                    break;
                default:
                    break;
            }
        } else {
            holder.mTvPosition.setTextColor(AppContextUtil.getColor(R.color.hyee_color_14));
            // Resource id 0 removes any medal background left from a top-three row this recycled
            // holder showed earlier.
            holder.mTvPosition.setBackgroundResource(0);
        }
    }

    private void setUserNameTextStyle(TextView textView, String userId) {
        // Compares against the signed-in user's id so that user's own row stands out; a null
        // userId never matches.
        if (userId != null && userId.equals(UcManager.getUserId())) {
            textView.setTextColor(mContext.getResources().getColor(R.color.hyee_color_14));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.hyee_color_1));
        }
    }

    public void addRankList(List<UserExamRanking> rankList) {
        // Appends without notifying the adapter, so the view must be refreshed separately after
        // adding.
        this.rankList.addAll(rankList);
    }

    public int getBasePosition() {
        return mBasePosition;
    }

    @Override
    public UserExamRanking getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.hyee_list_item_exam_rank, null);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(final ViewHolder viewHolder, int index) {
        UserExamRanking userExamRankingData = rankList.get(index);
        String nickName = userExamRankingData.getUserName();

        // Name fallback: user name first, then user id, then the localized user-does-not-exist
        // string.
        if (TextUtils.isEmpty(nickName)) {
            nickName = userExamRankingData.getUserId();
            if (TextUtils.isEmpty(nickName)) {
                nickName = mContext.getString(R.string.hyee_user_no_exist);
            }
        }

        viewHolder.mTvName.setText(nickName);
        viewHolder.mTvScore.setText(NumberUtil.decimalFormatScore(userExamRankingData.getBestScore(), 1));
        viewHolder.mTvCostTime.setText(ExamBusinessUtil.calculateCostTime(userExamRankingData.getCostTimes()));

        // Glide loads the photo as a bitmap, center-crops it and shows the empty-person
        // placeholder while loading; the target subclass below replaces the default square display
        // with a circular drawable.
        Glide.with(mContext)
                .load(userExamRankingData.getPhotoUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.hyee_person_image_empty)
                .into(new BitmapImageViewTarget(viewHolder.mIvAvatar) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wrapping the bitmap in a circular RoundedBitmapDrawable clips the avatar
                        // to a circle instead of showing the raw bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        viewHolder.mIvAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Rank is 1-based and offset by the base: with mBasePosition 20, index 0 shows as 21; with
        // the default 0 the first row shows 1.
        setPositionTextStyle(viewHolder, mBasePosition + index + 1);
        setUserNameTextStyle(viewHolder.mTvName, userExamRankingData.getUserId());
    }

    public void setBasePosition(int basePosition) {
        this.mBasePosition = basePosition;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public void setRankList(List<UserExamRanking> rankList) {
        this.rankList = rankList;
    }
}

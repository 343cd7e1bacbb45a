/*
 * Turns a list of RecommendInfo groups into rows for a header/footer RecyclerView adapter. Each
 * row shows a channel title, a "more" link and a nested horizontal list backed by
 * FineRecommenAdapter. All clicks go to one shared FineRecommendOnClickListener.
 * mScrollDistanceList keeps one nested position per group: ScrollRecordListner writes into it when
 * the nested list reports a record, and populateViewHolder reads it back to restore the row. Call
 * Notify after setDatas so the list has one slot per group; until then, recording and restoring
 * skip every group.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.util.LayoutDirectionUtil;
import com.nd.sdp.android.module.fine.widget.AutoLeftJustifidRecyclerView;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class FineRecommendIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<FineRecommendIntermediary.ViewHolder>  {
    private Context mContext;
    private List<RecommendInfo> datas;
    private LayoutInflater layoutInflater;
    private FineRecommendOnClickListener click;
    /**
     * Indexed by group position; each entry is the nested position to restore for that group.
     * Notify replaces the whole list.
     */
    private List<Integer> mScrollDistanceList;

    public FineRecommendIntermediary(Context context, FineRecommendOnClickListener lisener) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        mScrollDistanceList = new ArrayList<>();
        this.click = lisener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rebuilds the saved positions with a zero for each current group, so 3 groups give [0, 0, 0].
     * This drops any saved scroll. It depends on getItemCount, so it must run after setDatas.
     */
    public void Notify() {
        mScrollDistanceList = new ArrayList<>();
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            mScrollDistanceList.add(0);
        }
    }

    @Override
    public RecommendInfo getItem(int i) {
        return datas.get(i);
    }

    @Override
    public int getItemCount() {
        // After setDatas(null) the list is null, and this reports no rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every group row uses the same view type, so recycled holders can bind any group.
        return 0;
    }

    @Override
    public FineRecommendIntermediary.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The layout depends on the multi-project config flag. One ViewHolder serves both layouts,
        // so both must hold the view ids it looks up.
        if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
            return new ViewHolder(layoutInflater.inflate(R.layout.elevrl_fr_item_recommend_channel, null));
        } else {
            return new ViewHolder(layoutInflater.inflate(R.layout.ele_fr_item_recommend_channel, null));
        }
    }

    @Override
    public void populateViewHolder(FineRecommendIntermediary.ViewHolder holder, int position) {
        holder.populateViewHolder(position);
    }

    /**
     * A non-null list is copied, so later edits to the caller's list do not change the rows until
     * setDatas is called again. This does not resize the saved positions; call Notify afterwards.
     */
    public void setDatas(List<RecommendInfo> data) {
        if (data == null) {
            datas = null;
        } else {
            this.datas = new ArrayList<>(data);
        }
    }

    /**
     * A holder is recycled across groups, so its nested adapter and scroll listener are created
     * once and retargeted on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private AutoLeftJustifidRecyclerView recyclerView;

        private FineRecommenAdapter recyleAdapter;
        private CustomLinearLayout linearLayoutManager;
        private TextView tvChannelName;
        private TextView tv_more;
        private ScrollRecordListner mScrollRecordListner;

        public ViewHolder(View itemView) {
            super(itemView);
            tvChannelName = (TextView) itemView.findViewById(R.id.ele_tv_channel_name);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            recyclerView = (AutoLeftJustifidRecyclerView) itemView.findViewById(R.id.ele_recommend_recyle);
            //第一层RecycleView的Linearlayout
            linearLayoutManager = new CustomLinearLayout(mContext);
            // The nested channel items scroll sideways.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populateViewHolder(final int position) {
            final RecommendInfo recommendsItem = getItem(position);
            List<RecommendContent> recommendContentList = recommendsItem.getRecommendContentList();
            tvChannelName.setText(recommendsItem.getRecommendConfig().getTitle());
            // setTextDirection exists only from API 17, so older devices skip the forced
            // right-to-left title.
            if (LayoutDirectionUtil.isRtl(mContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tvChannelName.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            // The listener is replaced on every bind so it captures the group this holder
            // currently shows.
            tv_more.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    click.onGroupMoreClick(recommendsItem);
                }
            });
            // The first bind builds the nested adapter and attaches the layout manager. Later
            // binds swap the data into the existing adapter, so the recycled nested RecyclerView
            // keeps its setup.
            if (recyleAdapter == null) {
                recyleAdapter = new FineRecommenAdapter(mContext, recommendContentList, recommendsItem.getRecommendConfig().getCustomType(), click, position);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(recyleAdapter);
            } else {
                recyleAdapter.setData(recommendContentList, recommendsItem.getRecommendConfig().getCustomType(), position);
            }


            // On a rebind the existing listener is pointed at the new group, so the nested list's
            // records land in the right slot.
            if (mScrollRecordListner == null) {
                mScrollRecordListner = new ScrollRecordListner(position);
                recyclerView.setScrollRecordListner(mScrollRecordListner);
            } else {
                mScrollRecordListner.setGroupPosition(position);
            }
            // The saved position is restored only when Notify has sized the list and this group
            // has a slot. It is applied only if it is still inside the group's content. For
            // example, a saved 4 with 3 contents is skipped.
            if (!mScrollDistanceList.isEmpty() && position < mScrollDistanceList.size()) {
                int firstVisiblePosition = 0;
                if (mScrollDistanceList.get(position) != null) {
                    firstVisiblePosition = mScrollDistanceList.get(position);
                }
                if (firstVisiblePosition < recommendContentList.size()) {
                    linearLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0);
                }
            }
        }
    }

    /**
     * There is one per holder, and it is retargeted by group position through setGroupPosition.
     */
    public class ScrollRecordListner implements AutoLeftJustifidRecyclerView.ScrollRecordListner {
        private int groupPosition;

        public ScrollRecordListner(int position) {
            this.groupPosition = position;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void setRecord(int position, AutoLeftJustifidRecyclerView recyclerView) {
            // Records for groups outside the current list are ignored rather than growing or
            // overflowing it.
            if (mScrollDistanceList != null && groupPosition < mScrollDistanceList.size()) {
                mScrollDistanceList.set(groupPosition, position);
            }
        }
    }


}

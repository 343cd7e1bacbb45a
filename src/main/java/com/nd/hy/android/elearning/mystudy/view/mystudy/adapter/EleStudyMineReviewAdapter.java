/*
 * Backs the list of items awaiting review with LearningUnit cards from LearningCard and an
 * optional load-more footer at the end. setCanPage decides whether getItemCount counts the footer,
 * and getItemViewType puts it at the position equal to the data size. The footer's appearance
 * follows mBottomState, changed through setBottomState, and taps on it go to the shared
 * EleStudyMineOnClickListener. getStudyMineStatus turns a numeric status into a display string.
 * setData and setCanPage leave notifying to the host.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.List;

/**
 * 我的学习等待审核列表
 */
public class EleStudyMineReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LearningUnit> dataList;
    private EleStudyMineOnClickListener click;
    final int VIEW_TYPE_LOAD_MORE = 2;
    // 0 加载中, 1 加载失败, 2 没有更多, 3 隐藏
    private int mBottomState = 3;
    /**
     * When true, getItemCount reports one row past the data, which becomes the footer.
     */
    private boolean isCanPage = false;

    public EleStudyMineReviewAdapter(Context context, List<LearningUnit> list, EleStudyMineOnClickListener click) {
        mContext = context;
        dataList = list;
        this.click = click;
    }

    /**
     * Null only when the adapter holds no list; out-of-range positions throw from List.get.
     */
    protected LearningUnit getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the type fixed at creation, so only a footer holder reaches the cast.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadHolder = (BottomLoadMoreHolder) holder;
                loadHolder.bindView(mBottomState);
                break;
            default:
                LearningCard.bindViewHolder(getItem(position), holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 2 means the footer; any other value is created by LearningCard, the same
        // source that returned it from getItemViewType.
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                LayoutInflater inflater = LayoutInflater.from(mContext);
                holder = new BottomLoadMoreHolder(inflater.inflate(R.layout.ele_mystudy_lv_bottom_loading_layout,
                        parent, false));
                break;
            default:
                holder = LearningCard.createViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Example: 3 units and paging on give 4 rows, the last being the footer; paging off gives
        // 3.
        return isCanPage ? dataList.size() + 1 : dataList.size();
    }

    /**
     * 底部加载更多holder
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        public BottomLoadMoreHolder(View itemView) {
            super(itemView);
            this.mBottomView = (LinearLayout) itemView.findViewById(
                    R.id.ll_bottom_load_more);
            // Every footer tap is forwarded to the listener with no state check in the holder.
            mBottomView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
            this.stateTv = (TextView) itemView.findViewById(R.id.state);
        }

        /**
         * 设置底部加载显示状态
         */
        public void bindView(int state) {
            // States 0 to 2 show the footer with the text for loading, load failed or no more
            // data, and the progress bar only for loading; state 3 sets the footer INVISIBLE so it
            // still takes space, and any other value leaves the views untouched.
            switch (state) {
                case 0: //加载中
                    this.mBottomView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.stateTv.setVisibility(View.VISIBLE);
                    this.stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 1: //加载失败
                    this.mBottomView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    // stateTv is shown again here, since state 3 may have hidden it.
                    this.stateTv.setVisibility(View.VISIBLE);
                    this.stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 2: //没有更多数据
                    this.mBottomView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    this.stateTv.setVisibility(View.VISIBLE);
                    this.stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3: //隐藏底部栏
                    this.mBottomView.setVisibility(View.INVISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    this.stateTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Maps status 0 to 4 to the string resources ele_mystudy_mine_status_study, _completed,
     * _comfirm, _comfirm_reject and _pay in that order; any other value returns the empty string.
     * Example: status 3 returns the comfirm_reject string.
     */
    public String getStudyMineStatus(int status) {
        String result = "";
        switch (status) {
            case 0:
                result = mContext.getString(R.string.ele_mystudy_mine_status_study);
                break;
            case 1:
                result = mContext.getString(R.string.ele_mystudy_mine_status_completed);
                break;
            case 2:
                result = mContext.getString(R.string.ele_mystudy_mine_status_comfirm);
                break;
            case 3:
                result = mContext.getString(R.string.ele_mystudy_mine_status_comfirm_reject);
                break;
            case 4:
                result = mContext.getString(R.string.ele_mystudy_mine_status_pay);
                break;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the data size, so with 3 units position 3 is the footer and positions 0 to 2 get
        // the card type LearningCard picks for each unit.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : LearningCard.getViewTypeByUnit(getItem(position));
    }

    /**
     * 设置底部状态的方法
     */
    public void setBottomState(int state) {
        // An unchanged state returns without redrawing; otherwise the last row is rebound, which
        // is the footer when paging is on.
        if (this.mBottomState != state) {
            this.mBottomState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setCanPage(boolean canPage) {
        isCanPage = canPage;
    }

    public int getLoadState() {
        return this.mBottomState;
    }

    public void setData(List<LearningUnit> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // in the adapter, and the host must notify after any such change.
        dataList = list;
    }

}

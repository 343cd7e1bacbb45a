/*
 * Adapts ranking entries for a ListView. Pages are inserted with addDataList and dropped with
 * clearData. getItemViewType picks a grade layout for ranks 1–3 and a normal layout for the rest.
 * The first entry's style type picks between organisation views (style 1) and personal views. Once
 * makeSureIsLastPage(true) has been called, the final row is drawn without a divider.
 */
package com.nd.sdp.android.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.itemView.RankListGradeItemView;
import com.nd.sdp.android.ranking.itemView.RankListNormalItemView;
import com.nd.sdp.android.ranking.itemView.RankOrgListGradeItemView;
import com.nd.sdp.android.ranking.itemView.RankOrgListNormalItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表适配器
 */
public class RankingListAdapter extends BaseAdapter
{

    private static final int VIEW_TYPE_GRADE = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * Ranks up to this count get the grade layout in getItemViewType.
     */
    private static final int GRADE_COUNT = 3;
    /**
     * 排行榜数据
     */
    private List<RankingItemData> mRankingList = new ArrayList<>();
    private Context mContext;
    /**
     * Turned on only by makeSureIsLastPage and turned off only by clearData.
     */
    private boolean mbContainsLastPage = false;

    public RankingListAdapter(Context context)
    {
        mContext = context;
    }

    /**
     * 添加排行数据
     * @param index 插入位置
     * @param dataList 数据列表
     */
    public void addDataList(int index, List<RankingItemData> dataList) {
        // The index must lie between 0 and the current size, or addAll throws; 0 prepends and
        // size() appends.
        mRankingList.addAll(index, dataList);
        notifyDataSetChanged();
    }

    public void clearData() {
        mRankingList.clear();
        mbContainsLastPage = false;
        notifyDataSetChanged();
    }

    /**
     * 设置最后一页标识
     */
    public void makeSureIsLastPage(boolean isLastPage) {
        // A false argument is ignored, so the flag only ever turns on; clearData is the only way
        // to reset it.
        if (isLastPage) {
            mbContainsLastPage = isLastPage;
        }
    }

    @Override
    public int getCount() {
        return mRankingList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRankingList.isEmpty()?null:mRankingList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts above GRADE_COUNT so a rank that fails to parse gets the normal layout. For
        // example, "2" gives grade, while "10" or "" gives normal.
        int rank = 4;
        try{
            rank = Integer.parseInt(mRankingList.get(position).getRank());
        } catch(NumberFormatException e) {
            rank = 4;
        }
        return (rank <= GRADE_COUNT)?VIEW_TYPE_GRADE:VIEW_TYPE_NORMAL;
    }

    public int getType() {
        // The whole list's style comes from its first entry: 1 selects the organisation views, and
        // an empty list gives -1.
        return (!mRankingList.isEmpty() && mRankingList.get(0) != null)?mRankingList.get(0).getStyleType():-1;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View itemView = null;
        RankingItemData rankingItemData = mRankingList.get(i);
        int type = getItemViewType(i);

        // A recycled convertView is reused as is. ListView hands back only views of the same
        // getItemViewType, so grade and normal rows do not mix.
        if (convertView == null) {
            if (VIEW_TYPE_GRADE == type) {
                if (getType() == 1) {
                    itemView = new RankOrgListGradeItemView(mContext);
                } else {
                    itemView = new RankListGradeItemView(mContext);
                }
            } else if (VIEW_TYPE_NORMAL == type) {
                if (getType() == 1) {
                    itemView = new RankOrgListNormalItemView(mContext);
                } else {
                    itemView = new RankListNormalItemView(mContext);
                }
            }
        } else {
            itemView = convertView;
        }

        boolean isNeedLine = true;
        if (mbContainsLastPage) { //如果是尾页,最后一项不带分割线
            // Example: with 20 rows and the last page loaded, only position 19 gets isNeedLine
            // false.
            isNeedLine = i != (getCount()-1);
        }

        // The runtime class of the view decides which setData runs. The personal and organisation
        // chains are checked separately, and each view matches at most one class.
        if (itemView instanceof RankListGradeItemView) {
            ((RankListGradeItemView) itemView).setData(i, rankingItemData, isNeedLine);
        } else if (itemView instanceof RankListNormalItemView) {
            ((RankListNormalItemView) itemView).setData(i, rankingItemData, isNeedLine);
        }

        if (itemView instanceof RankOrgListGradeItemView) {
            ((RankOrgListGradeItemView) itemView).setData(i, rankingItemData, isNeedLine);
        } else if (itemView instanceof RankOrgListNormalItemView) {
            ((RankOrgListNormalItemView) itemView).setData(i, rankingItemData, isNeedLine);
        }

        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two VIEW_TYPE constants, which ListView uses to size its recycling pools.
        return 2;
    }

}

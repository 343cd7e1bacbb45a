/*
 * Adapts ranking entries for a RecyclerView. Rows appear in this order: an optional head row with
 * the user's own ranking, then one row per entry, then a footer once the last page is loaded and
 * the list is not empty. The head row exists only while setShowMyRankView(true) is in effect and
 * RankingConstants.MY_RANK_FIX is false. When it exists, adapter positions are one past list
 * indices. Entries marked isRank get the grade layout and others the normal layout. The first
 * entry's style type (1 for organisation) chooses the view classes when holders are created.
 */
package com.nd.sdp.android.ranking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingUserInfo;
import com.nd.sdp.android.ranking.itemView.RankListGradeItemView;
import com.nd.sdp.android.ranking.itemView.RankListNormalItemView;
import com.nd.sdp.android.ranking.itemView.RankOrgListGradeItemView;
import com.nd.sdp.android.ranking.itemView.RankOrgListNormalItemView;
import com.nd.sdp.android.ranking.itemView.RankingHeadView;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.widget.view.RankListNoMoreDataView;

import java.util.ArrayList;
import java.util.List;

public class RankingListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // 排行榜数据
    private List<RankingItemData> mRankingList;
    private RankingUserInfo userInfo;// 头部信息
    private int mStyleType;//排行榜类型
    /**
     * Passed through to the head view's setData each time the head row is bound.
     */
    private boolean mbNeedClear;
    /** 上下文对象 */
    private Context mContext;

    // 回调
    private IRankHeadClickCallBack mCallBack;

    //ViewHolder类型标识
    private int TYPE_SPECIAL = 11;
    /**
     * These values are what getItemViewType returns; onCreateViewHolder treats any value other
     * than head, special or footer as a normal row.
     */
    private int TYPE_NORMAL = 12;
    private int TYPE_HEAD = 14;
    private int TYPE_FOOTER = 16;

    /**
     * Footer text, changed only by a non-empty setEndText and read when a footer holder is
     * created.
     */
    private String mstrEndText = "";

    private boolean mbContainsLastPage = false;

    private boolean mbShowMyRankView = false;

    //当前用户Uid
    private String mstrCurUid = "";

    private class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public RankingListRecycleAdapter(Context context) {
        mContext = context;
        mRankingList = new ArrayList<>();
    }

    public void setCurUid(String uid) {
        mstrCurUid = uid;
    }

    public void setHeadClickListener(IRankHeadClickCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * isLastPage only ever turns the footer flag on, and a false value leaves an earlier true in
     * place.
     */
    public void addDataList(int index, List<RankingItemData> dataList, boolean isLastPage, boolean isNeedClear) {
        mbNeedClear = isNeedClear;
        mRankingList.addAll(index, dataList);
        if (isLastPage) {
            mbContainsLastPage = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Always drops the footer flag. Passing true also hides the head row.
     */
    public void clearData(boolean isClearTailPageFlag) {
        mbContainsLastPage = false;
        if (isClearTailPageFlag) {
            mbShowMyRankView = false;
        }
        mRankingList.clear();
        notifyDataSetChanged();
    }

    public void setShowMyRankView(boolean isShowRankMyView) {
        mbShowMyRankView = isShowRankMyView;
    }

    public void setUserInfo(RankingUserInfo userData, int style) {
        userInfo = userData;
        mStyleType = style;
    }

    public void setEndText(String strEndText) {
        if (!TextUtils.isEmpty(strEndText)) {
            mstrEndText = strEndText;
        }
    }

    /**
     * Has an effect only while the head row is shown and user info is set. It updates the shared
     * userInfo object and rebinds every row.
     */
    public void setRetrieveBtn(boolean isShow, int status) {
        if (isExistHead() && userInfo != null) {
            userInfo.setReward(isShow);
            userInfo.setRewardStatus(status);
            notifyDataSetChanged();
        }
    }

    private int getType() {
        // Called only from onCreateViewHolder for entry rows, which exist only when the list is
        // non-empty, so get(0) finds an element.
        return (mRankingList != null && mRankingList.get(0) != null)?mRankingList.get(0).getStyleType():-1;
    }

    /**
     * 如果显示我的排名（且未固定），则存在头部
     */
    private boolean isExistHead() {
        return (mbShowMyRankView && !RankingConstants.MY_RANK_FIX);
    }


    /**
     * The casts hold because onCreateViewHolder wraps only a RankingHeadView in a HeadViewHolder.
     */
    private void setUserData(RecyclerView.ViewHolder holder) {
        if (userInfo != null) {
            ((RankingHeadView) ((HeadViewHolder) holder).itemView).setData(userInfo, mStyleType, mbNeedClear);
            ((RankingHeadView) ((HeadViewHolder) holder).itemView).setCallBack(mCallBack);
        }
    }

    private void setItemData(int i, RecyclerView.ViewHolder holder) {
        int nPosition = i;
        if (isExistHead()) {
            // Converts the adapter position to a list index. For example, with the head shown,
            // position 3 binds entry 2.
            nPosition--;
        }
        boolean isNeedLine = true;
        if (mbContainsLastPage) { //如果是尾页,最后一项不带分割线
            // After the last page loads, the final entry is drawn without a divider.
            isNeedLine = nPosition != (mRankingList.size()-1);
        }
        RankingItemData data = mRankingList.get(nPosition);
        // Each view kind receives the current user id before its data, so it can pick out the
        // user's own row.
        if (((ItemViewHolder) holder).itemView instanceof RankListGradeItemView) {
            ((RankListGradeItemView) ((ItemViewHolder) holder).itemView).setCurUid(mstrCurUid);
            ((RankListGradeItemView) ((ItemViewHolder) holder).itemView).setData(nPosition, data, isNeedLine);
        } else if (((ItemViewHolder) holder).itemView instanceof RankListNormalItemView) {
            ((RankListNormalItemView) ((ItemViewHolder) holder).itemView).setCurUid(mstrCurUid);
            ((RankListNormalItemView) ((ItemViewHolder) holder).itemView).setData(nPosition, data, isNeedLine);
        } else if (((ItemViewHolder) holder).itemView instanceof RankOrgListGradeItemView) {
            ((RankOrgListGradeItemView) ((ItemViewHolder) holder).itemView).setCurUid(mstrCurUid);
            ((RankOrgListGradeItemView) ((ItemViewHolder) holder).itemView).setData(nPosition, data, isNeedLine);
        } else if (((ItemViewHolder) holder).itemView instanceof RankOrgListNormalItemView) {
            ((RankOrgListNormalItemView) ((ItemViewHolder) holder).itemView).setCurUid(mstrCurUid);
            ((RankOrgListNormalItemView) ((ItemViewHolder) holder).itemView).setData(nPosition, data, isNeedLine);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Footer holders are not bound here; their text is fixed when they are created.
        if (holder instanceof HeadViewHolder) {//绑定头部
            setUserData(holder);
        } else if (holder instanceof ItemViewHolder) {
            setItemData(i, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_HEAD) {
            holder = new HeadViewHolder(new RankingHeadView(mContext));
        } else if (viewType == TYPE_SPECIAL) {
            LinearLayout ll;
            if (getType() == 1) {
                ll = new RankOrgListGradeItemView(mContext);
            } else {
                ll = new RankListGradeItemView(mContext);
            }
            holder = new ItemViewHolder(ll);
        } else if (viewType == TYPE_FOOTER) {
            RankListNoMoreDataView tipView = new RankListNoMoreDataView(mContext);
            // The text is read at creation, so a later setEndText does not change a footer that
            // already exists.
            tipView.setBottomText(mstrEndText);
            holder = new FootViewHolder(tipView);
        } else {
            LinearLayout ll;
            if (getType() == 1) {
                ll = new RankOrgListNormalItemView(mContext);
            } else {
                ll = new RankListNormalItemView(mContext);
            }
            holder = new ItemViewHolder(ll);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        int icount = position;
        // The footer is always the final position. Example: with the head and 5 entries on the
        // last page, the count is 7. Position 0 is the head, 1–5 map to entries 0–4, and 6 is the
        // footer.
        if (mbContainsLastPage && !mRankingList.isEmpty() && (icount+1) == getItemCount()) {
            viewType = TYPE_FOOTER;
        } else {
            if (isExistHead()) {
                if (icount == 0) {
                    return TYPE_HEAD;
                }
                icount--;
            }
            // The entry's isRank flag decides between the grade layout and the normal layout.
            viewType = (mRankingList.get(icount).isRank())? TYPE_SPECIAL: TYPE_NORMAL;
        }

        return viewType;
    }

    /**
     * Returns the list index, with no head offset, of the first entry whose row type is 0. An
     * empty list gives 0, and a list with no such entry gives 1.
     */
    public int getFirstRealPosition() {
        if (mRankingList == null || mRankingList.isEmpty()) {
            return 0;
        }

        int iSize = mRankingList.size();
        for (int i = 0; i < iSize; ++i) {
            // 行类型0为真实数据
            if (mRankingList.get(i).getRowType() == 0) {
                return i;
            }
        }

        return 1;
    }

    /**
     * Same search as getFirstRealPosition but from the end, with the same results for an empty
     * list or no match.
     */
    public int getLastRealPosition() {
        if (mRankingList == null || mRankingList.isEmpty()) {
            return 0;
        }

        for (int i = mRankingList.size() - 1; i >= 0; --i) {
            if (mRankingList.get(i).getRowType() == 0) {
                return i;
            }
        }

        return 1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * 获取ITEM数量，如果没有数据，就不显示FOOTER
     */
    @Override
    public int getItemCount() {
        // Adds one for the head row when it exists, then one more for the footer when the last
        // page is loaded and entries exist.
        int iCount = (isExistHead())?(mRankingList.size() + 1): mRankingList.size();
        return (mbContainsLastPage && !mRankingList.isEmpty())?(iCount + 1): iCount;
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public List<RankingItemData> getRankingList() {
        return mRankingList;
    }
}

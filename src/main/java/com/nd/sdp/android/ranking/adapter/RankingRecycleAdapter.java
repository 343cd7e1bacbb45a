/*
 * Shows a ranking list in a RecyclerView, with an optional head row for the current user's own
 * rank before the entries and a "no more data" footer after them once the last page has loaded.
 * getItemViewType, the bind helpers, getItemCount and onViewAttachedToWindow share one offset
 * rule: when isExistHead() is true, adapter position 0 is the head and list index equals position
 * minus 1. The view type picks the view class that onCreateViewHolder builds, and onBindViewHolder
 * picks the setter by holder class. Only addDataList, clearData and setRetrieveBtn call
 * notifyDataSetChanged, so setShowMyRankView and setUserInfo take effect on the next refresh.
 */
package com.nd.sdp.android.ranking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingADItemData;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingUserInfo;
import com.nd.sdp.android.ranking.itemView.RankWaterFallADView;
import com.nd.sdp.android.ranking.itemView.RankingHeadView;
import com.nd.sdp.android.ranking.itemView.RankingItemRankView;
import com.nd.sdp.android.ranking.itemView.RankingItemView;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.widget.view.RankListNoMoreDataView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class RankingRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; each only
     * needs to differ from the others.
     */
    private static final int TYPE_FOOTER = 16;//底部类型
    private static final int TYPE_HEAD = 14;//头部类型
    private static final int TYPE_NORMAL = 12;//一般类型
    private static final int TYPE_SPECIAL = 11;//特殊类型

    private static final int TYPE_AD = 15;//广告类型
    /**
     * Compared against RankingItemData.getRowType(); row type 0 is a ranking entry, and this value
     * selects the ad view unless isRank() is true.
     */
    private int ROW_TYPE_AD = 1;//条目中的广告类型
    private Context mContext;


    private IRankHeadClickCallBack mCallBack;//处理头部点击按钮
    /**
     * Set only by addDataList and cleared only by clearData; while true and the list is non-empty,
     * one extra footer row is counted.
     */
    private boolean mbContainsLastPage = false;//是否是底部

    private List<RankingItemData> listDatas = new ArrayList<RankingItemData>();

    /**
     * Kept non-null because setCurUid turns null into an empty string before it is handed to item
     * views.
     */
    private String mstrCurUid = "";
    /**
     * Read only when a footer holder is created, so a later setEndText does not change a footer
     * view that already exists.
     */
    private String mstrEndText = "";
    /**
     * Holds the flag from the most recent addDataList and is passed to the head view on each bind.
     */
    private boolean mbNeedClear = false;

    private int mStyleType;//头部样式
    private RankingUserInfo userInfo;//头部标题数据
    private boolean mbShowMyRankView = false;// 是否显示我的排名View

    /**
     * One listener shared by all ad views; it reads the RankingADItemData that setAdData stored in
     * the view tag and opens its cmp URL, doing nothing when the URL is empty.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof RankWaterFallADView) {
                if (null != view.getTag() && view.getTag() instanceof RankingADItemData) {
                    RankingADItemData curAdItemData = (RankingADItemData) view.getTag();
                    if (!TextUtils.isEmpty(curAdItemData.getCmpUrl())){
                        AppFactory.instance().goPage(RankingRecycleAdapter.this.mContext, curAdItemData.getCmpUrl());
                    }
                }
            }
        }
    };

    public RankingRecycleAdapter(Context context) {
        this.mContext = context;
    }

    /*判断是否有头部View*/
    private boolean isExistHead() {
        // The head appears only when it was requested and RankingConstants.MY_RANK_FIX is false.
        return mbShowMyRankView && !RankingConstants.MY_RANK_FIX;
    }

    /*设置广告View*/
    private void setAdData(int position, RecyclerView.ViewHolder viewHolder){
        if(isExistHead()){
            position--;
        }
        RankingItemData rankingItemData = listDatas.get(position);
        RankingADItemData rankingADItemData = rankingItemData.getAdData();
        // An ad row without ad data leaves the view unbound.
        if (null == rankingADItemData){
            return;
        }

        View curView = viewHolder.itemView;
        if (curView instanceof RankWaterFallADView){
            RankWaterFallADView adView = (RankWaterFallADView)curView;
            adView.setADData(rankingADItemData);
            // The tag is what the shared click listener reads to find this ad's URL.
            adView.setTag(rankingADItemData);
            adView.setOnClickListener(mClickListener);
        }

    }

    /*设置条目数据*/
    private void setItemData(int position, RecyclerView.ViewHolder holder) {
        if (isExistHead()) {//如果有头部就需要处理各类型中的位置值
            position = position - 1;
        }
        RankingItemData itemData = listDatas.get(position);
        // Uses the same isRank() test as getItemViewType, so a rank entry's holder was built with
        // RankingItemRankView and the cast matches.
        if (itemData.isRank()) {
            RankingItemRankView rankingItemView = (RankingItemRankView) ((ItemViewHolder) holder).itemView;
            rankingItemView.setData(itemData, mstrCurUid);
        } else {//一般排名条目类型
            RankingItemView rankingItemView = (RankingItemView) ((ItemViewHolder) holder).itemView;
            rankingItemView.setData(itemData, mstrCurUid);
        }
    }

    /*设置头部数据*/
    private void setUserData(RecyclerView.ViewHolder viewHolder) {
        // With no user info set, the head view is left unbound.
        if (null != userInfo) {
            RankingHeadView rankingHeadView = (RankingHeadView) ((HeadViewHolder) viewHolder).itemView;
            rankingHeadView.setData(userInfo, mStyleType, mbNeedClear);
            rankingHeadView.setCallBack(mCallBack);
        }
    }

    /*添加数据到列表中*/
    public void addDataList(int position, List<RankingItemData> itemData, boolean bContainsLastPage, boolean bNeedClear) {
        // The position is an index into listDatas, not an adapter position, so the head row is not
        // counted. For example, 0 inserts before all entries.
        mbNeedClear = bNeedClear;
        listDatas.addAll(position, itemData);
        // A false flag never clears an earlier true; only clearData resets the footer.
        if (bContainsLastPage) {
            this.mbContainsLastPage = true;
        }
        notifyDataSetChanged();
    }

    /*清空数据*/
    public void clearData(boolean bClearUserInfo) {
        mbContainsLastPage = false;
        // With false, the head flag survives and userInfo is kept, so the head returns after the
        // next addDataList.
        if (bClearUserInfo) {
            mbShowMyRankView = false;
        }
        listDatas.clear();
        notifyDataSetChanged();
    }

    /*获取第一个排名条目位置，行类型0为排名条目*/
    public int getFirstRealPosition(){
        // The result is a listDatas index. With row types [1, 0, 0] it returns 1, with an empty
        // list 0, and with no type-0 row the fallback 1.
        if(null == listDatas || listDatas.isEmpty()){
            return 0;
        }

        int size = listDatas.size();
        for(int i=0;i<size;i++){
            if(listDatas.get(i).getRowType() == 0){
                return i;
            }
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        // Example: head shown, 10 entries, last page loaded gives 10 + 1 + 1 = 12; with an empty
        // list no footer is added.
        int count = isExistHead() ? listDatas.size() + 1 : listDatas.size();
        return mbContainsLastPage && !listDatas.isEmpty() ? count + 1 : count;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /*获取类型*/
    @Override
    public int getItemViewType(int position) {
        // The footer check comes first and uses the same non-empty condition as getItemCount, so
        // the last position is never read from listDatas when a footer is counted.
        if (mbContainsLastPage && !listDatas.isEmpty() && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        if (isExistHead()) {//有头部
            if (position == 0) {//第一条显示是头部
                return TYPE_HEAD;
            }
            //因为有个header头部，所以应该-1
            position = position - 1;
        }
        // isRank() takes precedence over the ad row type, and anything else is TYPE_NORMAL.
        RankingItemData data = listDatas.get(position);
        int iPageType = TYPE_NORMAL;
        if (data.isRank()){
            iPageType = TYPE_SPECIAL;
        } else if (data.getRowType() == ROW_TYPE_AD){
            iPageType = TYPE_AD;
        }

        return iPageType;
    }

    /*获取最后一个排名条目位置，行类型0为排名条目*/
    public int getLastRealPosition(){
        if(null == listDatas || listDatas.isEmpty()){
            return 0;
        }

        int size = listDatas.size();
        // Scans from the end, so with row types [0, 0, 1] it returns index 1.
        for(int i=size-1;i>=0;i--){
            if(listDatas.get(i).getRowType() == 0){
                return i;
            }
        }

        return 1;
    }

    /*获取列表中的排名数*/
    public int getRankCount(){
        if(null == listDatas || listDatas.isEmpty()){
            return 0;
        }

        int iRankCount = 0;
        for(RankingItemData curData : listDatas){
            if(curData.getRowType() == 0){
                iRankCount++;
            }
        }

        return iRankCount;
    }

    /*获取排名列表*/
    public List<RankingItemData> getRankingList(){
        // Returns the list instance the adapter renders, so changes made through it show only
        // after a notify call.
        return listDatas;
    }

    /*设置数据*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders get no binding; their text is set once in onCreateViewHolder.
        if (holder instanceof HeadViewHolder) {
            setUserData(holder);
        } else if (holder instanceof ItemViewHolder) {
            setItemData(position, holder);
        } else if (holder instanceof AdViewHolder) {
            setAdData(position, holder);
        }
    }

    /*根据类型，创建相应的View*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("RankingConstants", "onCreateViewHolder");
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            RankingHeadView rankingHeadView = new RankingHeadView(mContext);
            holder = new HeadViewHolder(rankingHeadView);
        } else if (viewType == TYPE_SPECIAL) {
            RankingItemRankView rankingItemView = new RankingItemRankView(mContext);
            holder = new ItemViewHolder(rankingItemView);
        }else if (viewType == TYPE_AD) {
            RankWaterFallADView adView = new RankWaterFallADView(mContext);
            holder = new AdViewHolder(adView);
        } else if (viewType == TYPE_FOOTER) {
            RankListNoMoreDataView bottomView = new RankListNoMoreDataView(mContext);
            bottomView.setBottomText(mstrEndText);
            holder = new FootViewHolder(bottomView);
        } else {
            RankingItemView rankingItemView = new RankingItemView(mContext);
            holder = new ItemViewHolder(rankingItemView);
        }
        return holder;
    }


    /*当条目添加到Window中时，设置是否独占一行*/
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // In a staggered grid, the head at position 0 and the footer at the last position are made
        // full span so they stretch across every column instead of taking one cell.
        if (null != layoutParams && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            if ((isExistHead() && holder.getLayoutPosition() == 0) || (mbContainsLastPage && holder.getLayoutPosition() == getItemCount() - 1)) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        Log.d("RankingConstants", "onViewRecycled");
    }

    /*设置当前用户uid*/
    public void setCurUid(String propstrCurUid) {
        this.mstrCurUid = propstrCurUid;
        if (propstrCurUid == null) {
            this.mstrCurUid = "";
        }
    }

    /*添加底部提示信息*/
    public void setEndText(String endText) {
        if (!TextUtils.isEmpty(endText)) {
            this.mstrEndText = endText;
        }
    }

    /*处理头部点击事件*/
    public void setHeadClickListener(IRankHeadClickCallBack headClickListener) {
        this.mCallBack = headClickListener;
    }

    /*设置按钮状态*/
    public void setRetrieveBtn(boolean bEnable, int iVisibility) {
        // Changes the reward state in the shared userInfo object and redraws, but only while the
        // head is shown and user info exists.
        if (isExistHead() && null != userInfo) {
            userInfo.setReward(bEnable);
            userInfo.setRewardStatus(iVisibility);
            notifyDataSetChanged();
        }
    }

    /*设置是否显示头部View*/
    public void setShowMyRankView(boolean bShowMyRankView) {
        // Does not notify; getItemCount and the position offset change only after the next
        // refresh.
        this.mbShowMyRankView = bShowMyRankView;
    }

    /*设置头部数据*/
    public void setUserInfo(RankingUserInfo myRankUserInfo, int currentStyle) {
        // Stored for the next head bind; no refresh is triggered here.
        this.userInfo = myRankUserInfo;
        mStyleType = currentStyle;
    }

    /**
     * 底部View
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder classes carry no state; their class alone tells onBindViewHolder which setter
         * to run.
         */
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /*头部View*/
    private class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** 排名条目View */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /*广告View*/
    private class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}

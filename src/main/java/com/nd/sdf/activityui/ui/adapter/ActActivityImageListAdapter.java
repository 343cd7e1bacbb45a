/*
 * Adapts a paged list of activity images, each shown by an ActActivityImageItemView whose height
 * comes from setItemSize. addData either takes a page whole or merges incoming items into stored
 * ones, matching by the new image id or by an earlier id, so an entry whose id has changed is
 * updated in place rather than duplicated. refreshData and refreshProgress change one entry's id,
 * state or progress and redraw. Every view returned by getView is kept in mViews so that doDestroy
 * can release them.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activityui.base.widget.pagination.ActComPageCtrlAdapter;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.ui.view.ActActivityImageItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动图片列表数据适配器类
 */
public class ActActivityImageListAdapter extends ActComPageCtrlAdapter<ActActivityImageModule> {
    private Context mContext;
    private List<ActActivityImageModule> mActivityImageList; // 活动图片对象集合
    /**
     * Collects each view returned by getView, recycled ones again on every bind, so that doDestroy
     * can call destroy on them.
     */
    private ArrayList<ActActivityImageItemView> mViews = new ArrayList<ActActivityImageItemView>();
    private int mItemWidth;
    private int mItemHeight;
    
    public ActActivityImageListAdapter(Activity mContext, IActPageInfo iActPageInfo) {
        super(mContext, iActPageInfo);
        this.mContext = mContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends at the end and matches by new id only.
     */
    public void addData(boolean isNew, List<ActActivityImageModule> data) {
        addData(isNew, data, -1, null);
    }

    /**
     * 添加数据对象
     * @param index 插入集合中的位置（-1为在末尾追加）
     */
    public void addData(boolean isNew, List<ActActivityImageModule> data, int index, List<String> oldIds) {
        // A null data list leaves the adapter untouched and does not redraw.
        if (null != data) {
            if (null == mActivityImageList) {
                mActivityImageList = new ArrayList<ActActivityImageModule>();
            }
            if (isNew) {
                mActivityImageList.clear();
            }
            ArrayList<ActActivityImageModule> tempList = new ArrayList<ActActivityImageModule>();
            // When the list is empty, on first load or after isNew cleared it, the page is taken
            // whole with no matching.
            if(mActivityImageList.isEmpty()) {
                tempList.addAll(data);
            } else {
                int listSize = mActivityImageList.size();
                int dataSize = data.size();
                for(int i = 0; i < dataSize; i++) {
                    ActActivityImageModule obj = data.get(i);
                    // oldIds is read by the same index as data, so oldIds.get(i) is the earlier id
                    // that may identify the stored entry for data.get(i).
                    String oldId = "";
                    if (oldIds != null && i < oldIds.size()) {
                        oldId = oldIds.get(i);
                    }
                    int findIndex = -1;
                    // The first stored entry whose id equals either the new id or the earlier one
                    // wins; stored entries with a null id never match.
                    for (int j = 0; j < listSize; j++) {
                        if (mActivityImageList.get(j).getImage_id() != null && (mActivityImageList.get(j).getImage_id().equals(obj.getImage_id()) || mActivityImageList.get(j).getImage_id().equals(oldId))) {
                            findIndex = j;
                            break;
                        }
                    }
                    // A match copies the incoming fields onto the stored object, keeping its
                    // position and identity, and nothing is added. For example, with a stored id
                    // "a", an incoming id "b" and oldIds ["a"], that entry becomes "b".
                    if (findIndex != -1) {
                        mActivityImageList.get(findIndex).setImage_id(obj.getImage_id());
                        mActivityImageList.get(findIndex).setActivity_id(obj.getActivity_id());
                        mActivityImageList.get(findIndex).setCreated_at(obj.getCreated_at());
                        mActivityImageList.get(findIndex).setDataState(obj.getDataState());
                        mActivityImageList.get(findIndex).setFilePath(obj.getFilePath());
                        mActivityImageList.get(findIndex).setProgress(obj.getProgress());
                        mActivityImageList.get(findIndex).setUid(obj.getUid());
                    } else {
                        tempList.add(obj);
                    }
                }
            }
            // Unmatched items go at the end when index is -1; otherwise they are inserted starting
            // at index, which must lie between 0 and the current size.
            if (index == -1) {
                mActivityImageList.addAll(tempList);
            } else {
                mActivityImageList.addAll(index, tempList);
            }
            notifyDataSetChanged();
        }
    }
    
    /**
     * 释放资源
     */
    public void doDestroy() {
        // Each kept view is destroyed before the references are cleared. Afterwards mViews and the
        // list are null and getCount returns 0.
        mContext = null;
        for (ActActivityImageItemView view : mViews) {
            if (null != view) {
                view.destroy();
            }
        }
        mViews.clear();

        if (mActivityImageList != null) {
            mActivityImageList.clear();
        }
        mActivityImageList = null;
        mItemWidth = 0;
        mItemHeight = 0;
        mViews = null;
    }

    @Override
    public int getCount() {
        return mActivityImageList != null ? mActivityImageList.size() : 0;
    }
    
    /**
     * 获取活动图片对象集合
     */
    public List getData() {
        return mActivityImageList;
    }
    
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? (null != mActivityImageList? mActivityImageList.get(position) : null)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Returns false for every pair, so this check treats no item as a duplicate of another.
     */
    @Override
    protected boolean isDuplicate(ActActivityImageModule t1, ActActivityImageModule t2) {
        return false;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ActActivityImageItemView activityImageItemView = (ActActivityImageItemView)view;
        ActActivityImageModule activityImage = (ActActivityImageModule)getItem(position);
        // Only a newly created view gets list layout params, with full width and the height from
        // setItemSize (0 if that was never called); recycled views keep the params they already
        // have.
        if(null == activityImageItemView) {
            activityImageItemView = new ActActivityImageItemView(mContext);
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)activityImageItemView.getLayoutParams();
            if(null == layoutParams) {
                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
            } else {
                layoutParams.width = AbsListView.LayoutParams.MATCH_PARENT;
                layoutParams.height = mItemHeight;
            }
            activityImageItemView.setLayoutParams(layoutParams);
        }
        
        // Entries flagged by isEmptyData only switch the view into its empty state; setData runs
        // only for the others.
        if(activityImage.isEmptyData()) {
            activityImageItemView.isEmptyData(true);
        } else {
            activityImageItemView.isEmptyData(false);
            activityImageItemView.setData(activityImage);
        }
        
        mViews.add(activityImageItemView);
        return activityImageItemView;
    }

    /**
     * Copies the ids, uid and creation time from module onto the entry whose id is imageId, so the
     * entry can take on a new id, and sets its data state to 275. The list redraws even when
     * nothing matched.
     */
    public void refreshData(String imageId, ActActivityImageModule module) {
        for(ActActivityImageModule entry : mActivityImageList) {
            // An entry with a null image id is skipped; only the first match is updated.
            if(entry.getImage_id() != null && entry.getImage_id().equals(imageId)) {
                entry.setActivity_id(module.getActivity_id());
                entry.setImage_id(module.getImage_id());
                entry.setUid(module.getUid());
                entry.setCreated_at(module.getCreated_at());
                entry.setDataState(275);
                break;
            }
        }
        notifyDataSetChanged();
    }
    
    
    public void refreshProgress(String imageId, final long current, final long total) {
        for(ActActivityImageModule entry : mActivityImageList) {
            if(entry.getImage_id() != null && entry.getImage_id().equals(imageId)) {
                // Progress is a truncated percentage, for example 512 of 2048 gives 25. A result
                // of 0 sets state 274 and 1 to 99 sets 273. At 100 or more the state is left
                // unchanged, but the progress is still stored.
                int newProgress = (int) (((float) current / (float) total) * 100);
                if (newProgress == 0) {
                    entry.setDataState(274);
                } else if (newProgress < 100) {
                    entry.setDataState(273);
                }
                entry.setProgress(newProgress);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Must be called before views are created for the height to apply, since only new item views
     * receive layout params.
     */
    public void setItemSize(int mItemWidth, int mItemHeight) {
        this.mItemWidth = mItemWidth;
        this.mItemHeight = mItemHeight;
    }
}

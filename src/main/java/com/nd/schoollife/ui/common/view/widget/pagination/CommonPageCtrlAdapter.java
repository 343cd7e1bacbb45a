/*
 * Base list adapter for page-number paging. Callers set an action mode and then pass each fetched
 * page to updateData. updateData replaces the list (99) or appends to it (98), keeps the page
 * number in the CommonPageInfo it holds in step, and sets the flag that isShowLoadMoreView
 * reports. An optional CtrlViewCallBack is told that flag after each appended page.
 */
package com.nd.schoollife.ui.common.view.widget.pagination;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.schoollife.common.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:基于page分页控制加载数据的adapter 
 */
public abstract class CommonPageCtrlAdapter<T> extends BaseAdapter implements CollectionDataUtil.DataDuplicate<T> , ILoadDataPageCtrl {
	public static final String TAG = CommonPageCtrlAdapter.class.getSimpleName();
	
	private List<T> mList =new ArrayList<T>();
	private CommonPageInfo mPageInfo = null;
	private int actionMode = 99;
	private boolean hasMoreData = true;
	private CtrlViewCallBack mCallBack;
	
	protected Context mCtx;
	
	public CommonPageCtrlAdapter(Context ctx, CommonPageInfo pageInfo){
		mCtx = ctx;
		mPageInfo = pageInfo;
	}
	
	@Override
	public void setAction(int action) {
		actionMode = action;
		Logger2.debug(TAG,"setAction="+action);
	}
	
	protected int getActionMode() {
		return actionMode;
	}

	/**
	 * 设置adapter列表是否还有更多数据
	 * 
	 * @param hasMore
	 */
	public void setHasMoreDataFlag(boolean hasMore){
		hasMoreData = hasMore;
	}
	
	@Override
	public boolean isShowLoadMoreView() {
		return hasMoreData;
	}
	
	public List<T> getList() {
		return mList;
	}

	/**
	 * Always returns 0.
	 */
	public long getMaxId() {
		return 0;
	}
	
	public void setCtrlViewCallBack(CtrlViewCallBack callBack){
		mCallBack = callBack;
	}
	
	/**
	 * 返回page里的分页信息对象
	 * @see CommonPageInfo
	 * @return
	 */
	public CommonPageInfo getPageInfo(){
		return mPageInfo;
	}
	
	/**
	 * 清除之前的一些数据
	 */
	public void clearData() {
		// Empties the list only; the page number and the more-data flag keep their values.
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 根据当前的分页交互动作和返回的数据更新list列表
	 * 
	 * @param srcList
	 * @param needRmDup
	 */
	public void updateData(List<T> srcList,boolean needRmDup) {
		// Passes hasMore false, so the flag comes from comparing the page length with the page
		// size.
		updateData(srcList,needRmDup,false,false);
	}
	
	/**
	 * With hasMore true the caller's hasMoreData becomes the flag; with hasMore false the flag is
	 * derived from the page length.
	 */
	public void updateData(List<T> srcList,boolean needRmDup,boolean hasMore,boolean hasMoreData) {
		// A null page clears the flag, so isShowLoadMoreView returns false, while the list and the
		// page number stay as they were.
		if (srcList == null) {
			Logger2.error(TAG, "updateData(list ) input list is null!");
			this.hasMoreData = false;
		    return;
		}
		
		if(getPageInfo() == null ){
			Logger2.error(TAG, "PageInfo is null!");
			return;
		}
		if(mList == null){
			mList = new ArrayList<T>();
		}
		
		//如果是首次加载数据或者刷新数据
		if (getActionMode() ==  99) {	
			mList.clear();

			if (!srcList.isEmpty()) {
				mList.addAll(srcList);
			}
			
			// A replacing load always counts as page 1 again.
			mPageInfo.setPage(1);
			
			// With page size 20, a page of 20 sets the flag to true and a page of 19 sets it to
			// false.
			if(hasMore){
				this.hasMoreData = hasMoreData;
			}
			else{
				//如果动态的条数小于页大小，表示没有数据了
				if (srcList.size() < getPageInfo().getSize()) {	
					this.hasMoreData = false;
				} else {
					this.hasMoreData = true;
				}
			}

			
			//数据去重复
			if (needRmDup) {
				mList = CollectionDataUtil.removeDuplicate(mList,true,this);
			}
		} else if(getActionMode() == 98) {
			if (!srcList.isEmpty()) {
				mList.addAll(srcList);
			}
			
			if (needRmDup) {
				// Keeps the later copy, so a newly appended item replaces an earlier duplicate at
				// its new position.
				mList = CollectionDataUtil.removeDuplicate(mList,false,this);
			}
			
			// The page number advances after every appended page, even an empty one.
			mPageInfo.setPage(mPageInfo.getPage()+1);
			
			// The callback fires only on appends, never on a replacing load.
			if (hasMore) {
				this.hasMoreData = hasMoreData;
				if(hasMoreData){
					if (mCallBack != null) {
						mCallBack.processHasMoreData();
					}
				}
				else{
					if(mCallBack != null){
						mCallBack.processNoMoreData();		
					}
				}
			}
			else{
				if (srcList.size() < getPageInfo()
						.getSize()) {
					this.hasMoreData = false;
					if (mCallBack != null) {
						mCallBack.processNoMoreData();
					}
				} else {
					this.hasMoreData = true;
					if(mCallBack != null){
						mCallBack.processHasMoreData();		
					}
				}
			}
		}

		notifyDataSetChanged();
	}

	@Override
	public boolean isDataDuplicate(T t1, T t2) {
		return isDuplicate(t1,t2);
	}

	/**
	 * 判断两条数据是否重复
	 * 
	 * @param t1
	 * @param t2
	 * 
	 * @return
	 */
	protected abstract boolean isDuplicate(T t1, T t2);
	
	public static interface CtrlViewCallBack{
		public void processHasMoreData();
		public void processNoMoreData();
	}
}

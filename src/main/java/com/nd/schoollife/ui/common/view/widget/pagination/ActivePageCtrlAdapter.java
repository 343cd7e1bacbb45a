/*
 * Base list adapter that pages by activity id bounds. Callers pick an action mode with setAction
 * and then pass each fetched page to updateData. Mode 99, the default, replaces the list, and mode
 * 98 appends to it. updateData also recomputes the more-data flag from the page size or a supplied
 * judge, and stores the new min and max ids in the ActivePageInfo it holds. Subclasses supply
 * isDuplicate and the row views.
 */
package com.nd.schoollife.ui.common.view.widget.pagination;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.nd.schoollife.bussiness.HasMoreDataJudge;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.ui.common.task.CallStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于activeId 分页控制 的adapter
 * @param <T>
 */
public abstract class ActivePageCtrlAdapter<T> extends BaseAdapter implements CollectionDataUtil.DataDuplicate<T> , ILoadDataPageCtrl {
	public static final String TAG = ActivePageCtrlAdapter.class.getSimpleName();
	
	private List<T> mList =new ArrayList<T>();
	
	private ActivePageInfo mPageInfo = null;
	/**
	 * Mode 99 makes updateData replace the list and mode 98 makes it append; any other value
	 * leaves the list untouched, but the flag and the id bounds are still updated.
	 */
	private int actionMode = 99;
	/**
	 * Shared fallback judge that treats a page as full, and so assumes more data, when it holds at
	 * least pageSize items: with pageSize 20, a page of 20 gives true and a page of 15 gives
	 * false.
	 */
	private static HasMoreDataJudge mDefaultJudge = new HasMoreDataJudge(){
		@Override
		public boolean judgeHasMoreData(List srcList, int pageSize) {
			if(srcList != null ){
				if(srcList.size() >= pageSize){
					return true;
				}
			}
			return false;
		}
		
	};
	private boolean hasMoreData = true;
	private CtrlViewCallBack mCallBack;
	
	protected Activity mActivity;
	
	
	public ActivePageCtrlAdapter(Activity activity, ActivePageInfo pageInfo){
		mActivity = activity;
		mPageInfo = pageInfo;
	}
	
	private ActivePageInfo getPageInfo(){
		return mPageInfo;
	}
	
	@Override
	public void setAction(int action) {
		actionMode = action;
		Logger2.debug(TAG,"setAction="+action);
	}
	
	protected int getActionMode() {
		return actionMode;
	}

	@Override
	public boolean isShowLoadMoreView() {
		return hasMoreData;
	}
	
	public List<T> getList() {
		return mList;
	}

	/**
	 * Returns the stored min id for the three Active call styles and -1 for every other style.
	 */
	public long getMinActive(CallStyle callStyle) {
		long activeId = -1;
		
		switch (callStyle) {
			case Active_DownToUp:
			case Active_UpToDown:
			case Active_Refresh:
				activeId = getPageInfo().getMinActive();
				break;	
		}
		
		return activeId;
	}
	
	/**
	 * Never reads the page info: returns 0 for the two Trend styles and -1 for the rest.
	 */
	public long getMaxActive(CallStyle callStyle) {
		long activeId = -1;
		
		switch (callStyle) {
			case Trend_DownToUp:
			case Trend_UpToDown:
				activeId = 0;
				break;
		}
		
		return activeId;
	}
	
	public void updateData(List<T> srcList, long maxActive, long minActive, boolean needRmDup) {
		updateData( srcList,  maxActive,  minActive,  needRmDup,null);
	}
	
	/**
	 * 根据当前的分页交互动作和返回的数据更新list列表
	 * 
	 * @param srcList 
	 * 
	 * @param maxActive
	 * @param minActive
	 * @param needRmDup
	 */
	public void updateData(List<T> srcList, long maxActive, long minActive, boolean needRmDup,HasMoreDataJudge judge) {
		// Returns before touching the flag, the list or the id bounds when the page or the page
		// info is null.
		if( srcList == null) {
			Logger2.error(TAG, "updateData(list) input params is null!");
			return ;
		}
		
		if (getPageInfo() == null) {
			Logger2.error(TAG, "PageInfo is null!");
			return;
		}
		
		if(mList == null){
			mList = new ArrayList<T>();
		}
		// A supplied judge replaces the default size test. The flag is set before the mode is
		// checked, so it changes even when the mode is neither 99 nor 98.
		if(judge != null){
			hasMoreData = judge.judgeHasMoreData(srcList, getPageInfo().getSize());
		}
		else{
			hasMoreData = mDefaultJudge.judgeHasMoreData(srcList, getPageInfo().getSize());
		}
			
		//如果是首次加载数据或者刷新数据
		if (getActionMode() ==  99) {			
			//如果动态的条数小于页大小，表示没有数据了
			if (srcList.size() < getPageInfo().getSize()) {	
			    mList.clear();
			    mList.addAll(srcList);
			    
				//数据去重复
				if (needRmDup) {
					// Keeps the first copy of each duplicate, compared through isDuplicate.
					mList = CollectionDataUtil.removeDuplicate(mList,true,this);
				}
			} else {
				mList.clear();
				mList.addAll(srcList);
			}
		} else if(getActionMode() == 98) {
			mList.addAll(srcList);
			
			if (needRmDup) {
				// Appending and then deduplicating with increase false keeps the later copy: list
				// [A, B] plus page [B2, C], with B2 a duplicate of B, gives [A, B2, C].
				mList = CollectionDataUtil.removeDuplicate(mList,false,this);
			}
			
			// This test compares the raw page length with the page size, independently of the
			// judge's result.
			if (srcList.size() < getPageInfo()
					.getSize()) {
				if (mCallBack != null) {
					mCallBack.processNoMoreData();
				}
			} else {
				if(mCallBack != null){
					mCallBack.processHasMoreData();		
				}
			}
		}
		
		// 如果maxActive有效，则重置之
		if (maxActive > 0) {
			// The max id only grows: it is replaced when it is still negative (unset) or the new
			// value is larger, and input of 0 or less is ignored. The min id below, by contrast,
			// is overwritten on every call, even with -1.
			if (maxActive > mPageInfo.getMaxActive() || mPageInfo.getMaxActive() < 0) {
				mPageInfo.setMaxActive(maxActive);
			}
		}
		// 设置分页最小ID，上拉加载时需要
		mPageInfo.setMinActive(minActive);
		
		notifyDataSetChanged();
	}


	public int getPageSize() {
		return getPageInfo() != null ? getPageInfo().getSize() : 0;
	}

	@Override
	public boolean isDataDuplicate(T t1, T t2) {
		return isDuplicate(t1,t2);
	}
	
	public void setPageSize(int pageSize){
		if(mPageInfo!= null){
			mPageInfo.setSize(pageSize);
		}
	}
	
	public static interface CtrlViewCallBack{
		public void processHasMoreData();
		public void processNoMoreData();
	}
	
	/**
	 * Supplies the equality that removeDuplicate uses; as called there, t1 is the item that sits
	 * later in the list.
	 */
	protected abstract boolean isDuplicate(T t1,T t2);
}

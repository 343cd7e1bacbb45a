/*
 * Base list adapter for page-number paging tied to a cache version. Each updateData call brings a
 * page together with a GhostPageInfo. When that version differs from the stored one, the list is
 * reset to the page whatever the action mode. Otherwise mode 99 replaces the list and mode 98
 * appends to it, and the page number, flag and callback are handled as in the plain page adapter.
 * The new version is stored last.
 */
package com.nd.schoollife.ui.common.view.widget.pagination;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.schoollife.common.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 基于page+ghostVer 分页控制 的adapter
 */
public abstract class GhostPageCtrlAdapter<T> extends BaseAdapter implements CollectionDataUtil.DataDuplicate<T> , ILoadDataPageCtrl {
	public static final String TAG = GhostPageCtrlAdapter.class.getSimpleName();
	
	private List<T> mList =new ArrayList<T>();
	private GhostPageInfo mPageInfo = null;
	private int actionMode = 99;
	private boolean hasMoreData = true;
	private CtrlViewCallBack mCallBack;
	
	protected Context mCtx;
	
	public GhostPageCtrlAdapter(Context ctx, GhostPageInfo pageInfo){
		mCtx = ctx;
		mPageInfo = pageInfo;
	}
	
	@Override
	public void setAction(int action) {
		actionMode = action;
	}
	
	protected int getActionMode() {
		return actionMode;
	}

	/**
	 * updateData overwrites this flag on every reset and on every mode 99 or 98 call.
	 */
	public void setHasMoreData(boolean hasMore){
		hasMoreData = hasMore;
	}
	
	@Override
	public boolean isShowLoadMoreView() {
		return hasMoreData;
	}
	
	public List<T> getList() {
		return mList;
	}
	
	public void setCtrlViewCallBack(CtrlViewCallBack callBack){
		mCallBack = callBack;
	}
	
	public GhostPageInfo getPageInfo(){
		return mPageInfo;
	}
	

	public void updateData(List<T> srcList, GhostPageInfo ghostPageInfo, boolean needRmDup) {
		if( srcList == null) {
			Logger2.error(TAG, "updateData(list，GhostPageInfo api) input list is null!");
			return ;
		}
		
		if (getPageInfo() == null) {
			Logger2.error(TAG, "PageInfo is null!");
			return;
		}
		
		if(mList == null){
			mList = new ArrayList<T>();
		}
		
		// 缓存版本号变化时重置列表
		if (getPageInfo().getGhostV() != ghostPageInfo.getGhostV()) {
			mList.clear();
			
			if (!srcList.isEmpty()) {
				mList.addAll(srcList);
			}		
			
			getPageInfo().setPage(1);	//重置page
			
			// With page size 20, a page of 20 sets the flag to true and a page of 19 sets it to
			// false.
			if (srcList.size() < getPageInfo().getSize()) {	
				hasMoreData = false;	         
			} else {
				hasMoreData = true;
			}			 
			
		} else {	
			if (getActionMode() ==  99) {			
				
				//如果动态的条数小于页大小，表示没有数据了
				mList.clear();
				if (!srcList.isEmpty()) {
					mList.addAll(srcList);
				}	
				
				if (srcList.size() < getPageInfo().getSize()) {					
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}						
				mPageInfo.setPage(1);
	
			} else if(getActionMode() == 98) {
				mList.addAll(srcList);
				
				if (needRmDup) {
					mList = CollectionDataUtil.removeDuplicate(mList,false,this);
				}
				
				// Only appends advance the page; both resets set it back to 1.
				mPageInfo.setPage(mPageInfo.getPage()+1); 		//+1
				
				if (srcList.size() < getPageInfo().getSize()) {
					hasMoreData = false;
					if (mCallBack != null) {
						mCallBack.processNoMoreData();
					}
				} else {
					hasMoreData = true;
					if(mCallBack != null){
						mCallBack.processHasMoreData();		
					}
				}
			}
		}
		
		// Storing the version before the comparison above would make the two always equal, so the
		// reset branch would never run.
		getPageInfo().setGhostV(ghostPageInfo.getGhostV()); //缓存版本号一定要写在后面
		
		notifyDataSetChanged();
	}

	@Override
	public boolean isDataDuplicate(T t1, T t2) {
		return isDuplicate(t1,t2);
	}
	
	public static interface CtrlViewCallBack{
		public void processHasMoreData();
		public void processNoMoreData();
	}
	
	protected abstract boolean isDuplicate(T t1,T t2);
}

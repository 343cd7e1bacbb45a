/*
 * Shows a paged list of activities. Each row view is built by an ICreateActivityItemView factory,
 * or by NormalActivityItemViewImp when none is given, and is filled through setData with the
 * activity and the current edit flag. Every view handed out by getView is also appended to mViews,
 * which delete and destroy empty. notifyDataSetChanged is overridden so that calls from other
 * threads are posted to a Handler instead of running in place.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activityui.base.widget.pagination.ActComPageCtrlAdapter;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.ui.view.ActActivityListView;
import com.nd.sdf.activityui.ui.view.ActBaseActivityItemView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表适配器
 * 
 * 注意：UI对象必须生成，存储在列表数组里面
 * 
 */
public class ActivityListAdapter extends ActComPageCtrlAdapter<ActivityModule> {

	/**
	 * Bound to the looper of the thread that constructs the adapter; notifications made off the
	 * main thread are posted to it.
	 */
	private Handler mMainHandler = new Handler(Looper.myLooper());
	
	private ICreateActivityItemView mICreateActivityItemView;
	
	protected ActActivityListView.OnActivityItemClickListener mListener;
	
	/**
	 * Read on every bind, so a change reaches a row only when that row is drawn again.
	 */
	private boolean mbEditStatus;//是否是编辑状态
	
	private Activity mActivity;
	
	/**
	 * 存储生成的ActBaseActivityItemView对象的数组
	 */
	private ArrayList<ActBaseActivityItemView> mViews = new ArrayList<ActBaseActivityItemView>();
	
	public ActivityListAdapter(Activity c, ICreateActivityItemView iView, IActPageInfo iPageInfo) {
		super(c, iPageInfo);
		this.mActivity = c;
		this.mICreateActivityItemView = iView;
		if (mICreateActivityItemView == null) {//如果没有设定，将使用默认的View进行展示
			mICreateActivityItemView = new NormalActivityItemViewImp();
		}
	}
	
	public void setOnItemClickListener(ActActivityListView.OnActivityItemClickListener listener) {
		this.mListener = listener;
	}
	
	public void setIsEditStatus(boolean isEditStatus) {
		this.mbEditStatus = isEditStatus;
	}

	/**
	 * 删除指定的活动Item
	 */
	public void delete(String activityId) {
		// Null or empty ids are ignored. Otherwise the first activity with that id is removed from
		// the adapter's own list and the views are refreshed; if nothing matches, everything stays
		// unchanged.
		if (TextUtils.isEmpty(activityId)) {
			return;
		}
		
		List<ActivityModule> datas = getData();
		
		ActivityModule deleteItem = null;
		for (ActivityModule module : datas) {
			if (activityId.equals(module.getActivityId())) {
				deleteItem = module;
				break;
			}
		}
		
		if (deleteItem != null) {
			datas.remove(deleteItem);
			mViews.clear();
			notifyDataSetChanged();
		}
	}
	
	public List<ActivityModule> getData() {
		return getList();
	}
	
	public void destroy() {
		mViews.clear();
	}
	
	@Override
	public int getCount() {
		int size = getList().size();
		return size;
	}

	@Override
	public Object getItem(int curItem) {
		return curItem >= 0 && curItem < getCount() && getList() != null ? getList().get(curItem) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityModule activity = (ActivityModule) getItem(position);
		
		// A recycled row is reused as is; only a null convertView makes the factory build a new
		// one. The click listener is attached only then, so setOnItemClickListener reaches rows
		// created after the call.
		ActBaseActivityItemView activityView = (ActBaseActivityItemView) convertView;
		if (activityView == null) {
			
			activityView = mICreateActivityItemView.initActivityItemView(mActivity, activity);
			
			activityView.setOnItemClickListener(mListener);
		}
		

		activityView.setData(activity, mbEditStatus);
		
		// Each bind appends, so the same view can be added many times.
		mViews.add(activityView);
		
		return activityView;
	}

	@Override
	protected boolean isDuplicate(ActivityModule holderLast, ActivityModule holderNew) {
		return false;
	}
	
	
	@Override
	public void notifyDataSetChanged() {
		// On the main thread the base notify runs at once; from any other thread it is deferred to
		// mMainHandler.
		if (Looper.myLooper() == Looper.getMainLooper()) {//UI线程，可以同步调用
	        super.notifyDataSetChanged();
	    } else {//规避非UI线程再调用notifyDataSetChanged的风险
	    	mMainHandler.post(new Runnable() {
	            
	            @Override
	            public void run() {
	                ActivityListAdapter.super.notifyDataSetChanged();
	            }
	        });
	    }
	}
}

/*
 * A generic base adapter over a list of T. It builds each row by reflection from the class
 * returned by generateViewCls, through BaseViewHolder, and lets the subclass bind the row in
 * setData. The list-taking constructor makes the adapter the list's scroll listener. It tracks
 * whether the list is scrolling, refreshes all rows when scrolling stops, and forwards every
 * scroll event to an outside listener. Outside code must register that listener with this class's
 * setOnScrollListener, because calling the list's own method would replace the adapter as scroll
 * listener.
 */
package com.nd.sdp.star.starmodule.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class StarAppBaseAdapter<T> extends BaseAdapter implements OnScrollListener {
	
	private AbsListView absListView;
	protected List<T> datas = new ArrayList<T>();

	private Context mContext;
	
	/** 异步加载控制器  是否滚动 **/
	private boolean isScrolling;
	/** 外部滚动监听 **/		
	private OnScrollListener mScrollListener;
	
	/**
	 * 
	 * @param listView
	 * @param datas
	 */
	public StarAppBaseAdapter(AbsListView listView,Context context,List<T> datas) {
		if(datas != null){
			// The caller's list is kept by reference, so later changes to it appear after
			// notifyDataSetChanged. A null list leaves the empty ArrayList in place.
			this.datas = datas;
		}
		this.absListView = listView;
		this.absListView.setOnScrollListener(this);
	}
	
	/**
	 * 
	 * @param context
	 */
	public StarAppBaseAdapter(Context context) {
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 设置view
	 * 
	 * @param position
	 * @param data
	 * @param convertView
	 */
	protected abstract void setData(int position, T data, View convertView);
	
	protected abstract Class<View> generateViewCls();

	/**
	 * 重写 外部的 setOnScrollListener
	 * 在适配器的 scroll 接口中 处理内置逻辑
	 * 外部滚动监听处理逻辑无变化，因此外部使用 setOnScrollListener 的代码无需改变
	 * @param mScrollListener
	 */
	public void setOnScrollListener(OnScrollListener mScrollListener) {
		this.mScrollListener = mScrollListener;
	}

	
	/**
	 * 添加单条
	 * @param data
	 */
	public void add(T data){
		datas.add(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//只是创建view
		BaseViewHolder holder = BaseViewHolder.get(convertView,parent, this.generateViewCls(), position);

		// Binding runs on every call, new or recycled, so setData must fully reset the row's
		// contents.
		setData(position, datas.get(position), holder.getConvertView());

		return holder.getConvertView();
	}


	/**
	 * scroll滑动监听
	 * 
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(mScrollListener != null){
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * scroll滚动状态改变监听
	 * 
	 * @param view
	 * @param scrollState
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
		switch (scrollState) {
		// Returning to idle clears the flag and redraws the visible rows. Touch scrolling and
		// flinging both set it.
		case OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			this.notifyDataSetChanged();
			break;
		default:
			isScrolling = true;
			break;
		}
		
		// Forwarding comes after the adapter's own handling, so the outside listener sees the
		// updated state.
		if(mScrollListener != null){
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

}

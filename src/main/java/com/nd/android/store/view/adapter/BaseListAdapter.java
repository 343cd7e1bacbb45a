/*
 * Generic list adapter whose items live in a List that subclasses render through getView. The
 * constructor and notifyDataSetChanged(List) keep the given list itself, replacing null with a new
 * ArrayList, so later add and remove calls change the caller's list. Most mutators notify after
 * changing the list, and some notify even when nothing changed.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;

	public BaseListAdapter(Context context, List<T> list) {
		this.mContext = context;
		if (list == null) {
			mDatas = new ArrayList<T>();
		} else {
			mDatas = list;
		}
	}

	public void addData(T data) {
		if (data != null) {
			mDatas.add(data);
		}
		this.notifyDataSetChanged();
	}

	public void addData(T data, int location) {
		if (data != null) {
			mDatas.add(location, data);
		}
		this.notifyDataSetChanged();
	}

	public void addData(List<T> data) {
		if (data != null) {
			mDatas.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Unlike the other addData overloads, this one skips the notify when the list is null or
	 * empty.
	 */
	public void addData(List<T> data , int location) {
		if (data != null && !data.isEmpty() ) {
			mDatas.addAll(location, data);
			this.notifyDataSetChanged();
		}
	}
	
	public List<T> getData() {
		return mDatas;
	}

	public void removeAllData() {
		if (mDatas != null && !mDatas.isEmpty()) {
			mDatas.clear();
			this.notifyDataSetChanged();
		}
	}

	public void removeData(T data) {
		if (data != null) {
			mDatas.remove(data);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * A position out of range throws from List.remove before any notify.
	 */
	public void removeData(int position) {
		mDatas.remove(position);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Swaps in the new list under the adapter's own lock; the other methods read and change mDatas
	 * without taking that lock.
	 */
	public void notifyDataSetChanged(List<T> list) {
		synchronized (this) {			
			mDatas = (list == null) ? new ArrayList<T>() : list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int pos) {
		return mDatas.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public abstract View getView(int i, View view, ViewGroup viewgroup);
	
}

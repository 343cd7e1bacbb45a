/*
 * Generic list adapter that hands row creation to a supplied view getter, passing itself so the
 * getter can read items through getItem. updateList swaps in a new list reference and notifies the
 * attached view so it re-queries the count and the rows.
 */
package com.nd.cloud.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MyAdapter<T> extends BaseAdapter {

	private List<T> mDataSource;

	private MyAdapterViewGetter<T> mViewGetter;

	public MyAdapter(List<T> entries, MyAdapterViewGetter<T> viewGetter) {
		mDataSource = entries;
		mViewGetter = viewGetter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so updateList(null) empties the view.
		return null == mDataSource ? 0 : mDataSource.size();
	}

	@Override
	public T getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycling convertView is left entirely to the getter.
		return mViewGetter.getView(this, position, convertView, parent);
	}

	public MyAdapterViewGetter<T> getViewGetter() {
		return mViewGetter;
	}

	public void updateList(List<T> list) {
		mDataSource = list;
		notifyDataSetChanged();
	}

	public interface MyAdapterViewGetter<T> {

		View getView(MyAdapter<T> adapter, int positon, View convertView, ViewGroup parent);
	}
}

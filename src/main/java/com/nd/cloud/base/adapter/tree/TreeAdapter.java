/*
 * Presents a tree of TreeItem nodes as a flat list in which only the rows of expanded nodes
 * appear, mapping positions to nodes through TreeList. The row count and every looked-up item are
 * cached. notifyDataSetChanged clears both caches, so it has to be called after any expand,
 * collapse or structural change; otherwise stale counts and items are served.
 */
package com.nd.cloud.base.adapter.tree;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

public class TreeAdapter<T> extends BaseAdapter {

	private TreeList mDataSource;
	private final TreeAdapterViewGetter<T> mTreeAdapterViewGetter;
	private SparseArray<TreeItem> mCache = new SparseArray<TreeItem>();
	/**
	 * -1 means the count has not been computed since the last reset.
	 */
	private int mLength = -1;

	public TreeAdapter(TreeList list, TreeAdapterViewGetter<T> viewGetter) {
		mDataSource = list;
		mTreeAdapterViewGetter = viewGetter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		if (-1 == mLength) {
			mLength = mDataSource.count();
		}
		return mLength;
	}

	@Override
	public TreeItem getItem(int position) {
		TreeItem treeItem = mCache.get(position);

		if (null == treeItem) {
			treeItem = mDataSource.get(position);
			// Items are cached by flat position, which is only valid until the tree's visible
			// shape changes.
			mCache.put(position, treeItem);
		}

		return treeItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		TreeItem treeItem = getItem(position);
		// ListView requires view types in the range [0, getViewTypeCount()), so each item's
		// getType must return 0 or 1.
		return treeItem.getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mTreeAdapterViewGetter.getView(this, position, convertView, parent);
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 
	 * @see android.widget.BaseAdapter#notifyDataSetChanged()
	 */
	@Override
	public void notifyDataSetChanged() {
		mLength = -1;
		mCache.clear();
		super.notifyDataSetChanged();
	}

	public interface TreeAdapterViewGetter<T> {

		View getView(TreeAdapter<T> adapter, int positon, View convertView, ViewGroup parent);
	}
}

/*
 * Feeds a TileHub's tiles to an AdapterView, with an IViewFactory choosing each tile's view type
 * and creating its view. Counts and items are read from the hub's list on every call, so changes
 * to that list show on the next query.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 数据适配器
 */
public class TileBaseAdapter extends BaseAdapter
{
	protected Context mContext = null;
	
	protected TileHub mTileHub = null;
	
	protected IViewFactory mViewFactory = null;
	
	public TileBaseAdapter(@NonNull Context context, TileHub tileHub, @NonNull IViewFactory viewFactory)
	{
		mContext = context;
		mTileHub = tileHub;
		mViewFactory = viewFactory;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 释放资源
	 */
	public void destory()
	{
		mContext = null;
	}
	
	@Override
	public int getCount()
	{
		// A null hub reports zero items, so getItem returns null for every position.
		return mTileHub == null ? 0 : getTiles().size();
	}

	@Override
	public BaseTile getItem(int position)
	{
		if (position < 0 || position >= getCount())
		{
			return null;
		}
		
		return getTiles().get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Null items, such as out-of-range positions, map to type 0 without reaching the factory.
		return getItem(position) == null ? 0 : mViewFactory.getViewType(getItem(position));
	}

	protected List<BaseTile> getTiles(){
		return mTileHub.getTiles();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BaseTileView result = (BaseTileView) convertView;
		if (result == null)
		{
			
			// The factory builds new views with mContext, which is null after destory.
			result = (BaseTileView)mViewFactory.getViewByType(getItem(position), mContext);
		}
		
		//tile子布局复用时，子布局放入元素前最好已经被父布局清理过，否则有可能出现数据混乱的现象
		if (result != null && parent.getChildCount() == position) {
			result.setData(getItem(position));
		}
		
		return result;
	}
	
	@Override
	public int getViewTypeCount()
	{
		return mViewFactory.getViewTypeCount();
	}
}

/*
 * Backs a list view with one FMMemoryItemView row per IFMMemory entry. Each row is inflated or
 * reused, filled with its entry's data, and given a background chosen from where the row sits in
 * the list.
 */
package com.nd.android.sdp.module_file_explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.view.FMMemoryItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FMLocalFileAdapter extends BaseAdapter {
	private List<IFMMemory> mMemories = null;
	private Context mContext = null;

	public FMLocalFileAdapter(Context context, List<IFMMemory> datas) {
		mContext = context;
		mMemories = datas;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The size is read from the list passed in, so changes the caller makes to that list show up
	 * after the view is notified of them.
	 */
	public int getCount() {
		return mMemories.size();
	}

	public Object getItem(int pos) {
		return mMemories == null ? null : mMemories.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View convert, ViewGroup parent) {
		IFMMemory memory = mMemories.get(pos);
		FMMemoryItemView itemView;
		if (convert==null) {
			//创建ItemView
			itemView = (FMMemoryItemView) LayoutInflater.from(mContext).inflate(R.layout.file_explorer_fmlocalfile_listview_item, null);
		} else {
			// A recycled view is cast straight to FMMemoryItemView, since this adapter only ever
			// hands out that row type.
			itemView = (FMMemoryItemView) convert;
		}
		//设置基本数据
		itemView.setData(memory);
		//动态控制背景显示
		if (mMemories.size() == 1) {
			itemView.setBackgroud(R.drawable.file_explorer_preference_one_item);
		} else if (pos == 0) {
			itemView.setBackgroud(R.drawable.file_explorer_preference_first_item);
		} else if (pos == mMemories.size() - 1) {
			itemView.setBackgroud(R.drawable.file_explorer_preference_last_item);
		} else {
			itemView.setBackgroud(R.drawable.file_explorer_preference_item);
		}
		return itemView;
	}

}

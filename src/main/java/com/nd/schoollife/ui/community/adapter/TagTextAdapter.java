/*
 * Shows each tag of a TagList as a centred white TextView whose background drawable is picked by
 * position, and can report every row as disabled.
 */
package com.nd.schoollife.ui.community.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

/**
 * 带有标签的文本适配器
 */
public class TagTextAdapter extends BaseAdapter {

	private Context context = null;
	private TagList tagList = null;
	private boolean disabled;
	
	// 标签背景
	private int[] signDrawables = {
			R.drawable.forum_ic_team_info_sign1,
			R.drawable.forum_ic_team_info_sign2,
			R.drawable.forum_ic_team_info_sign3,
			R.drawable.forum_ic_team_info_sign4,
			R.drawable.forum_ic_team_info_sign1};

	
	/**
	 * 构造
	 * @param context
	 * @param tagList 标签
	 */
	public TagTextAdapter(Context context, TagList tagList, boolean disabled) {
		this.context = context;
		this.tagList = tagList;
		this.disabled = disabled;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	@Override
	public int getCount() {
		return this.tagList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.tagList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is built on every call; convertView is not reused.
		TextView view = new TextView(context);
		view.setTextSize(14.0f);
		view.setTextColor(0xffffffff);
		
		String name = tagList.get(position).getName();
		// Same four-character cut as the check adapter: "Photography" becomes "Phot...".
		if(name.length() > 4) {
			view.setText(name.substring(0, 4)+"...");
		} else {
			view.setText(name);
		}
		view.setGravity(Gravity.CENTER);
		// Cycles by position modulo 5, for example position 7 uses index 2.
		view.setBackgroundResource(signDrawables[position%signDrawables.length]);
		
		return view;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// When disabled is true every row reports not enabled, so the list does not treat rows as
		// clickable; otherwise BaseAdapter's default applies.
		return disabled ? false : super.isEnabled(position);
	}

}

/*
 * Builds one ExtCheckButton for each tag in a TagList and checks it when the same tag name appears
 * in a second TagList of selected tags. Both lists are kept by reference, so changes made to them
 * show up on the next getView.
 */
package com.nd.schoollife.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.schoollife.ui.team.view.ExtCheckButton;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

/**
 * 带有单选框的标签适配器
 */
public class TagCheckAdapter extends BaseAdapter {

	private Context context = null;
	private TagList selectedTags = null;
	private TagList tags = null;
	
	
	/**
	 * 构造
	 * @param tags 标签
	 * @param selectedTags 选中的标签
	 */
	public TagCheckAdapter(Context context, TagList selectedTags, TagList tags) {
		this.context = context;
		this.tags = tags;
		this.selectedTags = selectedTags;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	@Override
	public int getCount() {
		return this.tags.size();
	}

	@Override
	public Object getItem(int position) {
		return this.tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new button is built on every call and convertView is never reused, so no check state
		// carries over from another position.
		ExtCheckButton button = new ExtCheckButton(context);

		String name = tags.get(position).getName();
		// Names longer than four characters are cut, for example "Photography" becomes "Phot...";
		// names of four characters or fewer are shown whole.
		if(name.length() > 4) {
			button.setText(name.substring(0, 4)+"...");
		} else {
			button.setText(name);
		}
		
		button.setTextSize(14.0f);
		button.setCheckImage(R.drawable.forum_btn_sign_check_selector);
		button.setUncheckImage(R.drawable.forum_btn_sign_uncheck_selector);
		button.setTextColor(0xffffffff);
		
		// TagList.indexOf compares names, so a different ForumTagInfo object with the same name
		// still counts as selected.
		if (selectedTags.indexOf(tags.get(position)) >= 0)
			button.setCheck(true);
		
		button.updateCheck();
		// Made non-clickable so the button does not take the tap itself and the list's own item
		// handling receives it.
		button.setClickable(false);
		
		return button;
	}

}

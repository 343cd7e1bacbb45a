/*
 * Feeds a list of comment icons, each an image resource and a title, to an AdapterView, and reuses
 * row views through a holder kept in the view tag.
 */
package com.nd.schoollife.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.schoollife.common.bean.structure.CommentIconBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

public class CommentIconAdapter extends BaseAdapter {
	private Context context;
	private List<CommentIconBean> icons = null;
	
	public CommentIconAdapter(Context context) {
		this.context = context;
		icons = new ArrayList<CommentIconBean>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Keeps the given list itself; null is allowed and shows no rows. It does not notify, so the
	 * caller has to call notifyDataSetChanged.
	 */
	public void setIcons(List<CommentIconBean> icons) {
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return icons == null ? 0 : icons.size();
	}

	@Override
	public Object getItem(int position) {
		return icons == null ? null : icons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates forum_comment_icons_item once and stores its two child views in the
		// tag; recycled rows read them back instead of looking them up again.
		CommentIconHolder holder = null;
		if(convertView == null) {			
			holder = new CommentIconHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_comment_icons_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_comment_icon_img);
			holder.name = (TextView) convertView.findViewById(R.id.tv_comment_icon_name);
			convertView.setTag(holder);
			
		} else {
			holder = (CommentIconHolder) convertView.getTag();
		}
		
		// No null check is needed here: with a null list getCount returns 0, so getView is not
		// reached.
		CommentIconBean item = icons.get(position);
		holder.icon.setImageResource(item.getResId());
		holder.name.setText(item.getTitle());
		
		return convertView;
	}

	private static class CommentIconHolder {
		ImageView icon;
		TextView name;

		private CommentIconHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}

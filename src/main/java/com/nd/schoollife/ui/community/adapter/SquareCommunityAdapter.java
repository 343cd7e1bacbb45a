/*
 * Lists popular forum sections as rows showing image, name, intro, member count and post count, on
 * top of the paging support of GhostPageCtrlAdapter. getView inflates or recycles a row, and
 * bindView fills it from the ForumSectionInfo at that position in the base class's list. A tap on
 * the row's item layout opens CommunityHomeActivity for that section. Both the inflater and the
 * activity launch use mCtx from the base class.
 */
package com.nd.schoollife.ui.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.view.widget.pagination.GhostPageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.GhostPageInfo;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import lib.dependency.nd.com.forumui.R;

public class SquareCommunityAdapter extends GhostPageCtrlAdapter {

	/**
	 * Field initialisers run after super(context, mp) returns, so mCtx is available here only if
	 * the base constructor has set it.
	 */
	private LayoutInflater inflater = LayoutInflater.from(mCtx);
	
	public SquareCommunityAdapter(Context context, GhostPageInfo mp) {
		super(context, mp);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}



	/**
	 * Unchecked cast: every element must be a ForumSectionInfo, which bindView also assumes.
	 */
	public List<ForumSectionInfo> getSections() {
		return (List<ForumSectionInfo>)getList();
	}

	
	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareCommunityViewHolder holder = null;
		if(convertView==null){
			holder = new SquareCommunityViewHolder();
			convertView = inflater.inflate(R.layout.forum_community_square_hot_community_item, null);
			
			holder.itemLayout= (RelativeLayout)convertView.findViewById(R.id.rl_square_hot_community_item);		
			holder.header = (ImageView) convertView.findViewById(R.id.iv_square_hot_community_header);
			
			holder.name = (TextView) convertView.findViewById(R.id.tv_square_hot_community_name);
			
			holder.joinLayout = (LinearLayout) convertView.findViewById(R.id.ll_square_hot_community_join);
			holder.connectLayout = (RelativeLayout) convertView.findViewById(R.id.ll_square_hot_community_connect);
			
			holder.joinCount = (TextView) convertView.findViewById(R.id.tv_square_hot_community_join);
			holder.intro = (TextView) convertView.findViewById(R.id.tv_square_hot_community_intro);
			holder.connectText = (TextView) convertView.findViewById(R.id.tv_square_hot_community_connect);
			holder.content = (TextView) convertView.findViewById(R.id.tv_square_hot_community_content);
			holder.postNumText=(TextView) convertView.findViewById(R.id.tv_square_hot_community_post_num);
			
		}else{
			holder = (SquareCommunityViewHolder)convertView.getTag();
		}
		
		bindView(position, holder);
		// Written on every call because the inflate branch above does not set the tag; recycling a
		// fresh row depends on this having run once.
		convertView.setTag(holder);
		
		return convertView;
	}
	
	private void bindView(int postion, SquareCommunityViewHolder holder){
		final ForumSectionInfo section = (ForumSectionInfo)getList().get(postion);
		holder.name.setText(section.getName());
		holder.intro.setText(section.getIntro());
		ForumUiHelper.displayImage7(section.getFid(), section.getImageId(), holder.header);
		
		// Reset on every bind, so a recycled row always shows the member-count block and never the
		// connect block.
		holder.joinLayout.setVisibility(View.VISIBLE);
		holder.connectLayout.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(section.getMemberNum()+"")){
			holder.joinCount.setText(section.getMemberNum()+"");
		}
		// Set on every bind and captures this section, so a recycled row always opens the section
		// it currently shows.
		holder.itemLayout.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx,CommunityHomeActivity.class);
				intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", section.getId());
				mCtx.startActivity(intent);
			}
		});
		
		// Only exactly zero hides the label; a count of 5 shows the post-type string, a space and
		// 5.
		if(section.getPostNum() == 0){ 
			holder.postNumText.setVisibility(View.GONE);
		}else{ 
			holder.postNumText.setVisibility(View.VISIBLE);
			holder.postNumText.setText(mCtx.getString(R.string.forum_str_square_search_item_post_type) + " " + section.getPostNum());
		}		
		
		
		
	}
	
	/**
	 * Holds the row's views between recycles through the row tag.
	 */
	private static class SquareCommunityViewHolder{
		RelativeLayout itemLayout;
		ImageView header;
		TextView name;
		LinearLayout joinLayout;
		TextView joinCount;
		TextView intro;
		RelativeLayout connectLayout;
		TextView connectText;
		TextView content;	
		TextView postNumText;

		private SquareCommunityViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * Delegates to isSameSection, which returns false for every pair in this class.
	 */
	@Override
	protected boolean isDuplicate(Object objectA, Object objectB) {
		return isSameSection((ForumSectionInfo)objectA, (ForumSectionInfo)objectB);
	}	
	
	protected boolean isSameSection(ForumSectionInfo input, ForumSectionInfo dedupled) {
		return false;
	}	
}

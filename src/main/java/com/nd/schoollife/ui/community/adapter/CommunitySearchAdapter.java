/*
 * Shows forum section search results in a paged list, with the search keyword highlighted in each
 * row. updateSections passes the items to the CommonPageCtrlAdapter base through updateData and
 * stores the keyword. getView then uses that keyword to highlight the name, to trim the intro
 * around it and highlight it there, and to show a tag that matches it. Rows are recycled through a
 * view holder kept on the row tag, and tapping a row opens CommunityHomeActivity for that
 * section's id.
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
import android.widget.TextView;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.helpers.TextSpanUtils;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * 社区搜索结果列表适配器
 */
public class CommunitySearchAdapter extends CommonPageCtrlAdapter {

	private String keyword;
	private Context context;
	
	public CommunitySearchAdapter(Context context, CommonPageInfo pageInfo) {
		super(context, pageInfo);
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Turns null or empty input into "", so once updateSections has run, the keyword passed to the
	 * highlighting helpers and to equalsIgnoreCase is never null.
	 */
	private void setKeyword(String text) {
		if(!TextUtils.isEmpty(text)) {
			this.keyword = text;
		} else {
			this.keyword = "";
		}
	}
	
	public void updateSections(List<ForumSectionInfo> items, String keyword) {
		// The data goes to the base class first and the keyword is set right after, so rows bound
		// from then on use the new keyword.
		super.updateData(items, false);
		setKeyword(keyword);
	}
	
	@Override
	public int getCount() {
		// Count and items are read straight from the base class's list, and item ids are the
		// positions.
		return this.getList().size();
	}

	@Override
	public Object getItem(int position) {
		return this.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchCommunityViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.forum_search_community_result_item, null);
			holder = new SearchCommunityViewHolder();
			
			holder.header = (ImageView)convertView.findViewById(R.id.iv_search_community_result_header);
			holder.name = (TextView)convertView.findViewById(R.id.tv_search_community_result_name);
			holder.info = (TextView)convertView.findViewById(R.id.tv_search_community_result_info);
			holder.tag = (TextView)convertView.findViewById(R.id.tv_search_community_result_tag);
			holder.postNumText=(TextView) convertView.findViewById(R.id.tv_square_hot_community_post_num);
			convertView.setTag(holder);
		}else{
			holder = (SearchCommunityViewHolder)convertView.getTag();
		}
		// A null entry skips all binding and returns the row as it is.
		final ForumSectionInfo section = (ForumSectionInfo) getList().get(position);
		if(section!=null){
			ForumUiHelper.displayImage7(section.getFid(), section.getImageId(), holder.header);

			CharSequence name = TextSpanUtils.highlightKeyword(section.getName(), keyword, context.getResources().getColor(R.color.forum_cor_search_community_red));
			holder.name.setText(name);
			
			holder.name.setText(name);
			
			if(!TextUtils.isEmpty(section.getIntro())){
				// 截取关键词附近的简介并高亮关键词
				int maxLength = TextSpanUtils.calcTextWidthOffset(context, 114, holder.info.getTextSize(), 1);
				String tempStr = TextSpanUtils.ellipsizeAroundKeyword(section.getIntro(), keyword, maxLength);
				CharSequence info = TextSpanUtils.highlightKeyword(tempStr, keyword, context.getResources().getColor(R.color.forum_cor_search_community_red));
				holder.info.setText(info);
			}else{
				// Cleared explicitly because a recycled row would otherwise keep the previous
				// section's intro.
				holder.info.setText("");
			}
			
			int postNum=section.getPostNum();
			// Zero or negative counts hide the label; a count of 12 shows the post-type string, a
			// space, then 12.
			if(postNum<=0){   
				holder.postNumText.setVisibility(View.GONE);
			}else{ 
				holder.postNumText.setVisibility(View.VISIBLE);
				holder.postNumText.setText(context.getString(R.string.forum_str_square_search_item_post_type) + " " + postNum);
			}
			
			
			
			
			String tagList = section.getTagList();
			// Hidden by default on each bind and shown only when a comma-separated tag equals the
			// keyword ignoring case; with tags "art,Music" and keyword "music" it shows #Music#
			// with the keyword highlighted, and only the first match is used.
			holder.tag.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(tagList)) {
				String[] tags = tagList.split(",");
				for(int i=0; i<tags.length; i++) {
					String tag = tags[i];
					if(tag.equalsIgnoreCase(keyword)) {
						CharSequence tagString = TextSpanUtils.highlightKeyword("#"+tag+"#", keyword, context.getResources().getColor(R.color.forum_cor_search_community_red));
						holder.tag.setText(tagString);
						holder.tag.setVisibility(View.VISIBLE);
						break;
					}
				}				
			}
			
			// Captured as a final local so the anonymous listener keeps this section's id; the
			// listener is replaced on every bind, so a recycled row opens the section it currently
			// shows.
			final String id = section.getId();
			convertView.setOnClickListener(new OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CommunitySearchAdapter.this.context, CommunityHomeActivity.class);
					intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", id);
					// The context is turned into an Activity through StyleUtils before
					// startActivity is called on it.
					StyleUtils.contextThemeWrapperToActivity(context).startActivity(intent);
				}
			});
		}
		return convertView;
	}

	private static class SearchCommunityViewHolder{
		
		public ImageView header;
		public TextView name;
		public TextView info;
		public TextView tag;
		public TextView postNumText;

		private SearchCommunityViewHolder() {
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

/*
 * Backs a list of forum sections, where each row shows a section's name, intro, image, an optional
 * admin shield and a post count, and tapping a row opens that community's home page. Callers
 * replace the list with setSections, extend it with appendSections, put one section at the top
 * with addSection or drop one by id with removeSection, and each call that changes the list
 * notifies the view. getView inflates a row once and keeps its child views in a SectionViewHolder
 * stored as the row's tag. fillViewHolder then rebinds every field and click listener on each
 * call, so a recycled row shows only its current section.
 */
package com.nd.schoollife.ui.square.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.schoollife.common.enums.RoleAuthority;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

public class ForumSectionAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;	
	private int mode;
	/**
	 * Starts empty, and the mutators clear or add to this same instance instead of adopting the
	 * caller's list, so later changes to a passed-in list do not reach the adapter.
	 */
	private List<ForumSectionInfo> sections = new ArrayList<ForumSectionInfo>();

	public ForumSectionAdapter(Context context,int mode) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.mode = mode;
	}
	
	/**
	 * Inserts at index 0 so the newest section shows first: with [A, B], adding C gives [C, A, B].
	 * A null section is ignored and causes no redraw.
	 */
	public void addSection(ForumSectionInfo section){
		if(section != null){
			if(this.sections == null){
				this.sections = new ArrayList<ForumSectionInfo>();
			}
			this.sections.add(0, section);
			this.notifyDataSetChanged();
		}	
	}
	
	/**
	 * Clears before copying, so a null or empty argument leaves the adapter empty and still
	 * triggers a redraw.
	 */
	public void setSections(List<ForumSectionInfo> sections) {
		this.sections.clear();
		if (sections != null && !sections.isEmpty()) {
			this.sections.addAll(sections);			
		}		
		notifyDataSetChanged();
	}
	
	/**
	 * Matches by id rather than by reference, so a different object for the same section still
	 * removes it. Only the first match is removed, and nothing is redrawn when no id matches.
	 */
	public void removeSection(ForumSectionInfo sectionInfo) {
	    if (sectionInfo == null || sections == null) {
	        return;
	    }
	    int position = -1;
	    for (int i=0; i<sections.size(); i++) {
	        if (sections.get(i).getId().equals(sectionInfo.getId())) {
                position = i;
                break;
            }
	        
	    }
	    
	    if (position != -1) {
	        sections.remove(position);
	        notifyDataSetChanged();
	    }
	}

	/**
	 * Adds after the current items, unlike addSection, which inserts at the top. The view is
	 * notified even when nothing was added.
	 */
	public void appendSections(List<ForumSectionInfo> sections) {
		if (sections != null && !sections.isEmpty()) {
			this.sections.addAll(sections);			
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.sections.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder holder;
		// Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
		// holder saved in its tag.
		if (convertView == null) {
			holder = new SectionViewHolder();

			convertView = inflater.inflate(R.layout.forum_square_group_sub_item,null);

			holder.headerImage = (ImageView) convertView.findViewById(R.id.iv_square_mygroup_header);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_square_mygroup_name);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_square_mygroup_type);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_square_mygroup_type);
			holder.introText = (TextView) convertView.findViewById(R.id.tv_square_mygroup_info);
			holder.postNumText = (TextView) convertView.findViewById(R.id.tv_square_hot_community_post_num);
			holder.shieldImage = (ImageView) convertView.findViewById(R.id.iv_square_mygroup_header_shield);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_square_mygroup);
			holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.ll_square_mygroup_type);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		bindView(position, holder);
		// Storing the holder on the row lets the next recycle of this view skip the findViewById
		// lookups.
		convertView.setTag(holder);
		return convertView;
	}

	private void bindView(int position, SectionViewHolder holder) {
	    fillViewHolder(position, holder);
	}
	
	private void fillViewHolder(int position, SectionViewHolder holder) {
	    // Hidden on every bind, so the type area never shows in this list.
	    holder.typeLayout.setVisibility(View.GONE);
        final ForumSectionInfo section = this.sections.get(position);

        holder.nameText.setText(section.getName());
        holder.introText.setText(section.getIntro());
        ForumUiHelper.displayForumImage(section.getFid(), section.getImageId(), holder.headerImage);  
        // creators and admins get the shield badge
        if (RoleAuthority.CommunityRole.CREATOR.val() == section.getRole() || RoleAuthority.CommunityRole.ADMIN.val() == section.getRole()) {
            holder.shieldImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the shield occupies for members who are
            // neither creator nor admin.
            holder.shieldImage.setVisibility(View.INVISIBLE);
        }         
        // Replaced on every bind so a recycled row opens the section it now shows, not an earlier
        // one. The section id travels under the LONG_TEAM_OR_COMMUNITY_ID extra.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) { 
            	Intent intent = new Intent(context,CommunityHomeActivity.class);
            	intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", section.getId());
                StyleUtils.contextThemeWrapperToActivity(context).startActivity(intent);
            } 
        }); 
        
        // A zero count hides the label entirely. Otherwise the label is the localized text, a
        // space and the count, so 12 posts reads "<label> 12".
        if (section.getPostNum() == 0) {
            holder.postNumText.setVisibility(View.GONE);
        } else {
            holder.postNumText.setVisibility(View.VISIBLE);
            holder.postNumText.setText(context.getString(R.string.forum_str_square_search_item_post_type) + " " + section.getPostNum());
        }
	}
	
	/**
	 * Holds a row's child views so rebinding avoids repeated lookups.
	 */
	private static class SectionViewHolder {
		ImageView headerImage;
		TextView nameText;
		TextView typeText;
		TextView introText;
		ImageView typeIcon;
		ImageView shieldImage;
		TextView postNumText;
		RelativeLayout itemLayout;
		LinearLayout typeLayout;
	}
}

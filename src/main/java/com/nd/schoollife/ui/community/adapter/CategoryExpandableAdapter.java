/*
 * Feeds a two-level category list to an expandable list view. Each top-level ForumCategoryInfo of
 * the ForumCategoryList becomes a group row, and each entry of its getChildren() becomes a child
 * row. Group and child rows both hold an ExRadioButton whose tag is the category id, and every
 * newly inflated button is added to the one shared radioGroup. Group rows also carry an expand
 * icon tagged with the group position; a click on it goes through onClick to the
 * OnCategorySelectListener given to setSelectListener. The first bind of group 0 checks that
 * group's button once, controlled by autoSelectFirst.
 */
package com.nd.schoollife.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.nd.android.forum.bean.section.ForumCategoryInfo;
import com.nd.android.forum.bean.section.ForumCategoryList;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.ui.team.view.ExRadioButton;
import com.nd.schoollife.ui.team.view.ExRadioGroup;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

import utils.LanguageUtils;

/**
 * 类型二级列表适配器
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter implements OnClickListener {
	/**
	 * Receives the group position that getGroupView stored as the clicked expand icon's tag.
	 */
	public interface OnCategorySelectListener  {
		/**
		 * 分组展开图标被点击回调
		 * @param groupPosition 分组位置
		 */
		public void onCategorySelected(int groupPosition);
	}
	
	private ForumCategoryList categoryList;
	private Context context;
	private LayoutInflater inflater;
	private OnCategorySelectListener listener;
	
	/**
	 * Used up by the first getGroupView call for position 0, which checks that group's button and
	 * sets this to false, so later rebinds of group 0 leave its check state alone; set it back to
	 * true before a rebind to repeat the auto-selection.
	 */
	public boolean autoSelectFirst = true;
	
	/**
	 * Shared by all group and child rows; buttons are added only when a row is freshly inflated,
	 * so it grows with the number of inflated views, not with the number of binds.
	 */
	public ExRadioGroup radioGroup = new ExRadioGroup();
		
	/**
	 * 构造方法
	 */
	public CategoryExpandableAdapter(Context context, ForumCategoryList categoryList) {
		this.context = context;
		this.categoryList = categoryList;
		inflater = LayoutInflater.from(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setSelectListener(OnCategorySelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		CategoryViewHolder holder; 
		
		// Only a newly inflated row is set up and registered with radioGroup; a recycled
		// convertView already carries its holder as its tag.
		if(convertView == null) {
			holder = new CategoryViewHolder();			
			convertView = inflater.inflate(R.layout.forum_category_child_item, null);
			
			// 单项选择控件
			holder.radioButton = (ExRadioButton) convertView.findViewById(R.id.rbSelect);
			holder.radioButton.init();
			holder.radioButton.setCheckImgResId(R.drawable.forum_btn_create_team_team_type_checked);

			radioGroup.addExRadioButton(holder.radioButton);
						
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		// content
		ForumCategoryInfo category = categoryList.getItems().get(groupPosition);
		category = category.getChildren().get(childPosition);
		
		holder.radioButton.setTitle(category.getName());
		// The button's tag holds the category id rather than a position.
		holder.radioButton.setTag(category.getId());
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// A missing list, item list, group or children list all give 0, so the group shows with
		// nothing under it.
		if(categoryList == null 
				|| categoryList.getItems() == null 
				|| categoryList.getItems().get(groupPosition) == null
				|| categoryList.getItems().get(groupPosition).getChildren() == null) {
			return 0;
		}
		
		Logger2.log("getChildrenCount", "size:" + categoryList.getItems().get(groupPosition).getChildren().size());
		
		return categoryList.getItems().get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// A null list or item list means no groups at all.
		if(categoryList == null 
				|| categoryList.getItems() == null) {
			return 0;
		}
		
		Logger2.log("getGroupCount", "size:" + categoryList.getItems().size());
		
		return categoryList.getItems().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Logger2.log("getGroupView", "groupPosition:" + groupPosition);
		
		CategoryViewHolder holder; 
		
		if(convertView == null) {
			holder = new CategoryViewHolder();			
			convertView = inflater.inflate(R.layout.forum_category_item, null);
			
			// exp icon
			holder.expandIcon = (ImageView) convertView.findViewById(R.id.ivExp);
			// The adapter handles icon clicks itself; onClick reads the group position that is
			// written to the icon's tag on every bind.
			holder.expandIcon.setOnClickListener(this);
			
			// 单项选择控件
			holder.radioButton = (ExRadioButton) convertView.findViewById(R.id.rbSelect);
			holder.radioButton.init();
			holder.radioButton.setCheckImgResId(R.drawable.forum_btn_create_team_team_type_checked);

			radioGroup.addExRadioButton(holder.radioButton);
						
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		// exp icon
		if(isExpanded) {
			holder.expandIcon.setImageResource(R.drawable.forum_expand);
		}
		else{
			if (LanguageUtils.isArabic()) {
				holder.expandIcon.setImageResource(R.drawable.forum_next_to_ar);
			} else {
				holder.expandIcon.setImageResource(R.drawable.forum_next_to);
			}
		}
		
		// content
		ForumCategoryInfo category = categoryList.getItems().get(groupPosition);
		holder.radioButton.setTag(category.getId());
		holder.radioButton.setTitle(category.getName());
		// Rewritten on every bind because a recycled view may have shown another group; onClick
		// casts this tag to Integer.
		holder.expandIcon.setTag(groupPosition);	// associateGroup	
		
		// Example: on the first layout group 0 is bound with autoSelectFirst true, so it is
		// checked and the flag drops to false; when group 0 is scrolled away and bound again, the
		// condition fails.
		if (autoSelectFirst && groupPosition == 0) {
			holder.radioButton.setCheck(true);
			autoSelectFirst = false;
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Kept on the row's tag between recycles; child rows never set expandIcon.
	 */
	class CategoryViewHolder{
		public ExRadioButton radioButton;	// 单选radiobutton
		public ImageView expandIcon;		// 指示项是否展开图标

		CategoryViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks made before setSelectListener is called are ignored.
		if(listener != null) {
			listener.onCategorySelected((Integer) v.getTag());
		}
	}		
	

}

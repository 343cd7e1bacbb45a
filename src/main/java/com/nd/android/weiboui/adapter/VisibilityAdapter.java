/*
 * Backs an expandable list of visibility options in which each group is one entry of the
 * visibility type and description string arrays. Only groups 3 and 4 have children: the recently
 * used person lists for the visible and invisible sets, plus a final row for picking from
 * contacts. updateTag pushes a new person list into one of two capped histories, redraws the list
 * and writes both histories to PublishTagDao, while restoreFromCache reads them back. The chosen
 * group and chosen child are kept in two fields; getGroupView and getChildView read them to draw
 * the radio icons, and getChooseUserData reads them to return the picked list.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.dao.PublishTagDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VisibilityAdapter extends BaseExpandableListAdapter {
	
	private Context mContext;

	/**
	 * Group indices whose children are the saved person lists; every other group has no children.
	 */
	public static final int GROUP_POSITION_VISIBILITY = 3;
	public static final int GROUP_POSITION_INVISIBILITY = 4;
	/**
	 * Most person lists kept in each history; updateTag drops the oldest beyond this.
	 */
	public static final int TAGNUM = 3;
	
	public static final String TAG = VisibilityAdapter.class.getName();
	
	/**
	 * Index of the chosen group. It starts at 0, and both permission methods also map values
	 * outside 1 to 4 to 0.
	 */
	private int mCurrentChoosePosition;
	/**
	 * Index of the chosen child inside group 3 or 4, or CHILD_NOCHOOSE; setCurrentChoosePosition
	 * resets it when another group is chosen.
	 */
	private int mCurrentChildChoosePosition = CHILD_NOCHOOSE;
	private static final int CHILD_NOCHOOSE = -1;
	private String[] mVisibilityTextArray;
	private String[] mVisibilityDescriTextArray;
	/**
	 * Histories in insertion order with the oldest at index 0; restoreFromCache may swap these
	 * lists for the ones PublishTagDao returns.
	 */
	private List<List<User>> mVisibleTags = new ArrayList<List<User>>();
	private List<List<User>> mInVisibleTags = new ArrayList<List<User>>();
	private PublishTagDao mPublichTagDao = new PublishTagDao();
	
	/**
	 * Number of names shown in one row before the text is cut off with "...".
	 */
	private static final int GOURP_ITEM_PERSON_NAME_MAX_COUNT = 10;
	

	public VisibilityAdapter(Context context) {
		mContext = context;
		// getGroupView indexes both arrays by group position, but getGroupCount uses only this
		// first array's length, so the description array needs at least as many entries.
		mVisibilityTextArray = mContext.getResources().getStringArray(R.array.weibo_visibility_type);
		mVisibilityDescriTextArray = mContext.getResources().getStringArray(R.array.weibo_visibility_descri);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Persists both histories, with true marking the visible one, and logs how many milliseconds
	 * the two writes took.
	 */
	private void updateCache() {
		long startTime = System.currentTimeMillis();
		mPublichTagDao.updateCache(mVisibleTags, true);
		mPublichTagDao.updateCache(mInVisibleTags, false);
        long endTime = System.currentTimeMillis();
        Logger.i(TAG, "存缓存的时间为:" + (endTime - startTime ) + "毫秒");

	}
	
	/**
	 * Replaces a history only when the cache returns a non-null list, so a missing cache entry
	 * keeps what is already in memory; then it redraws.
	 */
	public void restoreFromCache() {
		long startTime = System.currentTimeMillis();
		List<List<User>> visible = mPublichTagDao.getCache(true);
		List<List<User>> invisible = mPublichTagDao.getCache(false);
		if (visible != null) {
			mVisibleTags = visible;
		}
		if (invisible != null) {
			mInVisibleTags = invisible;
		}
		long endTime = System.currentTimeMillis();
        Logger.i(TAG, "取缓存的时间为:" + (endTime - startTime ) + "毫秒");
		notifyDataSetChanged();
	}
	
	/**
	 * Appends the list and trims from the front so at most TAGNUM remain: with [A, B, C], adding D
	 * gives four entries, so A is removed and [B, C, D] is left. A null list changes nothing and
	 * writes nothing to the cache.
	 */
	public void updateTag(List<User> personList, boolean isVisible) {
		if (personList != null) {
			if (isVisible) {
				mVisibleTags.add(personList);
				if (mVisibleTags.size() > VisibilityAdapter.TAGNUM) {
					mVisibleTags.remove(0);
				}
			} else {
				mInVisibleTags.add(personList);
				if (mInVisibleTags.size() > VisibilityAdapter.TAGNUM) {
					mInVisibleTags.remove(0);
				}
				
			}
			notifyDataSetChanged();
			updateCache();
		}
	} 
	
	public int getCurrentChoosePosition() {
		return mCurrentChoosePosition;
	}

	/**
	 * Any group other than 3 or 4 has no selectable child, so the child choice is cleared. For 3
	 * and 4 the old child index is kept until setCurrentChildChoosePosttion changes it.
	 */
	public void setCurrentChoosePosition(int currentChoosePosition) {
		
		mCurrentChoosePosition = currentChoosePosition;
		if (mCurrentChoosePosition != GROUP_POSITION_VISIBILITY && mCurrentChoosePosition != GROUP_POSITION_INVISIBILITY){
			mCurrentChildChoosePosition = CHILD_NOCHOOSE;
		}
		
	}
	
	/**
	 * Maps 1 to 4 to the same group index and anything else to 0, so an unknown value selects
	 * group 0 and clears the child choice.
	 */
	public void setChoosePermissionStanded(int permissionStanded) {
		int permission = 0;
		switch (permissionStanded) {
		case 1:
			permission = 1;
			break;
		case 2:
			permission = 2;
			break;
		case 3:
			permission = 3;
			break;
		case 4:
			permission = 4;
			break;
		default:
			break;
		}
		setCurrentChoosePosition(permission);
	}
	
	/**
	 * Returns the chosen group when it is 1 to 4, else 0, mirroring setChoosePermissionStanded.
	 */
	public int getChoosePermissionStanded() {
		int standed = 0;
		switch (mCurrentChoosePosition) {
		case 1:
			standed = 1;
			break;
		case 2:
			standed = 2;
			break;
		case 3:
			standed = 3;
			break;
		case 4:
			standed = 4;
			break;
		}
		return standed;
	}
	
	/**
	 * Returns the person list at the chosen child index for groups 3 and 4, and null for any other
	 * group. The child index must point into the matching history.
	 */
	public List<User> getChooseUserData() {
		List<User> users = null;
		switch (mCurrentChoosePosition) {
		case GROUP_POSITION_VISIBILITY:
			users = this.mVisibleTags.get(this.mCurrentChildChoosePosition);
			break;
		case GROUP_POSITION_INVISIBILITY:
			users = this.mInVisibleTags.get(this.mCurrentChildChoosePosition);
			break;
		}
		return users;
	}
	
	/**
	 * Returns 0 for a null or empty list. Otherwise it compares the joined display names of users
	 * with those of index 0 of the history for the current group (visible for group 3, invisible
	 * for any other group), giving 0 on a match and 1 otherwise. Names are cut after ten, so two
	 * lists sharing their first ten names compare equal. The history used must not be empty.
	 */
	public int matchChildPosition(List<User> users) {
		if (null == users || users.size() == 0) {
			return 0;
		}
		int result = CHILD_NOCHOOSE;
		if (mCurrentChoosePosition == GROUP_POSITION_VISIBILITY) {
			if (getUsersStringFromList(users).equals(getUsersStringFromList(mVisibleTags.get(0)))) {
				result = 0;
			} else {
				result = 1;
			}
		} else {
			if (getUsersStringFromList(users).equals(getUsersStringFromList(mInVisibleTags.get(0)))) {
				result = 0;
			} else {
				result = 1;
			}
		}
		return result;
	}
	
	public void setCurrentChildChoosePosttion(int currentChildChoosePosition) {
		mCurrentChildChoosePosition = currentChildChoosePosition;
	}
	
	/**
	 * None of the id methods carry meaning: each returns 0, and hasStableIds is false.
	 */
	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	/**
	 * 获取指定组位置处的数据
	 *
	 * @see #getGroupView(int, boolean, View, ViewGroup)
	 */
	@Override
	public Object getGroup(int groupPos) {
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 根据分组的位置获取组列表项的ID
	 *
	 * @see #getGroupView(int, boolean, View, ViewGroup)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * 获取可拓展的列表中组的个数
	 *
	 * @see #getGroupView(int, boolean, View, ViewGroup)
	 */
	@Override
	public int getGroupCount() {
		return mVisibilityTextArray.length;
	}

	/**
	 * 获取指定分组中子项的个数
	 *
	 * @see #getChildView(int, int, boolean, View, ViewGroup)
	 */
	@Override
	public int getChildrenCount(int groupPos) {
		// Groups 3 and 4 have one row per saved list plus a trailing contacts row, so an empty
		// history still shows one row. Every other group has none.
		int count = 0;
		switch (groupPos) {
		case GROUP_POSITION_VISIBILITY: 
			count = mVisibleTags.size() + 1;
			break;
		case GROUP_POSITION_INVISIBILITY: 
			count = mInVisibleTags.size() + 1;
			break;
		}
		return count;
	}

	/**
	 * 在拓展的列表中获取保证基础的分组在给定位置（组）及子项的位置（子项）上的数据
	 *
	 * @see #getChildView(int, int, boolean, View, ViewGroup)
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * 获取指定组位置，给定的子项位置
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * 是否以ID标记或选择特定的组
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 在给定的组中获取视图
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Group rows can reuse convertView because every group uses the same layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_item_visibility, null);
		}
		TextView typeTextView = (TextView) convertView.findViewById(R.id.tv_type);
		TextView descriTextView = (TextView) convertView.findViewById(R.id.tv_descri);
		ImageView chooseImageView = (ImageView) convertView.findViewById(R.id.iv_visibility_choose);
		ImageView lineImageView = (ImageView) convertView.findViewById(R.id.view_line);
		// Only the chosen group shows the pressed radio icon.
		if (groupPosition == mCurrentChoosePosition) {
			chooseImageView.setImageResource(R.drawable.general_radiobutton_icon_pressed);
		} else {
			chooseImageView.setImageResource(R.drawable.general_radiobutton_icon_normal);
		}
		typeTextView.setText(mVisibilityTextArray[groupPosition]);
		descriTextView.setText(mVisibilityDescriTextArray[groupPosition]);

		return convertView;

	}
	
	/**
	 * True when group 3 or 4 is chosen but its history is empty, so the contacts row is the only
	 * child.
	 */
	public boolean emptyChoose() {
		return (mCurrentChoosePosition == GROUP_POSITION_VISIBILITY 
				|| mCurrentChoosePosition == GROUP_POSITION_INVISIBILITY) 
				&& getChildrenCount(mCurrentChoosePosition) == 1;
	}

	/**
	 * 获取给定的分组（组项）给出的子项视图
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final int groupPosition1 = groupPosition;
		final int childPosition1 = childPosition;
		if (groupPosition1 == GROUP_POSITION_VISIBILITY || groupPosition1 == GROUP_POSITION_INVISIBILITY) {
				// The single row of an empty history and the last row of a full one are both the
				// contacts row; every other row shows the saved list at the same index. Either
				// layout is inflated fresh each time, because convertView may hold the other one.
				if (getChildrenCount(groupPosition1) == 1 || isLastChild) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_item_visibility_from_contacts, null);
				} else {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_item_visibility_child, null);
					TextView tvChildName = (TextView) convertView.findViewById(R.id.tv_type);
					ImageView ivChoose = (ImageView) convertView.findViewById(R.id.iv_visibility_choose);
					// A child shows as chosen only when its group is also the chosen group, since
					// the single child index is shared by both groups.
					if (groupPosition1 == mCurrentChoosePosition && childPosition1 == mCurrentChildChoosePosition) {
						ivChoose.setImageResource(R.drawable.general_radiobutton_icon_pressed);
					} else {
						ivChoose.setImageResource(R.drawable.general_radiobutton_icon_normal);
					}
					if (groupPosition1 == GROUP_POSITION_VISIBILITY) {
						tvChildName.setText(getUsersStringFromList(mVisibleTags.get(childPosition1)));
					} else {
						tvChildName.setText(getUsersStringFromList(mInVisibleTags.get(childPosition1)));
					}
				}
				
			
		}
		return convertView;
	}
	
	/**
	 * Joins display names with commas. With up to ten names the trailing comma is cut, so [a, b,
	 * c] gives "a,b,c". With eleven or more, the loop stops on the eleventh and appends "..."
	 * after the tenth name's comma. A null or empty list gives an empty string.
	 */
	public String getUsersStringFromList(List<User> users) {
		if (null != users && users.size() != 0) {
			StringBuilder builder = new StringBuilder();
			int count = 0;
			Iterator<User> iterator = users.iterator();
			while (iterator.hasNext()) {
				if (++count > GOURP_ITEM_PERSON_NAME_MAX_COUNT) {
					builder.append("...");
					break;
				}
				builder.append(UserHelper.getUserDisplayName(iterator.next()));
				builder.append(",");
			}
			if (count <= GOURP_ITEM_PERSON_NAME_MAX_COUNT) {
				return builder.toString().substring(0, builder.toString().length() - 1);
			}
			return builder.toString();
		}
		return "";
	}

	/**
	 * 分组展开时调用
	 *
	 * @see android.widget.BaseExpandableListAdapter#onGroupExpanded(int)
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	/**
	 * @see android.widget.BaseExpandableListAdapter#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		// Reports the adapter as not empty whatever the content.
		return false;
	}

	/**
	 * 当适配器中的所有视图是启用的时候返回true
	 *
	 * @see android.widget.BaseExpandableListAdapter#areAllItemsEnabled()
	 * @return 如果返回TRUE，所有项目的是均可被按下
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
}

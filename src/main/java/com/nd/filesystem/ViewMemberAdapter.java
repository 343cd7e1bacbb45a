/*
 * Backs an expandable list with three fixed groups: group 0 holds a single creator entry whose
 * header is always hidden, group 1 holds members whose state is -9, and group 2 holds every other
 * member, kept sorted by ViewMember.compareTo. addUser sends each member through findANDDelete,
 * which drops an older copy with the same user id, so a state change moves the member between
 * groups. The methods the list widget calls read the three collections directly. No method here
 * calls notifyDataSetChanged.
 */
package com.nd.filesystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.filesystem.bean.ViewMember;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.AvatarManger;

import java.util.ArrayList;
import java.util.Collections;

public class ViewMemberAdapter extends BaseExpandableListAdapter {
	static class ViewHolder {
		TextView tv_chat;
		TextView tv_uid;  
		ImageView imgvHead;
		View vLinear;	//视图分割线
		TextView tv_state;

		ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * Sole child of group 0. While it is null, group 0 reports no children, and getUids and
	 * setNetName skip it.
	 */
	private ViewMember mCreator;
	/**
	 * Members whose state was -9 when added. They are shown in insertion order, and this is the
	 * only list that isOnline and removeOnlineUser search.
	 */
	private ArrayList<ViewMember> m1DataList;
	/**
	 * Members with any other state. The list is re-sorted on every insert so that the highest
	 * local_state comes first.
	 */
	private ArrayList<ViewMember> m2DataList;
	private Context context;
	/**
	 * Header params with height 1 for hidden groups. mVisibleParams restores wrap-content height
	 * when a recycled header is shown again.
	 */
	private AbsListView.LayoutParams mGoneParams;
	private AbsListView.LayoutParams mVisibleParams;
	
	public ViewMemberAdapter(Context context) {
		this.context = context;
		m1DataList = new ArrayList<ViewMember>();
		m2DataList = new ArrayList<ViewMember>();
		mGoneParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
		mVisibleParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Null is ignored. If findANDDelete finds the same user id with the same state, nothing
	 * changes. Otherwise any older entry has been removed, and the member goes to m1DataList when
	 * its state is -9, or to m2DataList followed by a full sort. Example: a user held in
	 * m2DataList with state -1 who arrives again with state -9 is removed from m2DataList and
	 * appended to m1DataList.
	 */
	public void addUser(ViewMember user) {
		if(user == null) {
			return;
		}
		if(!findANDDelete(user)) {
			if(user.getState() == -9) {
				m1DataList.add(user);
			}else {
				m2DataList.add(user);
				Collections.sort(m2DataList);
			}
		}
	}

	/**
	 * Looks for the first entry with the same user id, checking m1DataList before m2DataList.
	 * Returns true when that entry already has the same state. When the state differs, it removes
	 * that entry and returns false, and it also returns false when no id matches. A match in
	 * m1DataList ends the search before m2DataList is read.
	 */
	public boolean findANDDelete(ViewMember user) {
		for(int i=0; i<m1DataList.size(); i++) {
			if(m1DataList.get(i).getUserId().equals(user.getUserId())) {
				if(m1DataList.get(i).getState() == user.getState()) {
					return true;
				}else {
					m1DataList.remove(i);
					return false;
				}
			}
		}
		for(int i=0; i<m2DataList.size(); i++) {
			if(m2DataList.get(i).getUserId().equals(user.getUserId())) {
				if(m2DataList.get(i).getState() == user.getState()) {
					return true;
				}else {
					m2DataList.remove(i);
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Group 0 returns mCreator even when it is null. A position past the end of a list throws
		// from ArrayList.get.
		switch (groupPosition) {
		case 0:
			return mCreator;
		case 1:
			return m1DataList.get(childPosition);
		case 2:
			return m2DataList.get(childPosition);
		default:
			return null;
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Example: group 2, child 5 gives 2005. Ids stay distinct across groups only while each
		// group has fewer than 1000 children.
		return groupPosition*1000 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ViewMember user;
		ViewHolder holder;
		// Picks the member the same way getChild does. An unknown group returns null instead of a
		// view.
		switch (groupPosition) {
		case 0:
			user = mCreator;
			break;
		case 1:
			user = m1DataList.get(childPosition);
			break;
		case 2:
			user = m2DataList.get(childPosition);
			break;
		default:
			return null;
		}
		// Inflates the row once and caches its subviews in a ViewHolder tag, so a recycled row
		// reuses those lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.conf_chat_list_item, null);
			holder.tv_chat = (TextView) convertView.findViewById(R.id.tv_chat);
			holder.tv_uid = (TextView) convertView.findViewById(R.id.tv_uid);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.imgvHead = (ImageView) convertView.findViewById(R.id.head_imgv);
			holder.vLinear = convertView.findViewById(R.id.linearView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//处理最后一项的视图分割线
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			holder.vLinear.setVisibility(View.GONE);
		}else {
			holder.vLinear.setVisibility(View.VISIBLE);
		}
		
		AvatarManger.instance.displayAvatar(user.getUserId(),holder.imgvHead, true);
		
		holder.tv_chat.setText(user.getNickname());
		// The status text is derived from the raw state, not from local_state.
		GroupMembersActivity.updateState(user.getState(), holder.tv_state);
		StringBuffer strBuffer = new StringBuffer();
		// Builds the id suffix: user id abc becomes the text " (abc)".
		strBuffer.append(" (").append(user.getUserId()).append(")");
		holder.tv_uid.setText(strBuffer);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		switch (groupPosition) {
		case 0:
			return mCreator == null ? 0 : 1;
		case 1:
			return m1DataList.size();
		case 2:
			return m2DataList.size();
		default:
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		// There are always three groups, even when the lists are empty; empty groups are hidden in
		// getGroupView rather than removed.
		return 3;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		TextView tv_title;
		// The header caches only its title TextView as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.conf_chat_list_parent, null);
			tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(tv_title);
		} else {
			tv_title = (TextView) convertView.getTag();
		}
		
		// Each branch sets both visibility and layout params because a header recycled from
		// another group keeps the earlier settings. Group 0 is always hidden with height 1, and
		// groups 1 and 2 are hidden the same way when their list is empty.
		switch (groupPosition) {
		case 0:
			convertView.setVisibility(View.GONE);//creator不显示
			convertView.setLayoutParams(mGoneParams);
			break;
		case 1:
			tv_title.setText(context.getResources().getString(R.string.groupmember_conference_people));
			if(m1DataList.size() == 0) {
				convertView.setVisibility(View.GONE);
				convertView.setLayoutParams(mGoneParams);
			}else {
				convertView.setVisibility(View.VISIBLE);
				convertView.setLayoutParams(mVisibleParams);
			}
			break;
		case 2:
			tv_title.setText(context.getResources().getString(R.string.groupmember_conference_invite));
			if(m2DataList.size() == 0) {
				convertView.setVisibility(View.GONE);
				convertView.setLayoutParams(mGoneParams);
			}else {
				convertView.setVisibility(View.VISIBLE);
				convertView.setLayoutParams(mVisibleParams);
			}
			break;
		default:
			break;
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
	 * Searches only m1DataList, so a member held in m2DataList, or the creator, is never reported
	 * here.
	 */
	public boolean isOnline(String userId) {
		for(int i=0; i<m1DataList.size(); i++) {
			if(m1DataList.get(i).getUserId().equals(userId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes only the first entry with this id from m1DataList. m2DataList and mCreator are left
	 * untouched.
	 */
	public void removeOnlineUser(String userId) {
		for(int i=0; i<m1DataList.size(); i++) {
			if(m1DataList.get(i).getUserId().equals(userId)) {
				m1DataList.remove(i);
				return;
			}
		}
	}

	/**
	 * Renames the first match, checking the creator, then m1DataList, then m2DataList, and stops
	 * there. An unknown id changes nothing.
	 */
	public void setNetName(String userId, String nickName) {
		if(mCreator!=null && mCreator.getUserId().equals(userId)) {
			mCreator.setNickname(nickName);
			return;
		}
		for(int i=0; i<m1DataList.size(); i++) {
			if(m1DataList.get(i).getUserId().equals(userId)) {
				m1DataList.get(i).setNickname(nickName);
				return;
			}
		}
		for(int i=0; i<m2DataList.size(); i++) {
			if(m2DataList.get(i).getUserId().equals(userId)) {
				m2DataList.get(i).setNickname(nickName);
				return;
			}
		}
	}

	/**
	 * Collects the ids of entries whose state is -9 or -1 from the creator, m1DataList and
	 * m2DataList, in that order. The array is sized for every entry plus one for the creator, and
	 * slots after the last match stay null. Example: with no creator, two members of m1DataList
	 * with state -9 and three of m2DataList with states -1, 0 and 3, the result has length 6:
	 * three ids followed by three nulls.
	 */
	public String[] getUids() {
		int k=0;
		String []uids;
		uids = new String[(m1DataList.size() + m2DataList.size() + 1)];
		if(mCreator!=null && ((mCreator.getState() == -9) || (mCreator.getState() == -1))) {
			uids[k++] = mCreator.getUserId();
		}
		for(int i=0; i<m1DataList.size(); i++) {
			if((m1DataList.get(i).getState() == -9) || (m1DataList.get(i).getState() == -1)) {
				uids[k++] = m1DataList.get(i).getUserId();
			}
		}
		for(int i=0; i<m2DataList.size(); i++) {
			if((m2DataList.get(i).getState() == -9) || (m2DataList.get(i).getState() == -1)) {
				uids[k++] = m2DataList.get(i).getUserId();
			}
		}
		return uids;
	}
}

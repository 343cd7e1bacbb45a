/*
 * ListView adapter over a list of SelectedUser, where each row shows an avatar, a name title, an
 * optional department line and a checkbox. The list comes from outside through setItems or
 * addItems. getView reads its entries and asks the IOnSelectUserListener reached through the
 * parent's context whether each user is forced or checked. Avatar clicks go to UserClickListener;
 * the checkbox gets no listener here, so it only mirrors the state at bind time.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.checkstate.SelectedUser;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter2 extends BaseAdapter {
	Context context;
	/**
	 * Stays null until setItems or addItems is called; getCount then reports 0.
	 */
	private List<SelectedUser> items;

	public UserListAdapter2(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SelectedUser getItemAt(int position) {
		// No bounds or null check: calling this before items exist, or with a position out of
		// range, throws.
		return items.get(position);
	}

	public void setItems(List<SelectedUser> items) {
		// The given list is stored as is, so later changes by the caller show up here, and
		// addItems appends into that same list.
		this.items = items;
	}

	public void addItems(List<SelectedUser> items) {
		// Creates the list lazily so addItems works before setItems; a null argument adds nothing.
		if (this.items == null) {
			this.items = new ArrayList<SelectedUser>();
		}
		if (items != null) {
			this.items.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		IOnSelectUserListener listener = (IOnSelectUserListener) StyleUtils
				.contextThemeWrapperToActivity(parent.getContext());
		if (convertView == null) {
			mViewHolder = new ViewHolder();

			// Inflated with a null parent, so layout parameters on the item's root view are not
			// applied from a parent.
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.pop_list_item, null);

			mViewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.user_icon);

			mViewHolder.nameLabel = (TextView) convertView
					.findViewById(R.id.label);

			mViewHolder.departLabel = (TextView) convertView
					.findViewById(R.id.depart);

			mViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_check_box);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		final SelectedUser user = items.get(position);

		// 用户姓名
		String label = CommonUtil.getUsrName(user.user);

		// Merged mode applies only when both flags hold. It shows the user's full org name from
		// getOrgExInfo in place of the nickname, falling back to an empty string when the key is
		// absent.
		if (OrgConfig.isVOrgOrgMergeShow()&&CommonUtil.isVOrgAvaible()) {
			/* 显示所有用户的虚拟组织(合并) */
			String orgName = MapHelper.getStringValueByKey(user.user.getOrgExInfo(),
					"org_full_name", "");

			mViewHolder.nameLabel.setText(CommonUtil.getMainTitle(context, label,
					orgName, ""), BufferType.SPANNABLE);
		} else {
			// 不跨组织合并显示
			if (OrgConfig.isOrgCodeVisible()) {
				String orgCode = CommonUtil.getUserOrgId(user.user);// orgCode
				mViewHolder.nameLabel.setText(CommonUtil.getMainTitle(context, label,
						user.user.getNickName(), orgCode), BufferType.SPANNABLE);
			} else {
				mViewHolder.nameLabel.setText(CommonUtil.getMainTitle(context, label,
						user.user.getNickName(), ""), BufferType.SPANNABLE);
			}
		}

		/** 职称 */
		String departName = CommonUtil.getUserNodeName(user.user);
		// TextUtils.isEmpty treats null and empty alike, so the line is hidden in both cases.
		if (TextUtils.isEmpty(departName)) {
			mViewHolder.departLabel.setVisibility(View.GONE);
		} else {
			mViewHolder.departLabel.setVisibility(View.VISIBLE);
			mViewHolder.departLabel.setText(departName);
		}

		ContentServiceAvatarManager.displayAvatar(user.user.getUid(),
				mViewHolder.avatar);

		mViewHolder.avatar.setOnClickListener(new UserClickListener(this, user));

		mViewHolder.checkBox.setVisibility(View.VISIBLE);
		// Forced users are shown checked with the box disabled; others follow isUserCheck. Both
		// checks use the uid converted to text.
		if (listener.isForceUserCheck(String.valueOf(user.user.getUid()))) {
			mViewHolder.checkBox.setEnabled(false);
			mViewHolder.checkBox.setChecked(true);
		} else {
			mViewHolder.checkBox.setEnabled(true);
			mViewHolder.checkBox
					.setChecked(listener.isUserCheck(String.valueOf(user.user
							.getUid())));
		}

		return convertView;

	}

	/**
	 * Caches the four views of a pop_list_item row in the convert view's tag.
	 */
	class ViewHolder {
		public ImageView avatar;// 头像
		public TextView nameLabel; // 用户名称
		public TextView departLabel;// 职务，部门
		public CheckBox checkBox;

		ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}

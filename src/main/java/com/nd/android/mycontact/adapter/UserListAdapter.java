/*
 * Shows a list of users, each row with an avatar, a title, a unit name and an optional check box.
 * On construction it registers a UserListRefresher with the shared ListenersManager so that any
 * selection change redraws the list; unregister removes that same listener again. The title format
 * depends on two OrgConfig switches, and clicking the avatar opens that user's home page.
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

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.checkstate.SelectedUser;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {

    /**
     * view 中存放的数据
     *
     */
	class UserListViewHolder {
        public ImageView icon;
        public TextView label;
        public TextView depart;
        public CheckBox checkBox;

        UserListViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
	
	/**
	 * Held by reference, not copied: setUsers keeps the caller's list and addUsers then appends
	 * into it. It is null until either method runs, and getCount reports 0 in that case.
	 */
	private List<SelectedUser> users;
	Context context;
	private boolean showCheckBox;
	/**
	 * A single listener instance, so unregister can remove the exact object that was added.
	 */
	ListenersManager.OnSelectDataChangeListener dataChangeListener = new UserListRefresher(this);

	public UserListAdapter(Context context, boolean showCheckBox) {
		super();
		this.context = context;
		this.showCheckBox = showCheckBox;
		ListenersManager.getInstance().addDataChangeListener(dataChangeListener);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public SelectedUser getUser(int position) {
		return users.get(position);
	}
	
	public void unregister() {
		ListenersManager.getInstance().removeDataChangeListener(dataChangeListener);
	}
	
	public void setUsers(List<SelectedUser> users) {
		// Stores the caller's list itself, so later changes to it appear after
		// notifyDataSetChanged; passing null empties the adapter.
		this.users = users;
	}
	
	/**
	 * Creates a list on first use, so this works before setUsers has been called; a null argument
	 * adds nothing.
	 */
	public void addUsers(List<SelectedUser> users) {
		if (this.users == null) {
			this.users = new ArrayList<>();
		}
		if (users != null) {
			this.users.addAll(users);
		}
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		UserListViewHolder holder = null;
		// When convertView is not null, we can reuse it directly, there is no
		// need
		// to re-inflate it. We only inflate a new View when the view supplied
		// by ListView is null.
		if (view == null) {
			holder = new UserListViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.pop_list_item, null);

			// setup holder.
			holder.icon = (ImageView) view.findViewById(R.id.user_icon);
			holder.label = (TextView) view.findViewById(R.id.label);
			holder.depart = (TextView) view.findViewById(R.id.depart);
			holder.checkBox = (CheckBox) view.findViewById(R.id.item_check_box);
			view.setTag(holder);
		} else {
			holder = (UserListViewHolder) view.getTag();
		}

		// get current item data.
		SelectedUser selectedUser = users.get(position);
		String usrName = CommonUtil.getUsrName(selectedUser.user);
		String tag;
		// There are three title styles. When merged virtual-org display is on and available, the
		// user's org_full_name (empty if missing) replaces the nickname. Otherwise, when org codes
		// are visible, the nickname is shown with CommonUtil.getUserOrgId as a tag. Otherwise only
		// the name and nickname are shown.
		if(OrgConfig.isVOrgOrgMergeShow() && CommonUtil.isVOrgAvaible()){
			String orgName = MapHelper.getStringValueByKey(selectedUser.user.getOrgExInfo(), "org_full_name", "");
			String _text = CommonUtil.getMainTitle(context, usrName, orgName, "");
			
			holder.label.setText(_text, TextView.BufferType.SPANNABLE);
		}else if(OrgConfig.isOrgCodeVisible()){
			tag=CommonUtil.getUserOrgId(selectedUser.user);
			String mainTitle = CommonUtil.getMainTitle(context, usrName, selectedUser.user.getNickName(), tag);
			//加label
			holder.label.setText(mainTitle, TextView.BufferType.SPANNABLE);
		}else{
			String _text = CommonUtil.getMainTitle(context, usrName, selectedUser.user.getNickName(), "");
			holder.label.setText(_text, TextView.BufferType.SPANNABLE);
		}
		
		String nodeName = CommonUtil.getUserNodeName(selectedUser.user);
		// The unit line is hidden when the name is empty; visibility is set in both branches
		// because rows are recycled.
		if(TextUtils.isEmpty(nodeName)){
			holder.depart.setVisibility(View.GONE);
		}else{
			holder.depart.setVisibility(View.VISIBLE);
			holder.depart.setText(nodeName);
		}

		ContentServiceAvatarManager.displayAvatar(selectedUser.user.getUid(), holder.icon);
		
		// A new listener is created on each bind, so a recycled icon opens the user it now shows
		// rather than an earlier one.
		holder.icon.setOnClickListener(new UserHomePageClickListener(this, selectedUser));
		
		// When the check box column is on, ListenersManager binds the box to this uid; otherwise
		// the box is hidden.
		if (showCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
			ListenersManager.getInstance().setAdapterCheckBox(holder.checkBox, selectedUser.user.getUid());
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		return view;
	}
}

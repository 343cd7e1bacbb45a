/*
 * Supplies the grid rows of candidate flower recipients, each with an avatar, a name, a department
 * and a send button. Each row is tagged with its item's uid; the asynchronous user-info and
 * send-state callbacks compare that tag so a recycled row is never filled with another user's
 * data. Send state lives in checkedMap, which markChecked and RecommendCache's callback fill and
 * which sets the row background. The send button opens the send page with the user's uid, nickname
 * and the adapter's itemType.
 */
package com.nd.android.flower.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.data.RecommendCache;
import com.nd.android.flower.send.FlowerSendNavigator;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.DisplayUtil;
import utils.UserInfoDisplayManager;

public class FlowerSendUserAdapter extends BaseAdapter
{
	private Context context;
	private List<FlowerUserInfo> userList;
	/**
	 * Maps uid to whether a flower was already sent; it is passed to RecommendCache.checkSendState
	 * on every bind.
	 */
	private Map<Long, Boolean> checkedMap = new HashMap<Long, Boolean>();
	private long ownUid;
	private int itemType;
	
	private int itemSize;
	
	private UserInfoDisplayManager.OnGetUserInfoListener userInfoListener = new UserInfoDisplayManager.OnGetUserInfoListener() {
		
		@Override
		public void setDefaultDisplay(View parent) {
			// Shown until the user info arrives: the raw uid as the name, an avatar loaded by uid
			// and an empty department.
			long uid = (Long) parent.getTag(R.id.adapter_task_tag);
			ViewHolder holder = (ViewHolder) parent.getTag();
			holder.nameView.setText(String.valueOf(uid));
			ContentServiceAvatarManager.displayAvatar(uid, holder.avatar, CsManager.CS_FILE_SIZE.SIZE_160);
			holder.departView.setText("");
		}
		
		@Override
		public void getUserInfo(View parent, User user) {
			// Drops the result when the user is null or when the row has since been rebound to
			// another uid.
			if (user == null || (Long) parent.getTag(R.id.adapter_task_tag) != user.getUid()) {
				return; 
			}
			String userName = UserHelper.getUserDisplayName(user);
			String departName = "";
			if (user.getOrgExInfo() != null) {
				// The department name comes from the "node_name" entry of the org info and stays
				// empty when the entry is absent.
				Object name = user.getOrgExInfo().get("node_name");
				if (name != null) {
					departName = name.toString();
				}
			}
			ViewHolder holder = (ViewHolder) parent.getTag();
			holder.nameView.setText(userName);
			holder.departView.setText(departName);
			ContentServiceAvatarManager.displayAvatar(user.getUid(), holder.avatar, CsManager.CS_FILE_SIZE.SIZE_160);
		}
	};
	
	private RecommendCache.ItemCheckListener itemCheckListener = new RecommendCache.ItemCheckListener() {
		
		@Override
		public void onItemChecked(View parent, boolean checked, long uid) {
			long itemUid = (Long) parent.getTag(R.id.adapter_task_tag);
			// The same recycling guard: only a row still showing this uid records the state and
			// changes its background.
			if (itemUid == uid) {
				checkedMap.put(itemUid, checked);
				parent.setBackgroundResource(checked ? R.drawable.flower_send_task_item_suc_bg : R.drawable.flower_send_task_item_bg);
			}
		}
	};
	
	class ViewHolder {
		public ImageView avatar;
		public TextView nameView;
		public TextView departView;
		public ImageView sendButton;
	}

	public FlowerSendUserAdapter(Context context, int itemType) {
		this.context = context;
		this.itemType = itemType;
		ownUid = GlobalSetting.getCurrentUserUid();
		
		calculateItemSize();
	}
	
	// Avatar size for three items per row
	private void calculateItemSize() {
		// Screen width minus ten 5dp gaps (2 + 2 + 6), split in three. For example, 1080px at 3x
		// density gives 1080 − 150 = 930, so 310px per avatar.
		itemSize = getScreenWidth(context)
				- 2 * DisplayUtil.dip2px(context, 5)
				- 2 * DisplayUtil.dip2px(context, 5)
				- 6	* DisplayUtil.dip2px(context, 5);
		itemSize = itemSize / 3;
	}
	
	private void openSendPage(FlowerUserInfo itemInfo) {
		Intent intent = new Intent();
		// These keys match the extras FlowerSendActivity reads. No "flower_count" is passed, so
		// that screen starts from its cached count.
		intent.putExtra("flower_uid", itemInfo.getUid());
		intent.putExtra("flower_nick_name", itemInfo.getNickName());
		intent.putExtra("item_type", itemType);
		FlowerSendNavigator.start(context, intent);
	}
	
	public int getScreenWidth(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	
	public void markChecked(long uid) {
		checkedMap.put(uid, true);
	}
	
	public void setUsers(List<FlowerUserInfo> users) {
		// This does not refresh the list; the caller must call notifyDataSetChanged.
		this.userList = users;
	}

	@Override
	public int getCount() {
		return userList == null ? 0 : userList.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws when no list has been set.
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view = null;
		ViewHolder holder = null;
		if(convertView == null) 
		{
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.flower_send_task_item_view, null);
			
			holder.avatar = (ImageView) view.findViewById(R.id.flower_item_img);
			holder.nameView = (TextView) view.findViewById(R.id.flower_tv_name);
			holder.departView = (TextView) view.findViewById(R.id.flower_tv_depart);
			holder.sendButton = (ImageView) view.findViewById(R.id.flower_send_btn);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		
		final FlowerUserInfo itemInfo = userList.get(position);
		// The uid tag must be set before the user-info request, because its callbacks compare
		// against this tag.
		view.setTag(R.id.adapter_task_tag, itemInfo.getUid());
		UserInfoDisplayManager.getInstance().displayUserMoreInfo(
				view, itemInfo.getUid(), userInfoListener);
		
		// Before layout, getWidth and getHeight are 0, so the first bind always applies the
		// computed size.
		if (itemSize > 0 && (holder.avatar.getWidth() != itemSize || holder.avatar.getHeight() != itemSize)) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
			layoutParams.width = itemSize;
			layoutParams.height = itemSize;
			holder.avatar.setLayoutParams(layoutParams);
		}
		
		// Listeners are recreated on every bind so they capture the current row's itemInfo, not
		// that of the row the view last showed.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FlowerComponent.goAvatarPage(context, itemInfo.getUid());
			}
		});
		
		RecommendCache.getInstance().checkSendState(view, checkedMap, itemInfo.getUid(), itemCheckListener);
		holder.sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openSendPage(itemInfo);
			}
		});
		
		return view;
	}

}

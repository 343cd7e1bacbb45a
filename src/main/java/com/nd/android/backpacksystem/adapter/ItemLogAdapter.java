/*
 * Shows a list of item logs, one reusable ItemLogListItemView per entry. For log types 1 and 8 it
 * also shows the source user's name, taken from the log or looked up through UserInfoManager with
 * a callback.
 */
package com.nd.android.backpacksystem.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.backpacksystem.download.UserInfoManager;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.view.ItemLogListItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 道具转赠、被赠记录列表的Adapter
 */
public class ItemLogAdapter extends BaseAdapter {

	private List logs;

	private Activity activity;

	public ItemLogAdapter(Activity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setLogs(List logs) {
		// Keeps the caller's list by reference; a null list gives zero rows.
		this.logs = logs;
	}
	

	@Override
	public int getCount() {
		return logs == null?0:logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemLogListItemView itemView;
		if(convertView instanceof ItemLogListItemView) {
			itemView = (ItemLogListItemView)convertView;
		} else {
			itemView = new ItemLogListItemView(activity);
		}
		// Runs on every bind, so reused views get their button texts reset as well.
		itemView.setButtonTexts();
		ItemLog log = (ItemLog)logs.get(position);		
		// Tags the view with the log id so the row can be matched to its log later.
		itemView.setTag(log.getLogId());
		itemView.setData(log);
		// 日志类型 1 和 8 需要显示来源用户名
		if(log.getLogType()==1 || log.getLogType() == 8) {
			int logId = log.getLogId();
			long sourceUid = log.getSourceUid();
			if(TextUtils.isEmpty(log.getFromUserName())) {		
				// The returned name is shown at once. A UserNameCallback holding this adapter, the
				// log and the parent is passed along with the source uid and the log id.
				String fromUserName = UserInfoManager.getInstance().getUserName(sourceUid, logId,new UserNameCallback(this,log,parent));				
				itemView.setFromUserName(fromUserName);
			} else {
				itemView.setFromUserName(log.getFromUserName());
			}
		}
		return itemView;
	}
}

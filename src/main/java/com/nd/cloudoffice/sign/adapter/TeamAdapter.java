/*
 * Binds a list of GetSign sign-in records to list rows, one row per record, inflating item_team
 * only when no recycled row is passed in. Each row shows an avatar, a name, a time and an optional
 * address. A record with a null latitude is drawn in a faded style instead. updateList swaps the
 * backing list and asks the list view to redraw.
 */
package com.nd.cloudoffice.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.common.widget.RoundImageView;
import com.nd.cloudoffice.sign.R;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TeamAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor replaces this empty list with the caller's list reference, so later changes
	 * to that list show up here; a null list makes getCount throw.
	 */
	private List<GetSign> dataList = new ArrayList<GetSign>();

	public TeamAdapter(Context mContext, List<GetSign> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids are not stable across updateList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_team, null);
		}
		// Views are looked up again on every call because no holder is attached to the recycled
		// row.
		ImageView ranking = (ImageView) convertView.findViewById(R.id.ranking);
		RoundImageView headView = (RoundImageView) convertView
				.findViewById(R.id.mine);
		GetSign item = dataList.get(position);
		// The avatar source depends on the uid mapped from the person id: a nonzero uid uses the
		// account avatar, while 0 (no mapping or a failed lookup) falls back to a URL, e.g. person
		// id 42 gives SysContext.imgUrl + "42/80".
		long uid = BzSign.getUid(String.valueOf(item.getPersonId()));
		if (uid != 0) {
			BzSign.displayHead(mContext, uid, headView);
		} else {
			String url = SysContext.imgUrl + item.getPersonId() + "/80";
			BzSign.displayHeadUrl(mContext, url, headView);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView content = (TextView) convertView.findViewById(R.id.content);
		name.setText(item.getSPersonName());
		// The name is replaced by the "me" string only when the logged-in SysContext.personId
		// equals the record's person id as a string; a null personId skips the check.
		if (SysContext.personId != null
				&& SysContext.personId.equals(String.valueOf(item.getPersonId()))) {
			name.setText(mContext.getString(R.string.Common_SignIn_me));
		}
		// A null latitude selects the faded style: grey name, half-alpha avatar, a fixed string in
		// the time view and no address line.
		if (item.getLat() == null) {
			name.setTextColor(mContext.getResources().getColor(R.color.signtext));
			headView.setAlpha(0.5f);
			time.setText(mContext.getString(R.string.Common_SignIn_wast));
			content.setVisibility(View.GONE);
		} else {
			// Every branch resets alpha, colour and text because convertView is recycled from
			// other rows; the address view is hidden when getSAddress() is null.
			headView.setAlpha(250f);
			name.setTextColor(mContext.getResources().getColor(R.color.signblack));
			time.setText(item.getSTimeValue());
			if(item.getSAddress()!=null){
				content.setVisibility(View.VISIBLE);
				content.setText(item.getSAddress());
			} else {
				content.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * 重新给数据源赋值
	 * */
	public void updateList(List<GetSign> dataList) {
		// Only the reference is kept; notifyDataSetChanged makes the list call getCount and
		// getView again with the new data.
		this.dataList = dataList;
		notifyDataSetChanged();
	}
}

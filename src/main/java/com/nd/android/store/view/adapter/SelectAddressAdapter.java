/*
 * Lists districts to choose a location from, one text row per DistrictInfo showing its name. Data
 * arrives through setData or by filling the list that getData returns, and getView reuses rows
 * through a holder kept in the view's tag.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.address.DistrictInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在地列表Adapter
 *
 */
public class SelectAddressAdapter extends BaseAdapter {
	private Context mContext;
	private List<DistrictInfo> mData;
	public SelectAddressAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	/**
	 * Creates an empty list on first use so callers can add to it directly, then refresh the list
	 * themselves.
	 */
	public List<DistrictInfo> getData() {
		if (mData == null) {
			mData = new ArrayList<>();
		}
		return mData;
	}

	@Override
	public DistrictInfo getItem(int position) {
		return mData != null && mData.size() > 0 && position >= 0 ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return mData != null ? position : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if ( convertView == null ) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.store_select_address_adapter,
					null);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookup in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DistrictInfo info = getItem(position);
		holder.txtName.setText(info.getName());
		return convertView;
	}

	/**
	 * A null argument becomes an empty list; otherwise the caller's list itself is kept, so later
	 * changes to it appear after the next refresh.
	 */
	public void setData(List<DistrictInfo> data) {
		if ( data == null ){
			mData = new ArrayList<>();
		}else{
			mData = data;
		}
		notifyDataSetChanged();
	}

	private class ViewHolder{
		TextView txtName;
	}
}

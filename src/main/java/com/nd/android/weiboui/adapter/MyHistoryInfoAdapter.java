/*
 * Shows a fixed header row followed by one row per HotEarliestInfo, each with formatted time text
 * and a tick on the chosen row. Data positions are shifted by one for the header, and tickId
 * counts that header, so its start value of 1 selects the first entry. A click moves the tick,
 * redraws the list, and passes the entry's value and its text to the OnChooseListener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MyHistoryInfoAdapter extends BaseListAdapter<HotEarliestInfo> {
	private int tickId = 1;
	private OnChooseListener onChooseListener;
	private Context mContext;
	private int mListType;
	public MyHistoryInfoAdapter(Context context, List<HotEarliestInfo> list,int listType) {
		super(context, list);
		mContext = context;
		mListType = listType;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The extra row is the header at position 0, and data rows read mDatas at position - 1.
	 */
	@Override
	public int getCount() {
		return super.getCount() + 1;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(position == 0){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_myhistory_top, null);
		}else{
			final HotEarliestInfo info = mDatas.get(position-1);
			ViewHolder viewHolder;
			// The header view carries no tag, so a recycled header is never cast to a ViewHolder;
			// a fresh data row is inflated instead.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_myhistory, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);

			}
			// The text is formatted with the list type given to the constructor, which is the same
			// for every row.
			final String timeText = DateUtils.getTextFromTimeStramp(mContext, info.getValue(), mListType);
			viewHolder.timeTv.setText(timeText);
			if(position == tickId){
				viewHolder.tickIv.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tickIv.setVisibility(View.GONE);
			}
			View.OnClickListener listener = new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					tickId = position;
					notifyDataSetChanged();
					if(onChooseListener != null){
						onChooseListener.onChoose(info.getValue(),timeText);
					}
				}
			};
			// Only data rows get a click listener, so the header can never be chosen.
			convertView.setOnClickListener(listener);
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView timeTv;
		ImageView tickIv;

		public ViewHolder(View view) {
			timeTv = (TextView) view.findViewById(R.id.time_tv);
			tickIv = (ImageView) view.findViewById(R.id.tick_iv);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public void setOnChooseListener(OnChooseListener onChooseListener){
		this.onChooseListener = onChooseListener;
	}
	
	public interface OnChooseListener{
		public void onChoose(long time,String date);
	}

}

/*
 * Backs the special reward list. Each row shows an item's icon, its description and "+value", with
 * a divider under every row but the last. Row views are recycled through a holder stored in the
 * view tag.
 */
package com.nd.pbl.pblcomponent.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.home.domain.StarLifeRewardInfo;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StarLifeSpecialRewardItemAdapter extends BaseAdapter {

	private Context mContext;

	private List<StarLifeRewardInfo.RewardItem> mListRewards;

	public StarLifeSpecialRewardItemAdapter(Context context,
			List<StarLifeRewardInfo.RewardItem> list) {
		mContext = context;
		mListRewards = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return mListRewards == null ? 0 : mListRewards.size();
	}

	@Override
	public Object getItem(int position) {
		return (mListRewards == null || mListRewards.isEmpty()) ? null : mListRewards
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RewardViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new RewardViewHolder();
			// Inflating with a null parent ignores the root layout params of the row layout.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.starapp_life_special_reward_item, null);
			viewHolder.mivIcon = (ImageView) convertView
					.findViewById(R.id.starapp_life_iv_special_reward_item_icon);
			viewHolder.mtvDesc = (TextView) convertView
					.findViewById(R.id.starapp_life_tv_special_reward_item_desc);
			viewHolder.mtvValue = (TextView) convertView
					.findViewById(R.id.starapp_life_tv_special_reward_value);
			viewHolder.mViewDivLine = convertView
					.findViewById(R.id.starapp_life_special_div_line);
			// The holder saved in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RewardViewHolder) convertView.getTag();
		}
		StarLifeRewardInfo.RewardItem item = mListRewards.get(position);
		ImageLoader.getInstance().displayImage(item.getItemIconUrl(),
				viewHolder.mivIcon, ImageLoaderUtils.getCommonImageOption());
		viewHolder.mtvDesc.setText(item.getItemDesc());
		long value = item.getRewardValue();
		// A value of 20 shows as "+20".
		viewHolder.mtvValue.setText("+" + value);
		// Visibility is set in both branches because a recycled row may carry the last row's
		// hidden divider. With three items, rows 0 and 1 show it and row 2 hides it, and INVISIBLE
		// keeps its space.
		if (position==mListRewards.size()-1) {
			viewHolder.mViewDivLine.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.mViewDivLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private static class RewardViewHolder {
		ImageView mivIcon;

		TextView mtvDesc;

		TextView mtvValue;
		
		View mViewDivLine;
	}
}

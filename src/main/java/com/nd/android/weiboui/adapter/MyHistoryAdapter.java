/*
 * Lists ranking periods from HotHistoryCount entries as single-choice rows, each with a check box
 * and a highlighted count. tickId holds the chosen position and starts at the first row. A click
 * on a row or its box moves the choice, redraws the list so one box stays checked, and reports the
 * entry's latest time and type to the OnChooseListener. Both getCurrentChoose methods read that
 * same chosen entry.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotHistoryCount;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MyHistoryAdapter extends BaseListAdapter<HotHistoryCount> {
	private final int COUNT_START = 3;
	private OnChooseListener onChooseListener;
	private int tickId = 0;
	private Context mContext;
	public MyHistoryAdapter(Context context, List<HotHistoryCount> list) {
		super(context, list);
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException on an empty list, unlike getCurrentChooseTimeText, which
	 * returns an empty string.
	 */
	public long getCurrentChooseTime(){
		return mDatas.get(tickId).getLatestTime();
	}
	
	public String getCurrentChooseTimeText(){
		String str = "";
		if(mDatas.size() > 0){
			HotHistoryCount hotHistory = mDatas.get(tickId);
			str = DateUtils.getTextFromTimeStramp(mContext, hotHistory.getLatestTime(), hotHistory.getType());
		}
		return str;
	}
	/**
	 * A new row is inflated on every call; convertView is never reused.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HotHistoryCount hotHistoryCount = mDatas.get(position);
		convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_list_item_history_select, null);
		TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.choose_cb);
		TextView count_tv = (TextView) convertView.findViewById(R.id.count_tv);
		// Types 0, 1, 2, 3 and 5 each pick a label; any other type keeps whatever text the layout
		// inflates with.
		switch (hotHistoryCount.getType()) {
		case 0:
			name_tv.setText(R.string.weibo_day_list);
			break;
		case 1:
			name_tv.setText(R.string.weibo_week_list);
			break;
		case 2:
			name_tv.setText(R.string.weibo_month_list);
			break;
		case 3:
			name_tv.setText(R.string.weibo_quarter_list);
			break;
		case 5:
			name_tv.setText(R.string.weibo_year_list);
			break;
		}

		// The count is taken to start at character COUNT_START of the formatted text, so both
		// spans cover only its digits. For example, a value of 125 has 3 digits and gets spans
		// over characters 3 to 6, drawn in the highlight color at 18 dp.
		SpannableString textSpanStr = new SpannableString(mContext.getString(R.string.weibo_format_inhot_count, hotHistoryCount.getValue()));
		int length = String.valueOf(hotHistoryCount.getValue()).length();
		textSpanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.weibo_history_count_tv_bold)), COUNT_START, length + COUNT_START, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textSpanStr.setSpan(new AbsoluteSizeSpan(18, true), COUNT_START, length + COUNT_START, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		count_tv.setText(textSpanStr);
		if (position == tickId) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}

		View.OnClickListener listener = new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// tickId is the list position. Redrawing rebuilds every row, so only the chosen
				// row's box comes back checked.
				tickId = position;
				notifyDataSetChanged();

				if (onChooseListener != null)
					onChooseListener.onChoose(hotHistoryCount.getLatestTime(), hotHistoryCount.getType());
			}
		};
		checkBox.setOnClickListener(listener);
		convertView.setOnClickListener(listener);
		return convertView;
	}

	public void setOnChooseListener(OnChooseListener onChooseListener) {
		this.onChooseListener = onChooseListener;
	}

	public interface OnChooseListener {
		public void onChoose(long time, int type);
	}
}

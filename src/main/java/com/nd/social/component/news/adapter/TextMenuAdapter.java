/*
 * Backs a row of text buttons for a menu, highlights the item whose text equals the current
 * selection, and reports taps by position to an OnItemSelectListener. The first item starts
 * selected. setSelected only stores the value, so the list must be refreshed before the highlight
 * moves, and a tap alone never changes the selection.
 */
package com.nd.social.component.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.news.R;

/**
 * 文字菜单
 */
public class TextMenuAdapter extends BaseAdapter implements View.OnClickListener {
	
	private LayoutInflater inflater;
	private String [] items;
	private String selected;
	private Context context;
	
	private OnItemSelectListener listener;

	/**
	 * 构建一个文字菜单适配器
	 * @param context 运行上下文
	 * @param items 菜单项数据，第一项默认选中
	 */
	public TextMenuAdapter(Context context, String[] items) {
		this.items = items;
		if (items != null && items.length > 0) {
			// With null or empty items, selected stays null and nothing is highlighted.
			selected = items[0];
		}
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void init(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public String getItemText(int position) {
		// Returns null for any position outside the array, unlike getView, which indexes directly.
		return (items == null || position < 0 || position >= items.length) ? null : items[position];
	}
	
	public void setListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}


	public int getCount() {
		return (items == null) ? 0 : items.length;
	}
	
	public Object getItem(int position) {
		return getItemText(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder holder;
		if (convertView == null) {
			holder = new TextItemHolder();
			convertView = inflater.inflate(R.layout.news_tab_menu_text_adapter_item, null);
			holder.button = (Button) convertView.findViewById(R.id.item_text);
			convertView.setTag(holder);
		} else {
			holder = (TextItemHolder) convertView.getTag();
		}

		String item = items[position];

		// Matching is by text, so duplicate strings are all highlighted, and an empty item never
		// is.
		if (!TextUtils.isEmpty(item) && item.equals(selected)) {
			holder.button.setSelected(true);
		} else {
			holder.button.setSelected(false);
		}

		// Reset on every bind because holders are recycled across positions; onClick reads it back
		// through the button's tag.
		holder.position = position;
		holder.button.setText(item);
		holder.button.setTag(holder);
		holder.button.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		TextItemHolder holder = (TextItemHolder) v.getTag();
		// Taps are dropped while no listener is set.
		if (listener != null && holder != null) {
			listener.onItemSelected(holder.position);
		}
	}

	class TextItemHolder {
		Button button;
		int position;

		TextItemHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public interface OnItemSelectListener {
		void onItemSelected(int position);
	}
	
}

/*
 * DropdownPopup whose content is a ListView of one entry's sub-menus. The list is inflated in
 * onInit, which runs inside the superclass constructor before menus and listener are assigned.
 * Every show() rebinds the adapter through canShow, which also fires onShow. Row clicks carry
 * their position as a view tag and pass menus.get(position) to the listener, and any dismissal is
 * forwarded as onDismiss.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

public class SubMenuPopup extends DropdownPopup {
	/**
	 * 下拉菜单数据项
	 */
	private List<OfficialAccountMenu> menus;

	SubMenuListener listener;
	/**
	 * 下拉菜单项列表
	 */
	private ListView listView;

	SubMenuAdapter adapter;

	/**
	 * 下拉菜单项点击处理事件
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// The position tag is written in getView; a view without it is ignored.
			Object tag = v.getTag(R.id.dropup_list_tx_name);
			if (tag == null) {
				return;
			}
			int index = ((Integer) tag).intValue();
			if (listener != null) {
				listener.onItemSelected(menus.get(index));
			}

		}
	};

	public SubMenuPopup(Context context, List<OfficialAccountMenu> menus,
			SubMenuListener listener) {
		super(context);
		this.listener = listener;
		this.menus = menus;
	}

	public void setAnchor(View anchor) {
        this.anchor = anchor;
	}

	@Override
	protected void onInit() {
		super.onInit();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.im_psp_pub_num_popup, null);
		listView = (ListView) view.findViewById(R.id.chatPubNumPopList);

		setContentView(view);

		// Rows set their own click listener in getView, and that one handles selection; this
		// listener does nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	@Override
	protected boolean canShow() {
		// Calls this class's private checkContent, not the superclass's one that calls canShow;
		// returning false for no menus makes show() return without displaying.
		return checkContent();
	}

	@Override
	protected void onReady() {
		if (listener != null) {
			listener.onDismiss();
		}
	}

	private boolean checkContent() {
		if (menus == null || menus.isEmpty()) {
			return false;
		}
		if (adapter == null) {
			adapter = new SubMenuAdapter();
		}
		// Rebinding on every show copies the current menus into the adapter, so changes to the
		// list appear at the next show.
		adapter.setItems(menus);
		listView.setAdapter(adapter);
		if (listener != null) {
			listener.onShow();
		}
		return true;
	}

	class SubMenuAdapter extends BaseAdapter {
		private ArrayList<OfficialAccountMenu> items = new ArrayList<OfficialAccountMenu>();

		/**
		 * Copies into its own list; a null argument would throw, which checkContent rules out.
		 */
		public void setItems(List<OfficialAccountMenu> items) {
			this.items.clear();
			this.items.addAll(items);
		}

		public int getCount() {
			return items == null ? 0 : items.size();
		}

		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflates with the anchor's context, so setAnchor must have been called before
				// the list is drawn.
				LayoutInflater inflater = LayoutInflater.from(anchor
						.getContext());

				convertView = inflater.inflate(
						R.layout.im_psp_pub_num_popup_item, null);
				holder.label = (TextView) convertView
						.findViewById(R.id.dropup_list_tx_name);
				holder.separator = convertView
						.findViewById(R.id.seperator_line);
				convertView.setTag(holder);
				convertView.setOnClickListener(itemClickListener);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			OfficialAccountMenu item = items.get(position);
			holder.label.setText(item.getName());

			// The last row hides its separator: with three items, position 2 shows none.
			if (position == (getCount() - 1)) {
				holder.separator.setVisibility(View.GONE);
			} else {
				holder.separator.setVisibility(View.VISIBLE);
			}
			// Keyed tag, separate from the holder tag, so a recycled row carries its new position.
			convertView.setTag(R.id.dropup_list_tx_name, position);

			return convertView;
		}

		class ViewHolder {
			TextView	label;
			View		separator;
		}
	}
	
	public static interface SubMenuListener {
		void onShow();

		void onDismiss();

		void onItemSelected(OfficialAccountMenu menu);
	}

}

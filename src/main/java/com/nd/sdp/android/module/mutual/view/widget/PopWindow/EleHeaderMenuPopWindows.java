/*
 * Shows a list of EleHeaderMenuItem rows in a popup window anchored under a view. initPop or
 * initCompPop must run first, because they create the list view, the adapter and the reference to
 * the caller's list. addItem, addPositionItem and removeItem change that same list in place, then
 * tell the adapter to redraw. showPopupWindow opens the popup under an anchor, or closes it if it
 * is already open.
 */
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.util.LayoutDirectionUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleHeaderMenuPopWindows extends PopupWindow {
	private View contentView;
	private Context context;
	public ListView listView;
	public MenuAdapter adapter;
	private List<EleHeaderMenuItem> dataList;
	
	public EleHeaderMenuPopWindows() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public EleHeaderMenuPopWindows(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The caller's list is kept by reference, not copied, so outside changes to it show up in the
	 * menu after the next adapter refresh. Focus and outside-touch are enabled so taps outside the
	 * popup can close it, and the transparent ColorDrawable(0) means no window frame is drawn.
	 */
	public void initPop(List<EleHeaderMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener , int itemDividerColor  ) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.ele_mf_header_menu_popwindow,
				null);

		listView = (ListView) contentView.findViewById(R.id.menu_list);
		this.dataList = dataList;
		setContentView(contentView);

		setFocusable(true);
		setOutsideTouchable(true);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);
		setOutsideTouchable(true);
		this.update();
		setBackgroundDrawable(new ColorDrawable(0));

		adapter = new MenuAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		final RelativeLayout llmenu = (RelativeLayout)contentView.findViewById(R.id.llmenu);
		// Padding is in pixels: 2 on top, 20 on the right, none on the left or bottom.
		llmenu.setPadding(0, 2, 20, 0);	
		
	}
	/**
	 * Throws NullPointerException if neither init method has run, because dataList and adapter are
	 * still null. An item already in the list (the same object) is ignored, so there are no
	 * duplicates.
	 */
	public void addItem(EleHeaderMenuItem elementItem){
		int index = dataList.indexOf(elementItem);
		if( index == -1){
			dataList.add(elementItem);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * position must be between 0 and the list size, or List.add throws IndexOutOfBoundsException.
	 */
	public void addPositionItem(int position ,EleHeaderMenuItem elementItem){
		int index = dataList.indexOf(elementItem);
		if( index == -1){
			dataList.add(position ,elementItem);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Removes only the first reference-equal match; an item that is not in the list is a no-op.
	 */
	public void removeItem(EleHeaderMenuItem elementItem){
		int index = dataList.indexOf(elementItem);
		if(index != -1){
			dataList.remove(index);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the live list, so changes made through it skip the adapter refresh that addItem and
	 * removeItem perform.
	 */
	public List<EleHeaderMenuItem> getDataList(){
		return dataList;
	}
	
	/**
	 * Sets up the popup the same way as initPop, but inflates the
	 * ele_mf_comp_header_menu_popwindow layout.
	 */
	public void initCompPop(List<EleHeaderMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener , int wrap) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.ele_mf_comp_header_menu_popwindow,
				null);

		listView = (ListView) contentView.findViewById(R.id.menu_list);
		this.dataList = dataList;
		setContentView(contentView);

		setFocusable(true);
		setOutsideTouchable(true);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);
		setOutsideTouchable(true);
		this.update();
		setBackgroundDrawable(new ColorDrawable(0));

		adapter = new MenuAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		final RelativeLayout llmenu = (RelativeLayout)contentView.findViewById(R.id.llmenu);
		llmenu.setPadding(0, 2, 20, 0);

	}

	/**
	 * Reads the outer dataList directly, so row order is list order, and each row's id is just its
	 * position.
	 */
	class MenuAdapter extends BaseAdapter {
		MenuAdapter() {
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
			return position;
		}

		/**
		 * Reuses recycled rows through the ViewHolder stored in the view's tag. The icon is
		 * resolved through CommonSkinUtils from the item's resource id, and the label is set on
		 * every bind.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			EleHeaderMenuItem recentContact = dataList.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.ele_mf_header_menu_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.imageView.setImageDrawable(CommonSkinUtils.getDrawable(context,recentContact.getImgResId()));
			holder.textView.setText(recentContact.getItemName());
			return convertView;
		}
	}

	class ViewHolder {
		private TextView textView;
		private ImageView imageView;
		public ViewHolder(View view) {
			textView = (TextView) view.findViewById(R.id.textView);
			imageView = (ImageView) view.findViewById(R.id.image);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}


	/**
	 * Toggles the popup. getWidth() returns the value last given to setWidth, here WRAP_CONTENT
	 * (-2). For a 300 px anchor, a left-to-right layout gives an offset of 302, and right-to-left
	 * gives -302.
	 */
	public void showPopupWindow(View v) {
		if (!isShowing()) {
			int offsetX = LayoutDirectionUtil.isLayoutDirectionRtl(context) ?
                    this.getWidth() - v.getWidth() : v.getWidth() - this.getWidth();
			this.showAsDropDown(v, offsetX, 0);
		} else {
			this.dismiss();
		}
	}
}

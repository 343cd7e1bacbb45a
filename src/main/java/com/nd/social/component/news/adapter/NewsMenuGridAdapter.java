/*
 * Supplies grid cells for a news category menu in one of two modes fixed at construction. Text
 * mode shows each item string as a label. Icon mode treats each string as a content-service
 * reference, turns it into a download URL and loads it into a square image. The icon side is
 * computed once at construction from the stored column count, the screen width and the padding
 * resources. Image display options are built on first use and then reused for every cell.
 */
package com.nd.social.component.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

/**
 * 新闻分类适配器
 * 支持文字、图片
 */
public class NewsMenuGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private String [] items;
	private boolean textMode = true;
	private DisplayImageOptions imageOptions;
	private Context context;

	/**
	 * Side length in pixels of each icon cell; it stays 0 in text mode, and getView then skips
	 * resizing.
	 */
	private int itemWidth;

	/**
	 * 构建一个分类适配器
	 * @param context 运行上下文
	 * @param items 菜单项数据
	 * @param textMode 是否文字菜单模式（true:显示文字菜单形式，false:显示图标菜单形式）
	 */
	public NewsMenuGridAdapter(Context context, String[] items, boolean textMode) {
		this.items = items;
		this.textMode = textMode;
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 构建图片的元数据
	 * @return 带有 range 参数的元数据
	 */
	public static HashMap<String, String> buildExtras() {
		// A new map holding only the range key is built on each call and passed as extras to every
		// image load.
		HashMap<String, String> extraMap = new HashMap<String, String>();
		extraMap.put("range", "");
		return extraMap;
	}
	
	private void init(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Must run last, because computeItemWidth reads both context and textMode, which are set
		// before this point.
		computeItemWidth();
	}
	
	private DisplayImageOptions getImageOptions(Context context) {
		// Built lazily and cached, so every cell shares one set of options and one disk cache.
		if (imageOptions == null) {
			// The disk cache lives in the individual "chat" cache directory and is capped at
			// 64*1024*1024 = 67,108,864 bytes.
			TotalSizeLimitedDiscCache limitedDiscCache = new TotalSizeLimitedDiscCache(
					StorageUtils.getIndividualCacheDirectory(context, "chat"),
					64*1024*1024);
			imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnLoading(R.drawable.news_menu_item_def_img)
			.showImageOnFail(R.drawable.news_menu_item_def_img)
			.showImageForEmptyUri(R.drawable.news_menu_item_def_img)
			.discCache(limitedDiscCache)
			.build();
		}
		return imageOptions;
	}

	// 计算项的宽度
	private void computeItemWidth() {
		if (textMode) {
			return;
		}

		// 每行的列数
		int column = PropertySp.getInstance(context).getInt("news_menu_colunm", 3);
		// 屏幕宽度
		int screenWidth = DisplayUtil.getScreenWidth(context);
		// 左右的内部间距
		int lr_padding = context.getResources().getDimensionPixelSize(R.dimen.news_menu_grid_lr_padding);
		// 内部项的间距
		int spacing = context.getResources().getDimensionPixelSize(R.dimen.news_menu_grid_spacing);
		// A stored column count of zero or less is treated as one, which keeps the division below
		// from dividing by zero.
		if (column <= 0) column = 1;

		// (屏幕宽度 - 2*左右的内部间距 - (列数-1)*间距) / 列数
		itemWidth = (screenWidth - 2 * lr_padding - (column - 1) * spacing) / column;
	}

	public String getItemText(int position) {
		// Not bounds-checked, so an out-of-range position throws instead of returning null.
		return (items == null) ? null : items[position];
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
		GridItemHolder holder;
		if (convertView == null) {
			holder = new GridItemHolder();
			convertView = inflater.inflate(R.layout.news_tab_more_layout_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.news_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		
		// items cannot be null here, because getCount returns 0 then and no view is requested.
		String item = items[position];
		if (textMode) {
			convertView.setBackgroundResource(R.drawable.news_tab_more_item_bg);
			holder.title.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.GONE);
			holder.title.setText(item);
		} else {
			convertView.setBackgroundResource(R.drawable.news_tab_more_layout_bg);
			holder.title.setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);

			// 设置项固定宽高
			if (itemWidth > 0 && (holder.icon.getWidth() != itemWidth
					|| holder.icon.getHeight() != itemWidth)) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
				params.width = itemWidth;
				params.height = itemWidth;
				holder.icon.setLayoutParams(params);
			}

			// The item string is treated as a content-service reference, and no file size is
			// passed.
			String itemCsUrl = CsManager.getDownCsUrlByRangeDen(item, (CsManager.CS_FILE_SIZE) null);
			ImageLoader.getInstance().displayImage(itemCsUrl, holder.icon, getImageOptions(context), null, buildExtras());
		}
		return convertView;
	}

	/**
	 * Caches the views looked up once per inflated cell, so recycled cells skip findViewById.
	 */
	class GridItemHolder {
		TextView title;
		ImageView icon;

		GridItemHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}

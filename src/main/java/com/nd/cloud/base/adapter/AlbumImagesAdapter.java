/*
 * Shows album images in a four-column grid and tracks which ones the user has picked. The cell
 * size is computed once in the constructor from the screen width. getView gives each newly
 * inflated thumbnail that size, loads the image and sets the check mark from the selection list.
 * The adapter also serves as the grid's item click listener: it toggles the clicked entry in the
 * selection and updates that row's check mark directly, reading the entry and holder from the tags
 * getView stored. getSelectImages returns the selection list itself, so callers see later clicks.
 */
package com.nd.cloud.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.util.AlbumLoader;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AlbumImagesAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private static final int ITEM_MARGIN_DP = 1;

	private Context mContext;
	private List<AlbumLoader.ImageEntry> mDataSource;
	private int mItemSize;
	/**
	 * Kept in click order. contains and remove rely on the entries' equals.
	 */
	private List<AlbumLoader.ImageEntry> mSelectItems = new ArrayList<AlbumLoader.ImageEntry>();

	public AlbumImagesAdapter(Context context, List<AlbumLoader.ImageEntry> entries) {
		mContext = context;
		mDataSource = entries;
		// 四列，五道间隔
		int itemMargin = (int) BaseUtil.dp2px(mContext, ITEM_MARGIN_DP) * 5;
		mItemSize = (int) ((mContext.getResources().getDisplayMetrics().widthPixels - itemMargin) / 4f);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return null == mDataSource ? 0 : mDataSource.size();
	}

	@Override
	public AlbumLoader.ImageEntry getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<AlbumLoader.ImageEntry> getSelectImages() {
		return mSelectItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (null == convertView) {
			convertView = LayoutInflater.from(mContext) //
					.inflate(R.layout.co_base_item_album_images, null);

			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.checked = (CheckedTextView) convertView.findViewById(R.id.cb_checked);

			// Set only on first inflation; because mItemSize never changes, recycled rows keep the
			// right size.
			holder.image.getLayoutParams().width = mItemSize;
			holder.image.getLayoutParams().height = mItemSize;

			// The check mark only displays state; selection changes go through onItemClick.
			holder.checked.setEnabled(false);

			convertView.setTag(R.id.holder, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.holder);
		}

		// 设置数据
		AlbumLoader.ImageEntry entry = getItem(position);
		ImagesLoader.getInstance(mContext).displayImage( //
				"file://" + entry.thumbnails(), holder.image);

		convertView.setTag(R.id.data, entry);
		holder.checked.setTag(R.id.data, entry);

		// Recycled rows must be re-checked from the selection every time, or a reused row would
		// keep the previous entry's mark.
		boolean checked = mSelectItems.contains(entry);
		holder.checked.setChecked(checked);

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This depends on getView having set both tags on this row; the position and id arguments
		// are not used.
		AlbumLoader.ImageEntry entry = (AlbumLoader.ImageEntry)view.getTag(R.id.data);
		ViewHolder holder = (ViewHolder)view.getTag(R.id.holder);

		if (mSelectItems.contains(entry)) {
			mSelectItems.remove(entry);
			holder.checked.setChecked(false);
		} else {
			mSelectItems.add(entry);
			holder.checked.setChecked(true);
		}

		holder.checked.invalidate();
	}

	// PRIVATE --------------------------------------------------------------

	private CompoundButton.OnCheckedChangeListener mOnCheckChangedListener = new CompoundButton.OnCheckedChangeListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		}
	};

	static class ViewHolder {
		ImageView image;

		CheckedTextView checked;

		ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}

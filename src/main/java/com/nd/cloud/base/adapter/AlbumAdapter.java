/*
 * Shows album entries as list rows, each with the album's thumbnail, name and item count. getView
 * reuses recycled rows through a ViewHolder stored under the R.id.holder tag, so findViewById runs
 * only when a row is first inflated. The thumbnail path gets a file-scheme prefix and is handed to
 * the shared ImagesLoader, and each row also carries its entry under the R.id.data tag.
 */
package com.nd.cloud.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.util.AlbumLoader;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	private Context mContext;
	private List<AlbumLoader.AlbumEntry> mDataSource;

	public AlbumAdapter(Context context, List<AlbumLoader.AlbumEntry> entries) {
		mContext = context;
		mDataSource = entries;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows. getItem, by contrast, would
		// throw on a null list.
		return null == mDataSource ? 0 : mDataSource.size();
	}

	@Override
	public AlbumLoader.AlbumEntry getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (null == convertView) {
			convertView = LayoutInflater.from(mContext) //
					.inflate(R.layout.co_base_item_album_list, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_album_name);
			holder.count = (TextView) convertView.findViewById(R.id.tv_album_count);

			// Keyed tags let the holder and the bound entry (R.id.data) live on the same view
			// without overwriting each other.
			convertView.setTag(R.id.holder, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.holder);
		}

		// 设置数据
		AlbumLoader.AlbumEntry entry = getItem(position);
		holder.name.setText(entry.name);
		// The count is turned into a string so the CharSequence overload of setText is used, not
		// the int overload that would treat the number as a string resource id.
		holder.count.setText(String.valueOf(entry.count));
		// 加载图片
		ImagesLoader.getInstance(mContext).displayImage( //
				"file://" + entry.thumbnails(), holder.image);

		// Storing the entry on the row lets click handlers recover it from the view alone.
		convertView.setTag(R.id.data, entry);
		return convertView;
	}

	// PRIVATE --------------------------------------------------------------

	static class ViewHolder {
		ImageView image;

		TextView name;

		TextView count;

		ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}

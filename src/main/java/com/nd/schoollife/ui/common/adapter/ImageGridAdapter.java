/*
 * Shows forum post images as fixed-size thumbnails in a grid, loading each one through the shared
 * ImageLoader from either a local file or its small-size URL. A small sign view marks GIF images.
 * Thumbnail size and source mode are plain fields read in getView, so set them before the list is
 * bound or call notifyDataSetChanged afterwards.
 */
package com.nd.schoollife.ui.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.common.image.ImageLoaderOptions;
import com.nd.schoollife.common.utils.ActivityTracker;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lib.dependency.nd.com.forumui.R;

public class ImageGridAdapter extends BaseAdapter {

	private Context context = null;
	private List<ForumImageInfo> images = null;
	/**
	 * When true, getView loads each image from its local path instead of its small-size URL.
	 */
	private boolean showLocal = false;
	private int thumbWidth;
	private int thumbHeight;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	
	private final String localPrefix = "file://";
	
	public ImageGridAdapter(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Sets the size in pixels for each new thumbnail's layout params; rows built at another size
	 * are rebuilt in getView.
	 */
	public void setThumbSize(int width, int height) {
		this.thumbWidth = width;
		this.thumbHeight = height;
	}
	
	public void setImages(List<ForumImageInfo> images) {
		this.images = images;
	}
	
	public void setShowLocal(boolean showLocal) {
		this.showLocal = showLocal;
	}
	
	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images == null ? null : images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridHolder holder = null;
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.forum_post_image_item, null);
			holder = new ImageGridHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_post_img);
			holder.sign = (ImageView) convertView.findViewById(R.id.iv_post_sign);
			holder.image.getLayoutParams().width = thumbWidth;
			holder.image.getLayoutParams().height = thumbHeight;
			convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder) convertView.getTag();
			// Recycled view has a different thumbnail size, inflate a new one
			if(holder.image.getLayoutParams().width != thumbWidth || holder.image.getLayoutParams().height != thumbHeight) {
				// Example: after setThumbSize(200, 200), a row inflated at 100 x 100 fails the
				// check and is replaced by a new 200 x 200 row.
				convertView = View.inflate(context, R.layout.forum_post_image_item, null);
				holder = new ImageGridHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.iv_post_img);
				holder.sign = (ImageView) convertView.findViewById(R.id.iv_post_sign);
				holder.image.getLayoutParams().width = thumbWidth;
				holder.image.getLayoutParams().height = thumbHeight;
				convertView.setTag(holder);
			}
		}
		
		
		// The GIF test uses the image's extension field, not its URL.
		if (ForumTextUtils.isGifUrl(images.get(position).getExt())) {
			holder.sign.setVisibility(View.VISIBLE);
		} else {
			holder.sign.setVisibility(View.GONE);
		}
		
		if (showLocal) {
			imageLoader.displayImage(localPrefix + images.get(position).getLocalImgUrl(), holder.image, ActivityTracker.displayOptions, null, ImageLoaderOptions.getProgressListener());
		} else {
			imageLoader.displayImage(images.get(position).getSmallSizeUrl(), holder.image, ActivityTracker.displayOptions, null, ImageLoaderOptions.getProgressListener());
		}
		
		return convertView;
	}

	private static class ImageGridHolder {
		ImageView image;
		ImageView sign;

		private ImageGridHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
		
}

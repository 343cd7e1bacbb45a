/*
 * Feeds a ViewPager with one ImageView per advertisement and reports taps on an ad to a registered
 * listener. Each image is loaded by its dentry id through CsManager and ImageLoader. With more
 * than one ad, the list is padded with the last item in front and the first at the end, which lets
 * the pager show a circular sequence; getActualCount strips that padding off again. The views are
 * created once in setItems and reused by position: instantiateItem adds them to the container and
 * destroyItem removes them.
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdvertPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private Context context;
	private List<ImageView> mImageViewList;
	private List<AdItem> mItemList;
	private DisplayImageOptions displayImageOptions;
	private AdvertView.OnAdvertItemClickedListener mOnAdvertItemClickedListener;
	private String CACHE_DIR = "ads";
	/**
	 * 128 * 1024 * 1024 = 134,217,728 bytes, the limit of the disc cache kept in the CACHE_DIR
	 * subdirectory.
	 */
	private int DISC_CACHE_SIZE_128MB = 128 * 1024 * 1024;

	public AdvertPagerAdapter(Context context) {
		super();
		this.context = context;
		// This constructor starts with no items, so getCount returns 0 and the pager shows no
		// pages.
		this.mItemList = new ArrayList<AdItem>(0);
		this.mImageViewList = new ArrayList<ImageView>(0);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AdvertPagerAdapter(Context context, List<AdItem> list) {
		this.context = context;
		setItems(list);

	}
	
	private void setItems(List<AdItem> list){
		// Null, empty or single-item lists are kept as given, with exactly one ImageView; a null
		// list still makes getCount return 0 even though that view exists.
		if (list == null || list.size() <= 1) {
			this.mItemList = list;
			this.mImageViewList = new ArrayList<ImageView>(1);
			ImageView imageView = new ImageView(this.context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			this.mImageViewList.add(imageView);
			return;
		}		
		// Wrap the list with the last item in front and the first item at the end for circular paging
		this.mItemList = new ArrayList<AdItem>(list.size() + 2);
		// E.g. [A, B, C] becomes [C, A, B, C, A], and one ImageView is made for each padded
		// position, five here.
		AdItem head = list.get(0);
		AdItem tail = list.get(list.size() - 1);
		this.mItemList.add(tail);
		this.mItemList.addAll(list);
		this.mItemList.add(head);

		this.mImageViewList = new ArrayList<ImageView>(this.mItemList.size());
		for (int i = 0; i < this.mItemList.size(); i++) {
			ImageView imageView = new ImageView(this.context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			this.mImageViewList.add(imageView);
		}
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(this.mImageViewList.get(position));
	}

	public int getActualCount() {
		// A single item is never padded, so it counts as itself. Otherwise the two padding entries
		// are removed, e.g. 5 positions give 3, and an empty or null list gives max(-2, 0) = 0.
		if (getCount() == 1) {
			return 1;
		}
		return Math.max(getCount() - 2, 0);
	}

	@Override
	public int getCount() {
		if (this.mItemList == null) {
			return 0;
		}
		return this.mItemList.size();
	}

	public DisplayImageOptions getDisplayImageOptions() {
		// Built lazily on first use, then reused. Images are cached in memory and in a
		// size-limited disc cache under the app's individual cache directory.
		if (this.displayImageOptions == null) {
			File cacheDir = StorageUtils.getIndividualCacheDirectory(context, CACHE_DIR);
			this.displayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.advert_image_loading)
					.showImageForEmptyUri(R.drawable.advert_image_failed)
					.showImageOnFail(R.drawable.advert_image_failed).cacheInMemory(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE_SAFE)
					.considerExifParams(true).writeLog(true)
					.discCache(new TotalSizeLimitedDiscCache(cacheDir, DISC_CACHE_SIZE_128MB))
					.build();
		}
		return this.displayImageOptions;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same ImageView instance serves a position every time, so its tag and click listener
		// are simply set again; the tag holds the AdItem that onClick reads back.
		ImageView imageView = this.mImageViewList.get(position);
		String downCsUrlByRangeDen = CsManager.getDownCsUrlByRangeDen(this.mItemList.get(position)
				.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_320);
		ImageLoader.getInstance().displayImage(downCsUrlByRangeDen, imageView,
				getDisplayImageOptions());
		imageView.setTag(this.mItemList.get(position));
		imageView.setOnClickListener(this);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so a reference comparison
		// is enough.
		return view == object;
	}

	@Override
	public void onClick(View v) {
		if (this.mOnAdvertItemClickedListener == null || !(v.getTag() instanceof AdItem)) {
			return;
		}
		AdItem item = (AdItem) v.getTag();
		// A blank url (null or whitespace only) becomes an empty string, and a non-blank cmp wins
		// over url, e.g. cmp " " with url "x" passes "x". Non-blank values are passed untrimmed.
		String url = ((item.getUrl() != null) && !"".equals(item.getUrl().trim())) ? item.getUrl()
				: "";
		final String cmp = ((item.getCmp() != null) && !"".equals(item.getCmp().trim())) ? item
				.getCmp() : url;
		this.mOnAdvertItemClickedListener.onClicked(item, cmp);
	}

	public void setOnAdvertItemClickedListener(
			AdvertView.OnAdvertItemClickedListener onAdvertItemClickedListener) {
		this.mOnAdvertItemClickedListener = onAdvertItemClickedListener;
	}
}

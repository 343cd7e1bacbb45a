/*
 * Shows a post's images as a one-, two- or three-column grid that always lays out at its full
 * height, and opens an image browser when an image is tapped. Callers pass the image list to
 * bindImageData, which works out a target width and height (reading the file's pixel size for a
 * single local image) and hands them to initData. initData sets up the ImageGridAdapter, thumbnail
 * size, column count and view width. onMeasure then lets the grid grow to fit every row. The two
 * static resize helpers fit any image into a 240-pixel box.
 */
package com.nd.schoollife.ui.common.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.ui.common.adapter.ImageGridAdapter;
import com.nd.schoollife.ui.post.activity.ForumImageBrowserActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * 节点图片的九宫格view
 */
public class WrapContentGridView extends GridView {

	private PostInfoBean mPost;

	public WrapContentGridView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public WrapContentGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapContentGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 编辑图片缩放
	 */
	public static int[] resizerImageview(int oriWidth, int oriHeight) {
		int[] newWH = {oriWidth, oriHeight};
		int newWidth;
		int newHeight;
		float w2hRatio = ((float)oriHeight / (float)oriWidth);
		float h2wRatio = ((float)oriWidth / (float)oriHeight);
		if(oriWidth <= 240 && oriHeight <= 240) {
			newWidth = oriWidth;
			newHeight = oriHeight;	
		} else if(oriHeight > oriWidth) {
			if(w2hRatio < 3) {
				newWidth = oriWidth * 240 /oriHeight;
				newHeight = 240;
			} else {
				newWidth = 70;
				newHeight = 240;
			}
		} else {
			if(h2wRatio < 3) {
				newWidth = 240;
				newHeight = oriHeight * 240 /oriWidth;
			} else {
				newWidth = 240;
				newHeight = 70;
			}
		}
		newWH[0] = newWidth;
		newWH[1] = newHeight;
		return newWH;
	}

	/**
	 * Returns four values: indexes 2 and 3 hold the box-fitted size, and indexes 0 and 1 hold that
	 * size capped at the original. The cap only bites for strips, for example 50x600 is fitted to
	 * 70x240 and capped to 50x240.
	 */
	public static int[] resizerTweetImage(int oriWidth, int oriHeight) {
		int[] newWH = new int[4];
		int[] rect = resizerImageview(oriWidth, oriHeight);
		newWH[2] = rect[0];
		newWH[3] = rect[1];
		int newWidth = oriWidth > rect[0] ? rect[0] : oriWidth;
		int newHeight = oriHeight > rect[1] ? rect[1] : oriHeight;
		newWH[0] = newWidth;
		newWH[1] = newHeight;
		return newWH;
	}

	/**
	 * Hides the grid for a null or empty list. Otherwise the thumbnail size is measured only for a
	 * single local image; in every other case thumbWidth and thumbHeight stay 0, so initData falls
	 * back to the dimension resources.
	 */
	public void bindImageData(final Context context, final List<ForumImageInfo> images, PostInfoBean mPost, boolean highThumb, final boolean isLocalTweet, final boolean isHavePraise) {
		if (images == null || images.isEmpty()) {
			setVisibility(View.GONE);
		} else {
			this.mPost = mPost;
			setVisibility(View.VISIBLE);
			final int imageNum = images.size();
			float[] orixywh = new float[imageNum];

			int thumbWidth = 0;
			int thumbHeight = 0;
			WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wManager.getDefaultDisplay().getMetrics(dm);
			//1.本地图片计算最大的图片长宽。
			if (isLocalTweet && 1 == imageNum) {
				String path = images.get(0).getNormalSizeUrl();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Only reads the image bounds into options, so the bitmap itself is never loaded
				// into memory.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				int oriWidth = options.outWidth;
				int oriHeight = options.outHeight;
				int[] wh = resizerTweetImage(oriWidth, oriHeight);
				orixywh[0] =  (float)oriWidth / (float)wh[2];
				thumbWidth = wh[0];
				thumbHeight = wh[1];
			}

			//2.显示缩略图
			if (highThumb) {
				// For high thumbnails the available width is the screen width minus five margins,
				// and initData later takes two thirds of it for a four-image grid.
				int maxWidth = dm.widthPixels - (int) context.getResources().getDimension(R.dimen.forum_ui_margin) * 5;// 最大显示的宽度
				if (imageNum == 1) {
					// 本地图片的宽度如果大于0且小于maxWidth / 2，则用本身的宽度，否则用maxWidth
					// 大小
					int w = thumbWidth > 0 && thumbWidth  < (maxWidth >> 1)? thumbWidth : maxWidth;
					// A single high thumbnail is always square, using its own width only when that
					// width is under half of maxWidth.
					initData(context, images, w, (int) (w * 1.0f),  isLocalTweet, highThumb);
				} else {
					// thumbHeight is 0 here because it is only measured for a single image, so
					// multiple high thumbnails use square resource-sized cells.
					initData(context, images, maxWidth, thumbHeight, isLocalTweet, highThumb);
				}
			} else {
				initData(context, images, thumbWidth, thumbHeight, isLocalTweet, highThumb);
			}
			setVisibility(View.VISIBLE);

			setOnItemClickListener(new OnItemClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The listener captures the list from this call, so a later bindImageData
					// replaces it with a new list.
					EventTracker.getInstance().logEvent(getContext(),"social_forum_view_original_picture");
					startTweetFlowImageActivity(context, images, position, isHavePraise, isLocalTweet);
				}
			});
		}
	}

	/**
	 * Reuses the adapter already attached to the grid, so getAdapter must be null or an
	 * ImageGridAdapter. getLayoutParams must be non-null, which means the view has to be attached
	 * to a parent layout before this is called.
	 */
	public void initData(Context context, List<ForumImageInfo> images, int imageWidth, int imageHeight, boolean isLocalTweet, boolean isHighThumb) {
		ImageGridAdapter adapter = (ImageGridAdapter) getAdapter();
		if (adapter == null) {
			adapter = new ImageGridAdapter(context);
		}
		adapter.setImages(images);
		adapter.setShowLocal(isLocalTweet);
		int wh;
		if (isHighThumb) {
			wh = (int)context.getResources().getDimension(R.dimen.forum_thumbnail_high);
		} else {
			wh = (int)context.getResources().getDimension(R.dimen.forum_thumbnail_width);
		}
		if (imageWidth > 0) {
			this.getLayoutParams().width = imageWidth;
		} else {
			this.getLayoutParams().width = wh;
		}

		if (images.size() == 1) {
			if (imageWidth > 0 && imageHeight > 0) {
				adapter.setThumbSize(imageWidth, imageHeight);
			} else {
				adapter.setThumbSize(wh, wh);
			}
			setNumColumns(1);
		} else if (images.size() == 4){
			adapter.setThumbSize(wh, wh);
			setNumColumns(2);
			if (isHighThumb) {
				// The integer division runs first, so a 600-pixel imageWidth gives 600/3*2 = 400
				// for the two-column grid.
				this.getLayoutParams().width = imageWidth /3*2;
			} else {
				this.getLayoutParams().width = (int)(wh * 2 + context.getResources().getDimension(R.dimen.forum_thumbnail_spacing));
			}
		} else {
			adapter.setThumbSize(wh, wh);
			setNumColumns(3);
			if (!isHighThumb) {
				// Sizes the grid to exactly three cells and two gaps; for example, 100-pixel cells
				// with 5-pixel spacing give 310.
				this.getLayoutParams().width = (int)(wh * 3 + context.getResources().getDimension(R.dimen.forum_thumbnail_spacing) * 2);
			}
		}

		setAdapter(adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mHeightMeasureSpec = heightMeasureSpec;
		// Replacing a wrap_content height spec with AT_MOST and a huge size makes the GridView
		// measure every row instead of one, so it shows fully inside a scrolling parent. The shift
		// by two keeps the size clear of the bits a MeasureSpec uses for its mode.
		if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			mHeightMeasureSpec = expandSpec;
		}
		super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
	}

	/**
	 * The browser receives local file paths for local posts and image ids otherwise, and it opens
	 * at the tapped position.
	 */
	protected void startTweetFlowImageActivity(Context context, List<ForumImageInfo> imageInfos, int currentIndex, boolean isHavePraise, boolean isLocalTweet) {
		if(imageInfos == null || imageInfos.isEmpty()) {
			return;
		}
		ArrayList<String> pictures = new ArrayList<String>();
		for (int j = 0; j < imageInfos.size(); j++) {
			if (isLocalTweet) {
				pictures.add(imageInfos.get(j).getLocalImgUrl());
			} else {
				pictures.add(imageInfos.get(j).getId());
			}
		}
		ForumImageBrowserActivity.start(StyleUtils.contextThemeWrapperToActivity(context), pictures, isLocalTweet, currentIndex, false, -1, false);
	}
}

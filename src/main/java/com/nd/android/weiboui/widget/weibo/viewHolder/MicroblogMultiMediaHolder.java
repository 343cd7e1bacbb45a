/*
 * Fills a microblog's media area from its attachments. The constructor inflates three view stubs
 * and builds two grid adapters. Each updateView call hides every media view, removes any earlier
 * GIF view, then lets generateContent split the attachments into a picture list and an audio/video
 * list and pick a layout. With no layout id and at most nine pictures, one grid shows everything,
 * and a lone GIF in detail mode gets its own view. Otherwise audio/video go to their own grid and
 * pictures go to the layout's pattern, or back to the plain grid when no layout bean is found.
 */
package com.nd.android.weiboui.widget.weibo.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MultiMediaAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.gif.GifImageView;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.weibo.MultiMediaDisplayProcess;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import utils.EventAspect;

public class MicroblogMultiMediaHolder {
	private static final String TAG = MicroblogMultiMediaHolder.class.getSimpleName();

	private WrapContentGridView mPicGridView;
	private GifImageView mGifImageView;
	private ImageView mPreShow;
	private View mGifContainer;

	private ViewGroup mImageContainer;

	private WrapContentGridView mAVGridView;

	private MultiPictureLayout mMultiPicLayout;

	/**
	 * Set in generateContent on each bind; while true, attachment clicks are consumed without
	 * opening the pager.
	 */
	private boolean mIsLocalMicroblog;

	private Context mContext;

	private View mAVDevider;

	/**
	 * Only assigned on the single-GIF path, where it is the width the GIF view is sized against.
	 */
	private int mGridViewWidth;

	private MicroblogInfoExt mMicroblog;

	/**
	 * Both lists are filled by MultiMediaDisplayProcess.generateMultiMediaAttachList and read by
	 * every content builder and by viewPictureOrVideo.
	 */
	private ArrayList<AttachInfo> mPictureList = new ArrayList<AttachInfo>();
	private ArrayList<AttachInfo> mAVList = new ArrayList<AttachInfo>();

	private boolean mIsFromDetail;

	private int mRequestCode;

	private MultiMediaAdapter mPicAdapter;
	private MultiMediaAdapter mAVAdapter;

	public MicroblogMultiMediaHolder(Context context, View contentView, boolean isFromDetail, int requestCode) {

		mContext = context;
		// Runs once per holder, before generateContent looks up any layout bean by id.
		PrivilegePictureManger.readPrivilegeLayoutPicJson();

		ViewStub ivsMultiMedia = (ViewStub) contentView.findViewById(R.id.vsMultiMedia);
		ViewStub ivsAVMedia = (ViewStub) contentView.findViewById(R.id.vsMultMediaAV);
		ViewStub ivsPrivilegeMedia = (ViewStub) contentView.findViewById(R.id.vsMultiMediaPrevilegePic);

		// The ids looked up below exist only after their stubs are inflated, so these calls must
		// come first; a ViewStub can be inflated only once, so one holder per content view.
		ivsMultiMedia.inflate();
		ivsAVMedia.inflate();
		ivsPrivilegeMedia.inflate();

		mMultiPicLayout = (MultiPictureLayout) contentView.findViewById(R.id.rlPrivilegeImageContainer);
		mAVGridView = (WrapContentGridView) contentView.findViewById(R.id.AVGridView);

		mImageContainer = (RelativeLayout) contentView.findViewById(R.id.rlImageContainer);
		mPicGridView = (WrapContentGridView) contentView.findViewById(R.id.gvImageContent);

		mAVDevider = contentView.findViewById(R.id.AVDevider);

		mIsFromDetail = isFromDetail;
		mRequestCode = requestCode;
		// Both adapters share mDisplayListener, so clicks from either grid reach
		// onAttachItemClick.
		mPicAdapter = new MultiMediaAdapter(context, mPicGridView, false, mDisplayListener, false);

		mAVAdapter = new MultiMediaAdapter(context, mAVGridView, false, mDisplayListener, false);

	}

	/**
	 * Field initializers run before the constructor body, so this listener is already non-null
	 * when the constructor passes it to the adapters.
	 */
	private AttachViewFactory.onAttachActionListener mDisplayListener = new AttachViewFactory.onAttachActionListener()
	{
		@Override
		public void onAttachDelete(AttachInfo attachInfo)
		{
			;
		}

		@Override
		public boolean onAttachItemClick(View attachView, AttachInfo attachInfo)
		{
			boolean handled = true;
			// Returns true (consumed, no action) for local microblogs or before updateView has set
			// mMicroblog; it returns false only for remote attachments of other types, such as
			// type 1.
			if (!mIsLocalMicroblog && mMicroblog != null )
			{
				int type = attachInfo.type;
				// 0 为图片，2 为视频
				if (type == 0 || type == 2)
				{

					viewPictureOrVideo(attachInfo);
				} else {
					handled = false;
				}
			}

			return handled;
		}
	};

	private void generateContent(@NonNull Activity context, @NonNull MicroblogInfoExt microblog)
	{
		mIsLocalMicroblog = UiBusinessHelper.checkIsLocalMicroblog(microblog);
		String layId = MultiMediaDisplayProcess.generateLayoutIdIfExist(microblog, mIsLocalMicroblog);
		generateAVPictureList(microblog, mIsLocalMicroblog);
		// 没有版式且附件图片不多于9张时，使用无特权内容
		if (TextUtils.isEmpty(layId) && mPictureList.size() <= 9)
		{
			generateTraditionalContent(context, microblog, mIsLocalMicroblog, true);
		}
		else
		{
			LayoutBean layBean = PrivilegePictureManger.getLayoutBeanUsingId(layId);
			generateStreamContent(context, microblog, mIsLocalMicroblog);
			// The divider separates the audio/video grid from the pictures, so it is shown only on
			// this split path and only when both lists are non-empty.
			if (mPictureList.size() > 0 && mAVList.size() > 0)
			{
				mAVDevider.setVisibility(View.VISIBLE);
			}
			if (layBean != null)
			{
				generateMultiImageContent(microblog, mIsLocalMicroblog, layBean);
			}
			else
			{
				// 找不到版式时，使用无特权内容
				generateTraditionalContent(context, microblog, mIsLocalMicroblog, false);
			}
		}

	}


	private void generateAVPictureList(@NonNull MicroblogInfoExt microblog, boolean isLocalMicroblog)
	{
		MultiMediaDisplayProcess.generateMultiMediaAttachList(microblog, isLocalMicroblog, mPictureList,mAVList);

	}

	private void generateMultiImageContent(@NonNull MicroblogInfoExt microblog, boolean isLocalMicroblog, LayoutBean layBean)
	{
		mMultiPicLayout.setVisibility(View.VISIBLE);
		mMultiPicLayout.generatePattern(layBean, mPictureList, null, mDisplayListener, isLocalMicroblog);
	}

	private void generateStreamContent(@NonNull Activity context, @NonNull MicroblogInfoExt microblog, boolean isLocalMicroblog)
	{
		if (mAVList.size() > 0)
		{
			mAVGridView.setVisibility(View.VISIBLE);
			mAVAdapter.setDisplayAttachInfosForAV(microblog, mAVList, isLocalMicroblog, mIsFromDetail);
		}

	}


	/**
	 * When includeAudioVideo is false the audio/video items are left out, because
	 * generateStreamContent already shows them in their own grid.
	 */
	private void generateTraditionalContent(@NonNull Activity context, @NonNull MicroblogInfoExt microblog, boolean isLocalMicroblog, boolean includeAudioVideo)
	{
		// Audio/video come before pictures, the same order viewPictureOrVideo uses to build the
		// pager list.
		ArrayList<AttachInfo> list = new ArrayList();
		if (includeAudioVideo)
		{
			list.addAll(mAVList);
		}
		list.addAll(mPictureList);

		/*
		 * 大图且为gif
		 */
		if (mIsFromDetail && list.size() == 1) {
			AttachInfo attachInfo = list.get(0);
			if (attachInfo.type == 0
					&& ImageUtils.isGifForWeibo(attachInfo.imageExt, attachInfo.getUri())) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				View container = inflater.inflate(R.layout.weibo_view_detail_gif, null);
				mGifImageView = (GifImageView) container.findViewById(R.id.ivGif);
				mPreShow = (ImageView) container.findViewById(R.id.ivPreShow);
				mGridViewWidth = WeiboUtil.getLayoutWithExceptMargin(mContext, R.dimen.weibo_margin_large);
				// The returned array is width then height, used as the GIF container's layout
				// size.
				int[] size = MultiMediaDisplayProcess.resizeImageSize(attachInfo, mGridViewWidth,
						isLocalMicroblog,
						mIsFromDetail);
				mImageContainer.addView(container, new ViewGroup.LayoutParams(size[0], size[1]));
				// Kept so the next updateView can remove this container before binding another
				// microblog.
				mGifContainer = container;

				final String imgUrl = attachInfo.getImageOriginal();

				ImageLoader.getInstance().loadImage(imgUrl, GlobalSetting.getWeiboCacheOpt(),
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

								mPicGridView.setVisibility(View.GONE);
								mPreShow.setVisibility(View.GONE);
								mGifImageView.setVisibility(View.VISIBLE);
								mGifImageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										viewPictureOrVideo(attachInfo);
									}
								});
								String path =
										ImageLoader.getInstance().getDiscCacheFileAbsPath(GlobalSetting.getWeiboCacheOpt(), imgUrl);
								try {
									mGifImageView.setGifImage(path);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
				);

				ImageLoader.getInstance().displayImage(attachInfo.getImageThumbUrl(), mPreShow, GlobalSetting.getWeiboCacheOpt());

				// Skips the adapter, so the picture grid stays hidden on the GIF path.
				return;
			}
		}

		mPicAdapter.setDisplayAttachInfos(microblog, list, isLocalMicroblog, mIsFromDetail);
	}


	/**
	 * Builds the pager's item list in the same order as the grids (audio/video, then pictures) and
	 * starts the pager at the clicked item.
	 */
	private void viewPictureOrVideo(AttachInfo attachInfoClicked) {

		int index = 0;
		String path = null;

		ArrayList photoList = new ArrayList();

		// URLs for every item, videos included, come from the picture adapter's config.
		AttachViewFactory.AttachViewConfig config = mPicAdapter.generateAttachViewConfig();

		boolean isNeedDeletePosition = false;

		ArrayList<AttachInfo> mediaList = new ArrayList<>();
		mediaList.addAll(mAVList);
		mediaList.addAll(mPictureList);


		int size = mediaList.size();
		//处理图片数据
		for (int i = 0; i < size; i++) {
			AttachInfo attachInfoObj = mediaList.get(i);
			int mediaType = attachInfoObj.type;

			if (mediaType == 2) {
				Log.e(TAG, attachInfoObj.getUri());
				VideoInfo addInfo = VideoInfo.newBuilder()
						.videoUrl(WeiboUtil.getAutioOrVideoPath(attachInfoObj,
								config.isLocal, config.isEditMode))
						.thumb(PhotoViewUtil.getVideoThumb(
								attachInfoObj, config))
						.bigthumb(PhotoViewUtil.getVideoBigThumb(
								attachInfoObj, config))
						.size(attachInfoObj.size).build();
				photoList.add(addInfo);
			} else if (mediaType == 0) {
				PicInfo addInfo = PicInfo.newBuilder()
						.previewUrl(
								PhotoViewUtil
										.getImgPreviewUrl(
												attachInfoObj, config))
						.url(PhotoViewUtil.getImgOrigUrl(
								attachInfoObj, config))
						.size(attachInfoObj.size).build();
				photoList.add(addInfo);
			} else if (mediaType == 1) {
				// 类型 1 不进入浏览列表
				isNeedDeletePosition = true;
				// Skipping here also skips the match check below, so a type 1 item can never be
				// the start position.
				continue;
			}
			// Items are matched by URI; if several share it, the last one sets index.
			if (attachInfoClicked.getUri().equals(
					attachInfoObj.getUri())) {
				if (mediaType == 2) {
					path = PhotoViewUtil.getVideoThumb(attachInfoObj, config);
					EventAspect.statisticsEvent(mContext, "social_weibo_view_video", null);
				} else if (mediaType == 0) {
					path = PhotoViewUtil.getImgPreviewUrl(attachInfoObj, config);
					EventAspect.statisticsEvent(mContext, "social_weibo_view_original_picture", null);
				}
				// This is an index into photoList, which leaves out type 1 items.
				index = photoList.size() - 1;

			}
		}


		// An Activity is needed both for the decor view lookup and to start the pager; otherwise
		// it logs and returns.
		Activity activity = null;
		try {
			activity = StyleUtils.contextThemeWrapperToActivity(mContext);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		if (activity == null) {
			WeiboLogTool.e(TAG, "viewPictureOrVideo but context is not an Activity ");
			return;
		}

		// Finds the on-screen view tagged with the clicked item's preview or thumbnail URL and
		// hands it to the pager as its starting view.
		ImageView imageView = (ImageView) activity.getWindow().getDecorView()
				.findViewWithTag(path);
		PhotoViewOptions option = new PhotoViewOptions.Builder()
				.imageView(imageView).callback(new Callback() {

					@Override
					public ImageView getPreviewView(String tag) {
						// Searches only the picture grid, so views in the audio/video grid or the
						// layout pattern yield null.
						ImageView previewView = null;
						try {
							previewView = (ImageView) mPicGridView.findViewWithTag(tag);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return previewView;
					}
				}).onPictureLongClick(GlobalSetting.getPicLongClickListener(mContext))
				.defaultPosition(index).build();

		PhotoViewPagerManager.startView(activity, photoList,
				option);
	}

	/**
	 * Every bind starts with all media views hidden, so nothing shown for a previous microblog
	 * stays visible.
	 */
	public void updateView(MicroblogInfoExt microblog) {

		this.mMicroblog = microblog;
		Activity activity = null;
		try {
			activity = StyleUtils.contextThemeWrapperToActivity(mContext);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		if(activity == null)
		{
			WeiboLogTool.e(TAG, "updateContentViewStub but context is not an Activity " );
		}

		mAVGridView.setVisibility(View.GONE);
		mPicGridView.setVisibility(View.GONE);
		mMultiPicLayout.setVisibility(View.GONE);
		mAVDevider.setVisibility(View.GONE);
		// Removes the GIF container that an earlier single-GIF detail bind added to
		// mImageContainer.
		if (mGifContainer != null) {
			mImageContainer.removeView(mGifContainer);
			mGifContainer = null;
		}


		generateContent(activity, this.mMicroblog);
	}
}

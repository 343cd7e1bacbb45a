/*
 * Fills a video message row with its thumbnail, file size and duration. setData stores the video
 * file, loads the thumbnail with the shared image options unless the message is burn-flagged and
 * from someone else, then writes size and duration. The thumbnail comes from the local file when
 * it exists, otherwise from the remote URL at thumb size.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.nd.module_im.AvatarSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

public class VideoItemPresenter {
	/**
	 * Built once on first use and shared by all instances. The same placeholder drawable is used
	 * while loading, for empty URIs and on failure.
	 */
	private static DisplayImageOptions videoDisplayOptions = null;

	private IVideoFile mVideoFile;
	private View mView;

	public interface View {
		void showNdLoading();

		void hideNdLoading();

		void setNdLoadingImage(@DrawableRes int ing, @DrawableRes int fail, @DrawableRes int none);

		void setDurationView(String txt);

		void setSizeView(String txt);

		void displayImage(String uri, DisplayImageOptions options);


	}

	public static DisplayImageOptions getDisplayImageOptions() {
		if (videoDisplayOptions == null) {
			videoDisplayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.chat_video_message_default)
					.showImageForEmptyUri(R.drawable.chat_video_message_default)
					.showImageOnFail(R.drawable.chat_video_message_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.writeLog(true).build();
		}
		return videoDisplayOptions;
	}

	public VideoItemPresenter(View view) {
		mView = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	private void showSizeAndDuration() {
		try {
			// A null file shows nothing, and any exception while formatting is logged so that a
			// bad record does not break binding.
			if (mVideoFile != null) {
				String size = Util.getSize(mVideoFile.getFilesize());
				int duration = mVideoFile.getDuration();

				mView.setSizeView(size);
				mView.setDurationView(getDisplayDura(duration));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("ChatListItemVIew_Video", "makeContent error : "
					+ e.toString());
		}
	}

	private void showThumb(ISDPMessage message) {
		if (message != null && (message instanceof IVideoMessage)) {
			IVideoMessage videoMessage = (IVideoMessage) message;
			IPictureFile picture = ((IVideoMessage) message).getThumb();
			if (picture != null) {
				String path = videoMessage.getThumb().getLocalPath();
				String imageUri = ((path == null || path.equals("")) || (!new File(
						path).exists())) ? IMStringUtils.getFullImageUrl(
						picture.getUrl(), AvatarSizes.THUMB_SIZE) : "file://" + path;
				mView.displayImage(imageUri, getDisplayImageOptions());
			}
		}
	}

	/**
	 * Formats milliseconds as minutes:seconds, rounding up to whole seconds, with no hour field.
	 * For example, 61500 gives 62 s and "1:02", 5000 gives "0:05", and 3600000 gives "60:00".
	 */
	public String getDisplayDura(long dura_ms) {
		int dura = (int) Math.ceil(dura_ms / 1000.f);
		int min = dura / 60;
		StringBuilder sb = new StringBuilder();
		sb.append(min);
		sb.append(":");
		int second = dura % 60;
		if (second < 10) sb.append("0");
		sb.append(second);
		return sb.toString();
	}

	/**
	 * Returns the local video path, or null when the message is not a video message or no local
	 * copy is recorded.
	 */
	public String getLocalVideoPath(ISDPMessage message) {
		if (message != null && (message instanceof IVideoMessage)) {
			IVideoFile video = ((IVideoMessage) message).getVideoFile();
			if (video != null && !TextUtils.isEmpty(video.getLocalPath())) {
				return video.getLocalPath();
			}
		}

		return null;
	}

	/**
	 * True only when the stored video file is also an IVideoMessage whose thumb path equals the
	 * given non-empty path.
	 */
	public boolean isThumbPath(String path) {
		boolean result = false;

		if (!TextUtils.isEmpty(path)) {
			if (mVideoFile instanceof IVideoMessage) {
				IVideoMessage video = (IVideoMessage) mVideoFile;
				IPictureFile pic = video.getThumb();
				if (pic != null && path.equals(pic.getPath()))
					result = true;
			}
		}

		return result;
	}


	public void setData(ISDPMessage message, IVideoFile videoFile) {
		mVideoFile = videoFile;

		// The thumbnail is skipped when isBurn() is true and the message came from someone else.
		if (!message.isBurn()
				|| message.isFromSelf()) {
			showThumb(message);
		}

		// 显示文件大小和时长
		showSizeAndDuration();
	}


}

/*
 * Displays one video message inside a message list and keeps its thumbnail and tap action tied to
 * the current task held in message. When checkDownloading runs and the file at getLocalPath2
 * exists, it loads that file as the thumbnail. When the file is missing it hands the video to a
 * ForwardPresenter, and the onForward callbacks reset or reload the thumbnail. Tapping the mask
 * opens the video in a full-screen pager if the file at getLocalPath exists, and otherwise retries
 * the download. The presenter is created on first need and released when the view is detached.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.filetransfer.AbstractMessageTask;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.VideoTask;
import com.nd.im.module_tm.ui.presenter.ForwardPresenter;
import com.nd.im.module_tm.ui.presenter.impl.ForwardPresenterImpl;
import com.nd.im.module_tm.ui.util.ImageLoaderUtils2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

/**
 * 消息中的视频item
 */
public class TmMsgFileVideoItemView extends TmMessageFileBaseItemView implements ForwardPresenter.ForwardView {


	private CsManager.CS_FILE_SIZE thumbSize = CsManager.CS_FILE_SIZE.SIZE_480;

	/**
	 * Shows either the placeholder color or the image loaded from getLocalPath2.
	 */
	private ImageView thumbView;

	/**
	 * Clickable overlay; its listener is attached in setupActions.
	 */
	private ImageView maskView;

	/**
	 * Stays null until a missing thumbnail file triggers the first forward, so views that never
	 * forward allocate no presenter.
	 */
	private ForwardPresenter presenter;

	public TmMsgFileVideoItemView(Context context) {
		super(context);
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onForwardStart(AbstractMessageTask task) {
		// Shows the placeholder color while the forward is in progress.
		thumbView.setImageResource(R.color.tm_msg_file_video_normal_bg);
	}

	@Override
	public void onForwardFailed(AbstractMessageTask task, Throwable e) {
	}

	@Override
	public void onForwardSuccess(AbstractMessageTask task) {
		// Replaces the current task with the one passed to this callback, so later clicks and
		// checks read that task's paths.
		this.message = task;
		ImageLoaderUtils2.displayImage2(ImageDownloader.Scheme.FILE.wrap(((VideoTask) this.message)
				.getLocalPath2()), thumbView,
				R.color.tm_msg_file_video_normal_bg, null);
	}

	@Override
	protected boolean isSameItem(FileTransferTask fileTask) {
		// Items match only by task id; if either side is null they count as different.
		return message != null && fileTask != null ?
				message.getTaskId().equals(fileTask.getTaskId()) : false;
	}

	@Override
	protected void initViews() {
		super.initViews();

		thumbView = (ImageView) findViewById(R.id.iv_video_thumb);
		maskView = (ImageView) findViewById(R.id.iv_video_mask);
	}

	@Override
	protected void checkDownloading() {
		super.checkDownloading();
		// Requires the current message to be a VideoTask, otherwise this cast throws.
		VideoTask video = (VideoTask) message;

		File f = null;
		// A null or empty getLocalPath2 leaves f null, which sends control to the forward branch.
		if (!TextUtils.isEmpty(video.getLocalPath2())) {
			f = new File(video.getLocalPath2());
		}

		if (f != null && f.exists()) {
			ImageLoaderUtils2.displayImage2(ImageDownloader.Scheme.FILE.wrap(video.getLocalPath2()), thumbView,
					R.color.tm_msg_file_video_normal_bg, null);
		} else {
			if (presenter == null) {
				presenter = new ForwardPresenterImpl(this);
			}
			// The thumbnail then arrives through onForwardSuccess rather than being loaded here.
			presenter.forward(video);
		}
	}

	@Override
	protected void setupActions() {
		super.setupActions();

		//设置mask监听事件
		maskView.setOnClickListener(maskClickListener);
	}

	private View.OnClickListener maskClickListener = new View.OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			// Tests getLocalPath, not the thumbnail path used elsewhere, to choose between playing
			// and downloading.
			File f = new File(message.getLocalPath());
			if (f.exists()) {
				String url = ImageDownloader.Scheme.FILE.wrap(message.getLocalPath());
				openVideo(url);
			} else {//Download
				retryDownload();
			}
		}
	};

	private void openVideo(String url) {
		// One path serves as both the small and the large thumbnail in the VideoInfo.
		String bigThum = ((VideoTask) message).getLocalPath2();
		VideoInfo videoInfo = VideoInfo.newBuilder().videoUrl(url).thumb(bigThum).bigthumb(bigThum).build();

		ArrayList<VideoInfo> listDatas = new ArrayList<VideoInfo>();
		listDatas.add(videoInfo);
		PhotoViewOptions options = new PhotoViewOptions.Builder().build();
		// The list holds a single video, and the view's context is turned into an Activity before
		// the pager is started.
		PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(getContext()), listDatas, options);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tm_msg_file_video_item_view;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only a presenter that was actually created is released.
		if (presenter != null) {
			presenter.release();
		}
	}
}

/*
 * Shows one video page inside a photo pager: it finds the video file in a cache, downloads it when
 * absent, then either plays it inline on a TextureView or hands it to a VideoLoader when it runs
 * longer than ten seconds. Entry runs through playOrLoad or a play-button click into onPlayClick,
 * then through download, then checkDuration, then showVideoTexture, prepareMediaPlayer and
 * resumePlayback. The fields autoPlay and paused decide whether a prepared player starts or waits
 * behind the play button. The MediaPlayer and Surface are built per view and released in
 * onDestroyView; the download subscription is cancelled in onDestroy.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.video.BottomMenuItem;
import com.nd.android.sdp.common.photoviewpager.video.VideoLoader;
import com.nd.android.sdp.common.photoviewpager.video.VideoPageHost;
import com.nd.android.sdp.common.photoviewpager.ability.IPlayable;
import com.nd.android.sdp.common.photoviewpager.callback.OnPlayEvent;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewDownloaderCallback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.common.photoviewpager.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 视频PageFragment
 *
 */
public class VideoPageFragment extends BasePagerFragment implements VideoPageHost, IPlayable {

	private VideoInfo videoInfo;
	private ViewStub videoStub;
	private FrameLayout videoContainer;
	private TextureView textureView;
	private View playButton;
	private ImageView videoThumb;
	private VideoLoader videoLoader;
	/**
	 * Starts true so a ready player starts at once; pausePlayback clears it, and the play button,
	 * playOrLoad and the play click set it back to true.
	 */
	private boolean autoPlay = true;
	/**
	 * Set by pausePlayback; while true, checkDuration still builds the loader for long videos but
	 * does not call load on it.
	 */
	private boolean paused;
	private MediaPlayer mediaPlayer;
	private boolean loadFailed;
	/**
	 * The Surface wrapping the TextureView's texture; prepareMediaPlayer hands it to each new
	 * player, so it is null until the texture first becomes available.
	 */
	private Surface surface;
	private OnPlayEvent playEventListener;
	/**
	 * The live download subscription, kept so onDestroy can unsubscribe it.
	 */
	private Subscription subscription;
	private IGetVideoCache videoCache;
	private ExtraDownloader downloader;

	/**
	 * 创建视频的PageFragment
	 *
	 * @param arg            参数
	 * @return Fragment实例
	 */
	public static VideoPageFragment newInstance(Bundle arg) {
		VideoPageFragment fragment = new VideoPageFragment();
		// A null argument becomes an empty Bundle, so getArguments never returns null for pages
		// made here.
		fragment.setArguments(arg == null ? new Bundle() : arg);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.photo_viewpager_fragment_video_page, container, false);
	}

	@Override
	protected File getCacheFile() {
		// Looks up the page URL in the image loader's disk cache, not the video URL.
		return imageLoader.getPicDiskCache(pageInfo.getUrl());
	}

	@Override
	protected File getCacheFile(String url) {
		// Prefers the injected video cache; without one, video files are looked up in the image
		// disk cache.
		return videoCache != null ? videoCache.getDiskCache(url) : imageLoader.getPicDiskCache(url);
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		videoStub = (ViewStub) rootView.findViewById(R.id.vstubVideo);
	}

	/**
	 * 设置视频缓存接口
	 * @param cache 视频缓存实现
	 */
	public void setVideoCache(IGetVideoCache cache) {
		videoCache = cache;
	}

	/**
	 * 设置文件下载
	 * @param downloader 下载器
	 */
	public void setDownloader(ExtraDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void bindInfo(Info info) {
		super.bindInfo(info);
		// The cast throws ClassCastException if the pager binds any Info that is not a VideoInfo.
		videoInfo = ((VideoInfo) info);
	}

	@Override
	protected void showCachedState() {
		// Inflates the video views first, so the cached case and the uncached case both have them
		// ready.
		initVideoViews();
		File file = getCacheFile(videoInfo.videoUrl);
		if (file != null && file.exists()) {
			hintView.setVisibility(View.GONE);
			downloadProgress.setVisibility(View.GONE);
			sizeView.setVisibility(View.GONE);
			actionView.setVisibility(View.GONE);
		}
	}

	private void initVideoViews() {
		// A ViewStub leaves its parent once inflated, so inflating it twice would fail. The null
		// check guards that, and onDestroyView clears videoContainer so a recreated view inflates
		// again.
		if (videoContainer == null) {
			videoContainer = ((FrameLayout) videoStub.inflate());
			textureView = (TextureView) videoContainer.findViewById(R.id.vd);
			playButton = videoContainer.findViewById(R.id.btnPlay);
			playButton.setOnClickListener(playClickListener);
			playButton.setOnLongClickListener(this);
			textureView.setVisibility(View.GONE);
			textureView.setOnLongClickListener(this);

			videoThumb = (ImageView) videoContainer.findViewById(R.id.video_thumb_iv);
			videoThumb.setOnLongClickListener(this);
			videoThumb.setOnClickListener(imageClickListener);
		}
	}

	private View.OnClickListener playClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A user tap always means start playing, even after pausePlayback cleared autoPlay.
			autoPlay = true;
			onPlayClick(v);
		}
	};

	@NonNull
	private Observable<Integer> createDownloadObservable(final ExtraDownloader downloader, final @NonNull String url,
														 final @NonNull File file) {
		return Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(final Subscriber<? super Integer> subscriber) {
				// The download is started on the UI thread even though subscribeDownload
				// subscribes on the io scheduler. The downloader's callbacks drive the subscriber:
				// complete ends the stream, and an error becomes an IOException.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						downloader.startDownload(url, file, videoInfo.videoUrl, new PhotoViewDownloaderCallback() {
							@Override
							public void cancelDownload(String taskId) {

							}

							@Override
							public void onCancel(String taskId) {

							}

							@Override
							public void onComplete(String taskId) {
								subscriber.onCompleted();
							}

							@Override
							public void onError(String taskId, int i) {
								subscriber.onError(new IOException());
							}

							@Override
							public void onPause(String taskId) {

							}

							@Override
							public void updateProgress(String taskId, long cur, long total) {
								if (total > 0) {
									// The multiply happens in long before the divide: for example
									// cur 512 and total 2048 give 100*512/2048 = 25. When the
									// total is unknown (0 or less), 0 is emitted.
									final int progress = (int) (100 * cur / total);
									subscriber.onNext(progress);
								} else {
									subscriber.onNext(0);
								}
							}
						});
					}
				});
			}
		});
	}

	private void subscribeDownload(Observable<Integer> observable, final File file) {
		// throttleLast passes on only the latest progress value in each one-second window. Errors
		// swap the progress views for the retry view. Completion goes straight to checkDuration
		// with the downloaded file.
		subscription = observable.throttleLast(1, TimeUnit.SECONDS)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<Integer>() {
								@Override
								public void call(Integer progress) {
									// The bar stays indeterminate until some real progress
									// arrives, so steady 0 values from an unknown total keep it
									// spinning.
									if (progress > 0 && progressBar.isIndeterminate()) {
										progressBar.setIndeterminate(false);
									}
									progressBar.setProgress(progress);
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									throwable.printStackTrace();
									downloadProgress.setVisibility(View.GONE);
									hintView.setVisibility(View.GONE);
									progressBar.setVisibility(View.GONE);
									retryView.setVisibility(View.VISIBLE);
									retryView.setOnClickListener(imageClickListener);
								}
							}, new Action0() {
								@Override
								public void call() {
									checkDuration(file);
								}
							});
	}

	protected void onPlayClick(final View playView) {
		// There are three paths: an existing loader takes over, a cached file plays, or the file
		// is downloaded first. The downloader path asks for confirmation; without a downloader the
		// original URL is fetched through Utils.download.
		if (videoLoader != null) {
			videoLoader.load();
		} else {
			final File file = getCacheFile(videoInfo.videoUrl);
			if (file != null && file.exists()) {
				playView.setVisibility(View.GONE);
				if (autoPlay) {
					// With no player yet, the duration check chooses between inline playback and
					// the loader. Otherwise the player is rebuilt on the current surface and
					// started once it is prepared.
					if (mediaPlayer == null) {
						checkDuration(file);
					} else {
						try {
							downloadProgress.setVisibility(View.GONE);
							textureView.setVisibility(View.VISIBLE);
							prepareMediaPlayer(file, new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mediaPlayer) {
									VideoPageFragment.this.mediaPlayer.start();
								}
							});
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					playButton.setVisibility(View.VISIBLE);
				}
			} else {
				if (downloader != null) {
					downloader.confirmDownload(getActivity(), new PhotoViewConfirmDownloadCallback() {
						@Override
						public void confirm() {
							// showDownloadProgress returns false, so this body runs after the
							// progress views are shown.
							if (!showDownloadProgress()) {
								playView.setVisibility(View.GONE);
								Observable<Integer> observable = createDownloadObservable(downloader,
										videoInfo.videoUrl, file);
								subscribeDownload(observable, file);
							}
						}

						@Override
						public void dismiss() {

						}
					});
				} else {
					if (!showDownloadProgress()) {
						playView.setVisibility(View.GONE);
						assert pageInfo.getOrigUrl() != null;
						subscribeDownload(Utils.download(getActivity(), pageInfo.getOrigUrl(), file), file);
					}
				}
			}
		}
	}

	private void checkDuration(final File file) {
		// Clears every download indicator and the thumbnail before the duration is known. The
		// onNext branch re-shows the thumbnail for long videos.
		progressBar.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		actionView.setVisibility(View.GONE);
		sizeView.setVisibility(View.GONE);
		downloadProgress.setVisibility(View.GONE);
		videoThumb.setVisibility(View.GONE);
		// The duration is read on the io scheduler and handled on the main thread. A failed read
		// falls back to inline playback. For example, 15000 ms goes to the loader and 8000 ms
		// plays inline.
		Utils.getVideoDurationObservable(Uri.fromFile(file))
			.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
			.subscribe(new Subscriber<Integer>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					showVideoTexture(file);
				}

				@Override
				public void onNext(Integer duration) {
					// videos longer than ten seconds go through the loader instead of playing inline
					if (duration > 10 * 1000) {
						videoThumb.setVisibility(View.VISIBLE);
						Utils.setVideoThumb(file, videoThumb);
						if (videoLoader == null) {
							videoLoader = new BottomMenuItem(getActivity(), file, VideoPageFragment.this);
						}
						if (!paused) {
							videoLoader.load();
						}
					} else {
						showVideoTexture(file);
					}
				}
			});
	}

	private void showVideoTexture(final File file) {
		textureView.setVisibility(View.VISIBLE);
		videoThumb.setVisibility(View.GONE);
		// A listener already present together with a live player means the texture and player were
		// set up before, so playback only resumes. A listener with no player is removed so that a
		// fresh one is attached below.
		if (textureView.getSurfaceTextureListener() != null) {
			if (mediaPlayer != null) {
				resumePlayback();
				return;
			}
			textureView.setSurfaceTextureListener(null);
		}
		textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
				try {
					// Releases any earlier Surface before wrapping the new texture, so that only
					// one Surface is held at a time.
					if (VideoPageFragment.this.surface != null) {
						VideoPageFragment.this.surface.release();
					}
					VideoPageFragment.this.surface = new Surface(surfaceTexture);
					prepareMediaPlayer(file, new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mediaPlayer) {
							resumePlayback();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
				// Returning false tells TextureView not to release the SurfaceTexture itself.
				return false;
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

			}
		});
	}

	private void resumePlayback() {
		// With autoPlay cleared, the player is left at 1 ms behind a visible play button instead
		// of starting.
		if (autoPlay) {
			playButton.setVisibility(View.GONE);
			mediaPlayer.start();
		} else {
			playButton.setVisibility(View.VISIBLE);
			mediaPlayer.seekTo(1);
		}
	}

	private void prepareMediaPlayer(File file, MediaPlayer.OnPreparedListener listener) throws IOException {
		// Each call drops the old player, so at most one MediaPlayer is held. The surface field
		// may still be null on the onPlayClick path.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDataSource(getContext(), Uri.fromFile(file));
		mediaPlayer.setSurface(surface);
		// Preparation is asynchronous; the listener set next receives the prepared player later
		// on.
		mediaPlayer.prepareAsync();
		mediaPlayer.setOnPreparedListener(listener);
	}

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Showing the play button again lets the user replay, which goes through onPlayClick
			// and builds a new player.
			playButton.setVisibility(View.VISIBLE);
			if (playEventListener != null) {
				playEventListener.onComplete();
			}
		}
	};

	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
			// Despite its name, this is height over width. For example, a 1920x1080 video in a
			// 1080x1920 page gives 0.5625, so the height is 607 and the width 1080. That is a y
			// scale of about 0.316 with dy = (1920-607)/2 = 656, which letterboxes the video in
			// the centre.
			double vWOverH = ((double) height) / width;
			int parentHeight = pageView.getHeight();
			int parentWidth = pageView.getWidth();
			int targetWidth;
			int targetHeight;
			if (parentHeight > (int) (parentWidth * vWOverH)) {
				targetHeight = (int) (parentWidth * vWOverH);
				targetWidth = parentWidth;
			} else {
				targetWidth = (int) (parentHeight / vWOverH);
				targetHeight = parentHeight;
			}
			int dx = (parentWidth - targetWidth) / 2;
			int dy = (parentHeight - targetHeight) / 2;
			Matrix matrix = new Matrix();
			matrix.setScale(targetWidth / ((float) parentWidth), targetHeight / ((float) parentHeight));
			matrix.postTranslate(dx, dy);
			textureView.setTransform(matrix);
			// The click listener is attached only once a size is known, so taps on the texture
			// reach imageClickListener only after the video has been sized.
			textureView.setOnClickListener(imageClickListener);
		}
	};

	@Override
	public void setTextureVisible(boolean visible) {
		textureView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void playOrLoad() {
		initVideoViews();
		File file = getCacheFile(videoInfo.videoUrl);
		if (file != null && file.exists()) {
			// A cached file skips the base class's loading path and goes straight to the duration
			// check with playback enabled.
			cacheHit = true;
			autoPlay = true;
			checkDuration(file);
		} else {
			// Without a cached file, loading falls back to the base class's behaviour.
			super.playOrLoad();
		}
	}

	@Override
	public void setThumbVisible(boolean visible) {
		videoThumb.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setPlayButtonVisible(boolean visible) {
		playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Nullable
	@Override
	protected ViewPropertyAnimator getAnimator() {
		// Requires initVideoViews to have run; before that, videoContainer is null.
		return videoContainer.animate();
	}

	@Override
	protected boolean supportsZoom() {
		return false;
	}

	@Override
	public void pausePlayback() {
		autoPlay = false;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// Rewinds to 1 ms before pausing, so a later start plays from the beginning.
			mediaPlayer.seekTo(1);
			mediaPlayer.pause();
			playButton.setVisibility(View.VISIBLE);
		}
		paused = true;
	}

	protected boolean showDownloadProgress() {
		progressBar.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.GONE);
		sizeView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) downloadContainer.getLayoutParams());
		// Centres the download container in its parent and halves the progress drawable's radius
		// before the progress views appear.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		downloadContainer.requestLayout();
		downloadProgress.setDrawableRadius(progressRadius / 2);
		downloadProgress.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// pause, not stop: the paused player stays prepared, so resumePlayback can restart it.
			mediaPlayer.pause();
			playButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stop and release happen on every view teardown. The fields are cleared, so recreated
		// views get a fresh player, surface and inflated video container.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (surface != null) {
			surface.release();
			surface = null;
		}
		videoContainer = null;
	}

	@Override
	public ImageView getThumbView() {
		return videoThumb;
	}

	@Override
	public void setOnPlayEvent(OnPlayEvent event) {
		this.playEventListener = event;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloader != null) {
			// Detaches the downloader callback registered under the original URL. The Rx download
			// is unsubscribed too, so neither one updates this fragment after it is destroyed.
			downloader.cancelCallBack(pageInfo.getOrigUrl());
		}
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	@Override
	public void onImageLoadError(Exception e) {
		super.onImageLoadError(e);
		retryView.setVisibility(View.GONE);
		// Besides the base handling, the retry view is hidden and the video views are inflated, so
		// the video path stays available after a thumbnail failure.
		loadFailed = true;
		initVideoViews();
	}
}

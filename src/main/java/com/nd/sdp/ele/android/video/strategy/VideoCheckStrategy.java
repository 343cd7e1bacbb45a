package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.VideoChecker;
import com.nd.sdp.ele.android.video.tools.VideoFormat;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VideoCheckStrategy {

    /**
     * Bit flags combined with | into strategy, worth 1, 2, 4 and 8, so the default
     * CHECK_FIRST_VALID|CHECK_OTHER_IN_BUFFER is 3.
     */
    public static final int NO_CHECK = 0;
    public static final int CHECK_FIRST_VALID = 1 << 0;
    public static final int CHECK_OTHER_IN_BUFFER = 1 << 1;
    public static final int CHECK_IN_CHANGE_QUALITY = 1 << 2;
    public static final int DELETE_CHECK_INVALID = 1 <<3;

    private WeakReference<Context> mContext;
    private String mAppId;
    private int strategy;

    public VideoCheckStrategy(Context context,String appId) {
        mContext = new WeakReference<>(context);
        this.mAppId=appId;
        // Default mask: validate the first video and also the remaining candidates.
        strategy=CHECK_FIRST_VALID|CHECK_OTHER_IN_BUFFER;
    }

    public VideoCheckStrategy(Context context, String appId, int strategy) {
        mContext = new WeakReference<>(context);
        this.mAppId = appId;
        this.strategy = strategy;
    }

    private boolean checkFileValidity(File file) {
        return file.exists();
    }

    /**
     * Returns false instead of throwing: an ErrorLogException is uploaded, and a
     * NullPointerException is only logged.
     */
    private boolean checkUrlValidity(Video video) {
        try {
            String url = video.getVideoUrl();
            return VideoChecker.check(url);
        } catch (ErrorLogException e) {
            uploadErrorMessage(video, e);
        } catch (NullPointerException e) {
            Logger.printStackTrace(e);
        }
        return false;
    }

    private boolean checkVideoValidity(Video video) {
        boolean status = false;

        // Start and end are logged even for an empty URL, which is reported as invalid.
        LogUtil.checkVideoStart(mContext.get(), video);

        String url = video.getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            LogUtil.showDebugLog(this, "video checking : " + url);
            boolean isUrl = url.startsWith("http://") || url.startsWith("https://");
            status = isUrl ? checkUrlValidity(video) : checkFileValidity(new File(url));
        }

        LogUtil.checkVideoEnd(mContext.get(), video, status);
        return status;
    }

    /**
     * Matches the quality by reference and removes the video only from that quality's list,
     * changing the map passed in. If the video's quality is not a key, the map stays as it is.
     */
    private void removeVideoFromMap(Video video, Map<Quality, List<Video>> videos) {
        for (Quality quality : videos.keySet()) {
            if (video.getQuality() == quality) {
                videos.get(quality).remove(video);
                break;
            }
        }
    }

    /**
     * Check the first valid video.
     *
     * @param videoEntityList raw List which needed to check.
     * @return the first valid video entity.
     */
    final Video checkFirstAvailableVideo(List<Video> videoEntityList) {
        for (Video video : videoEntityList) {
            // Entries without a URL are skipped before any logging. The scan stops at the first
            // valid entry, so later entries are never checked.
            if (TextUtils.isEmpty(video.getVideoUrl())) {
                continue;
            }
            if (checkVideoValidity(video)) {
                return video;
            }
        }
        return null;
    }

    /**
     * Qualities are tried in the map's key iteration order; returns null when no list has a valid
     * entry.
     */
    private Video getFirstAvailableVideo(Map<Quality, List<Video>> videos) {
        Video target = null;
        for (Quality quality : videos.keySet()) {
            target = checkFirstAvailableVideo(videos.get(quality));
            if (target != null) {
                break;
            }
        }
        return target;
    }


    /**
     * Keeps at most one valid video per quality, the first that passes in each list, in key order.
     * For three qualities where one list has nothing valid, two videos come back.
     */
    private List<Video> getAvailableVideos(Map<Quality, List<Video>> videos) {
        List<Video> results = new ArrayList<>();
        Video target = null;

        for (Quality quality : videos.keySet()) {
            target = checkFirstAvailableVideo(videos.get(quality));
            if (target != null) {
                results.add(target);
            }
        }

        return results;
    }

    /**
     * Failures while building or sending the report are logged and swallowed, so validation still
     * returns false.
     */
    private void uploadErrorMessage(Video video, ErrorLogException e) {
        try {
            UploadErrorMessage errorMessage = e.getErrorMessage(mContext.get(), video);
            if (errorMessage != null) {
                NotificationService.get(mAppId).onVideoError(errorMessage);
            }
        } catch (Exception e1) {
            Logger.printStackTrace(e1);
        }
    }


    /**
     * Check the first valid video.
     *
     * @return the first valid video entity.
     */
    public Observable<Video> checkFirstValidVideoInSameQuality(final List<Video> videoEntityList) {
        // defer builds the pipeline per subscription, and with subscribeOn(io) the scan runs on an
        // io thread. Null is emitted when no entry passes.
        return Observable.defer(() -> Observable.just(videoEntityList))
                .subscribeOn(Schedulers.io())
                .map(videos -> checkFirstAvailableVideo(videos));
    }

    public Observable<Video> checkFirstVideo(Map<Quality, List<Video>> videos) {
        return Observable.defer(() -> Observable.just(videos))
                .map(map -> getFirstAvailableVideo(videos))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The first video is removed from its quality list so it is not offered again. With
     * CHECK_OTHER_IN_BUFFER set, each remaining list contributes its first valid video; otherwise
     * all remaining entries are flattened by VideoFormat.mapToList without checking.
     */
    public Observable<List<Video>> checkOtherVideo(Video firstAvailableVideo, Map<Quality, List<Video>> videoEntityMap) {

        return Observable.defer(() -> Observable.just(videoEntityMap))
                .doOnNext(videos -> removeVideoFromMap(firstAvailableVideo, videos))
                .map(videos -> (strategy & CHECK_OTHER_IN_BUFFER) > 0 ? getAvailableVideos(videos) : VideoFormat.mapToList(videos))
                .subscribeOn(Schedulers.io());

    }

    /**
     * True when the CHECK_FIRST_VALID bit is set, e.g. for masks 1 or 3 but not 2.
     */
    public boolean isNeedCheck() {
        return (strategy & CHECK_FIRST_VALID) > 0;
    }
}

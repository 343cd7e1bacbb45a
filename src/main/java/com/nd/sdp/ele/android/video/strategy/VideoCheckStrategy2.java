/*
 * Finds the first video in a single list whose source is usable, using the same rules as
 * VideoCheckStrategy. HTTP(S) URLs go through VideoChecker, and other non-empty URLs must name an
 * existing file. Checker errors are reported to the app's NotificationService and treated as
 * invalid. The public observable runs this scan on an io thread.
 */
package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.VideoChecker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VideoCheckStrategy2 {

    private WeakReference<Context> mContext;
    private String mAppId;


    public VideoCheckStrategy2(Context context, String appId) {
        mContext = new WeakReference<>(context);
        this.mAppId = appId;
    }

    private boolean checkFileValidity(File file) {
        return file.exists();
    }

    /**
     * Both exception paths fall through to false, so callers only ever see a boolean.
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

        // Logged around every check, including an empty URL that yields false without any lookup.
        LogUtil.checkVideoStart(mContext.get(), video);

        String url = video.getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            LogUtil.showDebugLog(this, "video checking : " + url);
            // Only these two prefixes count as remote; anything else, such as a plain path, is
            // tested with File.exists.
            boolean isUrl = url.startsWith("http://") || url.startsWith("https://");
            status = isUrl ? checkUrlValidity(video) : checkFileValidity(new File(url));
        }

        LogUtil.checkVideoEnd(mContext.get(), video, status);
        return status;
    }

    /**
     * Check the first valid video.
     *
     * @param videoEntityList raw List which needed to check.
     * @return the first valid video entity.
     */
    final Video checkFirstAvailableVideo(List<Video> videoEntityList) {
        // Empty URLs are skipped, and the first passing entry wins, leaving the rest unchecked.
        // Returns null for an empty or all-invalid list.
        for (Video video : videoEntityList) {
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
     * Report errors are printed and dropped so they never escape the check.
     */
    private void uploadErrorMessage(Video video, ErrorLogException e) {
        try {
            UploadErrorMessage errorMessage = e.getErrorMessage(mContext.get(), video);
            if (errorMessage != null) {
                NotificationService.get(mAppId).onVideoError(errorMessage);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Check the first valid video.
     *
     * @return the first valid video entity.
     */
    public Observable<Video> getAvailableVideoInSameQuality(final List<Video> videoEntityList) {

        // Deferred per subscription and run on an io thread; emits the chosen video, or null if
        // none passes.
        return Observable.defer(() -> Observable.just(videoEntityList))
                .subscribeOn(Schedulers.io())
                .map(videos -> checkFirstAvailableVideo(videos));
    }

}

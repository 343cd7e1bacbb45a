/*
 * Turns video playback and URL-check events into log lines and sends them to logcat, standard
 * output and/or the root logger of com.nd.hy.android.logger, as chosen by init. Each event method
 * formats a string resource with details such as the video URL and passes it to outputLog,
 * catching any failure (a null video or context, a missing timer) and printing its stack trace so
 * logging cannot break the caller. The check and buffer start/end pairs time themselves through
 * RecordTimeUtil under the keys "check" and "buffer". The first check duration of a round is kept
 * so the total time to first video can be reported once buffering ends.
 */
package com.nd.sdp.ele.android.video.tools;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

public class LogUtil {

    public static final String TAG = "VideoLog";
    /**
     * Values for init's logOutputMode: logcat only, logcat plus the root logger, standard output
     * only, or standard output plus the root logger.
     */
    public static final int ANDROID_LOG = 0;
    public static final int ANDROID_LOG_AND_WRITE = 1;
    public static final int SYSTEM_OUT_LOG = 2;
    public static final int SYSTEM_OUT_LOG_AND_WRITE = 3;

    /**
     * With these defaults nothing is written until init enables output.
     */
    private static int mLogOutputType = ANDROID_LOG;
    private static boolean mEnableOutputLog = false;

    /**
     * mFirstCheckTime holds the duration of the first check that ended since the last
     * checkVideoFinish; mCheckCount only moves from 0 to 1 and marks that this value is already
     * taken.
     */
    private static long mFirstCheckTime = 0;
    private static int mCheckCount = 0;

    public LogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Call before logging; the root logger used by the two write modes is initialized only here,
     * and only when output is enabled. A mode outside 0 to 3 makes outputLog print nothing.
     */
    public static void init(Application application, boolean enableOutputLog, int logOutputMode) {
        mEnableOutputLog = enableOutputLog;
        mLogOutputType = logOutputMode;

        if (enableOutputLog) {
            com.nd.hy.android.logger.core.Logger.init(application);
        }
    }

    public static void supportVideoType(Context context, String videoType) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_support_video_type, videoType));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void readByteSuccess() {
        try {
            outputLog("read byte success");
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void responseCode(int code) {
        try {
            outputLog("response code --> " + code);
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void contentType(String contentType) {
        try {
            outputLog("content type --> " + contentType);
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void retryPlay(Context context, Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_play_error_retry, video.getVideoUrl()));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void removeVideo(Context context, Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_play_error_remove_video, video.getVideoUrl()));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void reLoadPlay(Context context,Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_play_error_remove_reload));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void onPlayError(Context context, ErrorInfo errorInfo) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_play_error, errorInfo.getExtraInfo()));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void checkVideosInfo(Context context, Map<Quality, List<Video>> videos) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_check_videos_info, formatInfo(context, videos)));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    /**
     * Must precede checkVideoEnd, which reads the start time stored under "check"; without it the
     * end call fails inside RecordTimeUtil and the catch only prints the error.
     */
    public static void checkVideoStart(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_check_video_start, video.getVideoUrl());
            RecordTimeUtil.recordTimeStart("check");
            outputLog(message);
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void checkVideoEnd(Context context, Video video, boolean isAvailable) {
        try {
            long time = RecordTimeUtil.recordTimeEnd("check");
            // Only the first check that ends after a reset is kept; later checks in the same round
            // leave mFirstCheckTime unchanged until checkVideoFinish sets the count back to zero.
            if (mCheckCount == 0) {
                mFirstCheckTime = time;
                mCheckCount++;
            }
            String message = context.getString(R.string.plt_vd_log_check_video_end, time);
            if (isAvailable) {
                message += context.getString(R.string.plt_vd_log_check_video_success);
            } else {
                message += context.getString(R.string.plt_vd_log_check_video_fail);
            }
            outputLog(message);
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void checkVideoFinish() {
        mCheckCount = 0;
    }

    private static void firstVideoInfo(Context context, long time) {
        try {
            // Reports the first check time plus the buffer time, e.g. a first check of 300 ms and
            // buffering of 1200 ms gives 1500 ms.
            outputLog(context.getString(R.string.plt_vd_log_first_video_info, mFirstCheckTime + time));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void bufferVideoStart(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_buffer_video_start, video.getVideoUrl());
            RecordTimeUtil.recordTimeStart("buffer");
            outputLog(message);
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void bufferVideoEnd(Context context, Video video) {
        try {
            long time = RecordTimeUtil.recordTimeEnd("buffer");
            String message = context.getString(R.string.plt_vd_log_buffer_video_end, time);
            outputLog(message);

            // Runs after every buffer end, using mFirstCheckTime as it stands; checkVideoFinish
            // resets only the count, so the previous round's value is used until a new check ends.
            firstVideoInfo(context, time);
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void checkConnectTimeout(Context context, Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_url_connect_timeout));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void checkReadTimeout(Context context, Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_url_read_timeout));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void checkFormatError(Context context, Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_url_format_error));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void unknown(Context context, Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_play_error_unkonwn, video.getVideoUrl()));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void undecode(Context context, Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_play_error_undecode, video.getVideoUrl()));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    public static void unsupportedMedia(Context context, Video video) {
        try {
            outputLog(context.getString(R.string.plt_vd_log_play_error_unsupported_type, video.getVideoUrl()));
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    /**
     * Goes straight to logcat at debug level, ignoring the enable flag and the output mode; the
     * tag is the simple class name of object, so object must not be null.
     */
    public static void showDebugLog(Object object, String message) {
        Log.d(object.getClass().getSimpleName(), message);
    }

    public static void outputLog(String message) {
        if (mEnableOutputLog) {
            switch (mLogOutputType) {
                case ANDROID_LOG:
                    android.util.Log.d(TAG, message);
                    break;
                case ANDROID_LOG_AND_WRITE:
                    android.util.Log.d(TAG, message);
                    com.nd.hy.android.logger.core.Logger.getRootLogger().debug(message);
                    break;
                case SYSTEM_OUT_LOG:
                    System.out.println(message);
                    break;
                case SYSTEM_OUT_LOG_AND_WRITE:
                    System.out.println(message);
                    com.nd.hy.android.logger.core.Logger.getRootLogger().debug(message);
                    break;
            }
        }
    }

    /**
     * Ignores both the enable flag and the mode: when isFileLog is true it writes to logcat and
     * the root logger, otherwise it writes nothing.
     */
    public static void outputLog(String message, boolean isFileLog) {
        if (isFileLog) {
            android.util.Log.d(TAG, message);
            com.nd.hy.android.logger.core.Logger.getRootLogger().debug(message);
        }
    }

    /**
     * Builds a leading newline, then for each quality a line from the quality string resource
     * followed by one "url: " line per video, in the map's key order. Any failure, such as a null
     * list for a key, returns the empty string instead of partial text.
     */
    public static String formatInfo(Context context, Map<Quality, List<Video>> videos) {
        String info = "";
        List<Video> videoList;

        try {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");

            for (Quality quality : videos.keySet()) {
                builder.append(context.getString(R.string.plt_vd_log_check_video_quality, quality.toString()));
                builder.append("\n");
                videoList = videos.get(quality);

                for (Video video : videoList) {
                    builder.append("url: ");
                    builder.append(video.getVideoUrl());
                    builder.append("\n");
                }
            }

            info = builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

}

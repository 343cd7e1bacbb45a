/*
 * Shows a one-time operation guide over the video, choosing between a document-and-video guide and
 * a plain video guide. At view creation it picks the layout by whether the player has a document
 * in VIDEO_AND_DOC mode, and the same test decides which SharedPreferences flag onCreated sets and
 * show reads. show displays the guide only while that flag is unset. Display-mode changes, frame
 * mode changes and a one-second delay after play start in landscape all go through show. Tapping
 * the guide hides it.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 文档同步视频操作引导插件，首次播放视频显示
 */
public class VideoDocGuidePlugin extends VideoPlugin implements OnDisplayModeChangeListener {
    /**
     * Preference keys recording that the plain video guide or the document-and-video guide has
     * been created; both are stored in a private preferences file named after this class.
     */
    protected static final String VIDEO_GUIDE = "videoGuideOnFirstPlay";
    protected static final String VIDEO_DOC_GUIDE = "videoDocGuideOnFirstPlay";
    protected SharedPreferences mSharedPreferences;

    public VideoDocGuidePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mSharedPreferences = getContext().getSharedPreferences(VideoDocGuidePlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Uses the same document-and-mode test as onCreated and show, so the inflated guide and
        // the flag checked for it stay paired.
        if (VideoDocPlayer.get(getAppId()).hasDocument()
                && VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            return inflater.inflate(R.layout.plt_vd_doc_guide, null);
        }
        return inflater.inflate(R.layout.plt_vd_guide, null);
    }


    @Override
    public void onCreated() {
        super.onCreated();

        // Marks the guide for the current layout as created. A document in any mode other than
        // VIDEO_AND_DOC falls back to the plain video flag, the same as having no document.
        if (VideoDocPlayer.get(getAppId()).hasDocument()) {
            if (VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
                mSharedPreferences.edit().putBoolean(VIDEO_DOC_GUIDE, true).apply();
            } else {
                mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
            }
        } else {
            mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
        }

        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode mode) {
        show();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);

        show();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        // Only the four requested landscape orientations schedule the guide. Portrait or
        // unspecified orientations never show it from play start.
        if (getActivity() != null
                && (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)) {
            // The timer fires once after one second. observeOn moves show onto the main thread
            // because it touches views, and errors are only logged.
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<Long>() {
                                @Override
                                public void call(Long time) {
                                    show();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Logger.printStackTrace(throwable);
                                }
                            });
        }
    }

    @Override
    public void show() {
        // Example: with a document in VIDEO_AND_DOC mode and videoDocGuideOnFirstPlay already
        // true, nothing is shown even if videoGuideOnFirstPlay is still false.
        if (VideoDocPlayer.get(getAppId()).hasDocument()
                && VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            if (!mSharedPreferences.getBoolean(VIDEO_DOC_GUIDE, false)) {
                super.show(true);
            }
        } else {
            if (!mSharedPreferences.getBoolean(VIDEO_GUIDE, false)) {
                super.show(true);
            }
        }
    }
}

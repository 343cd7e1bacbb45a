/*
 * Connects app-framework events and page navigation to the video player. onInit selects the
 * backend platform, and afterInit subscribes this component to four event names. receiveEvent then
 * sends each event either to one lazily created VideoPlayerCtrl or to the login re-initialisation.
 * A play event is converted to PlayData and, if valid, played inside the caller's activity on the
 * main thread. The "play" page instead launches VideoPlayerActivity with the converted data.
 */
package com.nd.hy.android.video.player;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.video.player.conver.CmpConverter;
import com.nd.hy.android.video.player.conver.EventConverter;
import com.nd.hy.android.video.player.exception.ConvertEventException;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.VideoPlayerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoPlayerComponent extends ComponentBase {

    private VideoPlayerCtrl mVideoPlayerCtrl;

    @Override
    public void afterInit() {

        final Context context = getContext();

        // The play, stop and fullscreen-close registrations pass an extra false argument that the
        // login registration omits; each event is routed back under its own name.
        AppFactory.instance().registerEvent(context, "uc_on_login_success", getId(),
                "uc_on_login_success");
        AppFactory.instance().registerEvent(context, "sdp_event_play_video", getId(), "sdp_event_play_video", false);
        AppFactory.instance().registerEvent(context, "sdp_event_stop_video", getId(), "sdp_event_stop_video", false);
        AppFactory.instance().registerEvent(context, "sdp_event_fullscreen_close",
                getId(), "sdp_event_fullscreen_close", false);

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /**
     * Play, stop and fullscreen requests all share this one controller, so a stop event reaches
     * whatever player the last play event started.
     */
    public VideoPlayerCtrl getVideoPlayerCtrl() {
        if (mVideoPlayerCtrl == null) {
            mVideoPlayerCtrl = new VideoPlayerCtrl();
        }
        return mVideoPlayerCtrl;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        // Only the "play" page name does anything; a param that fails conversion is printed and no
        // activity is started.
        if (pageUri.getPageName().equals("play")) {
            try {
                startVideoPlayer(context, CmpConverter.convertMsgToEvent(pageUri.getParam()));
            } catch (ConvertEventException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
        VideoPlayerInitialize.init(getEnvironment());
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {

        // Names are matched case-insensitively; an unrecognised name does nothing, and the param
        // is returned unchanged in every case.
        if ("sdp_event_play_video".equalsIgnoreCase(eventName)) {
            PlayData playData;
            try {
                playData = EventConverter.convertParamToEvent(param);

                // PlayData that converts but is not valid is dropped without any feedback.
                if (playData.isValid()) {
                    handleVideoEvent(context, playData);
                }
            } catch (ConvertEventException e) {
                e.printStackTrace();
            }

        } else if ("sdp_event_stop_video".equalsIgnoreCase(eventName)) {
            getVideoPlayerCtrl().stop();
        } else if ("sdp_event_fullscreen_close".equalsIgnoreCase(eventName)) {
            getVideoPlayerCtrl().setFullScreen(false);
        } else if ("uc_on_login_success".equalsIgnoreCase(eventName)) {
            VideoPlayerInitialize.initOnLoginSuccess();
        }

        return param;
    }

    private void handleVideoEvent(final Context context, final PlayData event) {

        // 切换到主线程后再操作播放器
        Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {

            @Override
            public void call(Object object) {

                // A context that is not a FragmentActivity is ignored, because the controller
                // needs its fragment machinery. Stopping first starts the release of the previous
                // player before playVideo overwrites the controller's fields.
                if (context instanceof FragmentActivity) {
                    getVideoPlayerCtrl().stop();
                    getVideoPlayerCtrl().playVideo(((FragmentActivity) context), event);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void startVideoPlayer(Context context, PlayData event) {
        // PlayData is handed over as the "event" extra instead of being played in place.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("event", event);
        context.startActivity(intent);
    }

}

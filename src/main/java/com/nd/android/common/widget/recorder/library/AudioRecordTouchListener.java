/*
 * Turns a press, hold and release on a record button into one voice recording. On ACTION_DOWN it
 * checks the microphone permission. If no request was started, it creates a PublishSubject whose
 * RecorderSubscriber starts the MediaRecorder, a 500 ms duration poll and a volume poll. Dragging
 * more than 100 px above the view toggles the cancel hint, and release ends the recording either
 * through onError (cancelled, too short) or through onCompleted (success). The recorder, the
 * output path and the subscriptions are shared fields, and each result reaches the UI through the
 * callback from the config.
 */
package com.nd.android.common.widget.recorder.library;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 录音按钮的触摸事件监听器
 * <p>
 * 当触摸录音按钮时会提示权限报错，同时初始化录音相关的UI界面
 * <p>
 * 绑定到实际的录音按钮上，用于处理录音(语音消息)相关的一系列操作
 */
public class AudioRecordTouchListener implements View.OnTouchListener {

    /**
     * Volume tick source, created in RecorderSubscriber.onNext; being non-null tells the release
     * handler that volumeSubscription has also been set.
     */
    private Observable<Long> volumeTicks;

    private IAudioRecordCallback callback;

    /**
     * Created lazily by startMediaRecorder and set back to null after every stop, so each
     * recording configures a fresh recorder.
     */
    private MediaRecorder recorder;

    /**
     * Path of the current recording, replaced on every start; read for duration checks, passed to
     * the success and too-long callbacks, and deleted on other errors.
     */
    private String filePath;

    Subscription volumeSubscription;

    /**
     * While this is subscribed a recording counts as active: MOVE and UP are handled only then,
     * and DOWN won't start a second recording.
     */
    private Subscription recordSubscription;

    private Subscription timerSubscription;

    Context context;

    /**
     * While this request is not yet unsubscribed, onTouch consumes every event without recording.
     */
    private Subscription permissionSubscription;
    /**
     * 用于触发语音消息文件的录音
     */
    PublishSubject<Object> recordSubject;

    /**
     * Set once the finger goes above the cancel line, so normalRecord is sent only once when it
     * comes back down.
     */
    private boolean cancelling;

    AudioRecordConfig config;

    public AudioRecordTouchListener(AudioRecordConfig config) {
        this.config = config;
        // The callback is read once here, so replacing it in the config later has no effect on
        // this listener.
        callback = config.getCallback();
    }

    /**
     * 当手指点下时将触发录音事件
     */
    private void startRecording() {
        // A new subject per recording, because an RxJava subject that has received onError or
        // onCompleted emits nothing more.
        recordSubject = PublishSubject.create();
        // The immediate scheduler runs onNext on the touch thread, so the recorder has started
        // before startRecording returns.
        recordSubscription = recordSubject.observeOn(Schedulers.immediate()).subscribe(new RecorderSubscriber());
        //立即执行录音操作
        recordSubject.onNext(null);
        //显示录音界面,并设置最长录音时间
        callback.updateTime(0, config.getMaxRecordTime() / 1000);
    }

    /**
     * 请求录音权限
     *
     * @return 是否开启新的请求，true：执行了新的请求， false：没有执行请求
     */
    private boolean requestRecordPermission(final Context context) {
        // Only RECORD_AUDIO is checked, but storage is requested as well; a denial only shows a
        // toast, and the press that triggered the request never starts a recording.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            //动态申请权限
            permissionSubscription = RxPermissions.getInstance(context)
                    .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(
                            new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (!aBoolean) {
                                        Toast.makeText(context, R.string.audio_record_failed, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            },
                            new Action1<Throwable>() {

                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                    );
            return true;
        }
        return false;
    }

    /**
     * 获取音频文件的时长
     *
     * @return 音频时长
     */
    final long getAudioDuration() {
        // Measures the file at filePath by opening it in a throwaway MediaPlayer and reading its
        // duration in milliseconds; it stays 0 on IOException, and the player is released in every
        // case.
        long duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(this.filePath);

            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }

        return duration;
    }

    static long toSeconds(long milliseconds) {
        // The long division already truncates, so for example 2999 ms gives 2.
        return (int) Math.floor(milliseconds / 1000);
    }

    class RecorderSubscriber extends Subscriber<Object> {
        @Override
        public void onCompleted() {
            // Success path: stops and frees the recorder, then reports the path; if stop throws
            // IllegalStateException, the recorder is still released but recordSuccess is skipped.
            try {
                //释放录音资源
                if (recorder != null) {
                    recorder.stop();
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
                callback.recordSuccess(filePath);

            } catch (IllegalStateException ise) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            // The duration poll is stopped first so it cannot call getAudioDuration or signal the
            // subject again after the failure.
            if (timerSubscription != null) {
                timerSubscription.unsubscribe();
            }
            try {
                //释放录音资源
                if (recorder != null) {
                    recorder.stop();
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }

            } catch (RuntimeException ise) {
                // This catches any RuntimeException from stop, wider than the success path, so the
                // recorder is released whatever went wrong.
                recorder.reset();
                recorder.release();
                recorder = null;
            }
            // A timeout from the length limit keeps the file and hands over its path; cancel,
            // too-short and all other errors delete the file.
            if (throwable instanceof TimeoutException) {
                callback.recordTooLong(filePath, (TimeoutException) throwable);
            } else {
                File file = new File(filePath);
                file.delete();
                callback.recordError(throwable);
            }

        }

        /**
         * Starts the duration timer first, then the recorder, then the volume ticks, all for a
         * single recording.
         */
        @Override
        public void onNext(Object o) {
            //每隔500毫秒执行一次时长更新
            timerSubscription =
                    Observable.interval(500, TimeUnit.MILLISECONDS, Schedulers.computation()) //对于时长的统计属于计算操作
                            .map(new Func1<Long, Long>() {
                                     @Override
                                     public Long call(Long i) {
                                         // Runs on the computation scheduler, so each tick reopens
                                         // the growing file off the main thread to measure it.
                                         return getAudioDuration();
                                     }
                                 }
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                           @Override
                                           public void call(Long duration) {
                                               // The limit is checked against a fresh measurement
                                               // on the main thread; going over it stops the volume
                                               // poll and ends the subject with a TimeoutException,
                                               // which reaches RecorderSubscriber.onError.
                                               if (getAudioDuration() > config.getMaxRecordTime()) {
                                                   volumeSubscription.unsubscribe();
                                                   recordSubject.onError(new TimeoutException(context.getString(R.string.audio_record_too_long)));
                                               } else {
                                                   // For example, a duration of 12700 ms with a 60000
                                                   // ms limit gives updateTime(12, 60).
                                                   callback.updateTime(toSeconds(duration), config.getMaxRecordTime() / 1000);
                                               }
                                           }
                                       }
                            );

            startMediaRecorder();
            volumeTicks = Observable.interval(config.getVolumeChangeDuration(), TimeUnit.MILLISECONDS, Schedulers.computation());

            volumeSubscription = volumeTicks.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VolumeChangeSubscriber());
        }
    }

    /**
     * Source, format and encoder are set only when a new recorder is built, while every call takes
     * a new path from the generator. An IOException is only printed, so startRecord is not called
     * and the subject stays active.
     */
    private void startMediaRecorder() {
        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
                //设置音频录入源
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //设置录制音频的输出格式
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                //设置音频的编码格式
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }


            //设置录制音频文件的位置
            filePath = config.getRecordPathGenerator().getFileName();
            File tmpFile = new File(filePath);
            // Makes sure an empty file exists at the path before the recorder is given it.
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            recorder.setOutputFile(filePath);

            recorder.prepare();

            //开始录音
            recorder.start();

            callback.startRecord();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class VolumeChangeSubscriber extends Subscriber<Object> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            // Each tick on the main thread reads the peak amplitude since the previous call and
            // forwards the raw value.
            int volumeValue = recorder.getMaxAmplitude();

            callback.updateVolumeView(volumeValue);
        }
    }

    /**
     * 触摸录音按钮后的回调处理
     *
     * @param view        录音按钮
     * @param motionEvent 触摸事件
     * @return 是否截断点击事件的传递
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (permissionSubscription != null && !permissionSubscription.isUnsubscribed()) {
            //正在申请权限，不继续处理录音
            return true;
        }

        // All events other than DOWN are consumed, so the view keeps receiving the rest of the
        // gesture.
        boolean result = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //当触摸时，显示录音图标的界面
                context = view.getContext();

                //检测权限，发起了权限请求时不截断事件
                result = !requestRecordPermission(context);

                //已经开始录制时，继续录制，否则开始新的录制
                if (result && (recordSubscription == null || recordSubscription.isUnsubscribed())) {
                    // Starts only when permission needed no request and no recording is active.
                    startRecording();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                //移动时，如果判断到上划，提示取消录音，否则恢复正常录音提示
                if (recordSubscription != null && !recordSubscription.isUnsubscribed()) {
                    //检测当前点是否在录音按钮的区域内
                    if ((int) motionEvent.getY() < -100) {
                        // 上划超过 100 像素时视为取消
                        this.callback.tryToCancelRecord();
                        // getY is relative to the view's top edge, so below -100 means the finger
                        // is more than 100 px above the button.
                        cancelling = true;
                    } else {
                        if (cancelling) {
                            this.callback.normalRecord();
                            cancelling = false;
                        }
                    }
                }
                break;
            // Every one of these actions ends the gesture and finishes an active recording.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case 0x106:
            case 0x206:
                //当松开时，处理停止录制的逻辑
                if (recordSubscription != null && !recordSubscription.isUnsubscribed()) {
                    //检测当前点是否在录音按钮的区域内
                    if ((int) motionEvent.getY() < -100) {
                        // After the subject gets onError, later onError and onCompleted calls are
                        // ignored, so the first failure decides the outcome and the file is
                        // deleted.
                        recordSubject.onError(new RecordException(context.getString(R.string.audio_record_oper_cancel)));
                    }
                    // The minimum length is checked against the file itself, so an 800 ms file
                    // fails a 1000 ms minimum.
                    if (getAudioDuration() < config.getMinRecordTime()) {
                        recordSubject.onError(new RecordException(context.getString(R.string.audio_record_too_short)));
                    }

                    if (volumeTicks != null) {
                        volumeSubscription.unsubscribe();
                    }
                    //正常结束
                    recordSubject.onCompleted();

                    if (timerSubscription != null) {
                        timerSubscription.unsubscribe();
                    }
                    // Marking the recording inactive lets the next DOWN start a new one.
                    recordSubscription.unsubscribe();
                }


                break;
            default:
        }


        return result;
    }
}

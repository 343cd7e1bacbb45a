/*
 * Turns an audio file into text through the iFlytek speech recognizer and reports progress to a
 * view. startTranslate shows the converting state and then works on an IO thread. It either emits
 * a cached result for the md5, or starts listening and converts the AMR file to a temporary WAV on
 * external storage. It then reads that WAV into memory and writes it to the recognizer in
 * 1024-byte chunks. Recognizer callbacks store partial results by sequence number and push the
 * joined text to the view. They save the text on end of speech and again on the last result. init
 * must run before startTranslate because it creates the recognizer.
 */
package com.nd.audio.transform.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.nd.audio.transform.R;
import com.nd.audio.transform.db.AudioSdkDBUtils;
import com.nd.audio.transform.presenter.IAudioToTextPresenter;
import com.nd.media.amr.Amr2WavDecoder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioToTextPresenterImpl implements IAudioToTextPresenter {

    /**
     * May be null; every callback checks it before touching the view.
     */
    private IView mView;
    private static final String TAG = "AudioToText";
    private static final String APP_ID = "YOUR_APP_ID";

    public AudioToTextPresenterImpl(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 语音转文字对象
    private SpeechRecognizer mIat;
    /**
     * Set by startTranslate before the recognizer starts, and read by the listener callbacks as
     * the key for saving.
     */
    private String mMd5;

    @Override
    public void init(Context context) {
        // Registers the app id with the SDK before the recognizer is created below.
        SpeechUtility.createUtility(context, "appid"
                + "=" + APP_ID);

        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);

        // 设置音频来源为外部文件
        mIat.setParameter("audio_source", "-1");
        // 设置超时时间
        mIat.setParameter("vad_eos", "10000");
        // 采样率
        mIat.setParameter("sample_rate", "8000");
    }

    /**
     * Receives recognizer output; results reach the view through here, not through the Rx
     * subscriber.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onVolumeChanged(int volume,byte[] data) {
            Log.d(TAG, "返回音频数据："+data.length);
        }

        @Override
        public void onResult(final RecognizerResult results, boolean isLast) {
            // The new piece is merged first, so the view always receives the full text so far, not
            // just the latest piece.
            collectString(results);
            Log.d(TAG, results.getResultString());
            String showResult = getResultString();
            showResult(showResult);
            // Only the last result is saved here; intermediate results are only displayed.
            if(isLast && mView != null){
                saveResultToDb(mView.getContext(),mMd5,showResult);
            }
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

        }

        @Override
        public void onError(SpeechError error) {
            if(mView != null && error != null){
                if(error.getErrorCode() == 10118){//编码代表没有录音
                    mView.onConvertError(mView.getContext().getResources().getString(R.string.audio_sdk_audio_no_data_failed));
                }else{
                    mView.onConvertError(error.getPlainDescription(true));
                }
            }
        }

        // Saves when speech ends as well as on the last result; the later save replaces the row, so
        // the final text is stored.
        @Override
        public void onEndOfSpeech() {
            if(mView != null){
                String showResult = getResultString();
                saveResultToDb(mView.getContext(),mMd5,showResult);
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }
    };

    /**
     * Only logs the init code; a failing code is not acted on.
     */
    private InitListener mInitListener = new InitListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
        }
    };

    /**
     * Keyed by each result's sn. LinkedHashMap joins pieces in arrival order, and a repeated sn
     * replaces its text without changing its place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * If sn cannot be read, it stays null and the text is stored under the null key.
     * parseIatResult parses the same string on its own and gives an empty string on failure.
     */
    private void collectString(RecognizerResult results) {
        String text = parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);
    }

    /**
     * Concatenates the pieces with no separator; for example, "hello" under sn 1 and "world" under
     * sn 2 give "helloworld".
     */
    private String getResultString() {
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        return resultBuffer.toString();
    }

    /**
     * onNext is reached only on a cache hit; live recognition text arrives through
     * mRecognizerListener instead.
     */
    @Override
    public void startTranslate(final Context context, final String localFilePath, final String mMd5) {
        if (mView != null) {
            mView.onConvertBegin();
        }

        this.mMd5 = mMd5;
        getStartTranslateObservable(context,localFilePath,mMd5).subscribe(new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(mView != null && e != null){
                    // The message is the generic failure string set in the observable, or the
                    // thrown exception's message.
                    mView.onConvertError(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                showResult(result);
            }
        });
    }

    private Observable<String> getStartTranslateObservable(final Context context, final String localFilePath, final String md5) {
        // The work runs on an IO thread and notifications arrive on the Android main thread, where
        // the view is updated.
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // A non-empty cached row for a non-empty md5 short-circuits: the cached text
                    // is emitted and recognition never starts.
                    if (!TextUtils.isEmpty(md5)) {
                        String returnStr = AudioSdkDBUtils.findResult(context, md5);
                        if (!TextUtils.isEmpty(returnStr)) {
                            subscriber.onNext(returnStr);
                            return;
                        }
                    }
                    // A non-zero return means listening could not start; it is reported as the
                    // generic failure.
                    int ret = mIat.startListening(mRecognizerListener);
                    if (ret != 0) {
                        subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
                        Log.e(TAG, "语音识别失败, 错误码:" + ret);
                        return;
                    }

                    //转码
                    String wavFilePath = translateFile(localFilePath);
                    // readSDAudioFile deletes the WAV after reading it. An IOException leaves the
                    // bytes null, which cancels the recognizer and reports failure below.
                    byte[] sdAudioFile = null;
                    try {
                        sdAudioFile = readSDAudioFile(wavFilePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (sdAudioFile != null) {
                        int split = 1024;
                        int index = 0;
                        // Audio under 1024 bytes goes in one write. Otherwise full chunks are
                        // written first, then the remainder; for example, 2500 bytes gives 1024 at
                        // offset 0, 1024 at 1024, then 452 at 2048.
                        if (sdAudioFile.length / split == 0) {
                            mIat.writeAudio(sdAudioFile, index, sdAudioFile.length);
                        } else {
                            for (int i = 0; i < sdAudioFile.length / split; i++) {
                                mIat.writeAudio(sdAudioFile, index, split);
                                index += split;
                            }

                            int lastSize = sdAudioFile.length - index;
                            if (lastSize > 0) {
                                mIat.writeAudio(sdAudioFile, index, lastSize);
                            }
                        }
                        // Marks the end of input so the recognizer can deliver its final result to
                        // the listener.
                        mIat.stopListening();
                    } else {
                        mIat.cancel();
                        subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
                        Log.e(TAG, "读取音频流失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other exception, such as from the AMR conversion or a recognizer never
                    // created by init, becomes the generic failure.
                    subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
                } finally {
                    // Runs on every path, including the early return after a cache hit.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //解析讯飞数据成文字
    public static String parseIatResult(String json) {
        // Takes the first candidate w from each cw list under ws and joins them; for example, ws
        // [{cw:[{w:"a"}]},{cw:[{w:"b"}]}] gives "ab". A parse error stops the loop and returns
        // what was built so far, possibly an empty string.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }


    /**
     * Reads the whole file into memory in 1024-byte reads and then deletes it, so each path can be
     * read only once.
     */
    public static byte[] readSDAudioFile(String amrPath) throws IOException {
        File file = new File(amrPath);
        FileInputStream in = new FileInputStream(file);

        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
        }

        in.close();
        bos.close();
        if (file != null && file.exists())
            file.delete();
        return bos.toByteArray();
    }

    /**
     * Skips saving when md5 or result is empty, so audio opened without an md5 is never cached.
     * The write runs on an IO thread with no waiting, and exceptions are only printed.
     */
    private void saveResultToDb(final Context context, final String md5, final String result) {
        if(TextUtils.isEmpty(md5) || TextUtils.isEmpty(result)){
            return;
        }
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    AudioSdkDBUtils.saveResult(context, md5, result);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private void showResult(final String result) {
        if(mView != null){
            mView.onConvertResult(result);
        }
    }

    /**
     * Creates a WAV file named by the current time in the external storage root and passes both
     * paths to Amr2WavDecoder.convert. A failure to create the file is only printed, and
     * conversion is still attempted. Returns the WAV path, which the caller reads and deletes.
     */
    public static String translateFile(String localFilePath) {
        File fileAmr = new File(localFilePath);
        File fileWav = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".wav");
        if (fileWav.exists()) {
            fileWav.delete();
        }
        try {
            fileWav.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //amr转wav
        Amr2WavDecoder.convert(fileAmr.getPath(), fileWav.getPath());
        return fileWav.getPath();
    }
}

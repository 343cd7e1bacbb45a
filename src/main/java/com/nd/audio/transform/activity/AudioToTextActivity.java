/*
 * Shows the text recognized from one audio file on a screen with three panels (converting, result
 * and failed), of which the callbacks show exactly one. start packs the file path and an optional
 * md5 key into the intent. onCreate inflates the layout, initView hides every panel and wires
 * tap-to-close, and initData reads the extras. It then builds the presenter, initialises it and
 * asks it to translate. The presenter answers through onConvertBegin, onConvertResult or
 * onConvertError, which swap panel visibility and text.
 */
package com.nd.audio.transform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.audio.transform.R;
import com.nd.audio.transform.common.BaseAudioCompatActivity;
import com.nd.audio.transform.presenter.IAudioToTextPresenter;
import com.nd.audio.transform.presenter.impl.AudioToTextPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

public class AudioToTextActivity extends BaseAudioCompatActivity implements View.OnClickListener, IAudioToTextPresenter.IView {
    public static final String KEY_AUDIO_PATH = "KEY_AUDIO_PATH";
    public static final String KEY_AUDIO_TO_TEXT_MD5 = "KEY_AUDIO_TO_TEXT_MD5";
    private IAudioToTextPresenter mPresenter;

    private TextView mResultText;
    private TextView mFailedText;
    private Button mCancel;
    /**
     * Stays null when the path extra is missing or empty, and is then handed to the presenter as
     * null.
     */
    private String localFilePath;
    private RelativeLayout mConvertingLayout;
    /**
     * Cache key for earlier results; null whenever start was given an empty md5, because the extra
     * is then never put.
     */
    private String md5String;

    public AudioToTextActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An empty path extra is ignored, but the md5 extra is copied as it is, so it can be null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_AUDIO_PATH)) {
                String lcPath = intent.getStringExtra(KEY_AUDIO_PATH);
                if (!TextUtils.isEmpty(lcPath)) {
                    this.localFilePath = lcPath;
                }
            }
            if (intent.hasExtra(KEY_AUDIO_TO_TEXT_MD5)) {
                md5String = intent.getStringExtra(KEY_AUDIO_TO_TEXT_MD5);
            }
        }
    }

    private void initView() {
        mResultText = (TextView) findViewById(R.id.tv_audio_translate_content);
        mFailedText = (TextView) findViewById(R.id.tv_audio_convert_failed);
        mCancel = (Button) findViewById(R.id.audio_sdk_convert_cancel);
        mConvertingLayout = (RelativeLayout) findViewById(R.id.rl_converting);

        // All panels start hidden; onConvertBegin, called synchronously from startTranslate, then
        // shows the converting panel.
        mConvertingLayout.setVisibility(View.INVISIBLE);
        mResultText.setVisibility(View.INVISIBLE);
        mFailedText.setVisibility(View.INVISIBLE);

        // Tapping the background, the failure text or the cancel button closes the screen through
        // onClick.
        findViewById(R.id.rl_audio_translate_root).setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mFailedText.setOnClickListener(this);
    }

    /**
     * A null context or an empty path only logs and starts nothing. The md5 extra is added only
     * when it is non-empty, so the activity reads null rather than an empty key.
     */
    public static void start(Context context, String localFilePath,String md5String) {
        if (context == null) {
            Log.e("AudioToTextActivity", "context = null");
            return;
        }
        if (TextUtils.isEmpty(localFilePath)) {
            Log.e("AudioToTextActivity", "path 为空");
            return;
        }

        Intent intent = new Intent(context, AudioToTextActivity.class);
        intent.putExtra(KEY_AUDIO_PATH,localFilePath);
        if(!TextUtils.isEmpty(md5String))
            intent.putExtra(KEY_AUDIO_TO_TEXT_MD5,md5String);
        context.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return AudioToTextActivity.this;
    }

    /**
     * The toast uses the application context; a null context shows nothing.
     */
    public void display(Context context, int resId) {
        if (context == null)
            return;
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void display(Context context, String text) {
        if (context == null)
            return;
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.audio_sdk_activity_voice_translate);
        // initView must run before the presenter starts, because onConvertBegin fires inside
        // startTranslate and touches the views found here.
        this.initView();
        this.initData();
        mPresenter = new AudioToTextPresenterImpl(this);
        // init creates the recognizer that startTranslate uses, so it must come first.
        mPresenter.init(this);
        mPresenter.startTranslate(this, localFilePath,md5String);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_audio_translate_root || id == R.id.tv_audio_convert_failed
                || id == R.id.audio_sdk_convert_cancel) {
            finish();
        }
    }

    @Override
    public void onConvertBegin() {
        mConvertingLayout.setVisibility(View.VISIBLE);
        mResultText.setVisibility(View.INVISIBLE);
        mFailedText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConvertError(String error) {
        mFailedText.setText(error);

        mConvertingLayout.setVisibility(View.INVISIBLE);
        mResultText.setVisibility(View.INVISIBLE);
        mFailedText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConvertResult(String text) {
        // A null or empty text, such as a result whose words all fail to parse, is shown as the
        // no-data failure instead of a blank result panel.
        if(TextUtils.isEmpty(text)){
            onConvertError(getString(R.string.audio_sdk_audio_no_data_failed));
        }else{
            mResultText.setText(text);

            mConvertingLayout.setVisibility(View.INVISIBLE);
            mResultText.setVisibility(View.VISIBLE);
            mFailedText.setVisibility(View.INVISIBLE);
            // Lets long recognized text scroll inside the TextView.
            mResultText.setMovementMethod(new ScrollingMovementMethod());
        }
    }
}

/*
 * Compound view that pairs a label with a second text view animated while a download runs. XML
 * attributes set the animation interval, the text size and the width and height of both text
 * views; a zero or missing value keeps the layout default. An infinitely repeating ValueAnimator
 * feeds DownloadProgressUpdateListener and DownloadProgressAnimatorListener. setProgressVisibility
 * starts the animator when the progress view is shown and ends it when hidden, and show, hide,
 * startProgress and stopProgress all route through it.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件下载类View
 */
public class DownloadProgressView extends LinearLayout {
    private static final String TAG = DownloadProgressView.class.getSimpleName();
    /**
     * Static, so setDebug turns logging on or off for every instance at once.
     */
    private static boolean debugEnabled = false;

    private TextView textView;
    private ValueAnimator animator;
    TextView progressView;
    /**
     * Default step length; the animator cycle lasts four intervals, 2400 ms with this value.
     */
    private int interval = 600;
    /**
     * Kept because initViews inflates with this context, so it must be assigned before initViews
     * runs.
     */
    private Context context;

    /**
     * 调试日志
     * @param msg 日志内容
     */
    final void logDebug(String msg) {
        if(debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 默认构造函数
     * @param context 当前context
     */
    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressView);
        // A missing attribute reads as 0 and leaves the default of 600.
        int interval = attr.getInteger(R.styleable.DownloadProgressView_interval, 0);
        if(interval != 0) {
            this.interval = interval;
        }
        int textSize = attr.getDimensionPixelSize(R.styleable.DownloadProgressView_text_size, 0);
        int textWidth = attr.getDimensionPixelSize(R.styleable.DownloadProgressView_text_width, 0);
        int textHeight = attr.getDimensionPixelSize(R.styleable.DownloadProgressView_text_height, 0);
        String textContent = attr.getString(R.styleable.DownloadProgressView_text_content);
        int progressWidth = attr.getDimensionPixelSize(R.styleable.DownloadProgressView_progress_width, 0);
        int progressHeight = attr.getDimensionPixelSize(R.styleable.DownloadProgressView_progress_height, 0);
        // The values were copied into locals first, so the TypedArray can be recycled before they
        // are applied.
        attr.recycle();
        // Must run before the setters below, which use textView and progressView created here.
        initViews();
        if(textSize > 0) {
            // getDimensionPixelSize already converted the size to pixels, so it is applied in raw
            // pixel units to both texts.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            progressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if(textWidth > 0) {
            textView.setWidth(textWidth);
        }
        if(textHeight > 0) {
            textView.setHeight(textHeight);
        }
        if(!TextUtils.isEmpty(textContent)) {
            textView.setText(textContent);
        }
        if(progressWidth > 0) {
            progressView.setWidth(progressWidth);
        }
        if(progressHeight > 0) {
            progressView.setHeight(progressHeight);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.im_chat_download_progress, this);
        textView = (TextView) findViewById(R.id.tvText);
        progressView = (TextView) findViewById(R.id.tvProgress);
        // interval << 2 is interval × 4, so with 600 the value climbs from 0 to 400 over 2400 ms
        // and then repeats forever. The duration is set here from the interval known at
        // construction.
        animator = ValueAnimator.ofInt(0, 400).setDuration(interval << 2);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new DownloadProgressUpdateListener(this));
        animator.addListener(new DownloadProgressAnimatorListener(this));
    }

    /**
     * 设置调试状态 默认关闭
     * @param debug 是否输出调试日志
     */
    public static void setDebug(boolean debug) {
        DownloadProgressView.debugEnabled = debug;
    }

    public void show() {
        setVisibility(VISIBLE);
        setProgressVisibility(true);
    }

    public void hide() {
        // The whole view turns INVISIBLE and keeps its space, while the progress text becomes GONE
        // and the animator ends.
        setVisibility(INVISIBLE);
        setProgressVisibility(false);
    }

    /**
     * Stores only positive values; the animator's duration is not changed here.
     */
    public void setInterval(int interval) {
        if(interval > 0) {
            this.interval = interval;
        }
    }

    /**
     * 显示或隐藏动画
     * @param visib 是否显示
     */
    public void setProgressVisibility(boolean visib) {
        progressView.setVisibility(visib? VISIBLE : GONE);
        if(visib) {
            // Starting only when not already started keeps a running cycle from being restarted on
            // repeated calls.
            if(!animator.isStarted()) {
                animator.start();
            }
        } else {
            if(animator.isStarted()) {
                animator.end();
            }
        }
    }

    /**
     * 设置显示文本
     * @param text 显示文本
     */
    public void setText(String text) {
        // A null text is ignored, while an empty string still clears the label.
        if(text != null) {
            textView.setText(text);
        }
    }

    /**
     * Starts the running dots of an ongoing download.
     */
    public void startProgress() {
        setProgressVisibility(true);
    }

    public void stopProgress() {
        setProgressVisibility(false);
    }
}

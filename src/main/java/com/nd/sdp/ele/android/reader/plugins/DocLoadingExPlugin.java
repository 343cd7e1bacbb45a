/*
 * Extends the loading screen with formatted progress text, a blurred cover image and a timed exit
 * on failure. Loading callbacks can arrive before the views exist or after they are gone, so UI
 * updates are posted to the progress view and guarded. mLoadingState records the outcome so that
 * onCreated can show a failure that happened earlier. A failure finishes the player three seconds
 * later through mExitHandler, and once loading completes, mode changes are no longer passed to the
 * parent.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.blur.glide.BlurTransformation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.ele.android.reader.core.model.Document;

public class DocLoadingExPlugin extends DocLoadingPlugin implements View.OnClickListener {

    private ImageView mCover;

    private ImageView mIvBlur;

    private static int STATE_LOADING_FAILED = 0;
    private static int STATE_LOADING_COMPLETE = 1;
    private static int STATE_LOADING_START = 2;
    /**
     * Loading state; it starts as START and is changed by the start, failure and completion
     * callbacks.
     */
    private int mLoadingState = STATE_LOADING_START;

    public DocLoadingExPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBackPressed() {
        // After the parent's handling, a back press also finishes the whole player.
        super.onBackPressed();
        getReaderPlayer().finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mCover = (ImageView) findViewById(R.id.iv_origin_cover);
        mIvBlur = (ImageView) findViewById(R.id.iv_cover);
        mTvProgress.setOnClickListener(this);

        // A failure reported before the view existed only set the state and scheduled the exit, so
        // the failure text and the hidden spinner are applied now.
        if(mLoadingState == STATE_LOADING_FAILED){
            mTvProgress.setText(getContext().getString(R.string.hy_rd_doc_loading_failed));
            mLoading.setVisibility(View.GONE);
            mLoadingState = STATE_LOADING_FAILED;
        }
            setCover();
    }

    @Override
    public void onDocLoading(final int progress) {
        // Does not call the parent, so the raw number is replaced by the localized format string
        // with the progress filled in, for example 40. Posting runs the update on the view's UI
        // thread.
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String text = getContext().getString(R.string.hy_rd_doc_loading_progress);
                        String format = String.format(text, progress);
                        mTvProgress.setText(format);
                        mLoading.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        // 当本回调触发时候，View可能已经被全局回收，所以不能用UI部件。
                    }
                }
            });
        }
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);

        // The parent call hides the loading screen, and the COMPLETE state then stops
        // onModeChanged from forwarding.
        mLoadingState = STATE_LOADING_COMPLETE;
    }

    @Override
    public void onDocLoadingFailed(Exception exception) {
        // Skips the parent, which would finish the plugin context at once, and shows the failure
        // with a delayed exit instead.
        onError();
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();

        onStart();
    }

    @Override
    public void onModeChanged(Mode mode) {
            // Before completion, including after a failure, mode changes reach the parent; after
            // completion they are dropped.
            if(mLoadingState != STATE_LOADING_COMPLETE){
                super.onModeChanged(mode);
            }
    }

    private void onError() {
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String text = getContext().getString(R.string.hy_rd_doc_loading_failed);
                        mTvProgress.setText(text);
                        mLoading.setVisibility(View.GONE);
                        mLoadingState = STATE_LOADING_FAILED;
                        mExitHandler.sendEmptyMessageDelayed(0,3000);
                    } catch (Exception ex) {
                        // 当本回调触发时候，View可能已经被全局回收，所以不能用UI部件。
                    }
                }
            });
        } else {
            // With no progress view yet, the state and the delayed exit are still set, so
            // onCreated can show the failure later.
            mLoadingState = STATE_LOADING_FAILED;
            mExitHandler.sendEmptyMessageDelayed(0,3000);
        }
    }

    private void onStart() {
        mLoadingState = STATE_LOADING_START;
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String text = getContext().getString(R.string.hy_rd_doc_loading_progress);
                        int progress = 0;
                        String format = String.format(text, progress);
                        mTvProgress.setText(format);
                        mLoading.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        // 当本回调触发时候，View可能已经被全局回收，所以不能用UI部件。
                    }
                }
            });
        }
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * plugin. It ignores the message contents, and failures of finish are swallowed.
     */
    private Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                getReaderPlayer().finish();
            } catch (Exception ex) {

            }
        }
    };

    private void setCover() {
        // Blurs the player's cover with radius 8 into the iv_origin_cover view; mCover must
        // already be set by onCreated.
        Glide.with(getContext()).load(getReaderPlayer().getCoverUrl())
                .bitmapTransform(new BlurTransformation(getContext(), 8))
                .into(mCover);
    }
}

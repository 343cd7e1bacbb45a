/*
 * Adds a clickable "upload error" label to the video error-log plugin that sends the error report
 * once per plugin instance. onCreated binds the label; a click calls the base class's manualUpload
 * with an observer. A non-null result marks the report as uploaded and shows the success text,
 * while a null result or an error shows a failure toast. The isUpload flag blocks later clicks,
 * and onCreated reapplies the success text when the view is rebuilt.
 */
package com.nd.hy.android.course.plugins.video;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.VideoErrorLogPlugin;

import rx.Observer;
import rx.Subscription;

/**
 * 播放报错，支持上报
 */

public class VideoUploadErrorLogPlugin extends VideoErrorLogPlugin implements View.OnClickListener{
    TextView mTvUploadError;
    Subscription mSubscription;
    /**
     * Set only by a non-null upload result; once true, clicks are ignored.
     */
    Boolean isUpload = false;
    public VideoUploadErrorLogPlugin(PluginContext context, PluginEntry spec) {
        super(context, spec);
    }

    private Observer<String> getUploadResultObserver() {
        return new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showUploadFailToast();
            }

            @Override
            public void onNext(String s) {
                // A null result is treated as failure, so the user can retry.
                if (s != null) {
                    isUpload = true;
                    showUploadSuccessToast();
                    mSubscription = null;
                } else {
                    showUploadFailToast();
                }
            }
        };
    }

    /**
     * 上传日志失败提示
     */
    private void showUploadFailToast() {
        Toast.makeText(getContext(), StringUtil.getAppContextString(R.string.course_vd_error_upload_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * 重置为上传成功的显示
     */
    private void showUploadSuccessToast() {
        mTvUploadError.setText(StringUtil.getAppContextString(R.string.course_vd_error_upload_success));
    }

    /**
     * Unsubscribes any upload still pending before starting a new one, so only the latest result
     * updates the label.
     */
    @Override
    public void onClick(View v) {
        //只有在没有上传过的情况下，才能点击上传。
        if (v == mTvUploadError && !isUpload) {
            CourseAnalyticsUtil.ele2CourseFeedback();
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = manualUpload(getUploadResultObserver());
        }
    }
    @Override
    public void onCreated() {
        super.onCreated();
        mTvUploadError = (TextView) findViewById(R.id.tv_error_upload);
        mTvUploadError.setOnClickListener(this);

        // Restores the success text after the view is recreated, since the label is rebuilt from
        // layout.
        if (isUpload) {
            showUploadSuccessToast();
        }
    }
}

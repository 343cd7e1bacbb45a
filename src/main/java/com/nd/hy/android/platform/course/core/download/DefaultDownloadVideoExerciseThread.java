/*
 * A download emitter that fetches nothing: it marks the resource as a completed one-byte file,
 * saves it and reports completion, so a video-exercise entry finishes at once.
 */
package com.nd.hy.android.platform.course.core.download;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultDownloadVideoExerciseThread extends AbsResEmitter {

    public DefaultDownloadVideoExerciseThread(Context context, DownloadResource resource) {
        super(context, resource);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void download() throws Exception {
        mDownloadResource.setFileSize(1L);
        mDownloadResource.setStatus(DownloadStatus.STATUS_COMPLETED);
        // The record is saved before onCompleted, so the stored status already reads completed
        // when completion is reported.
        mDownloadResource.save();
        onCompleted();
    }
}

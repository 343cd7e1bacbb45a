/*
 * Completes a photo upload once the file transfer reports back. The transfer result is parsed as
 * JSON into a Dentry and passed to the presenter together with a target album id, the local upload
 * path, the typed name and the trimmed description. In mode 2 the target is the activity's single
 * album; otherwise it is the album at the adapter's selected position. A missing path or selection
 * shows a toast, while a parse error or a transfer failure hides the upload progress.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.IOException;

/**
 * 上传dentry回调
 */
class UploadDentryListener implements IDataProcessListener {
    final CloudalbumUploadPhotoActivity activity;

    UploadDentryListener(CloudalbumUploadPhotoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNotifyBeginExecute(String taskId, String fdentryId, boolean isFinish) {
    }

    @Override
    public void onNotifyProgress(String taskId, String fdentryId, boolean isFinish, long finishedSize, long totalSize) {
    }

    @Override
    public void onNotifyPostExecute(String taskId, String fdentryId, boolean isFinish, Object data) {
        ObjectMapper objMap = new ObjectMapper();
        // Unknown fields in the response are ignored instead of aborting the parse, so extra
        // properties still yield a Dentry.
        objMap.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            // data must be non-null, since its text form is what gets parsed.
            Dentry dentry = objMap.readValue(data.toString(), Dentry.class);
            if (this.activity.mode == 2) {
                if (TextUtils.isEmpty(this.activity.uploadPath)) {
                    ToastUtils2.show(this.activity, R.string.cloudalbum_photo_info_error);
                    return;
                } else {
                    this.activity.presenter.uploadDentryPhoto(dentry, this.activity.album.getAlbumId(), this.activity.uploadPath, this.activity.nameInput.getText().toString().toString(), this.activity.descriptionInput.getText().toString().trim());
                    return;
                }
            } else if (this.activity.albums == null || this.activity.albums.size() <= this.activity.albumAdapter.getSelectedPosition()) {
                ToastUtils2.show(this.activity, R.string.cloudalbum_album_empty);
                return;
            } else if (TextUtils.isEmpty(this.activity.uploadPath)) {
                ToastUtils2.show(this.activity, R.string.cloudalbum_photo_info_error);
                return;
            } else {
                // The name is sent as typed, while the description is trimmed.
                this.activity.presenter.uploadDentryPhoto(dentry, this.activity.albums.get(this.activity.albumAdapter.getSelectedPosition()).getAlbumId(), this.activity.uploadPath, this.activity.nameInput.getText().toString().toString(), this.activity.descriptionInput.getText().toString().trim());
                return;
            }
        } catch (IOException e) {
            // A parse failure only hides the progress, with no toast, unlike onNotifyPostFail
            // below.
            this.activity.hideUploadProgress();
        }
    }

    @Override
    public void onNotifyPostFail(String taskId, String fdentryId, boolean isFinish, Exception exception) {
        this.activity.hideUploadProgress();
        ToastUtils2.show(this.activity, R.string.cloudalbum_upload_photo_failure);
    }
}

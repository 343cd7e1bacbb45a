/*
 * Contract for a join request with text and images. The presenter builds picker settings for a
 * given maximum count and turns picked photos into tiles. On submit it sends the request. Through
 * the inherited loadJoinSession it also supplies the upload session. The view provides the group
 * id, text and platter, and hears about progress, errors and success.
 */
package com.nd.module_im.group.verification.contract;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.group.verification.platter.UploadSessionSource;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;

/**
 * 加群请求(文字和图片): uploads the attached images, then sends the request.
 */
public interface GroupVerificationContract extends UploadSessionSource {
    PickerConfig createPickerConfig(int maxCount);

    void onPhotosPicked(PhotoPickerResult photoPickerResult, BaseAddTile addTile, Context context,
                        ITileRemovedListener listener);

    void submit();

    interface ContractView {
        IPlatter getPlatter();

        long getGroupId();

        String getInputText();

        void showProgressDialog();

        void dismissProgressDialog();

        void showError(Throwable e);

        void onJoinSuccess();
    }
}

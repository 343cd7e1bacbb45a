/*
 * Shows a shared image file as one page of a document share. After inflating the layout it reads
 * the link parameter; without one it sends an exit notification. Otherwise a caller announces page
 * 0 for the file's dentry id, and the file is shown either in an animated GIF view or in a
 * subsampling zoom view, with only one of the two visible.
 */
package com.nd.conference.fragment.docFragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.justalk.cloud.sample.android.R;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.view.ImageSource;
import com.nd.android.sdp.common.photoviewpager.view.SubsamplingScaleImageView;
import com.nd.android.sdp.common.photoviewpager.view.decoder.SafeImageDecoder;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.filesystem.PdfUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

/** 图片浏览
 */
public class ImageFragment extends DocBaseFragment {

    private SubsamplingScaleImageView scaleImageView;
    private GifImageView mGifView;

    public ImageFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
        View view = inflater.inflate(R.layout.conf_activity_photo_meeting, null);

        scaleImageView = (SubsamplingScaleImageView) view.findViewById(R.id.conf_scale_image);
        mGifView = (GifImageView) view.findViewById(R.id.conf_scale_image_gif);

        // Runs after both views are looked up, since it switches their visibility and loads one of
        // them.
        completeCreate();
        return view;
    }

    private void completeCreate() {
        LinkParameter param = _SyncDocManager.instance.getSyncDocLink()
                .getLinkParameter();
        // With no link parameter the share is ended and neither view gets an image.
        if (param == null) {
            _SyncDocManager.instance.getSyncDocLink().sendExitSyncDocNtf();
            return;
        }

        if (isCaller) {
            _SyncDocManager.instance.getSyncDocLink()
                    .sendPageSyncQeq(0L, param.getFileDentryId());
        }

        if (Utils.isGifFile(path)) {
            mGifView.setVisibility(View.VISIBLE);
            scaleImageView.setVisibility(View.GONE);
            mGifView.setImageURI(Uri.fromFile(new File(path)));
        } else {
            mGifView.setVisibility(View.GONE);
            scaleImageView.setVisibility(View.VISIBLE);
            ImageSource imageSource = ImageSource.uri(path);
            // The extension match here is exact, so only a lowercase .bmp name gets tiling turned
            // off and SafeImageDecoder; scan.BMP takes the default decoding.
            if ("bmp".equals(PdfUtils.getExtensionName(new File(path).getName()))) {
                imageSource.tilingDisabled();
                scaleImageView.setBitmapDecoderClass(SafeImageDecoder.class);
            }
            scaleImageView.setImage(imageSource);
        }
    }
}

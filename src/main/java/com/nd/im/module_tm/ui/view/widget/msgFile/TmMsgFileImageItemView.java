/*
 * Grid item for a picture attachment: it shows a thumbnail and, on tap, opens a full-screen
 * preview of the local file. When the task has url2, the thumbnail file at getLocalPath2 is shown
 * if it exists. Otherwise a ForwardPresenter fetches the thumbnail and onForwardSuccess displays
 * it. Without url2, the picture's own local path is displayed. isSameItem compares task ids, so
 * rebinding the same task keeps the image already shown.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.filetransfer.AbstractMessageTask;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.PictureMessageTask;
import com.nd.im.module_tm.ui.presenter.ForwardPresenter;
import com.nd.im.module_tm.ui.presenter.impl.ForwardPresenterImpl;
import com.nd.im.module_tm.ui.util.ImageLoaderUtils2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class TmMsgFileImageItemView extends TmMessageFileBaseItemView implements ForwardPresenter.ForwardView {

    private ImageView imageView;
    private ForwardPresenter thumbLoader;

    public TmMsgFileImageItemView(Context context) {
        super(context);
        initViews();
    }

    @Override
    protected boolean isSameItem(FileTransferTask message) {
        // Two tasks match only when both are non-null and their task ids are equal. bind then only
        // swaps the reference and skips reloading.
        return (this.message != null && message != null) && this.message.getTaskId().equals(message.getTaskId());
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageView = (ImageView) findViewById(R.id.iv_picture);
    }

    @Override
    protected void checkDownloading() {
        super.checkDownloading();
        PictureMessageTask tmThumbMessage = (PictureMessageTask) message;

        Log.e("HYK", "initData : tmThumbMessage dentryId = " + tmThumbMessage.getUrl2() + "thumbPath = " + tmThumbMessage.getLocalPath2());
        // The default picture is set first, so a reused view does not keep showing the previous
        // item's image while a thumbnail loads.
        imageView.setImageResource(R.drawable.tm_msg_file_image_default);
        if (!TextUtils.isEmpty(tmThumbMessage.getUrl2())) {
            File thumbFile = null;
            if (!TextUtils.isEmpty(tmThumbMessage.getLocalPath2())) {
                thumbFile = new File(tmThumbMessage.getLocalPath2());
            }
            if (thumbFile != null && thumbFile.exists()) {
                ImageLoaderUtils2.displayDefaultImage(ImageDownloader.Scheme.FILE.wrap(thumbFile.getAbsolutePath()), imageView, null);
            } else {
                // The loader is created once per view and reused for later binds.
                if (thumbLoader == null) {
                    thumbLoader = new ForwardPresenterImpl(this);
                }
                thumbLoader.forward(tmThumbMessage);
            }
        } else {
            String localPath = message.getLocalPath();
            // A null or empty path becomes an empty string before it is wrapped as a file URI.
            String path = TextUtils.isEmpty(localPath) ? "" : localPath;
            ImageLoaderUtils2.displayDefaultImage(ImageDownloader.Scheme.FILE.wrap(path), imageView, null);
        }
    }

    @Override
    protected void setupActions() {
        super.setupActions();
        imageView.setOnClickListener(clickListener3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tm_msg_file_image_item_view;
    }

    @Override
    public void onForwardStart(AbstractMessageTask forward) {
        // The start and failure callbacks both leave the default picture in place.
        imageView.setImageResource(R.drawable.tm_msg_file_image_default);
    }

    @Override
    public void onForwardFailed(AbstractMessageTask forward, Throwable throwable) {
        imageView.setImageResource(R.drawable.tm_msg_file_image_default);
    }

    @Override
    public void onForwardSuccess(AbstractMessageTask forward) {
        // Ignores results for a different item, matched by url2. The bound message's url2 may be
        // null when the view was rebound to an item without a thumbnail.
        if (TextUtils.equals(message.getUrl2(), forward.getUrl2())) {
            Log.e("HYK", "onDownloadThumbSuccess : tmThumbMessage dentryId = " + forward.getUrl2() + "thumbPath = " + forward.getLocalPath2());
            message = forward;
            ImageLoaderUtils2.displayDefaultImage(ImageDownloader.Scheme.FILE.wrap(((PictureMessageTask) message).getLocalPath2()), imageView, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The base presenter is released by super, and the thumbnail loader is released here.
        super.onDetachedFromWindow();
        if (thumbLoader != null) {
            thumbLoader.release();
        }
    }

    private OnClickListener clickListener3 = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A preview needs a local file. If the path is empty or the file is gone, the base
            // retryDownload checks the network and state and may start a download.
            File file = TextUtils.isEmpty(message.getLocalPath()) ? null : new File(message.getLocalPath());
            if (file != null && file.exists()) {
                String path = ImageDownloader.Scheme.FILE.wrap(message.getLocalPath());
                openPreview(path);
            } else {
                retryDownload();
            }
        }
    };

    /**
     * The same file URI serves as the preview, original and display URL of a single-picture pager
     * opened with default options.
     */
    private void openPreview(String uri) {
        ArrayList<PicInfo> images = new ArrayList<>();
        images.add(PicInfo.newBuilder().previewUrl(uri).origUrl(uri).url(uri).build());
        PhotoViewOptions options = new PhotoViewOptions.Builder()
                .build();
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(getContext()), images, options);
    }
}

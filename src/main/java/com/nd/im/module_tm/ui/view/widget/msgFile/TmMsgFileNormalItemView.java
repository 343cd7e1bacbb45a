/*
 * Grid item for a generic file attachment: it shows the file name, a type icon and a status badge.
 * Tapping opens the local file, or starts a download when the file is missing. checkDownloading
 * sets the name, asks a ReadStatusPresenter to load readers for instant-upload tasks, and calls
 * refreshView. The reader and download callbacks also call refreshView. The icon comes from
 * FileIconManager via getIconUri and getMime. The badge shows finished or download depending on
 * whether the local file exists.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.contentService.ContentService;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.ui.presenter.ReadStatusPresenter;
import com.nd.im.module_tm.ui.presenter.impl.ReadStatusPresenterImpl;
import com.nd.im.module_tm.ui.util.ChatMediaUtils;
import com.nd.smartcan.content.CsManager;

import java.io.File;

public class TmMsgFileNormalItemView extends TmMessageFileBaseItemView implements ReadStatusPresenter.ReadStatusView {

    /**
     * Created only for instant-upload tasks, and released both on detach and in release.
     */
    private ReadStatusPresenter thumbPresenter;

    protected View contentView;
    protected TextView nameView;
    protected ImageView iconView;

    protected ViewStub statusStub;
    protected ImageView statusIcon;

    public TmMsgFileNormalItemView(Context context) {
        super(context);
    }


    @Override
    protected boolean isSameItem(FileTransferTask message) {
        // Two tasks match only when both are non-null and their task ids are equal, so rebinding
        // the same task skips checkDownloading and setupActions.
        return (this.message != null && message != null) && this.message.getTaskId().equals(message.getTaskId());
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = findViewById(R.id.rl_content);

        statusStub = (ViewStub) findViewById(R.id.vs_file_status);
        // The status stub is inflated here during construction, so statusIcon is set before any
        // callback uses it.
        statusIcon = (ImageView) statusStub.inflate();

        iconView = (ImageView) findViewById(R.id.iv_file_icon);
        nameView = (TextView) findViewById(R.id.tv_file_name);
        // The icon edge scales with screen width against a 1080 px reference: a 1080 px screen
        // gives 150 px, and a 720 px screen gives 100 px.
        int size = getResources().getDisplayMetrics().widthPixels * 150 / 1080;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // When the layout supplies no params, new ones are made and centred horizontally;
        // otherwise the existing ones are resized.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.height = size;
            params.width = size;
        }
        iconView.setLayoutParams(params);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void checkDownloading() {
        super.checkDownloading();
        if (message.isInstantUpload()) {
            if (thumbPresenter == null) {
                thumbPresenter = new ReadStatusPresenterImpl(this);
            }
            thumbPresenter.loadReaders(message);
        }
        nameView.setText(message.getFileName());
        refreshView();
    }


    @Override
    protected void setupActions() {
        super.setupActions();
        contentView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // An existing local file is opened through ChatMediaUtils. Otherwise the base
                // retryDownload checks the network and state before loading.
                File file = getLocalFile();
                if (file.exists()) {
                    ChatMediaUtils.openFile(getContext(), file.getPath());
                } else {
                    retryDownload();
                }
            }
        });
    }

    @Override
    public void onReadersLoaded() {
        refreshView();
    }

    @Override
    public void onReaderAdded(FileTransferTask message) {
        // A non-null task from the presenter replaces the bound one; the view is not refreshed
        // here.
        if (message != null) {
            this.message = message;
        }
    }

    @Override
    public void onReadersFailed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tm_msg_file_normal_item_view;
    }

    @Override
    public void release() {
        // The reader presenter is released before the base release drops the context.
        if (thumbPresenter != null) {
            thumbPresenter.release();
        }
        super.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (thumbPresenter != null) {
            thumbPresenter.release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The status badge is hidden while the progress pie shows.
        statusIcon.setVisibility(GONE);
    }

    @Override
    public void onLoadSuccess(FileTransferTask message) {
        super.onLoadSuccess(message);
        refreshView();
    }

    @Override
    public void onLoadError(FileTransferTask msg, Throwable e) {
        super.onLoadError(msg, e);
        // After a failed download, the badge shows the download icon again.
        statusIcon.setVisibility(VISIBLE);
        statusIcon.setImageResource(R.drawable.tm_icon_attachment_download);
    }

    private File getLocalFile() {
        return new File(getLocalPath());
    }

    private String getMime() {
        // Prefers the task's mimeType2; when that is empty, the extension taken from the file name
        // is used.
        return TextUtils.isEmpty(message.getMimeType2()) ? ChatMediaUtils.getFileExtension(message.getFileName()) : message.getMimeType2();
    }

    private void refreshView() {
        String uri = getIconUri();
        FileIconManager.INSTANCE.setFileIcon(context, uri, getMime(), iconView);
        // While the task is DOWNLOADING the badge is hidden. Otherwise it shows finished for an
        // existing local file and download for a missing one.
        if (message.getProgress().getState() == State.DOWNLOADING) {
            statusIcon.setVisibility(GONE);
        } else {
            statusIcon.setVisibility(VISIBLE);
            if (getLocalFile().exists()) {
                statusIcon.setImageResource(R.drawable.tm_icon_attachment_finish);
            } else {
                statusIcon.setImageResource(R.drawable.tm_icon_attachment_download);
            }
        }
    }

    private FileCategoryHelper.FileCategory getFileCategory() {
        // With no MIME value, the category is worked out from the local path.
        return TextUtils.isEmpty(getMime()) ?
                FileCategoryHelper.getCategoryFromPath(getLocalPath()) :
                FileCategoryHelper.getCategoryFromMime(getMime());
    }

    private String getLocalPath() {
        // Returns an empty string for a null local path, so new File never receives null.
        return message.getLocalPath() == null ? "" : message.getLocalPath();
    }

    /**
     * 获取显示的icon的URI条件
     * step1: 本地缓存存在返回本地缓存
     * step2: 本地不存在且为图片时,返回图片下载地址
     *
     * @return : 返回要显示的URI
     */
    private String getIconUri() {
        String fileLocalPath = getLocalPath();
        File file = new File(fileLocalPath);
        FileCategoryHelper.FileCategory fileCategory = getFileCategory();
        // A missing picture is given a 160-size download URL that ContentService builds from url2.
        // Other types, and pictures already on disk, keep the local path.
        if (!file.exists() && fileCategory == FileCategoryHelper.FileCategory.Picture) {
            fileLocalPath = ContentService.instance.getDownloadPictureUrl(
                        message.getUrl2(), CsManager.CS_FILE_SIZE.SIZE_160);
        }
        return fileLocalPath;
    }

}

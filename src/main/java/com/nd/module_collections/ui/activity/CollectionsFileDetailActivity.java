/*
 * Detail screen for a file favourite. The favourite arrives as the parcelable extra favorite;
 * initData fills the header, name and size, and the download button starts a ContentService
 * download into internal storage. createContentView looks up the views and must run before
 * initData, because initData may disable the button. On success the listener writes the saved name
 * into the state text. Failures go to TransmitFailListener, and onDownloadFailed restores the text
 * and button on the UI thread.
 */
package com.nd.module_collections.ui.activity;

import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.io.File;

/**
 * Detail page of a file favourite: name and size; the button downloads the file from the
 * content service into the app's files.
 */
public class CollectionsFileDetailActivity extends CollectionsBaseDetailActivity implements View.OnClickListener {
    /**
     * Set by initData and stays null when the extra is missing, which the click handler checks.
     */
    Favorite favorite;
    private TextView stateView;
    private Button downloadButton;

    public CollectionsFileDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void createContentView() {
        stateView = findView(R.id.tv_file_state);
        downloadButton = findView(R.id.btn_file_download);
        downloadButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        favorite = getIntent().getParcelableExtra("favorite");
        // With no content there is nothing to show or download, so the button is disabled and the
        // header is left unbound.
        if (favorite == null || favorite.content == null) {
            downloadButton.setEnabled(false);
            return;
        }
        // The header gets the icon, the title and the create time formatted as a millisecond date.
        // The name and a size string with units follow.
        bindHeader(favorite.icon, favorite.title,
                DateUtil.getDateStringFromMillisecond(favorite.create_time, DateUtil.NOW_DATE));
        ((TextView) findView(R.id.tv_file_name)).setText(favorite.content.name);
        ((TextView) findView(R.id.tv_file_size)).setText(Formatter.formatFileSize(this, favorite.content.size));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.collections_activity_file_detail;
    }

    @Override
    protected void onMoreClicked() {
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this,
                R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_FILE);
        dialog.show();
        // The item listener is attached after show(). FileDetailMenuListener gets both this
        // activity and the dialog.
        dialog.setOnItemClickLintener(new FileDetailMenuListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks from other views and clicks made before a favourite is loaded.
        if (v.getId() != R.id.btn_file_download || favorite == null) {
            return;
        }
        // The button stays disabled for the whole transfer, so another tap cannot start a second
        // download. Only onDownloadFailed enables it again.
        downloadButton.setEnabled(false);
        stateView.setText(R.string.collections_downloading);
        final TransmitFailListener failListener = new TransmitFailListener(this);
        // The target is files/collections/ plus the last segment of the content name, so path
        // parts in the name cannot leave that folder. A null name becomes the file name null
        // through String.valueOf.
        File localFile = new File(getFilesDir(), "collections/" + new File(String.valueOf(favorite.content.name)).getName());
        // Creates the collections folder before the download writes into it.
        localFile.getParentFile().mkdirs();
        try {
            ContentService.instance.doDownload(ContentService.instance.getDownloadFileUrl(favorite.content.file),
                    favorite.content.file, (int) favorite.content.size, localFile, new ContentServiceTransmitListener() {
                        @Override
                        public boolean isCancelled(String remoteUrl) {
                            // Reports the transfer as cancelled once the activity is finishing.
                            return isFinishing();
                        }

                        @Override
                        public void onProgressed(String remoteUrl, long current, long total) {
                        }

                        @Override
                        public void onFail(String remoteUrl, String message, int failTimes) {
                            // Each failure report is wrapped, with its message, in an Exception
                            // and handed to the failure listener.
                            failListener.onTransmitFailed(favorite, new Exception(message));
                        }

                        @Override
                        public void onSuccess(String remoteUrl, final String localFileName, String remoteFileName) {
                            // runOnUiThread makes the TextView update happen on the main thread,
                            // whichever thread reports success. The button stays disabled
                            // afterwards.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stateView.setText(getString(R.string.collections_downloaded, localFileName));
                                }
                            });
                        }

                        @Override
                        public void onRefreshSession(ContentServiceUploadEntity entity) {
                        }
                    });
        } catch (Exception e) {
            // A failure while starting the download, such as while resolving the download URL,
            // takes the same route as an onFail report.
            failListener.onTransmitFailed(favorite, e);
        }
    }

    /**
     * Returns the screen to its idle state on the UI thread: the failed text is shown and the
     * button is enabled again for a retry.
     */
    void onDownloadFailed(Favorite favorite, Exception exp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateView.setText(R.string.collections_download_failed);
                downloadButton.setEnabled(true);
            }
        });
    }
}

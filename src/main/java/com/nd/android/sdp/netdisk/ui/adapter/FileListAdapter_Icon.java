/*
 * Grid strategy for FileListAdapter: createViewHolder inflates a directory cell or a file cell
 * from the decoded type code. The file holder resets its views on every bind. It then shows either
 * a thumbnail that ImageLoader loads from a content-service URL or an icon chosen by file
 * extension. bindTransmitDentry later layers the transfer state on top, as a circular progress
 * view and an action image. Directory cells show no transfer state.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.common.dentry.SessionManager;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.BitmapUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FileListAdapter_Icon implements IFileAdapter {
    public static String TAG = "FileListAdapter_Icon";

    public FileListAdapter_Icon() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DentryViewHolder createViewHolder(ViewGroup viewGroup, int viewTypeCode) {
        // viewTypeCode has already been unshifted by FileListAdapter. A type matching neither case
        // leaves the holder null.
        DentryType dentryType = DentryType.fromCode(viewTypeCode);
        DentryViewHolder dentryHolder = null;
        switch (dentryType) {
            case Directory:
                dentryHolder = new DirectoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_directory_grid, viewGroup, false));
                break;
            case File:
                dentryHolder = new FileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_file_grid, viewGroup, false));
                break;
        }
        return dentryHolder;
    }

    public static class DirectoryViewHolder extends DentryViewHolder {
        public DirectoryViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        @Override
        public void bindTransmitDentry(TransmitDentry dentry) {
        }

        @Override
        public void bind(NetDiskDentry dentry) {
            super.bind(dentry);
        }
    }

    public static class FileViewHolder extends DentryViewHolder {

        private final CircularProgressView progressView;
        private final ImageView actionView;
        /**
         * Holds the last transfer passed to bindTransmitDentry; resetViews does not clear it.
         */
        private TransmitDentry transmitDentry;

        public FileViewHolder(View itemView) {
            super(itemView);
            this.progressView = (CircularProgressView) itemView.findViewById(R.id.pb_download);
            this.actionView = (ImageView) itemView.findViewById(R.id.iv_action);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns a recycled cell to its idle look: no progress, hidden action, pause image and
         * default file icon. bind calls it first so nothing from the previous dentry remains.
         */
        private void resetViews() {
            this.progressView.setVisibility(View.INVISIBLE);
            this.actionView.setVisibility(View.INVISIBLE);
            this.actionView.setImageResource(R.drawable.netdisk_pause);
            iconView.setImageResource(R.drawable.netdisk_file_default);
        }

        private void updateTransmitState(TransmitDentry transmitDentry) {
            // Each known state sets both views; an unknown state leaves whatever resetViews or the
            // previous update set.
            switch (transmitDentry.getState()) {
                case TransmitDentry.TRANSMIT_STATE_PAUSE:
                    // A paused transfer keeps the progress ring visible and loads the play image,
                    // but the action view stays invisible.
                    this.progressView.setVisibility(View.VISIBLE);
                    this.actionView.setVisibility(View.INVISIBLE);
                    this.actionView.setImageResource(R.drawable.netdisk_play);
                    break;
                case TransmitDentry.TRANSMIT_STATE_TRANSMITING:
                    this.progressView.setVisibility(View.VISIBLE);
                    this.actionView.setVisibility(View.INVISIBLE);
                    this.actionView.setImageResource(R.drawable.netdisk_pause);
                    // Integer percent from long math, e.g. 512 of 2048 bytes gives 25; a size of 0
                    // gives 0.
                    int progress = transmitDentry.getSize() > 0 ? (int) (transmitDentry.getTransmitSize() * 100 / transmitDentry.getSize()) : 0;
                    // With no measurable progress yet, the ring spins indeterminately. Once
                    // progress is above 0, the ring switches to determinate once and then tracks
                    // the percent.
                    if (progress == 0) {
                        this.progressView.setIndeterminate(true);
                        this.progressView.startAnimation();
                    } else {
                        if (this.progressView.isIndeterminate()) {
                            this.progressView.setIndeterminate(false);
                            this.progressView.resetAnimation();
                        }
                        this.progressView.setProgress(progress);
                    }
                    break;
                case TransmitDentry.TRANSMIT_STATE_SUCCESS:
                    // A finished transfer swaps the ring for a visible green tick.
                    progressView.setVisibility(View.INVISIBLE);
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setImageResource(R.drawable.netdisk_ic_tick_green);
                    break;
                case TransmitDentry.TRANSMIT_STATE_FAILD:
                    // A failed transfer hides the ring and shows the failed image.
                    progressView.setVisibility(View.INVISIBLE);
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setImageResource(R.drawable.netdisk_failed);
                    break;
                default:
                    break;
            }
        }


        @Override
        public void bindTransmitDentry(TransmitDentry dentry) {
            // A null transfer is ignored, so the last shown state stays.
            if (dentry != null) {
                transmitDentry = dentry;
                updateTransmitState(this.transmitDentry);
            }
        }

        @Override
        public void bind(NetDiskDentry dentry) {
            // The reset comes before super.bind so the default icon is in place before a thumbnail
            // or extension icon replaces it.
            resetViews();
            super.bind(dentry);
            //显示缩略图
            String uuid = SessionManager.getInstance().getSessionUuid();
            // A thumbnail is requested only with a non-empty session uuid and a picture extension;
            // otherwise the icon comes from the extension.
            if (!TextUtils.isEmpty(uuid) && BitmapUtils.checkIsPicture(dentry.getExt())) {
                // Builds a download URL for the dentry id at the 160 size, passing null for the
                // remaining arguments.
                String url = CsManager.getDownCsUrlByRange(dentry.getDentryId().toString(), null, uuid, CsManager.CS_FILE_SIZE.SIZE_160.toString(), null, null, null);
                // The tag records what the icon should show, this URL here or the resource id
                // below, and is set before loading starts.
                iconView.setTag(url);
                ImageLoader.getInstance().displayImage(url, iconView, BitmapUtils.mNetDiskOptions, new IconLoadingListener(this));
            } else {
                int imgId = FileIconManager.INSTANCE.getIconByExt(itemView.getContext(), dentry.getExt());
                iconView.setImageResource(imgId);
                iconView.setTag(imgId);
            }
        }
    }
}

/*
 * List strategy for FileListAdapter: createViewHolder inflates a directory row or a file row from
 * the decoded type code. Directory rows show only the name. File rows reset on each bind, then
 * show the name, a thumbnail or extension icon, the formatted size and the last update time.
 * bindTransmitDentry adds transfer state through a progress ring, a speed label and a downloaded
 * mark. The speed comes from byte and time baselines stored on the TransmitDentry itself, so they
 * persist across rebinds of the same transfer.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.common.dentry.SessionManager;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.BitmapUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class FileListAdapter_List implements IFileAdapter {
    public FileListAdapter_List() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DentryViewHolder createViewHolder(ViewGroup viewGroup, int viewTypeCode) {
        // A type code matching neither case returns a null holder.
        DentryType dentryType = DentryType.fromCode(viewTypeCode);
        DentryViewHolder holder = null;
        switch (dentryType) {
            case Directory:
                holder = new DirectoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_directory_list, viewGroup, false));
                break;
            case File:
                holder = new FileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_file_list, viewGroup, false));
                break;
        }
        return holder;
    }

    public static class DirectoryViewHolder extends DentryViewHolder {
        public DirectoryViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Clears the dentry and the name so a recycled row shows nothing stale.
         */
        private void resetViews() {
            this.dentry = null;
            this.nameView.setText("");
        }

        @Override
        public void bindTransmitDentry(TransmitDentry dentry) {
        }

        @Override
        public void bind(NetDiskDentry dentry) {
            resetViews();
            super.bind(dentry);
            // resetViews has just cleared this.dentry, so this line relies on super.bind having
            // stored the new dentry.
            nameView.setText(this.dentry.getOtherName());
        }
    }

    public static class FileViewHolder extends DentryViewHolder {
        private static final String TAG = FileViewHolder.class.getSimpleName();
        private final TextView sizeView;
        private final TextView statusView;
        private final CircularProgressView progressView;
        private final ImageView actionView;
        private final ImageView downloadedView;
        private final TextView speedView;
        private TransmitDentry transmitDentry;
        /**
         * Each holder has its own formatter, which uses the device's default locale.
         */
        private final SimpleDateFormat dateFormat;

        @Inject
        NetdiskSdk netDiskManager;

        public FileViewHolder(View itemView) {
            super(itemView);
            NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
            this.sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            this.speedView = (TextView) itemView.findViewById(R.id.tv_download_speed);
            this.statusView = (TextView) itemView.findViewById(R.id.tv_status);
            this.progressView = (CircularProgressView) itemView.findViewById(R.id.pb_download);
            this.actionView = (ImageView) itemView.findViewById(R.id.iv_action);
            this.downloadedView = (ImageView) itemView.findViewById(R.id.ivDownloaded);
            this.dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns the row to its idle look: it drops both the dentry and the transfer, and hides
         * the progress ring, action image, downloaded mark and speed label. bind calls it first.
         */
        private void resetViews() {
            this.dentry = null;
            this.transmitDentry = null;
            this.iconView.setImageResource(R.drawable.netdisk_file_default);
            this.nameView.setText("");
            this.sizeView.setText("");
            this.statusView.setText("");
            this.progressView.setVisibility(View.INVISIBLE);
            this.actionView.setVisibility(View.GONE);
            this.actionView.setImageResource(R.drawable.netdisk_pause);
            this.downloadedView.setVisibility(View.GONE);
            this.speedView.setVisibility(View.GONE);
        }


        private void updateTransmitState(TransmitDentry transmitDentry) {
            // Each known state sets the progress, action and speed views; an unrecognised state
            // leaves the views as they were.
            switch (transmitDentry.getState()) {
                case TransmitDentry.TRANSMIT_STATE_PAUSE:
                    progressView.setVisibility(View.VISIBLE);
                    actionView.setVisibility(View.INVISIBLE);
                    actionView.setImageResource(R.drawable.netdisk_play);
                    speedView.setVisibility(View.GONE);
                    break;
                case TransmitDentry.TRANSMIT_STATE_TRANSMITING:
                    this.progressView.setVisibility(View.VISIBLE);
                    actionView.setVisibility(View.INVISIBLE);
                    actionView.setImageResource(R.drawable.netdisk_pause);
                    long transmitSize = transmitDentry.getTransmitSize();
                    // Float math gives a truncated percent: 512 of 2048 bytes gives 25, and 2047
                    // of 2048 gives 99.
                    int progress = (int) ((transmitSize / (float) transmitDentry.getSize()) * 100f);
                    // At 0 percent the ring spins indeterminately, and the speed baseline restarts
                    // at 0 bytes and the current time.
                    if (progress == 0) {
                        this.progressView.setIndeterminate(true);
                        progressView.startAnimation();
                        transmitDentry.mLastTransmitSize = 0;
                        transmitDentry.mLastTransmitTime = System.currentTimeMillis();
                    } else {
                        if (this.progressView.isIndeterminate()) {
                            this.progressView.setIndeterminate(false);
                            this.progressView.resetAnimation();
                        }
                        progressView.setProgress(progress);
                        // Counts the bytes sent since the byte baseline stored on the
                        // TransmitDentry.
                        int dataSize = (int) (transmitSize - transmitDentry.mLastTransmitSize);
                        long now = System.currentTimeMillis();
                        // Speed is the new bytes divided by the elapsed seconds. For example,
                        // 65536 bytes over 500 ms gives 131072 per second, which is then formatted
                        // as a file size with /s appended. The byte baseline moves only when new
                        // bytes arrived.
                        if (dataSize > 0) {
                            int diff = (int) (now - transmitDentry.mLastTransmitTime);
                            float kbs = dataSize / (diff / 1000.0f);
                            String speedDesc = Formatter.formatFileSize(nameView.getContext(), (long) kbs) + "/s";
                            speedView.setText(speedDesc);
                            if (speedView.getVisibility() == View.GONE) {
                                speedView.setVisibility(View.VISIBLE);
                            }
                            transmitDentry.mLastTransmitSize = transmitSize;
                        }
                        // The time baseline advances on every determinate update, even when no new
                        // bytes arrived.
                        transmitDentry.mLastTransmitTime = now;
                    }
                    break;
                case TransmitDentry.TRANSMIT_STATE_FAILD:
                    // A failure hides the ring and the speed label and shows the failed image.
                    progressView.setVisibility(View.INVISIBLE);
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setImageResource(R.drawable.netdisk_failed);
                    speedView.setVisibility(View.GONE);
                    break;
                case TransmitDentry.TRANSMIT_STATE_SUCCESS:
                    // A success hides the ring, the action image and the speed label, and shows
                    // the downloaded mark instead.
                    progressView.setVisibility(View.INVISIBLE);
                    actionView.setVisibility(View.INVISIBLE);
                    speedView.setVisibility(View.GONE);
                    downloadedView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;

            }
        }

        @Override
        public void bindTransmitDentry(TransmitDentry dentry) {
            // A null transfer is ignored, leaving the views from the last update or reset.
            if (dentry != null) {
                transmitDentry = dentry;
                updateTransmitState(this.transmitDentry);
            }
        }

        @Override
        public void bind(NetDiskDentry dentry) {
            // resetViews also clears transmitDentry, so transfer state must be reapplied through
            // bindTransmitDentry after each bind. FileListAdapter does this when its cache holds
            // the dentry.
            resetViews();
            super.bind(dentry);
            nameView.setText(this.dentry.getOtherName());
            //显示缩略图
            String uuid = SessionManager.getInstance().getSessionUuid();
            // A thumbnail is loaded only with a non-empty session uuid and a picture extension;
            // otherwise the extension icon is shown and its resource id is stored as the tag.
            if (!TextUtils.isEmpty(uuid) && BitmapUtils.checkIsPicture(dentry.getExt())) {
                String url = CsManager.getDownCsUrlByRange(dentry.getDentryId().toString(), null, uuid, CsManager.CS_FILE_SIZE.SIZE_160.toString(), null, null, null);
                iconView.setTag(url);
                ImageLoader.getInstance().displayImage(url, iconView, BitmapUtils.mNetDiskOptions, new ListLoadingListener(this));
            } else {
                int imgId = FileIconManager.INSTANCE.getIconByExt(itemView.getContext(), dentry.getExt());
                iconView.setImageResource(imgId);
                iconView.setTag(imgId);
            }

            // Android's Formatter formats the size, and getUpdateAt is read as epoch milliseconds
            // for the date shown in the status view.
            sizeView.setText(Formatter.formatFileSize(nameView.getContext(), this.dentry.getSize()));
            statusView.setText(dateFormat.format(new Date(this.dentry.getUpdateAt())));
        }

    }
}

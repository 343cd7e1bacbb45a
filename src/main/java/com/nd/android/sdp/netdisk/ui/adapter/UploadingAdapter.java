/*
 * Shows uploads as a RecyclerView list, one row per TransmitDentry, all using a single row layout.
 * The adapter holds the caller's list by reference and binds row by row; each UploadingViewHolder
 * gets NetdiskSdk from the component in NetDiskComponentHolder when constructed, sets icon, size,
 * progress ring, status text and action icon from the transfer state, and queues a failed upload
 * again when its row is tapped.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import javax.inject.Inject;

/**
 * 转移文件列表Adapter
 */
public class UploadingAdapter extends RecyclerView.Adapter {

    /**
     * Never null after construction, since setDentries rejects null; it is the caller's own list,
     * so changes to it show only after the caller notifies the adapter.
     */
    private List<TransmitDentry> dentries;

    public UploadingAdapter(List<TransmitDentry> dentries) {
        this.setDentries(dentries);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UploadingViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_uploading, parent, false);
        return new UploadingViewHolder(view);
    }

    public List<TransmitDentry> getDentries() {
        return dentries;
    }

    public void bindItem(UploadingViewHolder holder, int position) {
        holder.bind(dentries.get(position));
    }

    public void setDentries(List<TransmitDentry> dentries) {
        if (dentries == null) {
            throw new IllegalArgumentException();
        }
        this.dentries = dentries;
    }

    @Override
    public int getItemCount() {
        return dentries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only UploadingViewHolder instances.
        bindItem((UploadingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses netdisk_item_uploading.
        return createItemViewHolder(parent, viewType);
    }

    public static class UploadingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TransmitDentry dentry;
        private LinearLayout rootLayout;
        private ImageView iconView;
        private TextView nameView;
        private TextView sizeView;
        private TextView statusView;
        private CircularProgressView progressView;
        private ImageView actionView;
        private static final String logTag = UploadingViewHolder.class.getSimpleName();

        @Inject
        NetdiskSdk transmitManager;

        public UploadingViewHolder(View view) {
            super(view);
            // Injection runs first so transmitManager is set before the row can be clicked.
            NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
            rootLayout = (LinearLayout) view.findViewById(R.id.gl_root);
            rootLayout.setOnClickListener(this);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            sizeView = (TextView) view.findViewById(R.id.tv_size);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            progressView = (CircularProgressView) view.findViewById(R.id.pb_uploading);
            actionView = (ImageView) view.findViewById(R.id.iv_action);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private String getLocalPath() {
            return dentry.getLocalPath();
        }

        private void reset() {
            nameView.setText("");
            sizeView.setText("");
            // reset runs before the new dentry is assigned, so this tests the previously bound
            // entry: the ring is hidden unless that entry was transmitting, and status visibility
            // is left for the switch in bind to set.
            if (dentry != null && dentry.getState() != TransmitDentry.TRANSMIT_STATE_TRANSMITING) {
                progressView.setVisibility(View.INVISIBLE);
            }
            actionView.setVisibility(View.INVISIBLE);
            actionView.setImageResource(R.drawable.netdisk_pause);
        }

        public void bind(TransmitDentry dentry) {
            reset();
            this.dentry = dentry;
            int status = this.dentry.getState();
            // The name line shows the full local path, and the icon is picked from that path's
            // file name.
            nameView.setText(getLocalPath());
            sizeView.setText(Formatter.formatFileSize(rootLayout.getContext(), this.dentry.getSize()));
            iconView.setImageResource(FileIconManager.INSTANCE.getIconByFileName(itemView.getContext(), getLocalPath()));
            // A state outside these four cases refills name and size but leaves the status text
            // and visibility as the last binding left them.
            switch (status){
                case TransmitDentry.TRANSMIT_STATE_SUCCESS:
                    progressView.setVisibility(View.INVISIBLE);
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setImageResource(R.drawable.netdisk_downloaded);
                    statusView.setVisibility(View.INVISIBLE);
                    break;
                case TransmitDentry.TRANSMIT_STATE_PAUSE:
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setIndeterminate(false);
                    // Casting to float before dividing avoids integer division; for example 512
                    // sent of 2048 bytes gives 0.25 × 100 = 25. A zero size gives NaN or infinity,
                    // which the int cast turns into 0 or Integer.MAX_VALUE.
                    progressView.setProgress((int) ((float) this.dentry.getTransmitSize() / this.dentry.getSize() * 100.0F));
                    actionView.setImageResource(R.drawable.netdisk_play);
                    actionView.setVisibility(View.INVISIBLE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.netdisk_paused);
                    break;
                case TransmitDentry.TRANSMIT_STATE_TRANSMITING:
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setIndeterminate(false);
                    // Same percentage as the paused case, with the cast on the size instead; the
                    // status line shows bytes sent so far rather than a label.
                    int currentProgress = (int)(this.dentry.getTransmitSize() / (float)this.dentry.getSize() * 100);
                    Log.d(logTag, "setTransmitDentry currentProgress: " + currentProgress);

                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(Formatter.formatFileSize(statusView.getContext(), this.dentry.getTransmitSize()));
                    progressView.setProgress(currentProgress);

                    actionView.setVisibility(View.INVISIBLE);
                    actionView.setImageResource(R.drawable.netdisk_pause);
                    break;
                case TransmitDentry.TRANSMIT_STATE_FAILD:
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.netdisk_failed_click_to_retry);
                    progressView.setVisibility(View.INVISIBLE);
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setImageResource(R.drawable.netdisk_failed);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Only a failed entry reacts to a tap; taps in any other state do nothing.
            switch (dentry.getState()) {
                case TransmitDentry.TRANSMIT_STATE_FAILD:
                    // A NetDiskDentry is built only to carry the target dentry id and remote path
                    // to addUploadTask, which is given the same local path again.
                    NetDiskDentry uploadTarget = new NetDiskDentry();
                    uploadTarget.setDentryId(dentry.getDentryId());
                    uploadTarget.setPath(dentry.getRemotePath());
                    transmitManager.getTransmitManager().addUploadTask(uploadTarget, dentry.getLocalPath());
                    // State and sent size are reset before rebinding so the row switches at once
                    // to the transmitting layout with a ring at 0.
                    dentry.setState(TransmitDentry.TRANSMIT_STATE_TRANSMITING);
                    dentry.setTransmitSize(0L);
                    bind(dentry);
                    break;
            }

        }
    }
}

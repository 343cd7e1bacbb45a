/*
 * Defines the contract for the per-mode list adapters: createViewHolder builds a holder for a
 * view-type code, and each holder extends DentryViewHolder, which finds the icon and name views,
 * records the bound entry and can wire a DentryClickListener to taps and long taps on its row.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件列表
 */
public interface IFileAdapter {

    DentryViewHolder createViewHolder(ViewGroup parent, int viewType);

    /**
     * 文件列表项
     */
    abstract class DentryViewHolder extends RecyclerView.ViewHolder {
        protected NetDiskDentry dentry;
        protected final ImageView iconView;
        protected final TextView nameView;

        public DentryViewHolder(View view) {
            super(view);
            // Every item layout used with these holders must contain iv_icon and tv_name; a
            // missing tv_name leaves nameView null and bind then throws.
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public NetDiskDentry getDentry() {
            return dentry;
        }

        public abstract void bindTransmitDentry(TransmitDentry dentry);

        public void bind(NetDiskDentry nd) {
            this.dentry = nd;
            nameView.setText(nd.getOtherName());
        }

        public void setItemListener(final DentryClickListener listener) {
            // The package-level DentryClickListener class is fully qualified because the nested
            // interface of the same name shadows it here; both wrappers receive this holder and
            // the caller's listener.
            itemView.setOnClickListener(new com.nd.android.sdp.netdisk.ui.adapter.DentryClickListener(this, listener));
            itemView.setOnLongClickListener(new DentryLongClickListener(this, listener));
        }
    }

    /**
     * 点击事件
     */
    interface DentryClickListener {
        void onItemClick(View v, DentryViewHolder holder);
        boolean onItemLongClick(View v, DentryViewHolder holder);
    }
}

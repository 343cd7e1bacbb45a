/*
 * Supplies view holders for a checkable list of net-disk entries, where directories show only a
 * name and files show icon, size, update time and a check box. Each FileViewHolder is an inner
 * class, so all of them read and write the adapter's one selectedDentries list, which callers read
 * back through getSelectedDentries and can observe through the listener given to
 * setCheckedChangeListener. Tapping a file row toggles its box, and the selection is capped at
 * nine entries.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.common.dentry.SessionManager;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * ListView模式, 带多选框
 */
public class FileListAdapter_ListChoice implements IFileAdapter {
    /**
     * Live list shared by every file holder; getSelectedDentries returns this same reference, and
     * it holds at most nine entries.
     */
    private ArrayList<NetDiskDentry> selectedDentries = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public FileListAdapter_ListChoice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DentryViewHolder createViewHolder(ViewGroup parent, int viewType) {
        DentryViewHolder holder = null;
        // viewType is a DentryType code; a type not handled by the switch leaves holder null, and
        // null is returned.
        DentryType type = DentryType.fromCode(viewType);
        View view;
        switch (type) {
            case Directory:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.netdisk_item_directory_list, parent, false);
                holder = new DirectoryViewHolder(view);
                break;
            case File:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.netdisk_item_file_list_checkable, parent, false);
                holder = new FileViewHolder(view);
                break;
        }
        return holder;
    }

    public ArrayList<NetDiskDentry> getSelectedDentries() {
        return selectedDentries;
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public static class DirectoryViewHolder extends DentryViewHolder {
        public DirectoryViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void reset() {
            dentry = null;
            nameView.setText("");
        }

        @Override
        public void bindTransmitDentry(TransmitDentry transmitDentry) {

        }

        @Override
        public void bind(NetDiskDentry nd) {
            // reset runs before super.bind so the previous entry and name are cleared; super.bind
            // already sets the name, so the next line writes the same text again.
            reset();
            super.bind(nd);
            nameView.setText(dentry.getOtherName());
        }

    }

    public class FileViewHolder
            extends DentryViewHolder
            implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private final TextView sizeView;
        private final TextView statusView;
        private final SimpleDateFormat dateFormat;
        private final CheckBox checkBox;
        private final String tag = FileViewHolder.class.getSimpleName();

        public FileViewHolder(View view) {
            super(view);
            sizeView = (TextView) view.findViewById(R.id.tv_size);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            checkBox = (CheckBox) view.findViewById(R.id.cb_action);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(this);
            view.setOnClickListener(this);
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void reset() {
            // dentry is cleared before the box is unchecked: if the box was checked,
            // setChecked(false) fires onCheckedChanged with dentry null, so the remove there finds
            // nothing and the previous row's file stays selected across recycling, while the
            // outside listener still hears false.
            dentry = null;
            iconView.setImageResource(R.drawable.netdisk_file_default);
            nameView.setText("");
            sizeView.setText("");
            statusView.setText("");
            checkBox.setChecked(false);
        }

        @Override
        public void bindTransmitDentry(TransmitDentry transmitDentry) {

        }

        @Override
        public void bind(NetDiskDentry nd) {
            reset();
            super.bind(nd);
            nameView.setText(dentry.getOtherName());
            // With a session UUID the icon is a 160-size thumbnail fetched by dentry id through
            // CsManager's download URL; with an empty or null UUID it falls back to a local icon
            // chosen by file extension.
            String sessionUuid = SessionManager.getInstance().getSessionUuid();
            if (!TextUtils.isEmpty(sessionUuid)) {
                String csUrl = CsManager.getDownCsUrlByRange(nd.getDentryId().toString(), null, sessionUuid, CsManager.CS_FILE_SIZE.SIZE_160.toString(), null, null, null);
                FileIconManager.INSTANCE.setFileIcon(itemView.getContext(), false, csUrl, nd.getName(), iconView, null, null);
            } else {
                int iconRes = FileIconManager.INSTANCE.getIconByExt(itemView.getContext(), nd.getExt());
                iconView.setImageResource(iconRes);
            }
            sizeView.setText(Formatter.formatFileSize(nameView.getContext(), dentry.getSize()));
            // getUpdateAt is used as epoch milliseconds and shown with the holder's own formatter
            // in the device locale.
            statusView.setText(dateFormat.format(new Date(dentry.getUpdateAt())));
            // Restoring the box from the shared list fires onCheckedChanged with true for a
            // selected file; the duplicate check there keeps it from being added a second time or
            // reported to the outside listener.
            checkBox.setChecked(selectedDentries.contains(dentry));
        }

        /**
         * Left empty so the base click and long-click listeners are never installed; row taps go
         * to onClick instead.
         */
        @Override
        public void setItemListener(DentryClickListener listener) {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                //去重
                if (selectedDentries.indexOf(dentry) == -1) {
                    // Nine is the cap: a tenth check shows a toast and unchecks the box, which
                    // re-enters this method with false, so the outside listener hears false for
                    // the refused entry and never true.
                    if (selectedDentries.size() == 9) {
                        Toast.makeText(buttonView.getContext(), R.string.netdisk_choose_file_too_much, Toast.LENGTH_SHORT).show();
                        buttonView.setChecked(false);
                    } else {
                        selectedDentries.add(dentry);
                        if (checkedChangeListener != null) {
                            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    }
                }
            } else {
                selectedDentries.remove(dentry);
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A tap anywhere on the row clicks the box, toggling it and running the same selection
            // path as a direct tap.
            checkBox.performClick();
        }
    }
}

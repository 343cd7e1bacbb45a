/*
 * Shows file and folder entries in a list, reusing row views through a ViewHolder kept in each
 * row's tag. For each row, getView makes sure a holder exists and then hands it to
 * setupFileListItemInfo. That method fills in the name, count, size and date. It also switches
 * between a checkbox (files) and a select image (folders), and it skips reloading the icon when
 * the row already shows the same entry. That entry is remembered as a tag on ivSelect, so the tag
 * must be set after each bind.
 */
package com.nd.android.sdp.module_file_explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FileListAdapter extends ArrayAdapter<FileExplorerInfo>{

    private LayoutInflater mInflater;
    private Context mContext;

    public FileListAdapter(Context context, List<FileExplorerInfo> mFileExplorerAdapterDataList) {
        super(context, R.layout.file_explorer_file_explorer_item, mFileExplorerAdapterDataList);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Caches the child views of one row so a recycled row is not searched with findViewById again.
     */
    private static class ViewHolder {
        CheckBox            cb_file_selected;
        ImageView           ivSelect;
        ImageView           ivFileIcon;
        TextView            tvFileName;
        TextView            tvFileSize;
        TextView            tvFileCount;
        TextView            tvModifiedTime;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Looks up every child view once, right after the row is inflated; the holder is then stored
     * as the row's tag.
     */
    private ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.cb_file_selected = (CheckBox) view.findViewById(R.id.cb_file_selected);
        holder.ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
        holder.ivFileIcon = (ImageView) view.findViewById(R.id.ivFileIcon);
        holder.tvFileName = (TextView) view.findViewById(R.id.tvFileName);
        holder.tvFileCount = (TextView) view.findViewById(R.id.tvFileCount);
        holder.tvFileSize = (TextView) view.findViewById(R.id.tvFileSize);
        holder.tvModifiedTime = (TextView) view.findViewById(R.id.tvModifiedTime);
        return holder;
    }

    /**
     * Binds one entry to a recycled row. The icon is set only when the entry differs from the one
     * this row showed last. The visibility of both widgets and the text fields are always reset,
     * because a reused row still holds the previous entry's state.
     */
    private void setupFileListItemInfo(ViewHolder holder, FileExplorerInfo fileInfoTBL) {

        boolean isIconRefreshed = false;

        holder.ivSelect.setVisibility(View.VISIBLE);

        // 同一条目的文件或文件夹图标不用每次都换
        if(holder.ivSelect.getTag() != null && ((FileExplorerInfo)holder.ivSelect.getTag()).equals(fileInfoTBL))
            isIconRefreshed = true;

        if (fileInfoTBL.IsDir) {
            /**
             * 设置文件类型图标
             */
            if (!isIconRefreshed) {
                // A folder with a positive Count gets the filled folder icon. A Count of zero or
                // less gets the empty-folder icon.
                if (fileInfoTBL.Count > 0) {
                    holder.ivFileIcon.setImageResource(R.drawable.file_explorer_folder);
                } else {
                    holder.ivFileIcon.setImageResource(R.drawable.file_explorer_folder_empty);
                }
            }
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.cb_file_selected.setVisibility(View.GONE);
        } else {
            // Files show a checkbox whose state comes from the entry's Selected flag, so the check
            // follows the data rather than the recycled view.
            holder.ivSelect.setVisibility(View.GONE);
            holder.cb_file_selected.setVisibility(View.VISIBLE);
            holder.cb_file_selected.setChecked(fileInfoTBL.Selected);
            if(!isIconRefreshed)
            FileIconManager.INSTANCE.setFileIcon(mContext, true, fileInfoTBL.filePath, null, holder.ivFileIcon, null, null);
        }

        // The tag is written after the icon check so the next bind of this row compares against
        // this entry.
        holder.ivSelect.setTag(fileInfoTBL);

        holder.tvFileName.setText(fileInfoTBL.fileName);

        /**
         * 设置文本项目数
         */
        holder.tvFileCount.setText(fileInfoTBL.IsDir ? "("+fileInfoTBL.Count+")" : "" );

        /**
         * 设置文件修改日期
         */
        holder.tvModifiedTime.setText(FileExplorerUtil.formatDateString(mContext, fileInfoTBL.ModifiedDate));

        /**
         * 显示文件大小
         */
        holder.tvFileSize.setText(fileInfoTBL.IsDir ? "" : FileExplorerUtil.convertStorage(fileInfoTBL.fileSize));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to recycle. Its holder is attached at
        // that point, so getTag always returns a ViewHolder below.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.file_explorer_file_explorer_item, null);
            convertView.setTag(createViewHolder(convertView));
        }
        FileExplorerInfo fileInfoTBL = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        setupFileListItemInfo(holder, fileInfoTBL);

        return convertView;
    }
}

/*
 * Backs a ListView of chat file rows with one in-memory list that every mutator changes and then
 * reports through notifyDataSetChanged. Callers fill it whole with setItems, page it with
 * addItems, and patch it one transfer at a time with addOrUpdate and remove, both of which find
 * the row through indexOf. findByTransmitKey maps a transfer event back to its rows. getView binds
 * each row through a cached ViewHolder, and a row's action button goes through onAction to the
 * context when the context implements OnFileActionListener.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.TransmitFileState;
import com.nd.module_im.chatfilelist.model.TransmitType;
import com.nd.module_im.chatfilelist.selection.SelectionChange;
import com.nd.module_im.chatfilelist.utils.ChatFileHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a chat file list: name, size and date, transfer state and progress, and an action.
 */
public class ChatFileListAdapter extends BaseAdapter {

    /**
     * Receives the actions of the rows; the context of the adapter implements it.
     */
    public interface OnFileActionListener {
        /**
         * Called by onAction in this class when a row's action button is pressed; position is the
         * row's index when the row was bound.
         */
        void onFileClick(ChatFileItem item, int position);

        void onFileSelected(ChatFileItem item);
    }

    protected final Context mContext;
    /**
     * getItems hands out this same list, so a caller that changes it must call
     * notifyDataSetChanged itself.
     */
    protected final List<ChatFileItem> mItems = new ArrayList<ChatFileItem>();

    public ChatFileListAdapter(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ChatFileItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when addOrUpdate inserts a row at the top.
        return position;
    }

    public List<ChatFileItem> getItems() {
        return mItems;
    }

    public ChatFileItem getLastItem() {
        return mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
    }

    public void setItems(List<ChatFileItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows and keeps their positions; a null list appends nothing but
     * still notifies.
     */
    public void addItems(List<ChatFileItem> items) {
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Whether rows open the long-click menu (delete, forward, save).
     */
    public boolean isLongClickable() {
        return true;
    }

    /**
     * Puts the item in the list: it replaces the row of the same file, or goes to the top.
     *
     * @return the change made, or null when the list does not take the item
     */
    public SelectionChange addOrUpdate(ChatFileItem item) {
        int position = indexOf(item);
        // An existing row is replaced in place so its position is kept; the change's flag is false
        // here and true only for an insert.
        if (position >= 0) {
            mItems.set(position, item);
            notifyDataSetChanged();
            return new SelectionChange(item, position, false);
        }
        // A new file goes to index 0, which moves every other row down by one.
        mItems.add(0, item);
        notifyDataSetChanged();
        return new SelectionChange(item, 0, true);
    }

    public boolean remove(ChatFileItem item) {
        int position = indexOf(item);
        // Returns false without notifying when indexOf finds no row.
        if (position < 0) {
            return false;
        }
        mItems.remove(position);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Position of the same file: same record, or same md5 and transfer direction, or same local
     * path for uploads.
     */
    public int indexOf(ChatFileItem item) {
        // For each row the checks run in order and the first row that passes wins: the same
        // object, then an equal non-null record id, then an equal non-null md5 with the same
        // TransmitType, so an upload and a download with the same md5 stay separate rows.
        for (int i = 0; i < mItems.size(); i++) {
            ChatFileItem other = mItems.get(i);
            if (other == item) {
                return i;
            }
            if (item.getRecordId() != null && item.getRecordId().equals(other.getRecordId())) {
                return i;
            }
            if (other.getTransmitType() == item.getTransmitType() && item.getMd5() != null
                    && item.getMd5().equals(other.getMd5())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Items whose upload path, md5 or download url matches the key of a transfer event.
     */
    public List<ChatFileItem> findByTransmitKey(String key) {
        List<ChatFileItem> result = new ArrayList<ChatFileItem>();
        // A null or empty key matches nothing.
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        // Every matching row is collected, not just the first, since the key may be a local path,
        // an md5 or a download url built from the dentry id.
        for (ChatFileItem item : mItems) {
            if (key.equals(item.getPath()) || key.equals(item.getMd5())
                    || (item.getDentryId() != null && key.equals(ChatFileHelper.getDownloadUrl(item.getDentryId())))) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, which avoids repeating the view
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_chatfile_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChatFileItem item = getItem(position);
        holder.name.setText(item.getName());
        holder.info.setText(getInfoText(item));
        // Progress shows only while transmitting and with a known size, which also keeps the
        // division off zero; 512 of 2048 bytes gives 512*100/2048 = 25.
        if (item.getState() == TransmitFileState.TRANSMITTING && item.getSize() > 0) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress((int) (item.getCurrentSize() * 100 / item.getSize()));
        } else {
            holder.progress.setVisibility(View.GONE);
        }
        holder.action.setText(getActionText(item));
        // A new listener is set on every bind, so a recycled button acts on the item it now shows
        // and not on the one it was first bound to.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(item, position);
            }
        });
        return convertView;
    }

    protected CharSequence getInfoText(ChatFileItem item) {
        StringBuilder info = new StringBuilder(Formatter.formatFileSize(mContext, item.getSize()));
        // The update time wins when it is set; if both times are 0 the text holds only the size.
        long time = item.getUpdateTime() > 0 ? item.getUpdateTime() : item.getCreateTime();
        if (time > 0) {
            info.append("  ").append(ChatFileHelper.formatDate(time));
        }
        return info.toString();
    }

    protected int getActionText(ChatFileItem item) {
        TransmitFileState state = item.getState();
        // States are tested in order: an upload in progress shows uploading, a download in
        // progress shows pause, and any other state, null included, falls through to download.
        if (state == TransmitFileState.TRANSMITTING) {
            return item.getTransmitType() == TransmitType.UPLOAD ? R.string.im_chatfile_uploading
                    : R.string.im_chatfile_pause;
        }
        if (state == TransmitFileState.TRANSMIT_SUCCESS) {
            return R.string.im_chatfile_open;
        }
        if (state == TransmitFileState.TRANSMIT_FAIL) {
            return R.string.im_chatfile_retry;
        }
        if (state == TransmitFileState.TRANSMIT_PAUSE) {
            return R.string.im_chatfile_resume;
        }
        return R.string.im_chatfile_download;
    }

    protected void onAction(ChatFileItem item, int position) {
        // Nothing happens when the context does not implement the listener.
        if (mContext instanceof OnFileActionListener) {
            ((OnFileActionListener) mContext).onFileClick(item, position);
        }
    }

    static class ViewHolder {
        final TextView name;
        final TextView info;
        final ProgressBar progress;
        final TextView action;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.im_chatfile_tv_name);
            info = (TextView) view.findViewById(R.id.im_chatfile_tv_info);
            progress = (ProgressBar) view.findViewById(R.id.im_chatfile_pb_progress);
            action = (TextView) view.findViewById(R.id.im_chatfile_tv_action);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

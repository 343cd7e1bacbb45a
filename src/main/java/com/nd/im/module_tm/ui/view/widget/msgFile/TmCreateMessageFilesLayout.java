/*
 * Holds the list of file attachments being composed and shows them in a non-scrolling grid through
 * a MessageFileAdapter, which owns the items currently shown. setData records a baseline snapshot
 * in dataList and shows the same items. Later additions, path imports and delete taps change only
 * the adapter's items. Comparing the two gives the lists of files added and removed since the last
 * setData. The add, remove, path and setData methods each call the FileListListener when one is
 * set, but clearAll does not.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.PictureMessageTask;
import com.nd.im.module_tm.ui.util.ChatMediaUtils;
import com.nd.im.module_tm.ui.view.adapter.MessageFileAdapter;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class TmCreateMessageFilesLayout extends LinearLayout {

    private CommonSdpNoScrollGridView gridView;
    /**
     * Baseline from the last setData; getAddFileMessageList and getRemoveFileMessageList compare
     * the adapter's items against it.
     */
    private final List<FileTransferTask> dataList = new ArrayList<FileTransferTask>();

    private MessageFileAdapter adapter;

    private FileListListener listener;

    /**
     * Grid items report a delete tap through this listener, so a tap removes that task from the
     * adapter.
     */
    private TmMessageFileBaseItemView.Listener2 itemListener = new TmMessageFileBaseItemView.Listener2() {

        @Override
        public void onItemClick(FileTransferTask message) {
            removeFileMessage(message);
        }
    };

    public TmCreateMessageFilesLayout(Context context) {
        this(context, null);
    }

    public TmCreateMessageFilesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before setupAdapter, because the adapter is attached to the grid that
     * initView inflates.
     */
    public TmCreateMessageFilesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setupAdapter();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tm_msg_files_layout, this, true);
        gridView = (CommonSdpNoScrollGridView) findViewById(R.id.gv_files);
    }

    /**
     * Copies the adapter's items, drops the first element equal to the task, and hands the copy
     * back. dataList is left as it is, so a removed baseline task shows up in
     * getRemoveFileMessageList.
     */
    private void removeFileMessage(@NonNull FileTransferTask task) {
        List<FileTransferTask> newData = new ArrayList<FileTransferTask>();
        newData.addAll(adapter.getItems());

        newData.remove(task);
        adapter.setItems(newData);

        notifyFileListChanged();
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new MessageFileAdapter(getContext());
            adapter.setListener(itemListener);
            gridView.setAdapter(adapter);
        }
        // Starts from an empty baseline; no listener can be set yet during construction, so the
        // notify call does nothing here.
        setData(null);
    }

    private void notifyFileListChanged() {
        if (listener != null) {
            listener.onFileListChanged();
        }
    }

    /**
     * Releases the adapter and empties the baseline, and does not call the listener.
     */
    public void clearAll() {
        if (adapter != null) {
            adapter.release();
        }
        if (dataList != null) {
            dataList.clear();
        }
    }

    public void addFileMessage(FileTransferTask task) {
        if (task == null) {
            return;
        }
        if (adapter != null) {
            adapter.addItem(task);
            notifyFileListChanged();
        }
    }

    public void addFileMessages(List<FileTransferTask> data) {
        if (ChatMediaUtils.isListEmpty(data)) {
            return;
        }
        if (adapter != null) {
            adapter.addItems(data);
            notifyFileListChanged();
        }
    }

    /**
     * The adapter must already exist here, since its items are read without a null check.
     */
    public void addFilePaths(List<String> pathList, boolean bSendOriginPic) {
        List<FileTransferTask> newData = new ArrayList<FileTransferTask>();
        newData.addAll(adapter.getItems());
        // Each path becomes a PictureMessageTask, compressed unless bSendOriginPic is set, added after
        // the existing items. pathList must not be null.
        for (String path:pathList) {
            newData.add(new PictureMessageTask.PictureBuilder().setCompressed(!bSendOriginPic).setPath(path).build3());
        }
        adapter.setItems(newData);
        notifyFileListChanged();
    }

    /**
     * Returns the adapter items that are absent from the baseline, compared by equals: a baseline
     * of [A, B] and current items [B, C] give [C].
     */
    public List<FileTransferTask> getAddFileMessageList() {
        List<FileTransferTask> newData = adapter.getItems();
        List<FileTransferTask> result = new ArrayList<FileTransferTask>();
        for (FileTransferTask task : newData) {
            if (!dataList.contains(task)) {
                result.add(task);
            }
        }
        return result;
    }

    public List<FileTransferTask> getFileList() {
        // Always a new list, empty when there is no adapter, so adding or removing entries does
        // not change the adapter's list.
        List<FileTransferTask> result = new ArrayList<FileTransferTask>();
        if (adapter != null) {
            result.addAll(adapter.getItems());
        }
        return result;
    }

    /**
     * Unlike getFileList, this returns the adapter's own getItems result instead of building a new
     * list.
     */
    public List<FileTransferTask> getFileMessageList() {
        if (adapter == null) {
            return new ArrayList<>();
        } else {
            return adapter.getItems();
        }
    }

    /**
     * 获取自创建以来移除的文件消息列表
     *
     * @return message list
     */
    public List<FileTransferTask> getRemoveFileMessageList() {
        // Mirror of getAddFileMessageList: a baseline of [A, B] and current items [B, C] give [A].
        List<FileTransferTask> newData = adapter.getItems();
        List<FileTransferTask> result = new ArrayList<FileTransferTask>();
        for (FileTransferTask task : dataList) {
            if (!newData.contains(task)) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * Treats null as an empty list. The same items become both the baseline and the shown items,
     * so right after this call the added and removed lists are both empty.
     */
    public void setData(List<FileTransferTask> data) {
        if (data == null) {
            data = new ArrayList<FileTransferTask>();
        }
        dataList.clear();
        dataList.addAll(data);
        adapter.setItems(data);
        notifyFileListChanged();
    }

    public void setFileListChangeListener(FileListListener listener) {
        this.listener = listener;
    }

    public interface FileListListener {
        void onFileListChanged();
    }
}

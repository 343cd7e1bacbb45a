/*
 * Turns each file transfer task into a row view chosen by its media type. The row class comes from
 * the task's mode code. Each newly created row is remembered so release can release it. A row is
 * bound to its task and the optional listener only when getView's child-count check passes.
 */
package com.nd.im.module_tm.ui.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.model.MediaType2;
import com.nd.im.module_tm.ui.util.ChatMediaUtils;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMessageFileBaseItemView;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMsgFileAudioItemView;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMsgFileImageItemView;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMsgFileNormalItemView;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMsgFileVideoItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MessageFileAdapter extends BaseListAdapter<FileTransferTask> {

    @Nullable
    private TmMessageFileBaseItemView.Listener2           listener;
    private List<TmMessageFileBaseItemView> views = new ArrayList<>();

    public MessageFileAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    private TmMessageFileBaseItemView createItemView(int type) {
        if (type == MediaType2.NORMAL.getCode()) {
            return new TmMsgFileNormalItemView(context);
        }
        else if (type == MediaType2.AUDIO.getCode()) {
            return new TmMsgFileAudioItemView(context);
        }
        else if (type == MediaType2.VIDEO.getCode()) {
            return new TmMsgFileVideoItemView(context);
        }
        else if (type == MediaType2.IMAGE.getCode()) {
            return new TmMsgFileImageItemView(context);
        }

        return null;
    }

    public void setListener(@Nullable TmMessageFileBaseItemView.Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        if (!ChatMediaUtils.isListEmpty(views)) {
            for (TmMessageFileBaseItemView view : views){
                if (view != null) {
                    view.release();
                }
            }
        }

        super.release();
    }

    @Override
    public int getItemViewType(int position) {
        // The mode code doubles as the view type, so ListView recycles rows only between tasks of
        // the same mode; the codes must lie from 0 to getViewTypeCount() - 1.
        return getItem(position).getMode().getCode();
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        TmMessageFileBaseItemView view = (TmMessageFileBaseItemView)convertView;
        if (view == null) {
            // A null from createItemView is still added to views; release skips null entries.
            view = createItemView(getItemViewType(position));
            // record the created list item view
            if (views != null) {
                views.add(view);
            }
        }

        if (view != null) {
            // bind only when the view is about to be added as the next child of the list
            if (parent.getChildCount() == position) {
                view.bind(getItem(position), listener);
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per MediaType2 constant.
        return MediaType2.values().length;
    }
}

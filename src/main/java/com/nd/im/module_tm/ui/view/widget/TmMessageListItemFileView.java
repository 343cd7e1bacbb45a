/*
 * Shows one attachment of a memo list item as an icon and a name. setData picks both from the
 * task's media type: video and audio get a fixed icon and a name formatted from afterCreate()
 * integer-divided by 1000, while any other file shows its file name and an icon chosen by
 * FileSmallIconManager from its local path and extension.
 */
package com.nd.im.module_tm.ui.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileSmallIconManager;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.filetransfer.AudioTask;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.VideoTask;
import com.nd.im.module_tm.sdk.model.MediaType2;
import com.nd.im.module_tm.ui.util.ChatMediaUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 备忘录列表文件展示条ListItem
 */
public class TmMessageListItemFileView extends LinearLayout {

    private TextView nameView;
    private ImageView icon;

    public TmMessageListItemFileView(Context context) {
        super(context);

        initViews();

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        // Inflated with attachToRoot true, so the layout's children sit inside this LinearLayout
        // and the lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.tm_message_list_item_file_view, this, true);

        icon = (ImageView) findViewById(R.id.img_file_icon);
        nameView = (TextView) findViewById(R.id.tv_file_name);
    }

    public void setData(FileTransferTask task) {
        MediaType2 type = task.getMode();
        String name = null;
        if (type == MediaType2.VIDEO) {
            // The cast assumes a task whose mode is VIDEO is a VideoTask, otherwise
            // ClassCastException is thrown. The division truncates, e.g. 2500 gives 2.
            VideoTask videoTask = (VideoTask) task;
            name = String.format(getContext().getString(R.string.tm_message_list_video_file_name),
                    videoTask.afterCreate() / 1000);
        } else if (task.getMode() == MediaType2.AUDIO) {
            // Same assumption for AUDIO and AudioTask.
            AudioTask audioTask = (AudioTask) task;
            name = String.format(getContext().getString(R.string.tm_message_list_audio_file_name),
                    audioTask.afterCreate() / 1000);
        } else {
            name = task.getFileName();
        }
        nameView.setText(name);

        if (type == MediaType2.VIDEO) {
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clouddisk_list_icon_small_video));
        } else if (type == MediaType2.AUDIO) {
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clouddisk_list_icon_small_voice));
        } else {
            FileSmallIconManager.INSTANCE.setFileIcon(getContext(),
                    task.getLocalPath(),
                    ChatMediaUtils.getFileExtension(task.getFileName()),
                    icon);
        }
    }

}

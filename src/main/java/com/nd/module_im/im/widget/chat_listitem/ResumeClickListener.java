package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on a paused file item resumes the download.
 */
class ResumeClickListener implements View.OnClickListener {

    final ChatItemView_File fileView;

    ResumeClickListener(ChatItemView_File fileView) {
        this.fileView = fileView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        fileView.fileManager.download(false);
    }
}

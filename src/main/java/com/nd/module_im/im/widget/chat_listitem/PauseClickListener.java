package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on a file item while it downloads pauses the download.
 */
class PauseClickListener implements View.OnClickListener {

    final ChatItemView_File fileView;

    PauseClickListener(ChatItemView_File fileView) {
        this.fileView = fileView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        fileView.fileManager.downloadPause();
    }
}

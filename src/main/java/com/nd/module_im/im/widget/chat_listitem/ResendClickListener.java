package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The failure icon of a file item: sends the file again or downloads it again, as the side of the item decides.
 */
class ResendClickListener implements View.OnClickListener {

    final ChatItemView_File fileView;

    ResendClickListener(ChatItemView_File fileView) {
        this.fileView = fileView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        fileView.fileManager.doOnFailedIconClicked();
    }
}

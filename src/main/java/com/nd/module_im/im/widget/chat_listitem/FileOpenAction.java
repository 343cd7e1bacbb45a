/*
 * Handles a checked file for a file chat item. call forwards the Pair to onFileChecked. When first
 * is true, the file's absolute path is opened through FileInfoUtil; otherwise the item's
 * onComplete runs.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;

import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Action1;

class FileOpenAction implements Action1<Pair<Boolean, File>> {

    final ChatItemView_File itemView;

    FileOpenAction(ChatItemView_File itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void onFileChecked(Pair<Boolean, File> pair) {

        if (pair.first) {
            // pair.second is read only on this branch, so it is needed only when the check passes.
            FileInfoUtil.openFile(itemView.getContext(), pair.second.getAbsolutePath());
        } else {
            itemView.onComplete();
        }
    }


    @Override
    public void call(Pair<Boolean, File> booleanFilePair) {
        onFileChecked(booleanFilePair);
    }
}

/*
 * Gathers the send contents of a timed message into one list: the text's content first, then each
 * file's content in list order.
 */
package com.nd.im.module_tm.sdk.model;

import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.TextMessageTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.exception.IMException;

/**
 * The send contents of a timed message, text first, as the server stores them.
 */
public final class PathCollector {

    private PathCollector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<String> collectPaths(TextMessageTask text, List<FileTransferTask> files) throws IMException {
        List<String> contents = new ArrayList<>();
        // Either part may be null and is then skipped; if both are null the result is an empty
        // list.
        if (text != null) {
            contents.add(text.getSendContent());
        }
        if (files != null) {
            for (FileTransferTask file : files) {
                String content = file.getSendContent();
                // A file without send content aborts the whole collection with an IMException
                // naming its local path, so no partial list is returned.
                if (content == null) {
                    throw new IMException(0, "file not uploaded: " + file.getLocalPath());
                }
                contents.add(content);
            }
        }
        return contents;
    }
}

/*
 * Plain holder of a local file's path, content md5, size and the local id of the message that
 * carries it. ChatFileInfo extends it with the chat it belongs to, and UploadEntryDao reads and
 * writes these four fields.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

public class ChatFileEntry {
    private String path;
    private String md5;
    private long size;
    private String localMsgId;

    public ChatFileEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLocalMsgId() {
        return localMsgId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }
}

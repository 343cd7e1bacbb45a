/*
 * A FileListResult that also carries the conversation id and search keyword of the list it belongs
 * to; both start as null until they are set.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

public class FileListPage extends FileListResult {
    private String conversationId;
    private String keyword;

    public FileListPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

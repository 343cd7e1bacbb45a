package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Content-service session of one chat: the conversation it belongs to, the session token and the
 * directory that holds the chat's files.
 */
public class DownloadSession {
    public String id;
    public String session;
    public String path;

    public DownloadSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DownloadSession(String id, String session, String path) {
        this.id = id;
        this.session = session;
        this.path = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

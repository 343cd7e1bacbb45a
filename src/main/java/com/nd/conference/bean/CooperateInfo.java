/*
 * Serializable description of the document shared in a conference: its conversation, file entry
 * id, file name and md5, plus organizer, state sequence number and session id. All values are
 * strings, set and read only through plain accessors. ConferenceAllInfo fills it from its
 * cooperate_info part.
 */
package com.nd.conference.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 文档信息 对象
 */
public class CooperateInfo implements Serializable {
    private String convid;
    private String dentryid;
    private String filename;
    private String md5;

    private String organizer; // 会议信息发起人
    /**
     * Kept as a string, so any numeric ordering of sequence values is left to callers.
     */
    private String seqno; // 会议信息状态序列
    private String sessionid;

    public CooperateInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConvid() {
        return convid;
    }

    public String getDentryid() {
        return dentryid;
    }

    public String getFilename() {
        return filename;
    }

    public String getMd5() {
        return md5;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getSeqno() {
        return seqno;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public void setDentryid(String dentryid) {
        this.dentryid = dentryid;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMd5(String md5) {
        this.md5 = md5;

    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

}

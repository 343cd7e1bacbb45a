/*
 * Serializable value holder for one audio clip: a uri, a duration and a size. The constructor sets
 * only uri and duration, so size stays 0 until setSize is called, and setters can change every
 * field later.
 */
package com.nd.android.social.audiorecorder.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 音频实体类
 *
 */
public class AudioInfo implements Serializable {
    /** 序列号 */
    private static final long serialVersionUID = 1L;

    private String uri;
    private int duration;
    private long size;

    public AudioInfo(String uri, int duration) {
        this.uri = uri;
        this.duration = duration;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getUri() {
        return uri;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}

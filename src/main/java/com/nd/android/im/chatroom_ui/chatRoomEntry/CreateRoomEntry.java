/*
 * Serializable data holder for a room that is about to be created: name, intro, cover path, tag
 * and an int polity. It has plain getters and setters that store values as given, with no checks.
 */
package com.nd.android.im.chatroom_ui.chatRoomEntry;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CreateRoomEntry implements Serializable{
    /**
     * Each String field stays null until its setter is called.
     */
    private String name;
    private String intro;
    private String coverPath;
    private String tag;
    /**
     * polity is 0 until setPolity is called, so 0 also stands for an unset value.
     */
    private int polity;

    public CreateRoomEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public int getPolity() {
        return polity;
    }

    public String getTag() {
        return tag;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolity(int polity) {
        this.polity = polity;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}

/*
 * Holds one interaction animation's description as plain properties: its type, width and height,
 * frame rate and frame count, a gif source and an ordered list of frame image sources. It is
 * Serializable, so it can travel whole inside a Bundle or Intent extra.
 */
package com.nd.player.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/** An unpacked interaction animation: a gif, or a sequence of frame pictures. */
public class InteractionResource implements Serializable {
    private String type;
    private int width;
    private int height;
    private int secongFrames;
    private int frames;
    private String gifSrc;
    /**
     * Declared as ArrayList rather than List so the field's type itself is Serializable.
     */
    private ArrayList<String> imgSrc;

    public InteractionResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Frames shown per second. */
    public int getSecongFrames() {
        return secongFrames;
    }

    public void setSecongFrames(int secongFrames) {
        this.secongFrames = secongFrames;
    }

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public String getGifSrc() {
        return gifSrc;
    }

    public void setGifSrc(String gifSrc) {
        this.gifSrc = gifSrc;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here.
     */
    public ArrayList<String> getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(ArrayList<String> imgSrc) {
        this.imgSrc = imgSrc;
    }
}

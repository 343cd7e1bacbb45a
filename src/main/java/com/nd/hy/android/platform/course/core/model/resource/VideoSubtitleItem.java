/*
 * Serializable value for one subtitle track of a video: whether it is the default, its title and
 * the URL of its file.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** One subtitle track of a video: its title, its file URL and whether it is the default one. */
public class VideoSubtitleItem implements Serializable {
    /**
     * Set only through the three-argument constructor; unlike title and url it has no setter.
     */
    private boolean isDefault;
    private String title;
    private String url;

    /**
     * Leaves isDefault false and title and url null until they are set.
     */
    public VideoSubtitleItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoSubtitleItem(boolean isDefault, String title, String url) {
        this.isDefault = isDefault;
        this.title = title;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

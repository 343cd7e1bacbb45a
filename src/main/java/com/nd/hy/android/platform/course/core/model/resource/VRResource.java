/*
 * Describes a VR resource as a Serializable bean with an id, a title, the source file name and a
 * list of URLs, built either empty and filled by setters or all at once through the four-argument
 * constructor.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * VR资源
 *
 */
public class VRResource implements Serializable {

    String mVRId;
    String mSourceFileName;//VR的原文件名称
    String mTitle;
    List<String> mUrls;

    /**
     * The branch is never entered, so every field stays null.
     */
    public VRResource()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Arguments come in the order id, title, source file name, then URLs, which differs from the
     * field order; the URL list is kept by reference, not copied.
     */
    public VRResource(String vrId, String title, String orginalFileName, List<String> urls)
    {
        this.mVRId = vrId;
        this.mTitle = title;
        this.mSourceFileName = orginalFileName;
        this.mUrls = urls;
    }

    public String getSourceFileName() {
        return mSourceFileName;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<String> getUrls() {
        return mUrls;
    }

    public String getVRId() {
        return mVRId;
    }

    public void setSourceFileName(String mSourceFileName) {
        this.mSourceFileName = mSourceFileName;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setUrls(List<String> mUrls) {
        this.mUrls = mUrls;
    }

    public void setVRId(String mVRId) {
        this.mVRId = mVRId;
    }

}

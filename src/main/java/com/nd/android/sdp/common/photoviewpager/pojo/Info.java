/*
 * Abstract page description holding the shown url, a preview url, the original url, a size and an
 * md5. Builders in this package fill the fields, and each subclass picks the fragment that shows
 * the page.
 */
package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Bundle;

import com.nd.android.sdp.common.photoviewpager.BasePagerFragment;
import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One page of the photo viewer: what to show first (preview), the page url and the original.
 */
public abstract class Info {
    String url;
    String previewUrl;
    String origUrl;
    long size;
    String md5;

    protected Info() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    /**
     * True only when an original is set and differs from url. A PicInfo built with only url gets
     * origUrl equal to url, so this returns false.
     */
    public boolean hasOrigin() {
        return origUrl != null && !origUrl.equals(url);
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public abstract BasePagerFragment getFragment(Bundle arguments, ExtraDownloader downloader, IGetVideoCache videoCache);
}

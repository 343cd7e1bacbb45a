/*
 * The Jackson result of a photo download request, holding the download url and a count, with
 * unknown response fields ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片下载地址; download is the photo's download count after this one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetDownload {

    @JsonProperty("url")
    private String url;
    /**
     * A long that stays 0 when the response omits it.
     */
    @JsonProperty("download")
    private long download;

    public ResultGetDownload() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDownload() {
        return download;
    }

    public void setDownload(long download) {
        this.download = download;
    }

}

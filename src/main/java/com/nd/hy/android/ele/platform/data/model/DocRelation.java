/*
 * Jackson model pairing a video time with a document page, read from the "time" and "page" keys;
 * unknown keys are skipped.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频与文档页的对应关系：视频播放到某一时刻对应文档的某一页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocRelation {

    /**
     * Boxed Integer fields stay null when the key is missing, unlike int, which would read as 0.
     */
    @JsonProperty("time")
    private Integer time;

    @JsonProperty("page")
    private Integer page;

    public DocRelation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}

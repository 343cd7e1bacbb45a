/*
 * Holds a network address entry as a Serializable bean of four strings, an id, an alias, the
 * address itself and a remark, each set and read directly with no parsing or checks.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * URL资源 用来指向网络地址
 *
 */
public class UrlResource implements Serializable {
    String mUrlId;
    String mAlias;
    String mUrl;
    String mRemark;//备注信息

    /**
     * The guarded block never runs, so all four strings start as null and stay so until their
     * setters are called.
     */
    public UrlResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAlias() {
        return mAlias;
    }

    public String getRemark() {
        return mRemark;
    }

    /**
     * URI路径
     * @return
     */
    public String getUrl() {
        return mUrl;
    }

    public String getUrlId() {
        return mUrlId;
    }

    public void setAlias(String mAlias) {
        this.mAlias = mAlias;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setUrlId(String mUrlId) {
        this.mUrlId = mUrlId;
    }
}

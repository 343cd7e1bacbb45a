/*
 * Serializable holder for one image resource reference: a dentry id, a file md5 and an integer
 * type. Jackson's @JsonProperty binds each field to a JSON key of the same name. type is a
 * primitive int, so it reads as 0 when the JSON omits it or nothing sets it.
 */
package com.nd.hy.android.share.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ShareImageResource implements Serializable {

    @JsonProperty("dentry_id")
    private String dentry_id;
    @JsonProperty("file_md5")
    private String file_md5;
    @JsonProperty("type")
    int type;

    public ShareImageResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentry_id() {
        return dentry_id;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public int getType() {
        return type;
    }

    public void setDentry_id(String dentry_id) {
        this.dentry_id = dentry_id;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setType(int type) {
        this.type = type;
    }
}

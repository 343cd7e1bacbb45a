/*
 * A plain holder for a group's id, name and avatar as strings. It has no Jackson annotations and
 * is not Parcelable, so its fields stay null until their setters are called.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群基本信息: id, name and avatar.
 */
public class GroupBaseInfo {
    private String gid;
    private String gname;
    private String gavatar;

    public GroupBaseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGavatar() {
        return gavatar;
    }

    public void setGavatar(String gavatar) {
        this.gavatar = gavatar;
    }
}

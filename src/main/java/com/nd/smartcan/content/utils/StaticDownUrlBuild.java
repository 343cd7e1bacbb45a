package com.nd.smartcan.content.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 材料下载地址构造类
 */
public final class StaticDownUrlBuild {

    private String path = null;
    private String session = null;
    private String attachment = null;
    private String size;
    private String ext;
    private String name = null;

    public StaticDownUrlBuild() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置attachment参数
     *
     * @param attachment attachment参数值
     */
    public StaticDownUrlBuild setAttachment(boolean attachment) {
        // Stored as the text "true" or "false"; the field stays null until this is called.
        this.attachment = "" + attachment;
        return this;
    }

    /**
     * 设置下载文件类型
     *
     * @param fileType 类型为CS_FILE_TYPE
     */
    public StaticDownUrlBuild setExt(CsManager.CS_FILE_TYPE fileType) {
        // A null type leaves any earlier ext in place rather than clearing it; setSize behaves the
        // same, while setName, setPath and setSession store null as given.
        if (null != fileType) {
            this.ext = fileType.toString();
        }
        return this;
    }

    /**
     * 设置文件名称
     *
     * @param name 文件名称
     */
    public StaticDownUrlBuild setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * dentry path
     *
     * @param path dentry path
     */
    public StaticDownUrlBuild setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * 设置session
     *
     * @param session 下载session
     */
    public StaticDownUrlBuild setSession(String session) {
        this.session = session;
        return this;
    }

    /**
     * 设置图片大小
     *
     * @param fileSize 类型为CS_FILE_SIZE
     */

    public StaticDownUrlBuild setSize(CsManager.CS_FILE_SIZE fileSize) {
        if (null != fileSize) {
            this.size = fileSize.toString();
        }
        return this;
    }

    /**
     * 生成下载地址
     *
     * @return 文件下载地址
     */
    public String toDownUrl() {
        // Fields never set are passed as null; the argument order is path, session, size,
        // attachment, name, ext.
        return CsManager.getDownCsUrlByStatic(path, session, size, attachment, name, ext);
    }
}

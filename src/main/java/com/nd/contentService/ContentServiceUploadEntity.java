package com.nd.contentService;

import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import java.io.File;

/**
 * One transfer to or from the content service: the local file, the remote path/dentry and the
 * session that authorises it.
 */
public class ContentServiceUploadEntity {
    public File file;
    public String fileName;
    public String fileMd5;
    public String path;
    public String session;
    public String url;
    public String dentryId;
    public int size;
    public int scope;
    public int expiredays = ContentService_Upload.EXPIREDAYS;
    public JSONObject metaJson;
    public JSONObject infoJson;
    public boolean isNeedFlashSend = true;
    public int uploadType;
    public int direct;
    public String serviceName;

    public ContentServiceUploadEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

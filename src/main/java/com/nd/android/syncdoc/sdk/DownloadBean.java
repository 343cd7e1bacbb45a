/*
 * Holds one downloadable document's dentry id, file name and MD5, a download URL fixed at
 * construction, and a progress value that is the only field changeable afterwards; progress starts
 * at 0.
 */
package com.nd.android.syncdoc.sdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 电子文档下载信息
 *
 */
public class DownloadBean {
    
    private String filename;
    private String dentryid;
    private String md5;
    private String url;
    private int progress;   // 下载进度

    public String getDentryid() {
        return dentryid;
    }

    public String getFilename() {
        return filename;
    }

    public String getMd5() {
        return md5;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public DownloadBean(String dentryid, String filename, String md5) {
        super();
        this.dentryid = dentryid;
        this.filename = filename;
        this.md5 = md5;
        // The URL comes from dentryid alone, with every other range argument passed as null, and
        // is never recomputed, so a changed dentry needs a new bean.
        this.url = CsManager.getDownCsUrlByRange(dentryid, null, null, null, null, null, null);
        this.progress = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.Map;

/**
 * Token方式平台适配器基类
 */
public abstract class PlatformAdapterByToken extends PlatformAdapter {

    /**
     * Base for adapters that get their credentials from an IGetToken at upload time.
     */
    public PlatformAdapterByToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 上传
     * @param host
     * @param getToken
     * @param name
     * @param path
     * @param md5
     * @param params
     * @param inputstream
     * @param tokenParams
     * @param complete
     * @return
     */
    public abstract Dentry upload(String host, IGetToken getToken, String name, String path, String md5, Map<String, Object> params, File inputstream, String tokenParams, String complete  ) throws Exception;

    /**
     *  断点续传
     * @param host
     * @param getToken
     * @param listener
     * @param name
     * @param path
     * @param md5
     * @param params
     * @param inputstream
     * @param tokenParams
     * @param complete
     * @return
     */
    public abstract Dentry multipartUpload(String host, IGetToken getToken, IDataProcessListenerForAdapter listener,
                                           String name, String path, String md5, Map<String, Object> params,
                                           File inputstream, String tokenParams, String complete ) throws Exception;

    /**
     *  断点续传覆盖
     * @param host
     * @param getToken
     * @param listener
     * @param name
     * @param md5
     * @param params
     * @param inputstream
     * @param tokenParams
     * @param complete
     * @return
     */
    public abstract Dentry multipartUploadCover(String host, IGetToken getToken, IDataProcessListenerForAdapter listener,
                                                String name, String md5, Map<String, Object> params,
                                                File inputstream, String tokenParams, String complete  ) throws Exception;

    /**
     * 更新
     * @param host
     * @param getToken
     * @param name
     * @param md5
     * @param params
     * @param inputstream
     * @param tokenParams
     * @param complete
     * @return
     */
    public abstract Dentry uploadCover(String host, IGetToken getToken, String name, String md5,
                                       Map<String, Object> params, File inputstream, String tokenParams, String complete  ) throws Exception;
}

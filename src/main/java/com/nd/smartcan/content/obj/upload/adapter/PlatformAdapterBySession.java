package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Session方式平台适配器基类
 */
public abstract class PlatformAdapterBySession extends PlatformAdapter{

    /**
     * Base for adapters that identify the target by a dentry id rather than by a token getter.
     */
    public PlatformAdapterBySession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 上传
     * @param host
     * @param dentryId
     * @param name
     * @param path
     * @param md5
     * @param params
     * @param inputstream
     * @param tokenParams
     * @param complete
     * @return
     */
    public abstract Dentry upload(String host, UUID dentryId, String name, String path, String md5, Map<String, Object> params, File inputstream, String tokenParams, String complete) throws Exception;

    /**
     * 断点续传
     * @param host
     * @param dentryId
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
    public abstract Dentry multipartUpload(String host, UUID dentryId, IDataProcessListenerForAdapter listener,
                                           String name, String path, String md5, Map<String, Object> params,
                                           File inputstream, String tokenParams, String complete  ) throws Exception;

    /**
     * 断点续传覆盖
     * @param host
     * @param dentryId
     * @param listener
     * @param name
     * @param md5
     * @param params
     * @param inputstream
     * @param tokenParams
     * @param complete
     * @return
     */
    public abstract Dentry multipartUploadCover(String host, UUID dentryId, IDataProcessListenerForAdapter listener,
                                                String name, String md5, Map<String, Object> params,
                                                File inputstream, String tokenParams, String complete  ) throws Exception;

    /**
     * 更新
     * @param host
     * @param dentryId
     * @param name
     * @param md5
     * @param params
     * @param inputstream
     * @param tokenParams
     * @param complete
     * @return
     */
    public abstract Dentry uploadCover(String host, UUID dentryId, String name, String md5,
                                       Map<String, Object> params, File inputstream, String tokenParams, String complete  ) throws Exception;

}

package com.nd.smartcan.content.s3.upload;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Talks to S3-style object storage: single puts and multipart uploads. The params map carries the
 * request data the content service handed out (Url, Date, Authorization, ...).
 */
public interface IUpLoader {

    String getTokenParams(int type);

    String putObject(Map<String, Object> params, File file);

    String putObject(Map<String, Object> params, InputStream inputStream, Long length);

    String initiateMultipartUpload(Map<String, Object> params);

    String multipartUploadPartByFile(Map<String, Object> params, String resourceId, File file);

    String multipartUploadPartByStream(Map<String, Object> params, String resourceId, InputStream instream, Long length);

    void completeMultipartUpload(Map<String, Object> params, String resourceId, ArrayList<String> etagList) throws Exception;
}

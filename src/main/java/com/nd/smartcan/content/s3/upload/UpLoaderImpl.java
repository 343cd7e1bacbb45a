/*
 * Uploads files to an S3-style object store over HTTP, either as one PUT of a whole object or as
 * multipart steps: an initiate request whose XML reply yields an upload id, PUTs of single parts
 * that each yield an ETag, and a POST whose XML body lists the ETags to finish. Every public
 * operation reads "Host", "Url", "Date" and "Authorization" from the params map and asks
 * S3Util.getDomainIps for addresses of the host. With no addresses it makes one attempt on the
 * plain URL; otherwise it tries the URL with the host swapped for each address in turn until one
 * gets HTTP 200. The private start*Request helpers each build one NetworkRequest with fixed
 * timeouts and no retries. On PerformException they return null and report the failure through
 * sendErrorLog, which posts a device and request event with the Authorization header left out.
 */
package com.nd.smartcan.content.s3.upload;

import android.util.Log;

import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedFile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.content.s3.utils.S3Util;
import com.nd.smartcan.content.s3.utils.XmlParse;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicHeader;
import org.xml.sax.SAXException;

public class UpLoaderImpl implements IUpLoader {

    @SuppressWarnings("unused")
	private static final String STRING_TYPE = "java.lang.String";

    private static final String TAG = UpLoaderImpl.class.getSimpleName();

    /**
     * Stamps the "time" field of error events with milliseconds.
     */
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

    public static final String UPLOAD_RESULR_SUCCESS = "success";

    /** http 连接超时（ms） */
    private static final int DEFAULT_MAX_CONNECT_TIME = 10 * 1000;
    /** http 读超时（ms） */
    private static final int DEFAULT_MAX_READ_TIME = 60 * 1000;
    /** 最大重试次数 */
    public static final int DEFAULT_MAX_NUM_RETRIES = 0;

    /**成功*/
    public static final String SUCCESS = "success";
    /**失败*/
    public static final String FAILURE = "failure";

    public UpLoaderImpl() {
        // Boolean.FALSE unboxes to false, so this branch never runs and nothing is printed.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发送Complete MultipartUpload请求
     *
     * @param httpUrl
     * @param params
     * @param partList
     * @return 响应，失败时为 null
     */
    private HttpResponse startCompleteMultipartUploadRequest(final String httpUrl, final Map<String, Object> params,
                                                             final ArrayList<String> partList) {
        // The request goes to params "Url"; httpUrl only appears as the url of the error event.
        // The result is null when the client throws PerformException.
        HttpResponse resp = null;

        NetworkClientOkImpl httpClient = new NetworkClientOkImpl();
        NetworkRequest request = new NetworkRequest();
        request.timeoutMs(DEFAULT_MAX_CONNECT_TIME);// 请求连接超时
        request.readTimeoutMs(DEFAULT_MAX_READ_TIME);// 请求读取超时
        request.getRetryPolicy().setMaxNumRetries(DEFAULT_MAX_NUM_RETRIES);

        List<Header> list = new ArrayList<Header>();
        // Date, Authorization and Url must be present: a missing key makes toString throw
        // NullPointerException outside the try, and it reaches the caller.
        list.add(new BasicHeader("Date", params.get("Date")
                .toString()));
        list.add(new BasicHeader("Authorization", params.get("Authorization")
                .toString()));
        request.addHeaders(list);

        request.resetUrl(params.get("Url")
                .toString());

        // 设置POST请求
        request.method(1);
        // The body is the XML that XmlParse builds from the part ETags in partList.
        String bodyXml = XmlParse.getCompleteMultipartXmlStream(partList);
        ContentTypedString body = new ContentTypedString(bodyXml);
        request.output(body);

        try {
            resp = httpClient.performRequest(request);
        } catch (PerformException e1) {
            if (e1 != null) {

                try {
                    Log.e(TAG, Log.getStackTraceString(e1));
                    Map<String, String> response = null;
                    // The inner catch swallows any failure of the logging itself, so the caller
                    // still gets the null response.
                    sendErrorLog(httpUrl, null, request.getHeaders(), response, DEFAULT_MAX_NUM_RETRIES, FAILURE, Log.getStackTraceString(e1));
                } catch (Exception e) {}
            }
        }

        return resp;
    }

    /**
     * 发送Initiate MultipartUpload请求
     *
     * @param httpUrl
     * @param params
     * @return 响应，失败时为 null
     */
    private HttpResponse startInitiateMultipartUploadRequest(final String httpUrl, final Map<String, Object> params) {

        // Like the complete request, this one is sent to params "Url", and httpUrl is only logged.
        // It adds an empty Content-Type header and sends a POST with no body.
        HttpResponse resp = null;

        NetworkClientOkImpl httpClient = new NetworkClientOkImpl();

        NetworkRequest request = new NetworkRequest();
        request.timeoutMs(DEFAULT_MAX_CONNECT_TIME);// 请求连接超时
        request.readTimeoutMs(DEFAULT_MAX_READ_TIME);// 请求读取超时
        request.getRetryPolicy().setMaxNumRetries(DEFAULT_MAX_NUM_RETRIES);

        List<Header> list = new ArrayList<Header>();
        list.add(new BasicHeader("Content-Type", ""));
        list.add(new BasicHeader("Date", params.get("Date")
                .toString()));
        list.add(new BasicHeader("Authorization", params.get("Authorization")
                .toString()));
        request.addHeaders(list);

        request.resetUrl(params.get("Url")
                .toString());

        // 设置POST请求
        request.method(1);

        try {
            resp = httpClient.performRequest(request);

        } catch (PerformException e1) {

            try {
                Log.e(TAG, Log.getStackTraceString(e1));
                Map<String, String> response = null;
                sendErrorLog(httpUrl, null, request.getHeaders(), response, DEFAULT_MAX_NUM_RETRIES, FAILURE, Log.getStackTraceString(e1));
            } catch (Exception e) {
            }
        }

        return resp;
    }

    /**
     * 上传文件
     *
     * @param httpUrl
     * @param params
     * @param file
     * @return 响应，失败时为 null
     */
    private HttpResponse startUploadRequest(final String httpUrl, final Map<String, Object> params, final File file) {
        // Unlike the two POST helpers, this one sends to httpUrl, so the address substitution made
        // by callers takes effect. It uses S3NetworkClientImpl and streams the file as the PUT
        // body.
        HttpResponse resp = null;

        S3NetworkClientImpl httpClient = new S3NetworkClientImpl();
        NetworkRequest request = new NetworkRequest();
        request.timeoutMs(DEFAULT_MAX_CONNECT_TIME);// 请求连接超时
        request.readTimeoutMs(DEFAULT_MAX_READ_TIME);// 请求读取超时
        request.getRetryPolicy().setMaxNumRetries(DEFAULT_MAX_NUM_RETRIES);

        List<Header> list = new ArrayList<Header>();
        list.add(new BasicHeader("Content-Type", ""));
        list.add(new BasicHeader("Date", params.get("Date")
                .toString()));
        list.add(new BasicHeader("Authorization", params.get("Authorization")
                .toString()));
        request.addHeaders(list);

        request.resetUrl(httpUrl);

        // 设置PUT请求
        request.method(2);

        // The MIME type comes from the file name's extension; the file contents are read when the
        // request is performed.
        String type = ClientResourceUtils.mimeTypeForFileName(file.getName());
        TypedFile typedFile = new TypedFile(type, file);
        request.output(typedFile);

        try {
            resp = httpClient.performRequest(request);

        } catch (PerformException e1) {
            if (e1 != null) {
                try {
                    Log.e(TAG, Log.getStackTraceString(e1));
                    Map<String, String> response = null;
                    sendErrorLog(httpUrl, null, request.getHeaders(), response, DEFAULT_MAX_NUM_RETRIES, FAILURE, Log.getStackTraceString(e1));
                } catch (Exception e) {
                }
            }
        }

        return resp;
    }


    @Override
    public void completeMultipartUpload(Map<String, Object> params, String resourceId, ArrayList<String> etagList)
            throws Exception {

        // Success means HTTP 200; any other status or a null response is reported by throwing, not
        // by a return value.
        String endpoint = "";
        String myUrl = "";
        HttpResponse httpResponse = null;

        endpoint = params.get("Host")
                .toString();
        myUrl = params.get("Url")
                .toString();

        ArrayList<String> ips = S3Util.getDomainIps(endpoint);

        // With no resolved addresses there is exactly one attempt on the unchanged URL.
        if (ips == null || ips.size() <= 0) {
            httpResponse = startCompleteMultipartUploadRequest(myUrl, params, etagList);

            if (null == httpResponse || httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

                throw new Exception("CompleteMultipartUpload failed");
            }
        } else {
            int size = ips.size();
            for (int i = 0; i < size; i++) {

                try {

                    // String.replace swaps every occurrence of the host text in the URL. For
                    // example, host H and address A turn a URL naming H into the same URL naming
                    // A.
                    httpResponse = startCompleteMultipartUploadRequest(myUrl.replace(endpoint, ips.get(i)), params, etagList);

                    if (null == httpResponse || httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

                        throw new Exception("CompleteMultipartUpload failed");
                    }

                    // 如果成功就返回
                    break;
                } catch (Exception e) {
                    // Failures at earlier addresses are swallowed. Only the last address's failure
                    // is rethrown, so with three addresses where the first two fail and the third
                    // returns 200, the call completes normally.
                    if (i == size - 1) { // 最后一次
                        throw e;
                    }
                }
            }
        }

    }

    @Override
    public String getTokenParams(int type) {

        // Returns a JSON template of the fields a token request needs: "{}" for types 0 and 1,
        // uploadId, objectName and chunkNum for 2, uploadId and objectName for 3, and an empty
        // string for any other type.
        String tokenParams = "";
        switch (type) {
            case 0:// 下载

                tokenParams = "{}";

                break;
            case 1:// 上传

                tokenParams = "{}";

                break;
            case 2:// multipart upload part

                tokenParams = "{\"uploadId\":1,\"objectName\":1,\"chunkNum\":1}";

                break;

            case 3:// multipart upload init complete

                tokenParams = "{\"uploadId\":1,\"objectName\":1}";
                break;

            default:
                break;
        }

        return tokenParams;

    }


    @Override
    public String initiateMultipartUpload(Map<String, Object> params) {
        // Returns the upload id parsed from the XML reply, or an empty string when every attempt
        // fails or parsing fails; it never throws for those cases.
        String uploadId = "";
        String endpoint = "";
        String myUrl = "";
        HttpResponse httpResponse = null;

        endpoint = params.get("Host")
                .toString();
        myUrl = params.get("Url")
                .toString();

        ArrayList<String> ips = S3Util.getDomainIps(endpoint);

        if (ips == null || ips.size() <= 0) {

            httpResponse = startInitiateMultipartUploadRequest(myUrl, params);

            if (null != httpResponse && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                // The whole response body is read into a string before XmlParse pulls the upload
                // id out of it.
                String respUploadId = ClientResourceUtils.readFromInputStream(httpResponse);

                try {
                    uploadId = XmlParse.getUploadId(respUploadId);

                } catch (ParserConfigurationException e) {
                    if (e != null) {
                        try {
                            Log.e(TAG, Log.getStackTraceString(e));
                        } catch (Exception e1) {
                        }
                    }
                } catch (IOException e) {
                    if (e != null) {
                        try {
                            Log.e(TAG, Log.getStackTraceString(e));
                        } catch (Exception e1) {
                        }
                    }
                } catch (SAXException e) {
                    if (e != null) {
                        try {
                            Log.e(TAG, Log.getStackTraceString(e));
                        } catch (Exception e1) {
                        }
                    }
                }

            }
        } else {
            int size = ips.size();
            for (int i = 0; i < size; i++) {

                try {

                    httpResponse = startInitiateMultipartUploadRequest(myUrl.replace(endpoint, ips.get(i)), params);

                    // A null response or non-200 status does not end the loop; the next address is
                    // tried.
                    if (null != httpResponse && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                        String respUploadId = ClientResourceUtils.readFromInputStream(httpResponse);

                        try {
                            // The loop stops only after parsing succeeds; a parse error is logged
                            // and the next address is tried.
                            uploadId = XmlParse.getUploadId(respUploadId);

                            // 如果成功就返回
                            break;
                        } catch (ParserConfigurationException e) {
                            if (e != null) {
                                try {
                                    Log.e(TAG, Log.getStackTraceString(e));
                                } catch (Exception e1) {
                                }
                            }
                        } catch (IOException e) {
                            if (e != null) {
                                try {
                                    Log.e(TAG, Log.getStackTraceString(e));
                                } catch (Exception e1) {
                                }
                            }
                        } catch (SAXException e) {
                            if (e != null) {
                                try {
                                    Log.e(TAG, Log.getStackTraceString(e));
                                } catch (Exception e1) {
                                }
                            }
                        }

                    }

                } catch (Exception e) {

                    if (e != null) {
                        try {
                            Log.e(TAG, Log.getStackTraceString(e));
                        } catch (Exception e1) {

                        }
                    }
                }
            }
        }

        return uploadId;
    }


    @Override
    public String multipartUploadPartByFile(Map<String, Object> params, String resourceId, File file) {
        // Returns the part's ETag without its surrounding quotes, or an empty string on failure.
        String etag = "";

        String endpoint = "";
        String myUrl = "";
        HttpResponse httpResponse = null;

        endpoint = params.get("Host")
                .toString();
        myUrl = params.get("Url")
                .toString();

        ArrayList<String> ips = S3Util.getDomainIps(endpoint);

        if (ips == null || ips.size() <= 0) {

            httpResponse = startUploadRequest(myUrl, params, file);

            if (null != httpResponse && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                try {

                    Header header = httpResponse.getFirstHeader("ETag");
                    etag = header.getValue();
                    // Strips the first and last characters, so a header value "\"abc\"" gives abc.
                    // A missing header makes getValue throw, and the catch turns that into an
                    // empty ETag.
                    etag = etag.substring(1, etag.length() - 1);
                } catch (Exception e) {
                    etag = "";
                }

            }

        } else {
            int size = ips.size();
            for (int i = 0; i < size; i++) {

                try {

                    httpResponse = startUploadRequest(myUrl.replace(endpoint, ips.get(i)), params, file);

                    // A non-200 status moves on to the next address.
                    if (null != httpResponse && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                        try {

                            Header header = httpResponse.getFirstHeader("ETag");
                            etag = header.getValue();
                            etag = etag.substring(1, etag.length() - 1);

                            // 如果成功就返回
                            break;
                        } catch (Exception e) {
                            if (e != null) {
                                try {
                                    Log.e(TAG, Log.getStackTraceString(e));
                                } catch (Exception e1) {
                                }
                            }
                            // An ETag that cannot be read ends the loop with an empty result
                            // instead of trying another address.
                            etag = "";
                            break;
                        }

                    }
                } catch (Exception e) {

                    if (e != null) {
                        try {
                            Log.e(TAG, Log.getStackTraceString(e));
                        } catch (Exception e1) {

                        }
                    }
                    // Any other exception also ends the loop rather than moving on.
                    break;
                }
            }
        }

        return etag;
    }

    @Override
    public String multipartUploadPartByStream(Map<String, Object> params, String resourceId,
                                              InputStream instream, Long length) {
        return null;
    }

    @Override
    public String putObject(Map<String, Object> params, File file) {
        // Holds SUCCESS once any attempt returns 200; it stays an empty string if none does.
        String isSuccess = "";

        String endpoint = "";
        String myUrl = "";
        HttpResponse httpResponse = null;

        endpoint = params.get("Host")
                .toString();
        ArrayList<String> ips = S3Util.getDomainIps(endpoint);

        myUrl = params.get("Url")
                .toString();
        if (ips == null || ips.size() <= 0) {

            httpResponse = startUploadRequest(myUrl, params, file);

            if (null != httpResponse && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                isSuccess = SUCCESS;
            }

        } else {
            int size = ips.size();
            for (int i = 0; i < size; i++) {

                try {

                    // Each address gets a fresh PUT of the whole file. Exceptions are logged and
                    // the next address is tried.
                    httpResponse = startUploadRequest(myUrl.replace(endpoint, ips.get(i)), params, file);

                    if (null != httpResponse && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                        isSuccess = SUCCESS;

                        // 如果成功就返回
                        break;
                    }
                } catch (Exception e) {

                    if (e != null) {
                        try {
                            Log.e(TAG, Log.getStackTraceString(e));
                        } catch (Exception e1) {
                        }
                    }
                }
            }
        }

        return isSuccess;
    }

    @Override
    public String putObject(Map<String, Object> params, InputStream inputStream,
                            Long length) {

        // 读流，缓存文件
        String tempDirPath = FileUtils.getSDPath().getAbsolutePath() + File.separator + params.get("name");
        // The stream is staged in a file named by params "name" under the SD path. A missing
        // "name" makes the concatenation produce the file name "null".
        File tempFile = new File(tempDirPath);
        try {
            OutputStream output = new FileOutputStream(tempFile);

            byte[] buffer = new byte[8192];
            int read;

            // Copies in 8192-byte chunks until read returns -1, which marks the end of the stream.
            while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, read);
            }
            output.close();
            inputStream.close();

        } catch (Exception e1) {
            if (e1 != null) {
                try {
                    Log.e(TAG, Log.getStackTraceString(e1));
                } catch (Exception e) {
                }
            }
            // Any failure while copying or closing returns an empty string before any upload is
            // attempted.
            return "";
        }

        String isSuccess = "";

        String endpoint = "";
        String myUrl = "";
        HttpResponse httpResponse = null;

        endpoint = params.get("Host")
                .toString();
        ArrayList<String> ips = S3Util.getDomainIps(endpoint);

        myUrl = params.get("Url")
                .toString();
        if (ips == null || ips.size() <= 0) {

            // From here the staged file is uploaded exactly as in the file overload of putObject.
            httpResponse = startUploadRequest(myUrl, params, tempFile);

            if (null != httpResponse && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                isSuccess = SUCCESS;
            }

        } else {
            int size = ips.size();
            for (int i = 0; i < size; i++) {

                try {

                    httpResponse = startUploadRequest(myUrl.replace(endpoint, ips.get(i)), params, tempFile);

                    if (null != httpResponse && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                        // 删除缓存文件
                        if (tempFile.exists()) {
                            // The staged copy is removed once an address accepts it, before
                            // SUCCESS is returned.
                            tempFile.delete();
                        }

                        isSuccess = SUCCESS;

                        // 如果成功就返回
                        break;
                    }
                } catch (Exception e) {

                    if (e != null) {
                        try {
                            Log.e(TAG, Log.getStackTraceString(e));
                        } catch (Exception e1) {
                        }
                    }
                }
            }
        }

        return isSuccess;
    }

    public void sendErrorLog(String url, Object body, List<Header> header, Map<String, String> response, int retry_times, String status, String error) {
        // Builds one event map of device, app and network details, the given status and retry
        // count, a nested request record, an optional response, and the error text. The map is
        // then posted through EventUtil.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("time", DateUtil.getDateString(LOG_SDF));
        map.put("ip", Tools.getHostIp());
        map.put("uid", "");
        map.put("platform", SystemInfoUtil.getModel());
        map.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
        map.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
        map.put("elapsed_time", "");
        map.put("deviceId", Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
        map.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
        map.put("session", "");
        map.put("status", status);
        map.put("retry_times", retry_times);

        Map<String, Object> requestMap = new HashMap<String, Object>();

        //********** 记录 请求 模块 **********//
        // 请求 url
        requestMap.put("url", url);
        // 请求 头
        List<Header> loggedHeader = header;
        // Copies the headers while dropping nulls and any Authorization header, matched
        // case-insensitively, so the signed credential is not sent with the event. A null list is
        // logged as null.
        if (header != null) {
            loggedHeader = new ArrayList<Header>();
            for (Header h : header) {
                if (h != null && !"Authorization".equalsIgnoreCase(h.getName())) {
                    loggedHeader.add(h);
                }
            }
        }
        requestMap.put("header", loggedHeader);
        // 请求 体
        if (body != null) {
            // The body is stored as its String.valueOf text, or as an empty string when absent;
            // every caller in this class passes null.
            requestMap.put("body", String.valueOf(body));

        } else {
            requestMap.put("body", "");
        }
        map.put("request", requestMap);

        //********** 记录 response 模块 **********//
        if (response != null) {
            // The response key is left out entirely when no response map is given.
            map.put("response", response);
        }

        map.put("error", error);

        // Posted under the "appfactoryfile" event name with this class's simple name as the second
        // label.
        EventUtil.e(AppContextUtils.getContext(), "appfactoryfile", UpLoaderImpl.class.getSimpleName(), map);
    }
}

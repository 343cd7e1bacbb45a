/*
 * Uploads a local file to a content service as one step of a data-transfer process. processData
 * first resolves the ServiceConfig for serviceName. It reads a cached JSON copy from shared
 * preferences and refetches over REST, up to three times, when the cache is empty or expired. It
 * then checks the file with the upload strategy and picks a platform adapter from the config's
 * platform. Files of 5 MiB or more go through multipart upload, smaller ones through a single
 * upload. onPreExecute returns null and onPostExecute passes the result through unchanged.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ServiceConfig;
import com.nd.smartcan.content.upload.adapter.PlatformAdapter;
import com.nd.smartcan.content.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public class PlatFormDataProcessor implements IDataProcessor {
    private static final String TAG = PlatFormDataProcessor.class.getSimpleName();
    private Context mContext;
    /**
     * session and dentry are handed unchanged to the adapter's upload calls; the one-argument
     * constructor leaves them null.
     */
    UUID session;
    Dentry dentry;
    /**
     * serviceName builds both the preferences key and the config request path; when a constructor
     * leaves it null, string concatenation gives the key "ServiceConfig_null".
     */
    String serviceName;
    int direct = 0;

    /**
     * Both timeouts are in milliseconds, 10 s to connect and 60 s to read, applied to every config
     * request.
     */
    private static final int DEFAULT_MAX_CONNECT_TIME = 10 * 1000;
    private static final int DEFAULT_MAX_READ_TIME = 60 * 1000;

    // 文件上传策略
    private IUpLoadFileStrategy mIUpLoadFileStrategy = new UpLoadFileStrategyImp();


    public PlatFormDataProcessor(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PlatFormDataProcessor(Context context, UUID session, Dentry dentry) {
        mContext = context;
        this.session = session;
        this.dentry = dentry;
    }

    public PlatFormDataProcessor(Context context, UUID session, Dentry dentry, String serviceName, int direct) {
        mContext = context;
        this.session = session;
        this.dentry = dentry;
        this.serviceName = serviceName;
        this.direct = direct;
    }

    @Override
    public final Object onPreExecute() {
        return null;
    }

    @Override
    public final Object processData(String uploadMimeType, String formName, IDataProcessListenerForAdapter listener,
            Object option, Map<String, Object> params, Object result) throws Exception {
        ServiceConfig serviceConfig = null;
        SharedPreferencesUtil sp = new SharedPreferencesUtil(mContext);
        String serviceConfigStr = sp.getString("ServiceConfig" + "_" + serviceName);
        // A missing or empty cached string means no config has been saved yet, so it is fetched
        // from the service.
        if (serviceConfigStr == null || serviceConfigStr.equals("")) {
            // Up to three attempts, stopping at the first non-null response; a ResourceException
            // is logged and the next attempt runs, while any other exception leaves processData.
            for (int i = 0; i < 3; i++) {
                try {
                    ClientResource cr = new ClientResource("${ContentBaseUrl}" +
                            "services/serviceName/" + serviceName);
                    cr.setConnectionTimeout(DEFAULT_MAX_CONNECT_TIME);
                    cr.setReadTimeout(DEFAULT_MAX_READ_TIME);
                    serviceConfig = cr.get(ServiceConfig.class);
                    if (serviceConfig != null) {
                        // Expiry is now plus 86,400,000 ms (24 h), stored inside the cached JSON
                        // so later calls reuse it until then.
                        serviceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                        new SharedPreferencesUtil(mContext).putString("ServiceConfig" + "_" + serviceName,
                                ClientResourceUtils.turnObjectToJsonParams(serviceConfig));
                        break;
                    }
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
        } else {
            serviceConfig = ClientResourceUtils.stringToObj(serviceConfigStr, ServiceConfig.class);
            // Expired when expires_time <= now; a config saved at time T is reused for calls
            // before T + 86,400,000 and refetched from then on.
            if (serviceConfig.getExpires_time() <= System.currentTimeMillis()) {
                for (int i = 0; i < 3; i++) {
                    try {
                        ClientResource cr = new ClientResource("${ContentBaseUrl}" + "services/serviceName/" + serviceName);
                        cr.setConnectionTimeout(DEFAULT_MAX_CONNECT_TIME);
                        cr.setReadTimeout(DEFAULT_MAX_READ_TIME);
                        // If get throws, the assignment does not happen and serviceConfig keeps
                        // the stale cached copy; a null response replaces it with null.
                        serviceConfig = cr.get(ServiceConfig.class);
                        if (serviceConfig != null) {
                            serviceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                            new SharedPreferencesUtil(mContext).putString("ServiceConfig" + "_" + serviceName,
                                    ClientResourceUtils.turnObjectToJsonParams(serviceConfig));
                            break;
                        }
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
            }
        }
        Object eturnResult = null;
        // formName is used as the local file path to upload.
        File file = new File(formName);


        Log.d(TAG, "检查是否要上传文件" + formName);
        // 文件上传策略
        if (!mIUpLoadFileStrategy.isShouldUpLoad(mContext, file)) {
            // A rejected file returns Boolean false instead of an adapter result.
            return false;
        }
        PlatformAdapterBuilder paBuilder = new PlatformAdapterBuilder();
        // The platform name comes from the resolved config; null or "s3" selects the S3 adapter.
        PlatformAdapter platformAdapter = paBuilder.builder(serviceConfig.getPlatform());

            // The threshold is 5 * 1024 * 1024 = 5,242,880 bytes, so a file of exactly that size
            // goes multipart; only that path also receives the listener and option.
            if (file.length() >= 5 * 1024 * 1024) {
                eturnResult = platformAdapter.multipartUpload(mContext, listener,
                        this.session, this.dentry, uploadMimeType, option, params,
                        new File(formName));
            } else {
                eturnResult = platformAdapter.upload(this.session, this.dentry, uploadMimeType, params, new
                        File(formName));
            }
        return eturnResult;
    }

    @Override
    public final Object onPostExecute(Object result) {
        return result;
    }

    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
}

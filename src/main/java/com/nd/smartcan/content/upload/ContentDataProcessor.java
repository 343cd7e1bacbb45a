/*
 * Uploads one local file to a content service in fixed-size chunks, optionally trying a quick
 * upload by md5 first. processData copies each byte range into a temporary file through
 * GetFileImpl, posts it with the caller's fields through upload, and reads each reply to decide
 * whether to advance, finish or retry. When a Dentry and session were given, chunks the server
 * already holds are skipped using stored replies from uploadStatus. Progress, stop and pause go
 * through the listener passed to processData.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.utils.LogUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentDataProcessor implements IDataProcessor {

	private static final String TAG = ContentDataProcessor.class.getSimpleName();
    private static final int DEFAULT_MAX_UPLOAD_LENGTH = 1024 * 1024;// 默认的一块的大小1M
    private static final int DEFAULT_MAX_CONNECT_TIME = 10 * 1000;
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 32 * 1024;
    private static final int DEFAULT_MAX_READ_TIME = 60 * 1000;
    private final static int MAX_RETRY_TIME = 3;
    public final static String SUCCESS = "success";
    public final static String FAILURE = "failure";
    /**
     * When this says the file should not be uploaded, processData returns false.
     */
    private IUpLoadFileStrategy mIUpLoadFileStrategy;
    private Context mContext;
    private GetFileImpl mIGetFile ;
    /**
     * Both stay null with the one-argument constructor, which turns off the chunk-status lookup;
     * session also goes into error logs.
     */
    Dentry dentry;
    UUID session;

    public ContentDataProcessor(Context mContext) {
    	mIGetFile = new GetFileImpl();
        this.mContext = mContext;
        mIUpLoadFileStrategy = new UpLoadFileStrategyImp();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public ContentDataProcessor(Context mContext,UUID session, Dentry dentry) {	
        this.mContext = mContext;
        mIGetFile = new GetFileImpl();
        mIUpLoadFileStrategy = new UpLoadFileStrategyImp();
        this.session = session;
        this.dentry = dentry;
    }

    /**
     * Posts one multipart request and returns its body as the reply. File values go as file parts,
     * other values as their string form, and a null map sends no fields. A ResourceException is
     * logged, reported with retryTimes and FAILURE, then rethrown inside a DaoException, which
     * processData counts as a failed attempt.
     */
    private String upload(String uploadUrl, Map <String, Object> value,
                      int connectTimeout, int readTimeout, int retryTimes) throws DaoException {
		
	
	ClientResource client = new ClientResource(uploadUrl);
	client.setConnectionTimeout(connectTimeout);
	client.setReadTimeout(readTimeout);
	
	
	if (value != null) {
	   for (Map.Entry <String, Object> entry : value.entrySet()) {
	        if (entry.getValue() instanceof File) {
	    	    client.addField(entry.getKey(),(File)entry.getValue());
	        } else {
	    	    client.addField(entry.getKey(),String.valueOf(entry.getValue()));
	        }
	      }
    	}
	
	try{	  	
	  return client.post();
	} catch(ResourceException e) {
	   Log.e(TAG, "upload, message="+e.getMessage());
	// Runs once; any error from reporting is dropped so the DaoException below is still thrown.
	do {
	    try {
	          LogUtil.sendErrorLog(client.getURI(), String.valueOf(value),
				  client.getHeader(), null, retryTimes,
				  FAILURE, Log.getStackTraceString(e), session);
	    }catch(Exception e2) {
		// error reporting must not hide the upload failure
	    }
	    } while (false);
	   throw new DaoException(e);
	}	
	
    }
    
    @Override
    public final Object onPreExecute() {
    	return null;
    }

    @Override
    public final Object onPostExecute(Object resultvalue) {
        return resultvalue;
    }
    
    /**
     * Returns the last server reply on success, the quick-upload reply if that post succeeds, ""
     * when stopped, paused or the file is empty, and false when the strategy skips the file. It
     * throws after three failures in a row on one chunk.
     */
    @Override
    public final Object processData(String filepath, String dstpath,
                                    IDataProcessListenerForAdapter bindingContext, Object extraparam,
                                    Map <String, Object> value, Object selectedvalue) throws Exception {
        ExtraUploadParam eup;
        int maxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;// 默认的一块的大小1M
        int maxConnectTime = DEFAULT_MAX_CONNECT_TIME;
        int maxReadTime = DEFAULT_MAX_READ_TIME;
        // Each limit replaces its default only when positive, so 0 keeps 1 MB chunks, a 10 s
        // connect and a 60 s read.
        if (extraparam != null && extraparam instanceof ExtraUploadParam) {
            eup = (ExtraUploadParam) extraparam;
            if (eup.maxUploadLength > 0) {
                maxUploadLength = eup.maxUploadLength;
            }
            if (eup.maxConnectTime > 0) {
                maxConnectTime = eup.maxConnectTime;
            }
            if (eup.readTime > 0) {
                maxReadTime = eup.readTime;
            }
        }
        
        if (value != null) {
            // A non-empty md5 field triggers one quick-upload post; a ResourceException there is
            // only logged and the chunked upload follows.
            boolean isQuick = !TextUtils.isEmpty((String) value.get("md5"));
            //先请求一次快速上传
            if(isQuick) {
                // String.replace changes every occurrence, so a path ending in /upload ends in
                // /dentries/actions/quick.
                String quickUrl = filepath.replace("upload", "dentries/actions/quick");
                ClientResource clientRes = new ClientResource(quickUrl);
                clientRes.setConnectionTimeout(maxConnectTime);
                clientRes.setReadTimeout(maxReadTime);
                for (Map.Entry <String, Object> entry : value.entrySet()) {
                    clientRes.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
           
                try{	  	
                	return clientRes.post();
                } catch(ResourceException e) {
                	Log.d(TAG,e.getMessage());
                }
            }
        }

        Object resultvalue = "";
        int retryTimes = 0;
        String fileName="";
        RandomAccessFile rfi = null;
        File copyFile = null;
        // Thrown when retries run out unless a later file, IO, upload or JSON error replaces it,
        // so the caller gets the last failure seen.
        Exception ex = new DaoException(1000, "尝试次数超过三次，返回失败");
        File ft = new File(dstpath);
        // The temporary chunk name comes from the file on disk, and a non-empty name field in
        // value overrides it; if both are empty, every copy returns null.
        if(ft.exists()) {
        	fileName = ft.getName();
        }
        if(value != null) {
        	String nameFile = (String)value.get("name");
        	if(!TextUtils.isEmpty(nameFile)){
        		fileName = nameFile;
        	}
        }
        Log.d(TAG,"检查是否要上传文件" + dstpath);
        // 判断文件是否要上传
        if (mIUpLoadFileStrategy.isShouldUpLoad(mContext, ft)) {
            long lastUpFilePos = 0;
            long fileLen = ft.length();
            int maxCount = MAX_RETRY_TIME;

            // Float division then rounding up: 2,500,000 bytes at 1,048,576 per chunk gives 2.38,
            // so 3 chunks, the last one 402,848 bytes. An empty file gives 0 and the loop never
            // runs.
            long blockCount = (long) Math.ceil((float) fileLen / (float) maxUploadLength);
            long i = 0;
            long endPos;
            Map<String, Object> resultMap = new HashMap<String, Object>();
            try{
            	// uploadStatus maps chunk index strings such as "0" to the server's earlier
            	// replies for those chunks.
            	if(dentry != null) {
            		Map<String, Object> tempMap = dentry.uploadStatus((int)blockCount, session);
            		if(tempMap != null && !tempMap.isEmpty()) {
            			resultMap.putAll(tempMap);
            		}
            	}	          	
            } catch(Exception e){
            	// without the upload status every chunk is uploaded again
            }
            Map<String, Object> mapUpload;
            // Ends when every byte is accepted, a reply carries dentry_id, or retryTimes reaches
            // three; position and i move only on success, so a failed chunk is read again from the
            // same offset.
            while ((lastUpFilePos < fileLen) && (retryTimes < maxCount)) {
                endPos = lastUpFilePos + maxUploadLength;
                endPos = endPos > fileLen ? fileLen : endPos;
                // 获取本次需要拷贝数据位置
                Log.d(TAG,"读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
                try {
                    // Reopened for each pass so its pointer starts at 0, which getCopyFileWithName
                    // relies on when lastUpFilePos is 0.
                    rfi = new RandomAccessFile(dstpath, "r");
                } catch (FileNotFoundException e1) {
                	Log.e(TAG,e1.getMessage());
                	rfi = null;
                	ex = e1;
                }
                // 获取本次需要上到服务器的文件
                copyFile = mIGetFile.getCopyFileWithName(mContext, fileName, rfi, lastUpFilePos, endPos);
                try {
                	if (rfi != null) {
                		rfi.close();
                	}
                } catch(IOException e){
                	ex = e;
                	Log.e(TAG,e.getMessage());
                }
                Log.d(TAG,"拷贝获取上传的文件");
                // getCopyFileWithName also returns null for an unopened source or an empty name,
                // and these end the upload here too.
                if (copyFile == null) {
                    throw new Exception("分包失败，本地存储空间不足");
                }
                // 把需要上传到服务器的文件设置到Map中
                if (bindingContext.isStop() == true) {
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG,"停止上传,删除临时文件 ");
                    return "";
                }
                
                if(bindingContext.isPause() == true) {
                	//暂停上传直接返回
                	return "";
                }
                
                // value goes in first so the chunk fields put after it replace same-named caller
                // keys. For the second of three chunks of 2,500,000 bytes: chunk 1, pos 1048576,
                // chunkSize 1048576.
                mapUpload = new HashMap<String, Object>();
                // A null value map adds no extra fields.
                if (value != null) {
                    mapUpload.putAll(value);
                }
                mapUpload.put("file", copyFile);
                mapUpload.put("chunks", String.valueOf(blockCount));
                mapUpload.put("chunk", String.valueOf(i));
                mapUpload.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
                mapUpload.put("size", String.valueOf(fileLen));
                mapUpload.put("pos", String.valueOf(lastUpFilePos));
                try {
                	// A chunk with a stored reply is not posted again; that reply goes through the
                	// same checks below.
                	if(resultMap.containsKey(String.valueOf(i))) {
                		resultvalue = resultMap.get(String.valueOf(i)).toString();
                		Log.d(TAG,"第{" + String.valueOf(i) + "}分块已经上传服务端，无需再次上传：" + resultvalue);
                	} else {
                		resultvalue = upload(filepath, mapUpload, maxConnectTime, maxReadTime, retryTimes);
                	}
                } catch (DaoException e) {
                    // A null reply counts as empty below, so a failed post costs one retry.
                    ex = e;
                    resultvalue = null;
                    Log.e(TAG,e.getMessage());
                } 
                Log.d(TAG,"第{" + String.valueOf(i) + "}分块上传结果：" + resultvalue);

                // 处理本次返回结果
                try {
                    // An empty reply adds a retry and starts the next pass at the same position.
                    if (TextUtils.isEmpty((String) resultvalue)) {
                        retryTimes++;
                        continue;
                    }

                    JSONObject jo = new JSONObject((String) resultvalue);
                    // dentry_id means the whole file is stored on the server, so the loop stops
                    // without sending later chunks.
                    if (jo.has("dentry_id")) {// 表明已经上传成功
                        bindingContext.onNotifyProgress(endPos, fileLen);
                        mIGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG,"完整文件上传成功，删除第{" + String.valueOf(i) + "}分块的临时文件");
                        break;
                    } else if (resultvalue.toString().contains("size")
                            && resultvalue.toString().contains("pos")) {
                        // The reply text contains both size and pos, so the chunk is accepted and
                        // the retry count starts over.
                        retryTimes = 0;
                        lastUpFilePos = endPos;
                        bindingContext.onNotifyProgress(endPos, fileLen);
                        i++;
                        mIGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG,"第{" + String.valueOf(i) + "}分块上传成功，并删除第{" + String.valueOf(i) + "}分块的临时文件");
                    } else {// 返回结果不对，构造重新请求
                        retryTimes++;
                        mIGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG,"第{" + String.valueOf(i) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(i) + "}分块的临时文件");
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON also costs a retry and becomes the error thrown if
                    // retries run out.
                    retryTimes++;
                    ex = e;
                    Log.e(TAG,e.getMessage());
                }
            }
            // Reached only after three failures in a row on one chunk.
            if (retryTimes >= maxCount) {
                throw ex;
            }
        } else {
            return false;
        }
        return resultvalue;
    }
}

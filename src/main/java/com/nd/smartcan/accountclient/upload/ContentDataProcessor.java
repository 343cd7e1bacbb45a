/*
 * Uploads a local file, or a byte array first written to a cache file, to a URL in 32 KB chunks.
 * The path-based upload first asks the strategy whether the file qualifies. For each chunk it
 * copies that byte range into a temporary file, posts the copy with the caller's fields plus chunk
 * metadata, and deletes the copy. A failed chunk is retried from the same position until three
 * failures in total, after which the last error is thrown.
 */
package com.nd.smartcan.accountclient.upload;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.upload.IUpLoadFileStrategy;
import com.nd.smartcan.content.upload.IGetFile;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于处理上传文件数据包装类,主要完成数据的传输和上传文件流操作
 *
 */
public class ContentDataProcessor {

    private static final String TAG = "ContentDataProcessor"; // 定义导出日志过滤TAG

    private static final int MAX_UPLOAD_LENGTH = 32768; // 上传文件分包大小，32k

    private static final int MAX_RETRY_TIME = 3; // 上传文件失败后最大重试次数

    // 操作文件策略具体实现类
    private IUpLoadFileStrategy mIUpLoadFileStrategy = new UpLoadFileStrategyImp();

    // 获取文件复制实例
    private IGetFile mIGetFile = new GetFileImpl();

    // 上下文环境
    private Context mContext;

    /**
     * 构造函数
     * 
     * @param ctx
     *            context
     * 
     */
    public ContentDataProcessor(Context ctx) {
        mContext = ctx;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 上传文件。文件采用分包的形式上传（一个文件会分成多次上传）。
     * 
     * @param url
     *            地址
     * @param postInfo
     *            上传的内容数据
     * @param uploadFilePath
     *            上传文件的路径
     * @throws ResourceException
     *             资源修改异常
     */
    public String upload(String url, String uploadFilePath, Map<String, Object> postInfo) throws ResourceException {
        // Returned unchanged when the strategy rejects the file, so callers get an empty string
        // rather than an exception.
        String result = "";  //POST返回的结果
        Logger.d(TAG, "检查是否要上传文件" + uploadFilePath);

        /*
         * 待上传的文件
         */
        File uploadFile = new File(uploadFilePath);
        /*
         * 检查文件的策略
         */
        if (!mIUpLoadFileStrategy.isShouldUpLoad(mContext, uploadFile)) { // 若不合法
            return result; // 直接返回
        }

        // 上次上传文件位置
        long lastUpFilePos = 0;
        ResourceException lastError = null; //最后一次异常，失败次数到达限制时抛出。

        long fileLen = uploadFile.length(); //文件总大小
        int chunkSize = MAX_UPLOAD_LENGTH;  //分包大小

        int failCount = 0;//当前失败次数
        // Example: fileLen 70000 gives ceil(70000 / 32768) = 3 chunks, covering 0 to 32768, 32768
        // to 65536 and 65536 to 70000.
        int totalChunks = (int) Math.ceil((float)fileLen * 1 / chunkSize); //分包总数
        int chunk = 0;  //当前分包索引

        // failCount is never reset after a successful chunk, so the three-failure limit counts
        // failures over the whole upload.
        while ((lastUpFilePos < fileLen) && (failCount < MAX_RETRY_TIME)) {
            // 设置断点上传起始位置
            long preUpFilePos = lastUpFilePos;
            long upFilePos = lastUpFilePos + chunkSize;
            // The last chunk is clipped to the file end; in the example above it ends at 70000
            // with a chunkSize of 4464.
            long uploadFileSize = upFilePos > fileLen ? fileLen : upFilePos; // 不能超过文件大小

            Logger.d(TAG, "读取上传要上传文件的位置 lastUpFilePos=" + preUpFilePos + " endPos=" + uploadFileSize);

            /*
             * 读取要上传文件内容
             */
            RandomAccessFile accessFile = null;
            // If opening fails, the upload stops here.
            try {
                // r权限
                accessFile = new RandomAccessFile(uploadFilePath, "r");
            } catch (FileNotFoundException e) {
                Logger.w(TAG, e.getMessage());
                break;
            }

            /*
             * 实例拷贝文件
             */
            File copyFile = mIGetFile.getCopyFile(mContext, accessFile, preUpFilePos, uploadFileSize);

            /*
             * 关闭文件
             */
            try {
                // The chunk copy is already written, so the source is closed before the network
                // call and reopened at position 0 for the next chunk.
                accessFile.close();
            } catch (IOException e) {
                Logger.w(TAG, e.getMessage());
            }

            Logger.d(TAG, "拷贝获取上传上传的文件");

            //取到当前上传的分包大小
            String curChunkSize = String.valueOf(uploadFileSize - preUpFilePos);

            // 用于上传文件的内容
            Map<String, Object> upFileMap = new HashMap<String, Object>();

            // 拷贝所有的元数据对象
            upFileMap.putAll(postInfo);

            //将重要的参数加入，让server识别分包信息
            upFileMap.put("file", copyFile);
            // These keys are put after postInfo, so they override any caller fields with the same
            // names.
            upFileMap.put("chunks", String.valueOf(totalChunks));
            upFileMap.put("chunk", String.valueOf(chunk));
            upFileMap.put("chunkSize", curChunkSize);
            upFileMap.put("size", String.valueOf(fileLen));
            upFileMap.put("pos", String.valueOf(preUpFilePos));

            // Only a successful post advances the position and chunk index, and the value returned
            // for the last chunk becomes the method's result.
            try {
                /*
                 * 进行上传操作
                 */
                result = upload(url, upFileMap);

                Logger.d(TAG, "上传文件result is " + result);
                Logger.d(TAG, "上传文件 成功");
                chunk++; //当前上传分包索引++
                lastUpFilePos = uploadFileSize; //一次上传完毕，开始下一次上传处理
            } catch (ResourceException e) {
                failCount++;
                //出现异常，恢复初始状态
                result = null;
                lastError = e;  //记录异常
                // Restoring the start position makes the next iteration retry the same chunk with
                // the same index.
                lastUpFilePos = preUpFilePos;
                Logger.w(TAG, e.getMessage());
            }

            // 进行清理工作
            mIGetFile.dealWithAfterUpLoad(copyFile);
            Logger.d(TAG, "删除临时文件 ");
        }

        //如果重试三次还不成功，抛出异常
        if (failCount >= MAX_RETRY_TIME) {
            // Reached only after three failures, so the last catch has always set lastError.
            throw lastError;
        }

        // A break on an unopenable file also ends here, returning the result of the last post
        // attempt, which is null if that attempt failed.
        return result;
    }

    private String upload(String url, Map<String, Object> params) throws ResourceException {
        ClientResource resource = new ClientResource(url);
        if(params != null) {
            for(Map.Entry<String, Object> entry : params.entrySet()) {
                // File values become file parts and every other value is sent as its
                // String.valueOf text, so a null value is sent as the text null.
                if(entry.getValue() instanceof File) {
                    resource.addField(entry.getKey(), (File)entry.getValue());
                } else {
                    resource.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }

        // Whatever post returns becomes this chunk's result; a ResourceException propagates to the
        // retry loop.
        return resource.post();
    }

    /**
     * Writes the bytes to upload_tmp.jpg in the internal cache directory, then uploads that file
     * in chunks; each call reuses the same path and overwrites it.
     */
    public final String upload(String url,byte[] uploadData,Map<String,Object> postInfo) throws ResourceException{
        //创建本地文件
        String filePath = mContext.getCacheDir() + File.separator + "upload_tmp.jpg";
        // 根据二进制数据在本地创建文件
        getFileFromBytes(uploadData, filePath);
        //创建对象上传
        return upload(url, filePath, postInfo);
    }

    /**
     * 根据二进制数据创建文件
     * @param b 二进制数据
     * @param outputFile 文件生成目录
     */
    public static File getFileFromBytes(byte[] b, String outputFile) {

        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            // Errors are only printed and the File object is still returned; an empty or missing
            // file is then rejected by the upload strategy before any post.
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }



}

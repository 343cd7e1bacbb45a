/*
 * Static helpers for the content SDK: file input and output, zipping one file, finding a cache
 * directory, URL encoding, and turning Dentry and ExtendUploadData objects into maps that hold
 * only the fields that are set. The trace upload path begins when uploadCsLogTraceData or
 * uploadPerformanceTraceData picks a remote folder and session UUID from the ContentBaseUrl
 * argument. uploadTraceData then reads up to 100 matching rows from dataCollectionTable and joins
 * their text. upLogFile writes that text to a txt file in the cache directory, zips it and uploads
 * the zip through Dentry.upload. On success the uploaded rows and both local files are deleted; on
 * failure only the files go, so the rows are picked up again by a later call.
 */
package com.nd.smartcan.content.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.dao.GetDownHostDao;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * Util file.
 *
 */
public final class Utils {

    /**
     * Sentinel for an unset Dentry flag; toMap(Dentry) leaves "flag" out when the flag equals this
     * value.
     */
    public static final int DEFAULT_VALUE_FLAG = -999;

    /**
     * Chunk size in bytes for each read in compressFile; a 2500-byte file is copied as 1024, 1024
     * and 452 bytes.
     */
    public static final int BUFFER = 1024;

    public static final String CHAR_SET_NAME = "UTF-8";

    /**
     * Log tag shared by every log call in this class except one literal copy in uploadTraceData.
     */
    public static final String TAG = "CsManager Utils";

    public static final String KEY_DENTRY_ID = "dentry_id";

    public static final String KEY_DENTRY_IDS = "dentry_ids";

    /**
     * Key under which toMap(Dentry) stores the parent id; the other keys there are written as
     * literals.
     */
    public static final String KEY_PARENT_ID = "parent_id";

    /**
     * Remote folder prefixes for cs_log uploads, one per content environment; uploadTraceData
     * appends a yyyyMMdd folder and "/" to the chosen prefix. The production and party home
     * prefixes are the same string.
     */
    private static final String PRODUCT_UPLOAD_TRACE_DATA_PATH = "/cscommon/cs_log/android/";

    private static final String PRE_PRODUCT_UPLOAD_TRACE_DATA_PATH = "/preproduction_content_cscommon/cs_log/android/";

    private static final String AWS_UPLOAD_TRACE_DATA_PATH = "/test_sample/cs_log/android/";

    private static final String PARTY_HOME_UPLOAD_TRACE_DATA_PATH = "/cscommon/cs_log/android/";

    /**
     * Session UUIDs passed to Dentry.upload, each chosen together with the folder prefix of the
     * same environment in uploadCsLogTraceData.
     */
    private static final UUID PRODUCT_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("90fcb00f-dd21-4b96-9268-ea847614e575");

    private static final UUID PRE_PRODUCT_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("e674ce13-2b76-4c78-baf6-c166855c4bf2");

    private static final UUID AWS_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("98a54aa7-4ed2-4d9d-95b5-6270773d33ab");

    private static final UUID PARTY_HOME_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("98a207d2-a7b1-4a86-b18a-3bc78275b289");

    /**
     * traceName column value that marks cs_log rows; used both by the row count and by the cs_log
     * upload query.
     */
    public static final String UPLOAD_TRACE_DATA_VALUE_FROM_DB = "appfactoryfile";

    public static final String UPLOAD_TRACE_DATA_FIELD_FROM_DB = "traceName";

    /**
     * Private constructor, so the class is used only through its static members; the guarded print
     * never runs because Boolean.FALSE unboxes to false, and it only keeps a reference to Hack.
     */
    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 文件压缩
     *
     * @param srcPath：原始文件路径
     * @param dstPath：压缩后缀文件路径
     */
    public static void compressFile(String srcPath, String dstPath) {
        // Empty or null paths end the call with a log entry only; callers get no return value or
        // exception to tell them nothing was written.
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            Log.e(TAG, "文件路径为空！");
            return;
        }
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            Log.e(TAG, "源文件不存在！");
            return;
        }
        File dstFile = new File(dstPath);
        // A failure to create the target file is only printed; the FileOutputStream below then
        // tries to create it again.
        if (!dstFile.exists()) {
            try {
                dstFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileInputStream fis = new FileInputStream(srcFile);
            FileOutputStream fos = new FileOutputStream(dstFile);
            BufferedInputStream bis = new BufferedInputStream(fis);
            ZipOutputStream zos = new ZipOutputStream(fos);
            // The single zip entry is named after the source file's name alone, without its
            // directories, so the archive holds exactly one flat entry.
            zos.putNextEntry(new ZipEntry(srcFile.getName()));
            int len = -1;
            byte[] buffer = new byte[BUFFER];
            while ((len = bis.read(buffer, 0, BUFFER)) != -1) {
                zos.write(buffer, 0, len);
            }
            // Closing the ZipOutputStream finishes the archive and closes fos under it. Errors
            // anywhere in the copy are printed and swallowed, so the destination may be partial.
            bis.close();
            zos.close();
            fis.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * read byte array from a file
     */
    public static byte[] getBytesFromFile(File file) {
        // Returns null for a null file or on an IOException, and an empty array for an empty file.
        byte[] buffer = null;
        if (null != file) {
            try {
                FileInputStream fi = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
                byte[] b = new byte[1024];
                int n;
                while ((n = fi.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                fi.close();
                bos.close();
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its contents.
                buffer = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * 获取缓存目录
     *
     * @param context 应用上下文
     * @return 缓存目录
     */
    public static String getCacheDir(Context context) {
        // Prefers the external cache directory and falls back to the internal one; both results
        // end with a separator, so callers such as upLogFile append a file name directly.
        String path = getSDCardCacheDir(context);
        if (TextUtils.isEmpty(path)) {
            path = context.getCacheDir().getPath();
            path = makesureFileSepInTheEnd(path);
        }
        return path;
    }

    public static Long getCsLogTraceDataCount(){
        Long count = 0l;
        // Raw SQL on the ORM database; count(*) always yields exactly one row, so moveToFirst and
        // getLong(0) have a value to read even when the table has no matching rows.
        SQLiteDatabase db = OrmHandler.getOrmDatabaseHelper().getReadableDatabase();
        String csLogTraceCount = String.format("select count(*) from dataCollectionTable where traceName = '%s'",UPLOAD_TRACE_DATA_VALUE_FROM_DB);
        Cursor cursor = db.rawQuery(csLogTraceCount,null);
        cursor.moveToFirst();
        count = cursor.getLong(0);
        if(!cursor.isClosed()){
            cursor.close();
        }
        return count;

    }

    /**
     * 将byte数组转换为File，写文件
     *
     * @param ContentByte byte内容
     * @param FileName    文件名
     * @return File
     */
    public static File getFileFromBytes(byte[] ContentByte, String FileName) {

        // file is set as soon as the path is wrapped, so a failed write still returns the File
        // object; only a failure before that point returns null. An existing file is overwritten.
        File file = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(FileName);

            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(ContentByte);
        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (bos != null) {

                try {

                    bos.close();

                } catch (IOException e1) {

                    e1.printStackTrace();

                }

            }

        }

        return file;

    }

    /**
     * get sdcard cache Dir.
     */
    public static String getSDCardCacheDir(Context ctx) {
        String sdcardCacheDir = "";
        // From API 8 the platform's external cache directory is used; it is null when external
        // storage is unavailable, and the result then stays "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File fDir = ctx.getExternalCacheDir();
            if (fDir != null) {
                sdcardCacheDir = makesureFileSepInTheEnd(fDir.getPath());
            } else {
                Log.i(TAG, "ctx.getExternalCacheDir() == null");
            }
        } else {
            if (isSdCardExist()) {
                // Older devices build the path by hand from the storage root and package name;
                // package com.example gives <root>/Android/data/com.example/cache/.
                sdcardCacheDir = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", ctx.getPackageName());
            } else {
                Log.i(TAG, "!isSdCardExist()");
            }
        }
        // An empty string rather than null means no external directory, which is what getCacheDir
        // tests for.
        return sdcardCacheDir;
    }

    /**
     * judge the URL can connect
     */

    public static boolean isHttpOk(String url) {
        // Creates a new GetDownHostDao on each call and returns its answer unchanged.
        return new GetDownHostDao().isHttpOk(url);
    }

    /**
     * sdcard is exist.
     */
    public static boolean isSdCardExist() {
        // True only for the MEDIA_MOUNTED state, so storage mounted read-only counts as absent.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * fix "/" in end.
     *
     * @param strInPut 输入字符串
     * @return strInPut == null or strInPut.length() == 0 ? strInPut : strInPut.endsWith(File.separator) ? strInPut : strInPut + File.separator;
     */
    public static String makesureFileSepInTheEnd(String strInPut) {
        // null and "" come back unchanged; "/a/b" becomes "/a/b/", and "/a/b/" is returned as is.
        if (TextUtils.isEmpty(strInPut) || strInPut.endsWith(File.separator)) {
            return strInPut;
        } else {
            return strInPut + File.separator;
        }
    }

    /**
     * Dentry 对象转为 Map
     */
    public static Map<String, Object> toMap(Dentry object) {

        //从dentry中取出字段数据
        UUID dentryId = object.getDentryId();
        // object must be non-null, since the getters dereference it at once. Map keys are
        // snake_case.
        UUID serviceId = object.getServiceId();
        UUID parentId = object.getParentId();
        String path = object.getPath();
        int type = object.getType();
        String name = object.getName();
        String otherName = object.getOtherName();
        Map<String, Object> info = object.getInfo();
        int scope = object.getScope();
        Long uid = object.getUid();
        int hits = object.getHits();
        Long createAt = object.getCreateAt();
        Long updateAt = object.getUpdateAt();
        Long expireAt = object.getExpireAt();
        int flag = object.getFlag();
        INode iNode = object.getINode();
        UUID iNodeId = object.getINodeId();

        // A field is left out when it holds its unset marker: null, an empty string, -1 for type,
        // scope and hits, or DEFAULT_VALUE_FLAG for flag. A type of -1 is therefore omitted, while
        // a type of 0 is kept.
        Map<String, Object> map = new HashMap<>();
        if (null != dentryId) {
            map.put("dentry_id", dentryId);
        }
        if (null != serviceId) {
            map.put("service_id", serviceId);
        }
        if (null != parentId) {
            map.put(KEY_PARENT_ID, parentId);
        }
        if (!TextUtils.isEmpty(path)) {
            map.put("path", path);
        }
        if (-1 != type) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(otherName)) {
            map.put("other_name", otherName);
        }
        if (null != info) {
            map.put("info", info);
        }
        if (-1 != scope) {
            map.put("scope", scope);
        }
        if (null != uid) {
            map.put("uid", uid);
        }
        if (-1 != hits) {
            map.put("hits", hits);
        }
        if (null != createAt) {
            map.put("create_at", createAt);
        }
        if (null != updateAt) {
            map.put("update_at", updateAt);
        }
        if (null != expireAt) {
            map.put("expire_at", expireAt);
        }
        if (DEFAULT_VALUE_FLAG != flag) {
            map.put("flag", flag);
        }
        // INode fields are flattened into the top-level map rather than nested. A size or links of
        // 0 and an empty meta map count as unset.
        if (null != iNode) {
            String md5 = iNode.getMd5();
            if (!TextUtils.isEmpty(md5)) {
                map.put("md5", md5);
            }
            long size = iNode.getSize();
            if (0 != size) {
                map.put("size", size);
            }
            String mime = iNode.getMIME();
            if (!TextUtils.isEmpty(mime)) {
                map.put("mime", mime);
            }
            String ext = iNode.getExt();
            if (!TextUtils.isEmpty(ext)) {
                map.put("ext", ext);
            }
            Map<String, Object> meta = iNode.getMeta();
            if (null != meta && meta.size() > 0) {
                map.put("meta", meta);
            }
            int links = iNode.getLinks();
            if (0 != links) {
                map.put("links", links);
            }
            String ip = iNode.getIP();
            if (!TextUtils.isEmpty(ip)) {
                map.put("ip", ip);
            }
        }
        // inode_id is written from the Dentry itself, so it appears even when no INode object is
        // attached.
        if (null != iNodeId) {
            map.put("inode_id", iNodeId);
        }
        return map;
    }

    /**
     * 将ExtendUploadData对象转为map
     **/
    public static Map<String, Object> toMap(ExtendUploadData extendUploadData) {
        // Keys here are camelCase, unlike the snake_case keys of toMap(Dentry). expireDays of -1
        // means unset and is omitted, while 0, as set by upLogFile, is kept.
        UUID dentryId = extendUploadData.getDentryId();
        String filePath = extendUploadData.getFilePath();
        UUID parentId = extendUploadData.getParentId();
        String otherName = extendUploadData.getOtherName();
        JSONObject infoJson = extendUploadData.getInfoJson();
        int expireDays = extendUploadData.getExpireDays();
        JSONObject metaJson = extendUploadData.getMetaJson();

        Map<String, Object> map = new HashMap<>();
        if (null != dentryId) {
            map.put("dentryId", dentryId);
        }
        if (!TextUtils.isEmpty(filePath)) {
            map.put("filePath", filePath);
        }
        if (null != parentId) {
            map.put("parentId", parentId);
        }
        if (!TextUtils.isEmpty(otherName)) {
            map.put("otherName", otherName);
        }
        if (null != infoJson) {
            map.put("infoJson", infoJson);
        }
        if (-1 != expireDays) {
            map.put("expireDays", expireDays);
        }
        if (null != metaJson) {
            map.put("metaJson", metaJson);
        }

        return map;
    }

    /**
     * 上传内容至content管理系统
     */
    private static void upLogFile(final EventBeanOrmDao traceDataDao, final List<EventBean> traceDatas, final Context context, final String csLogPath, final UUID session, final String fileNamePre, final String sb) {
        // Local names join the prefix, date and time, as in cs_log_<yyyyMMdd>_<HHmmssSSS>.txt,
        // plus a zip with the same stem. Millisecond time keeps successive calls from reusing a
        // name.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        String date = sdf1.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmssSSS");
        String time = sdf2.format(new Date(System.currentTimeMillis()));
        final String fileName = fileNamePre + "_" + date + "_" + time + ".txt";
        final String dstFileName = fileNamePre + "_" + date + "_" + time + ".zip";
        final String readContentTxtFilePath = Utils.getCacheDir(context) + fileName;
        final String dstReadContentFilePath = Utils.getCacheDir(context) + dstFileName;
        // The text is written before compression because compressFile reads it from disk. Only the
        // zip is uploaded.
        Utils.writeStringToFile(sb, readContentTxtFilePath);
        Utils.compressFile(readContentTxtFilePath, dstReadContentFilePath);

        // The remote name differs from the local zip name: the time plus the device's unique
        // identification, so uploads from different devices in the same folder do not collide.
        String filename = time + "_" + Tools.getUniqueIdentification(AppContextUtils.getContext()) + ".zip";
        String path = csLogPath;
        Dentry d = new Dentry.DentryBuilder()
                .setName(filename)
                .setPath(path)
                .build();
        ExtendUploadData traceData = new ExtendUploadData();
        // The upload data carries the remote full path (folder plus remote name) with expireDays
        // 0, while the Dentry holds the name and folder separately.
        traceData.setFilePath(csLogPath + filename);
        traceData.setExpireDays(0);
        try {
            // Results arrive through the listener; progress and begin callbacks are ignored.
            d.upload(dstReadContentFilePath, traceData, context, session, new IDataProcessListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNotifyProgress(String requestTag, String filePath, boolean isUpload, long currentSize, long totalSize) {

                }

                // On failure only the local txt and zip are removed; the database rows stay, so
                // the next uploadTraceData call reads and sends them again.
                @Override
                public void onNotifyPostFail(String requestTag, String filePath, boolean isUpload, Exception e) {

                    LogHandler.d(TAG, "onNotifyPostFail, e = " + e.getMessage());
                    File file = new File(readContentTxtFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    File file2 = new File(dstReadContentFilePath);
                    if (file2.exists()) {
                        file2.delete();
                    }

                }

                // On success each uploaded row is deleted by its save id, skipping null entries,
                // and then the local files are removed. An exception stops the remaining deletes
                // and the file cleanup and is only logged.
                @Override
                public void onNotifyPostExecute(String requestTag, String filePath, boolean isUpload, Object object) {
                    Logger.d(TAG, "onNotifyPostExecute");

                    try {
                        //上传成功，从数据库删除eventBean对象
                        for (int i = 0; i < traceDatas.size(); i++) {
                            EventBean eventBean = traceDatas.get(i);
                            if (eventBean != null) {
                                traceDataDao.delete(eventBean.getSaveId());
                            }
                        }

                        //删除本地文件
                        File file1 = new File(readContentTxtFilePath);
                        if (file1.exists()) {
                            file1.delete();
                        }
                        File file2 = new File(dstReadContentFilePath);
                        if (file2.exists()) {
                            file2.delete();
                        }

                    } catch (Exception e) {
                        Logger.w(TAG, "uploadTraceData:" + e.getMessage());
                    }

                }

                @Override
                public void onNotifyBeginExecute(String requestTag, String filePath, boolean isUpload) {
                }
            });
        } catch (DaoException dao) {
            Logger.w(TAG, "uploadTraceData:" + dao.getMessage());
        }
    }

    /**
     * 上传csLog日志到服务器
     */
    public static void uploadCsLogTraceData() {
        //1、确定环境
        UUID session = null;
        String csLogPath = null;
        // The environment is chosen by substring match against the CsManager.CS_SDK_URL names,
        // tested in order: pre-formal, AWS, party home. Any other non-empty URL maps to
        // production. An empty or missing argument leaves the session and path null.
        String contentBaseUrl = (String) GlobalHttpConfig.getArgument("ContentBaseUrl");
        if (!TextUtils.isEmpty(contentBaseUrl)) {
            if (contentBaseUrl.contains(CsManager.CS_SDK_URL.PRE_FORMAL.toString())) {
                csLogPath = PRE_PRODUCT_UPLOAD_TRACE_DATA_PATH;
                session = PRE_PRODUCT_UPLOAD_TRACE_DATA_SESSION;
            } else if (contentBaseUrl.contains(CsManager.CS_SDK_URL.AWS.toString())) {
                csLogPath = AWS_UPLOAD_TRACE_DATA_PATH;
                session = AWS_UPLOAD_TRACE_DATA_SESSION;
            } else if (contentBaseUrl.contains(CsManager.CS_SDK_URL.PARTY_HOME.toString())) {
                csLogPath = PARTY_HOME_UPLOAD_TRACE_DATA_PATH;
                session = PARTY_HOME_UPLOAD_TRACE_DATA_SESSION;
            } else {
                csLogPath = PRODUCT_UPLOAD_TRACE_DATA_PATH;
                session = PRODUCT_UPLOAD_TRACE_DATA_SESSION;
            }
        }

        //2、执行上报
        uploadTraceData(session, csLogPath, UPLOAD_TRACE_DATA_VALUE_FROM_DB, "cs_log");

    }

    /**
     * Sends rows tagged "appfactoryDao" under the "mafLog" prefix, with its own folders and
     * sessions. It has no party home branch, so such a URL falls through to the production values.
     */
    public static void uploadPerformanceTraceData() {
        //1、确定环境
        UUID session = null;
        String csLogPath = null;

        String contentBaseUrl = (String) GlobalHttpConfig.getArgument("ContentBaseUrl");
        if (!TextUtils.isEmpty(contentBaseUrl)) {
            if (contentBaseUrl.contains(CsManager.CS_SDK_URL.PRE_FORMAL.toString())) {
                csLogPath = "/preproduction_content_cscommon/maf_log/android/";
                session = UUID.fromString("eeffb36a-2861-44d1-80fa-6698f03e176c");
            } else if (contentBaseUrl.contains(CsManager.CS_SDK_URL.AWS.toString())) {
                csLogPath = "/test_sample/maf_log/android/";
                session = UUID.fromString("7bc41955-da1f-4469-83a7-860327437eed");
            } else {
                csLogPath = "/cscommon/maf_log/android/";
                session = UUID.fromString("cb4a5c04-2505-4618-8082-61df2a63b744");
            }
        }

        //2、执行上报
        uploadTraceData(session, csLogPath, "appfactoryDao", "mafLog");

    }

    /**
     * Shared upload step: it stops all DataCollection method tracing first, then reads the rows
     * whose traceName equals saveTypeName.
     */
    private static void uploadTraceData(UUID session,String csLogPath,String saveTypeName,String fileNamePre){
        try {
            DataCollection.stopAllMethodTracing();
            EventBeanOrmDao traceDataDao = new EventBeanOrmDao();
            // At most 100 rows are taken per call; the rest wait for later calls, since only
            // uploaded rows are deleted.
            List<EventBean> traceDatas = traceDataDao.query("select * from dataCollectionTable where traceName=? limit 100", new String[]{saveTypeName});
            if (traceDatas == null || traceDatas.size() == 0) {
                Logger.d("CsManager Utils", "------------- no data to upload -------------" + fileNamePre);
            } else {
                Context context = AppContextUtils.getContext();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String dirName = sdf.format(new Date(System.currentTimeMillis()));

                StringBuffer sb = new StringBuffer();
                EventBean eventBean;
                for (int i = 0; i < traceDatas.size(); i++) {
                    eventBean = traceDatas.get(i);
                    // Each row becomes one line built from its toString.
                    sb.append(eventBean.toString() + "\n");
                }
                // The remote folder gets a day subfolder, for example "/cscommon/cs_log/android/"
                // + "<yyyyMMdd>" + "/".
                String path = csLogPath + dirName + "/";
                Logger.d(TAG, "path = " + path);
                upLogFile(traceDataDao, traceDatas, context, path, session, fileNamePre, sb.toString());
            }
        } catch (Exception e) {
            Logger.w(TAG, "上传日志失败，没有影响，失败下次会再次上传" + e.getMessage());
        }
    }



    /**
     * Any exception from encoding is rethrown as DaoException with code 1000, so callers handle a
     * single checked type.
     */
    public static String urlEncode(String url) throws DaoException {
        try {
            String utf8url = Uri.encode(url, CHAR_SET_NAME);
            return utf8url;
        } catch (Exception e) {
            throw new DaoException(1000, "Uri.encode, " + e.getMessage());
        }
    }

    /**
     * write string to file
     *
     * @param content  string
     * @param filePath file can be write
     * @return file
     */
    public static File writeStringToFile(String content, String filePath) {
        // Returns the file on success and null on any failure, including a failure while closing.
        File file = null;
        BufferedWriter output = null;
        FileWriter output2 = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // A missing parent directory makes createNewFile throw; the error is logged and
                // null is returned.
                file.createNewFile();
            }
            // FileWriter truncates existing content and encodes with the platform default charset,
            // not CHAR_SET_NAME.
            output2 = new FileWriter(file);
            output = new BufferedWriter(output2);
            // A null content throws inside the try; null is returned, leaving an existing file
            // truncated or a new file empty.
            output.write(content, 0, content.length());
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            // Closing the BufferedWriter also closes output2; the second close has no effect on a
            // stream that is already closed.
            try {
                if (output != null) {
                    output.close();
                }
                if (output2 != null) {
                    output2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }
}

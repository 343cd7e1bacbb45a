/*
 * Collects business exceptions into a local SQLite table and sends them to a log server. canStore
 * limits how often the same exception is kept, using an in-memory list of recent ones.
 * storeException inserts rows on a background executor, and canUpload decides from the saved
 * last-upload time and any WARN rows whether a batch is due. getUploadParams reads the oldest rows
 * into a JSON array, capped by row count and byte size, gzips it to a file and adds app and device
 * fields, which addField and upload post as a form. The static count set by getDataFromDb tells
 * the caller how many of the oldest rows that read covered, so each read must come before the
 * matching delete.
 */
package com.nd.android.exception;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared by every caller, so the executor, host, request limit,
 * recent-exception list and last read count are process-wide.
 */
public class ExceptionReporterUtils {
    private static final String TAG = "ExceptionReporterUtils";

    /**
     * Stays null until setExecutor is called or storeException first needs it; storeException then
     * creates a cached thread pool.
     */
    private static Executor sExecutor;
    /**
     * Each entry is a map with a Long under "time" and a BusinessException under "exception".
     * add2List appends to it, and only canStore prunes it, dropping entries older than one minute.
     */
    private static List<Map<String, Object>> list = new ArrayList<>();
    /**
     * The default upload base is replaced only by a non-blank value passed to setHost; upload
     * appends "/v1/json_logs" to it.
     */
    private static String uploadHost = "http://log-upload.example";
    private static int requestLimit = 300;
    private static int initLimit = 30;
    /**
     * Only getDataFromDb sets this, resetting it to 0 and then counting rows added to the batch.
     * The locals named count in canStore and canUpload shadow it and leave it untouched.
     */
    private static int count = 0; //一共有多少条异常数据上传over异常服务器

    /**
     * 把异常添加到list中，方便做上传判断
     * @param e 要存储的异常
     */
    public static void add2List(BusinessException e) {
        add2List(e, System.currentTimeMillis());
    }

    /**
     * Callers that already hold a timestamp pass it, so the stored time matches the one canStore
     * compared against.
     */
    public static void add2List(BusinessException e, long time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("exception", e);

        list.add(map);
    }

    /**
     * 给参数包含ClientResource添加表单字段
     * @param context ApplicationContext
     * @param cr ClientResource的实例
     * @return 添加完表单信息的ClientResource对象
     */
    public static ClientResource addField(@NonNull Context context, @NonNull ClientResource cr) {
        // The null checks and the cr = null assignments only change what this method returns. The
        // caller's own ClientResource reference is not touched.
        if (context == null) {
            Log.e(TAG, "context 为空，无法为ClientResource添加参数");
            cr = null;
        } else if (cr == null) {
            Log.e(TAG, "cr 为空，无法为ClientResource添加参数");
            cr = null;
        } else {
            // getUploadParams also reads and gzips database rows, so adding fields does the full
            // batch read and sets the static count.
            Map<String, Object> params = getUploadParams(context);
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                // Only "entries" carries a File from gzip, and every other value from
                // getUploadParams is a String or null. A new non-String parameter needs its own
                // branch here, or the String cast fails.
                if (TextUtils.equals(key, "entries")) {
                    cr.addField(key, (File) entry.getValue());
                } else {
                    cr.addField(key, (String) entry.getValue());
                }
            }
        }

        return cr;
    }

    /**
     * 计算需要入库的异常信息是否符合存储规则，如果符合则记录到内存列表中，否则丢弃
     * 1 分钟内最多存储 5 条同样 logger 且 error_code 的异常
     * @param e 要存储的异常
     * @return 是否入库。true：需要；false：不要
     */
    public static boolean canStore(@NonNull BusinessException e) {
        boolean isStored = false;
        if (e != null) {
            // 为了避免过多次的循环判断，内存中初始存放5条数据，list内数据超过5条则遍历判断是否可以插入数据库
            if (list.size() < 5) {
                add2List(e);
                isStored = true;
            } else {
                long currentTime = System.currentTimeMillis(); // 当前时间
                // This local count covers only list entries from the last 60 seconds that have the
                // same logger and error_code as e.
                int count = 0;

                Iterator<Map<String, Object>> iterator = list.iterator();

                // 清除1分钟以前的内存异常数据
                while (iterator.hasNext()) {
                    Map<String, Object> map = iterator.next();

                    // Entries 60 seconds old or older are removed while scanning, so the list
                    // shrinks back as time passes.
                    if (currentTime - (Long) map.get("time") < 60 * 1000) { // 时间未超过1分钟
                        BusinessException exc = (BusinessException) map.get("exception");
                        String loggerCache = exc.getLogger(); // list 中数据 logger
                        String code = exc.getErrorCode(); // list 中数据 error_code
                        if (TextUtils.equals(loggerCache, e.getLogger()) && TextUtils.equals(code, e.getErrorCode())) {
                            count++; // 同一个logger且同一个error_code
                        }
                    } else { // 超过判断时间则清除此数据
                        iterator.remove();
                    }
                }

                // 初始加入5条，再次加入需要有条件
                if (count > 5) {
                    Log.w(TAG, "同一个logger同一个error_code，一分钟内不得超过5个，否则就丢弃");
                } else {
                    add2List(e, currentTime);
                    isStored = true;
                }
            }
        }

        return isStored;
    }

    /**
     * 判断是否可以上传异常信息
     * 1、距离上次上传时间间隔超过6小时，则需要上传
     * 2、距离上次上传时间间隔超过1小时，并且有WARN类别的异常，则需要上传
     * @param context Application Context
     * @return true：需要
     */
    public static boolean canUpload(@NonNull Context context) {
        boolean isNeed = false;

        if (context == null) {
            Log.e(TAG, "context 为空，无法判断是否符合上报规则，返回失败");
        } else {
            // getLastUploadTime returns 0 when nothing is saved, so timeAgo is the full current
            // epoch time and passes the six-hour test on the first run.
            long timeAgo = System.currentTimeMillis() - ExceptionReporterUtils.getLastUploadTime(context);

            // 6小时，毫秒
            long sixHours = 6 * 60 * 60 * 1000;
            if (timeAgo > sixHours) {
                isNeed = true;
                Log.i(TAG, "距离上次上报时间间隔超过6小时，应该上传");
            } else if (timeAgo > 60 * 60 * 1000) {
                SQLiteOpenHelper sqLiteOpenHelper = DatabaseHelper.instance(context);
                SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();

                // ExcLevel.WARN is turned into text by string concatenation and quoted, so the
                // stored level column must hold that same text.
                String sql = "select count(*) from table_report_exception" +
                        " where level = '" + ExcLevel.WARN + "'"; // 条件为级别为WARN
                Cursor cursor = db.rawQuery(sql, null);

                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            long count = cursor.getLong(0);
                            if (count > 0) {
                                Log.i(TAG, "距离上次上报时间超过1小时，并且有致命错误，应该上传");
                                isNeed = true;
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e.getMessage());
                    } finally {
                        cursor.close();
                    }
                }
            }

            if (!isNeed) {
                Log.i(TAG, "不用上传");
            }
        }

        return isNeed;
    }

    /**
     * 删除早期（最早插入）的数据
     * @param context ApplicationContext
     * @param limit 允许剩余数据量
     */
    public static void deleteEarlierData(@NonNull Context context, long limit) {
        if (context == null) {
            Log.e(TAG, "context 为空，无法删除早期数据");
        } else if (limit <= 0) {
            Log.e(TAG, "limit 不合法，无法删除早期数据");
        } else {
            // For example, 10050 stored rows with limit 10000 gives deleteCount 50, and the 50
            // rows with the lowest _id are removed. At or under the limit nothing is deleted.
            long deleteCount = DatabaseHelper.instance(context).getCount() - limit;
            if (deleteCount > 0) {
                // 删除早期存储数据
                String sql2 = "delete from table_report_exception where _id in " +
                        "(select _id from table_report_exception order by _id asc limit 0," + deleteCount + ")";
                DatabaseHelper.instance(context).getWritableDatabase().execSQL(sql2); // 删除数据库中的内容
            }
        }
    }

    /**
     * 获取工程的名字/名称
     * @param context ApplicationContext
     * @return 工程名字
     */
    public static String getAppName(@NonNull Context context) {
        String name = null;

        if (context == null) {
            Log.e(TAG, "context 为空，无法获取应用名称");
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                name = (String) pm.getApplicationLabel(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "PackageManager.NameNotFoundException, e = " + e.getMessage());
            }
        }

        // Returns null when context is null or the package lookup fails.
        return name;
    }

    /**
     * 获取应用版本
     * @param context ApplicationContext
     * @return 版本号
     */
    public static String getAppVersion(@NonNull Context context) {
        PackageManager manager;
        PackageInfo info = null;
        String version = null;

        if (context == null) {
            Log.e(TAG, "context 为空，无法获取应用版本");
        } else {
            try {
                manager = context.getPackageManager();
                info = manager.getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "PackageManager.NameNotFoundException, e = " + e.getMessage());
            }
        }

        return version;
    }

    /**
     * 从数据库中读取数据
     * @param context ApplicationContext
     * @param limit read limit
     * @param size 数据最大字节数（压缩前）
     * @return 从数据库中读取的数据
     */
    public static String getDataFromDb(@NonNull Context context, int limit, int size) {
        String result = null;

        if (context == null) {
            Log.e(TAG, "context 为空，无法从数据库中获取数据");
        } else if (limit <= 0) {
            Log.e(TAG, "limit 不合法，无法从数据库中获取数据");
        } else if (size <= 0) {
            Log.e(TAG, "size 不合法，无法从数据库中获取数据");
        } else {
            SQLiteOpenHelper sqLiteOpenHelper = DatabaseHelper.instance(context);
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
            // Rows are read oldest first, matching the oldest-first delete that ExceptionUploader
            // runs after a successful post.
            String sql = "select * from table_report_exception order by _id asc limit " + limit;
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

            JSONArray entries = new JSONArray();
            int length = 0;

            if (cursor != null) {
                // The static count is reset only when a cursor is returned, so a call that bails
                // out early leaves the previous value in place.
                count = 0;

                while (cursor.moveToNext()) {
                    try {
                        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                        String level = cursor.getString(cursor.getColumnIndex("level"));
                        String logger = cursor.getString(cursor.getColumnIndex("logger"));
                        String message = cursor.getString(cursor.getColumnIndex("message"));
                        String errorCode = cursor.getString(cursor.getColumnIndex("error_code"));
                        String errorStack = cursor.getString(cursor.getColumnIndex("error_stack"));
                        String traceId = cursor.getString(cursor.getColumnIndex("trace_id"));
                        Map<String, Object> extras = null;
                        // The extras blob is the Java-serialized map written by map2Byte. A null
                        // blob means the exception had no extras.
                        byte[] bytes = cursor.getBlob(cursor.getColumnIndex("extras"));
                        if (bytes != null) {
                            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                            ObjectInputStream ois = new ObjectInputStream(bais);
                            extras = (Map<String, Object>) ois.readObject();
                        }

                        JSONObject entry = new JSONObject();
                        entry.put("timestamp", timestamp);
                        entry.put("level", level);
                        entry.put("logger", logger);
                        entry.put("message", message);
                        entry.put("error_code", errorCode);
                        entry.put("error_stack", errorStack);
                        entry.put("trace_id", traceId);
                        if (extras != null) {
                            entry.put("extras", JsonUtils.map2jsonObj(extras));
                        } else {
                            // Under org.json, putting a null value removes the key, so such
                            // entries carry no "extras" field at all.
                            entry.put("extras", null);
                        }

                        // Size is measured on each entry's JSON text before compression. For
                        // example, with size 80000, if the running total is 79500 and the next
                        // entry adds 600, the loop stops there, and that entry is neither added
                        // nor counted.
                        length += entry.toString().getBytes().length;
                        if (length <= size) {
                            count++;
                            entries.put(entry);
                        } else {
                            break;
                        }
                    } catch (IOException e) {
                        Log.w(TAG, "IOException, e = " + e.getMessage());
                    } catch (ClassNotFoundException e) {
                        Log.w(TAG, "ClassNotFoundException, e = " + e.getMessage());
                    } catch (JSONException e) {
                        Log.w(TAG, "JSONException, e = " + e.getMessage());
                    }
                }
                Log.i(TAG, "totalLength = " + length);

                cursor.close();
                // With a cursor but no rows this is "[]", not null, so getUploadParams still
                // treats it as non-empty data.
                result = entries.toString();
            }
        }

        return result;
    }

    /**
     * 获取上一次上传异常信息的时间
     * @return 上一次上传时间。如果获取不到，默认为0
     */
    public static long getLastUploadTime(@NonNull Context context) {
        // Defaults to 0 when there is no context or the key has never been written.
        long lastTime = 0;

        if (context == null) {
            Log.e(TAG, "context 为空，无法获取上次上报时间");
        } else {
            SharedPreferences pre = context.getSharedPreferences("sp_report_exception", Context.MODE_PRIVATE);
            lastTime = pre.getLong("upload_time", 0);
        }

        return lastTime;
    }

    /**
     * 上传时间间隔内上传数据的条数
     */
    public static int getRequestLimit() {
        return requestLimit;
    }

    /**
     * 最近一次从数据库中读取的条数
     */
    public static int getUpdateCount() {
        // The value reflects the most recent getDataFromDb call, so it is only meaningful right
        // after an upload that read the database.
        return count;
    }

    public static String getUploadHost() {
        return uploadHost;
    }

    /**
     * 获取上传参数，包含数据库中的异常数据
     */
    public static Map<String, Object> getUploadParams(@NonNull Context context) {
        Map<String, Object> map = null;

        if (context == null) {
            Log.e(TAG, "context 为空，无法获取上传参数");
        } else {
            map = new HashMap<>();
            map.put("app_id", context.getPackageName());
            map.put("app_name", getAppName(context));
            map.put("app_version", getAppVersion(context));

            map.put("device_type", "android");
            // Stays null when there is no telephony service or when reading the ID throws a
            // SecurityException. The null is still put into the map.
            String deviceId = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                Log.w(TAG, "SecurityException, e = " + e.getMessage());
            }
            map.put("device_id", deviceId);
            map.put("os_version", Build.VERSION.RELEASE);

            map.put("entries_encoding", "gzip");
            // The batch is capped at 100 rows and 80000 bytes of uncompressed JSON, and this call
            // also sets the static count.
            String data = getDataFromDb(context, 100, 80000);
            if (!isEmpty(data)) {
                // gzip returns null on failure. In that case the "entries" key is still present,
                // with a null value.
                map.put("entries", gzip(context, data));
            }
        }

        return map;
    }

    /**
     * 压缩String
     * @param context ApplicationContext
     * @param str 原始字符串
     * @return 压缩后的文件，压缩失败返回null
     */
    public static File gzip(@NonNull Context context, @NonNull String str) {
        if (context == null) {
            Log.e(TAG, "context 为空，无法压缩");
        } else if (isEmpty(str)) {
            Log.e(TAG, "str 为空，无法压缩");
        } else {
            File gzipFile = null;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(str.getBytes())));
                // The same file name in the app's files directory is used on every call.
                // FileOutputStream truncates it, so each call overwrites the previous batch.
                gzipFile = new File(context.getFilesDir().getAbsolutePath(), "upload_exception.gz");

                if (!gzipFile.exists()) {
                    gzipFile.createNewFile();
                }

                BufferedOutputStream bos = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(gzipFile)));
                bos.write("".getBytes());

                Log.i(TAG, "开始写压缩文件...");

                int c;
                // Characters are read one at a time, and each is re-encoded to bytes with the
                // platform default charset before it is compressed.
                while ((c = reader.read()) != -1) {
                    bos.write(String.valueOf((char) c).getBytes());
                }

                reader.close();
                // Closing bos also closes the GZIPOutputStream, which writes the gzip trailer; the
                // file is only complete after this.
                bos.close();
                return gzipFile;
            } catch (UnsupportedEncodingException e) {
                Log.w(TAG, "UnsupportedEncodingException, e = " + e.getMessage());
            } catch (FileNotFoundException e) {
                Log.w(TAG, "FileNotFoundException, e = " + e.getMessage());
            } catch (IOException e) {
                Log.w(TAG, "IOException, e = " + e.getMessage());
            }
        }

        return null;
    }

    public static boolean isEmpty(String s) {
        // Strings of only whitespace count as empty, so setHost rejects them too.
        return s == null || s.trim().length() == 0;
    }

    /**
     * 判断当前网络是否可用
     * @param context Activity or Service
     * @return false，所有的网络服务都不可用；true，其中一个包括以上网络服务可用
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager != null) {
                // The result is true as soon as any network reports CONNECTED, whatever its type.
                NetworkInfo[] info = manager.getAllNetworkInfo();
                if (info != null && info.length > 0) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 判断WiFi是否可用
     * @param context ApplicationContext
     * @return wifi可用则返回true
     */
    public static boolean isWifiConnected(@NonNull Context context) {
        boolean isConnected = false;

        if (context == null) {
            Log.e(TAG, "context 为空，无法判断wifi是否可用，返回失败");
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null) {
                    // Checks whether Wi-Fi is available, not whether it is connected.
                    isConnected = networkInfo.isAvailable();
                }
            }
        }

        return isConnected;
    }

    /**
     * map转byte数组
     */
    public static byte[] map2Byte(Map<String, Object> map) {
        ObjectOutputStream oos;
        ByteArrayOutputStream baos;
        byte[] buf = null;

        // A null or empty map gives a null array, which storeException stores as a null extras
        // blob.
        if (map != null && !map.isEmpty()) {
            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);

                oos.writeObject(map);
                oos.flush();

                buf = baos.toByteArray();

                oos.close();
                baos.close();
            } catch (IOException e) {
                Log.w(TAG, "IOException, e = " + e.getMessage());
            }
        }

        return buf;
    }

    /**
     * Passing null means storeException will create its own cached thread pool the next time it
     * runs.
     */
    public static void setExecutor(Executor executor) {
        ExceptionReporterUtils.sExecutor = executor;
    }

    /**
     * 设置异常信息上传地址
     * @return true：设置成功；false：设置失败
     */
    public static boolean setHost(String host) {
        boolean isSet = true;
        Log.i(TAG, "设置异常信息上传地址，host = " + host);

        if (isEmpty(host)) {
            isSet = false;
            Log.w(TAG, "设置失败，host为空");
        } else {
            uploadHost = host;
        }

        return isSet;
    }

    /**
     * 设置最后一次上传异常信息的时间
     * @return true：设置成功；false：设置失败
     */
    public static boolean setLastUploadTime(@NonNull Context context) {
        boolean isSet = false;

        if (context == null) {
            Log.e(TAG, "context 为空，无法设置上次上报时间");
        } else {
            SharedPreferences pre = context.getSharedPreferences("sp_report_exception", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            editor.putLong("upload_time", System.currentTimeMillis());
            // commit writes synchronously and returns whether the write succeeded, which becomes
            // the result.
            isSet = editor.commit();
        }

        return isSet;
    }

    /**
     * 设置异常信息请求时限
     * @return true：设置成功；false：设置失败
     */
    public static boolean setRequestLimit(int limit) {
        boolean isSet = true;

        Logger.i(TAG, "设置异常信息请求时限，limit = " + limit);
        // Zero and negative values are rejected, and the previous requestLimit is kept.
        if (limit <= 0) {
            Logger.w(TAG, "limit的值不是正数");
            isSet = false;
        } else {
            requestLimit = limit;
        }

        return isSet;
    }

    /**
     * 存储异常数据
     * @param context ApplicationContext
     * @param e 需要存储的异常
     */
    public static void storeException(@NonNull final Context context, @NonNull final BusinessException e) {
        if (context == null) {
            Log.e(TAG, "context 为空，无法存储异常信息");
        } else if (e == null) {
            Log.e(TAG, "exception 为空，无法存储异常信息");
        } else {
            if (sExecutor == null) {
                Log.i(TAG, "未检测到外部传入的线程池，由异常服务自己创建线程池");
                // The pool is created once and then reused for later calls.
                sExecutor = Executors.newCachedThreadPool();
            }

            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The insert gives no column list. The eight values after the null _id must
                    // match the table's column order: trace id, error code, stack, extras blob,
                    // level, logger, message, timestamp.
                    DatabaseHelper.instance(context).getWritableDatabase().execSQL("insert into table_report_exception" +
                                    " values(null, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{e.getTraceId(), e.getErrorCode(), e.getErrorStack(), map2Byte(e.getExtras()),
                                    e.getLevel(), e.getLogger(), e.getMessage(), System.currentTimeMillis()});
                }
            });
        }
    }

    /**
     * 上传异常信息
     * @param context ApplicationContext
     * @return 是否上传成功
     */
    public static boolean upload(@NonNull Context context) {
        boolean isUploaded = false;

        if (context == null) {
            Log.e(TAG, "context 为空，无法上传异常信息，返回失败");
        } else {
            ClientResource cr = new ClientResource(getUploadHost() + "/v1/json_logs");
            cr.setParamsType(ParamsType.FORM);
            // This performs the database read and gzip through getUploadParams before the post.
            // The returned reference is not used, because cr is the same object that was filled
            // in.
            addField(context, cr);

            try {
                cr.post();

                // Success here only means post threw no ResourceException. Deleting the uploaded
                // rows and saving the upload time are left to the caller.
                isUploaded = true;
            } catch (ResourceException e) {
                Log.w(TAG, "ResourceException, e = " + e.getMessage());
            }
        }

        return isUploaded;
    }
}

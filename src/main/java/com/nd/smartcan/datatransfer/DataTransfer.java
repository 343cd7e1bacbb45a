/*
 * Process-wide entry point for queued file downloads and uploads. getInstance() hands out one
 * lazily created instance, and init() must be called once with a configuration, which creates the
 * DataTransferEngine that owns the task map and executor. Every transfer and query method checks
 * for that configuration and throws IllegalStateException without it. downFile and upFile validate
 * inputs and device state and derive a task key from uri and filePath. They then either report a
 * duplicate through the listener or wrap the request in a DataTransferTask and submit it to the
 * engine. destroy() stops the engine and clears both fields so init() can run again.
 */
package com.nd.smartcan.datatransfer;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.utils.EvnUtils;
import com.nd.smartcan.datatransfer.utils.L;

/**
 * 数据传输接口，传功上报下载
 */
public class DataTransfer {

    private static final String TAG = "DataTransfer";

    public static final String ERROR_DOWN_PARAM_WITH_NULL = "DataTransferManager downFile param is null";
    public static final String ERROR_DOWN_HANDLER_WITH_NULL = "DataProcessOptions  Handler is null";
    public static final String ERROR_DOWN_IDATAPROCESSOR_WITH_NULL = "DataProcessOptions  IDataProcessor is null";
    public static final String ERROR_INIT_CONFIG_WITH_NULL = "DataTransferManager configuration can not be initialized with null";
    public static final String WARNING_RE_INIT_CONFIG = "Try to initialize DataTransferManager which had already been initialized before. " + "To re-init DataTransferManager with new configuration call DataTransferManager.destroy() at first.";
    public static final String LOG_INIT_CONFIG = "Initialize DataTransferManager with configuration";
    public static final String LOG_DESTROY = "Destroy DataTransfer";
    public static final String ERROR_NOT_INIT = "DataTransfer must be init with configuration before using";
    public static final String ERROR_NOT_NETWORK = "DataTransfer find not net work";
    public static final String ERROR_CAN_NOT_WRITE_SDCARD = "DataTransfer find  can not wirte or read sdcard";
    /**
     * Null before init() and after destroy(); checkConfiguration() and isInited() rely on it
     * alone.
     */
    private DataTransferConfiguration configuration;
    private DataTransferEngine engine;

    protected DataTransfer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * volatile so the double-checked locking in getInstance() does not publish a partly
     * constructed instance to another thread.
     */
    private static volatile DataTransfer instance;

    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }

    /**
     * Reads configuration.context, so it needs a prior checkConfiguration(). Storage is checked
     * before network, so when both fail the storage error is the one thrown.
     */
    private void checkEvn() {
        if (!EvnUtils.isSdCanWrite()) {
            throw new IllegalStateException(ERROR_CAN_NOT_WRITE_SDCARD);
        }
        if (!EvnUtils.isNetworkAvailable(configuration.context)) {
            throw new IllegalStateException(ERROR_NOT_NETWORK);
        }
    }

    /**
     * 获取DataTransfer实例
     *
     * @return DataTransfer
     */
    public static DataTransfer getInstance() {
        if (instance == null) {
            synchronized (DataTransfer.class) {
                if (instance == null) {
                    instance = new DataTransfer();
                }
            }
        }
        return instance;
    }

    /**
     * 释放
     */
    public void destroy() {
        // Before init() this only assigns null to fields that are already null.
        if (configuration != null) {
            L.d(LOG_DESTROY);
        }
        // stop() dereferences engine, so it is only called when an engine exists.
        if (engine != null) {
            stop();
        }
        // Clearing configuration lets a later init() build a fresh engine instead of just logging
        // the re-init warning.
        engine = null;
        configuration = null;
    }

    /**
     * downFile
     *
     * @param uri          uri
     * @param filePath     filePath
     * @param dataListener dataListener
     * @return String
     */
    public String downFile(String uri, String filePath, IDataProcessListener dataListener) {
        return downFile(uri, filePath, dataListener, null);
    }

    /**
     * downFile 执行下载任务 通过事件回调 ，选择下载响应
     *
     * @param uri
     * @param filePath 要保存的文件文件路径
     * @param dataListener
     * @param options
     * @return taskID
     */
    public String downFile(String uri, String filePath, IDataProcessListener dataListener, DataProcessOptions options) {
        // Checks run as configuration, environment, arguments, options, so an uninitialized
        // instance throws IllegalStateException even when uri is empty.
        checkConfiguration();
        checkEvn();
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException(ERROR_DOWN_PARAM_WITH_NULL);
        }
        if (options != null && options.getIDataProcessor() == null) {
            throw new IllegalArgumentException(ERROR_DOWN_IDATAPROCESSOR_WITH_NULL);
        }
        // Null options fall back to a default holding only the default download processor;
        // non-null options must bring their own processor.
        if (options == null) {
            options = DataProcessOptions.createSimpleDownOption();
        }
        // The key input is uri, filePath and the download flag, so submitting the same pair again
        // while the first task is still in the engine's map counts as a duplicate.
        String taskId = new DefaultKeyGenerator().generate(uri, filePath, true);
        // A duplicate does not throw: the listener, if present, gets onNotifyPostFail with a
        // DuplicateTaskException, and the existing task's key is still returned so the caller can
        // query or stop that task.
        if (engine.haveExist(taskId)) {
            Logger.w(TAG, "已经有相同的下载任务还没有执行结束，请不要重复执行相同的任务");
            if (dataListener != null) {
                dataListener.onNotifyPostFail(uri, filePath, true, new DuplicateTaskException("已经有相同的下载任务还没有执行结束，请不要重复执行相同的任务"));
            }
        } else {
            // The lock is fetched by task key, not by uri, so requests with the same key share one
            // ReentrantLock.
            DataProcessInfo dataProcessInfo = new DataProcessInfo(uri, filePath, dataListener, options, true, engine.getLockForUri(taskId), taskId);
            DataTransferTask task = new DataTransferTask(engine, dataProcessInfo);
            engine.submit(task);
            // The returned id is read back from the task rather than kept as the generated key.
            taskId = task.getTaskId();
        }
        return taskId;
    }

    /**
     * downFIle 同步执行下载任务
     *
     * @param uri
     * @param filePath
     * @param dataListener
     * @return taskId
     */
    public String downFileSyn(String uri, String filePath, IDataProcessListener dataListener, DataProcessOptions options) {
        // Holds the class monitor, the one getInstance() also uses, only around validation and
        // submission; the transfer itself still runs on the engine's executor. Two callers going
        // through the Syn methods therefore cannot both pass the duplicate check for one key
        // before either submits.
        synchronized (DataTransfer.class) {
            return downFile(uri, filePath, dataListener, options);
        }
    }

    /**
     * 初始化DataTransfer
     *
     * @param configuration configuration
     */
    public synchronized void init(DataTransferConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        // A second init() while configured keeps the existing configuration and engine and only
        // logs a warning.
        if (this.configuration == null) {
            L.d(LOG_INIT_CONFIG);
            engine = new DataTransferEngine(configuration);
            this.configuration = configuration;
        } else {
            L.w(WARNING_RE_INIT_CONFIG);
        }
    }

    /**
     * 是否初试化
     *
     * @return boolean
     */
    public boolean isInited() {
        return configuration != null;
    }

    /**
     * 判断taskID 执行的任务是不是存在，主要用于异步结果处理来判断是否已经已经停止该任务，或者任务执行完毕
     *
     * @param taskId
     * @return true 正在执行；false 未执行
     */
    public boolean isTaskExist(String taskId) {
        checkConfiguration();
        boolean bRet = false;
        // Null or whitespace-only ids return false without consulting the engine.
        if (taskId == null || taskId.trim().length() == 0 || engine == null) {
            return false;
        }
        bRet = engine.haveExist(taskId);
        return bRet;
    }

    /**
     * stop 停止所有的任务
     */
    public void stop() {

        // Clears every tracked task and lock and shuts down a factory-created executor; destroy()
        // followed by init() builds a new engine and executor.
        engine.stop();
    }

    /**
     * stop 停止某个任务，并删除临时文件
     *
     * @param taskId
     * @return true 停止成功；false 停止失败
     */
    public boolean stop(String taskId) {
        return stop(taskId, true);
    }

    /**
     * 停止或暂停某个任务
     *
     * @param taskId
     * @param isDeleteTempFile true 停止并删除临时文件；false 暂停
     * @return true 成功；false 失败
     */
    public boolean stop(String taskId, boolean isDeleteTempFile) {
        // The empty check comes before checkConfiguration(), so an empty id returns false even on
        // an uninitialized instance.
        if (TextUtils.isEmpty(taskId)) {
            Logger.w(TAG, "want stop task find taskId is null or empty");
            return false;
        }
        checkConfiguration();
        Logger.w(TAG, "begin ----------- stop task find taskId is " + taskId + " " + "isDeleteTempFile " + isDeleteTempFile);
        // Also returns true when no task has this id; false only when stopping or pausing the task
        // threw.
        return engine.stopTask(taskId, isDeleteTempFile);
    }

    /**
     * upFile 执行上传任务 通过事件回调 ，选择上传响应 如果上传用于文件命名，使用请重写DataProcessOptions
     */
    public String upFile(String uri, String filePath, IDataProcessListener dataListener, DataProcessOptions options, boolean isDeleteFileAfterUpFile) {

        checkConfiguration();
        checkEvn();
        // Unlike downFile there is no default here: uploads always need caller-supplied options
        // with a processor.
        if (options == null || options.getIDataProcessor() == null) {
            throw new IllegalArgumentException("上传文件，一定需要自定义option,并且上传处理句柄不能为空");
        }
        // Passes false where downFile passes true, so the direction flag is part of the key input.
        String taskId = new DefaultKeyGenerator().generate(uri, filePath, false);
        if (engine.haveExist(taskId)) {
            Logger.w(TAG, "已经有相同的上传任务还没有执行结束，请不要重复执行相同的任务");
            if (dataListener != null) {
                dataListener.onNotifyPostFail(uri, filePath, false, new DuplicateTaskException("已经有相同的上传任务还没有执行结束，请不要重复执行相同的任务"));
            }
        } else {
            DataProcessInfo dataProcessInfo = new DataProcessInfo(uri, filePath, dataListener, options, false, engine.getLockForUri(taskId), taskId);
            // isDeleteFileAfterUpFile goes to the task constructor; the download path uses the
            // constructor without it.
            DataTransferTask task = new DataTransferTask(engine, dataProcessInfo, isDeleteFileAfterUpFile);
            engine.submit(task);
            taskId = task.getTaskId();
        }
        return taskId;
    }

    /**
     * upFIle 同步执行上传任务
     *
     * @param uri
     * @param filePath
     * @param dataListener
     * @return taskId
     */
    public String upFileSyn(String uri, String filePath, IDataProcessListener dataListener, DataProcessOptions options, boolean isDeleteFileAfterUpFile) {
        synchronized (DataTransfer.class) {
            return upFile(uri, filePath, dataListener, options, isDeleteFileAfterUpFile);
        }
    }
}

/*
 * Configures log4j on Android through one shared LogConfigurator and archives its rotated log
 * files. The constructor sets defaults: every level passes, Logcat output is on and file output is
 * off. init(Context) then fixes the log directory under the app's external files and sets the log
 * file path. configure() overlays values from an optional log.properties in that directory and
 * applies the result. moveBackupLogs zips the log files into an archive whose name does not
 * collide with an existing one, then removes the rotated copies. Most other public methods read or
 * write the configurator's fields directly.
 */
package com.nd.smartcan.frame.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.language.StringUtils;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.helpers.OptionConverter;

/**
 *
 *Log4j的配置,在应用类中初始化init()
 *
 *在log.properties
 *Level = ERROR
 *UseFileAppender = false
 *UseLogCatAppender = false
 *MaxBackupSize = 2
 *MaxFileSize = 1MB 支持KB，MB，GB等单位
 */
public class ConfigureLog4J {


    /**
     * Created lazily by getInstance; every caller shares this instance and so shares one set of
     * log settings.
     */
    private static ConfigureLog4J mInstance;

    /**
     * 上下文对像
     */
    Context mContext;

    /**
     * Set by init to the app's external files subfolder. It holds log.properties and the logs
     * subfolder, so init has to run before configure or moveBackupLogs.
     */
    File mSmartcanFileDir;

    /**
     * log4j对象
     */
    final LogConfigurator logConfigurator = new LogConfigurator();

    /**
     * Rotated backups carry this name plus a dot suffix, such as smartcan.log.1.
     * moveBackupLogsToZipFile uses that dot to tell them apart from the active file.
     */
    private static final String DEFAULT_LOG_FILE_NAME = "smartcan.log";
    private static final String SMARTCAN_DIR_NAME = "smartcan";
    private static final String LOG_DIR_NAME = "logs";
    private static final String ZIP_EXT	= ".zip";
    /**
     * log输出的级别
     */
    private static final String PROPERTY_LEVEL = "Level";

    /**
     * 是否输入到文件中
     */
    private static final String PROPERTY_USE_FILE_APPENDER = "UseFileAppender";

    /**
     * 是否输入到控制台中
     */
    private static final String PROPERTY_USE_LOG_CAT_APPENDER = "UseLogCatAppender";

    /**
     * 最大文件备份数
     */
    private static final String PROPERTY_MAX_BACKUP_SIZE = "MaxBackupSize";

    /**
     * 最大日志文件大小
     */
    private static final String PROPERTY_MAX_FILE_SIZE = "MaxFileSize";

    /**
     * 默认的配置文件名
     */
    private static final String LOG_PROPERTIES = "log.properties";

    private static final String TAG = "ConfigureLog4J";
    /**
     * Chunk size in bytes used by zipFile when copying file contents into the archive.
     */
    private static final int BUFFER = 1024;


    /**
     * 日志
     * @return ConfigureLog4J
     */
    public static ConfigureLog4J getInstance() {
        // The first call creates the object; later calls return it, so settings made earlier are
        // kept.
        if (mInstance == null) {
            mInstance = new ConfigureLog4J();
        }
        return mInstance;
    }

    //构造函数
    private ConfigureLog4J() {
        // Defaults that apply when no log.properties is found; loadConfigure can replace each of
        // them.
        setRootLevel(Level.ALL);
        setUseFileAppender(false);
        setUseLogCatAppender(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回目录下尚不存在的文件名，已存在时依次在文件名后加上下标。
     * <p>
     * 输入输出 
     * test，dir="/home",ext=.txt
     * ==>/home/test.txt
     * ==>/home/test_1.txt
     * ==>/home/test_2.txt
     * ...
     * @param dir 文件路径
     * @param baseName 文件名
     * @param index 下标
     * @param extension 扩展
     * @return String newFileName
     */
    private synchronized String getNotExistsFileName(String dir, String baseName, int index, String extension) {
        // Example: dir "/home", baseName "test", index 0, extension ".zip" gives "/home/test.zip".
        // Index 2 gives "/home/test_2.zip".
        String newDir = dir + File.separator + baseName;
        String indexStr = "";
        if (index >= 1) {
            indexStr = "_" + index;
            newDir += indexStr;
        }
        newDir += extension;
        Log.d(TAG, "getNotExistsFileName, fileName=" + newDir);
        File file = new File(newDir);
        // Each existing file moves the suffix up by one through recursion. With test.zip and
        // test_1.zip already present, the result is /home/test_2.zip.
        if (file.exists()) {
            index++;
            return getNotExistsFileName(dir, baseName, index, extension);
        } else {
            return newDir;
        }
    }

    private void loadConfigure(String configureFilePath) {
        Log.d(TAG, "loadConfigure start");
        //如果配置文件存在
        File configFile = new File(configureFilePath);
        if (configFile.exists()) {
            //登载配置文件
            Properties props = new Properties();

            try {
                // Each key falls back differently. Level.toLevel keeps the current root level for
                // a missing or unknown name. MaxBackupSize is given the current count as its
                // fallback, and MaxFileSize keeps the current size. Boolean.parseBoolean turns a
                // missing UseFileAppender or UseLogCatAppender into false, which switches that
                // output off.
                props.load(new FileInputStream(configFile));

                //log输出的级别
                setRootLevel(Level.toLevel(props.getProperty(PROPERTY_LEVEL), logConfigurator.getRootLevel()));

                //是否输入到文件中
                setUseFileAppender(Boolean.parseBoolean(props.getProperty(PROPERTY_USE_FILE_APPENDER)));

                //是否输入到控制台中
                setUseLogCatAppender(Boolean.parseBoolean(props.getProperty(PROPERTY_USE_LOG_CAT_APPENDER)));

                //最大文件备份数
                int maxBack = StringUtils.parseStringToInt(props.getProperty(PROPERTY_MAX_BACKUP_SIZE),
                                                           logConfigurator.getMaxBackupSize());
                setMaxBackupSize(maxBack);

                //最大日志文件大小
                setMaxFileSize(props.getProperty(PROPERTY_MAX_FILE_SIZE));

            } catch (IOException e) {
                // The setters run only after load succeeds, so an unreadable file leaves every
                // setting as it was.
                Log.e(TAG, "loadConfigure:" + e.getMessage());
            }
        }
        Log.d(TAG, "loadConfigure end");
    }

    /**
     * 读取配置文件
     * <p/>
     * 读取smartcan目录下的log.properties文件，找不到则使用当前配置
     */
    private void loadDefaultFileConfigure() {
        // Looks only for <smartcan dir>/log.properties. If it is absent, that is not an error and
        // the current settings stay.
        Log.d(TAG, "loadDefaultFileConfigure start");
        //去smartcan目录下找log.properties
        final File configFile = new File(mSmartcanFileDir, LOG_PROPERTIES);
        //如果配置文件存在
        if (configFile.exists()) {
            Log.w(TAG, "存在配置文件，强制加载文件："+ configFile.getAbsolutePath());
            //登载配置文件
            loadConfigure(configFile.getAbsolutePath());
        } else {
            Log.d(TAG, "no configFile");
        }

        Log.d(TAG, "loadDefaultFileConfigure end");
    }

    /**
     * 创建zip
     * @param files     要压缩的文件数组
     * @param zipFilePath zip文件路径
     * @return boolean
     * @throws IOException 文件异常
     */
    private boolean zipFile(File[] files, String zipFilePath) throws IOException {
        // Returns false without creating a file when the array is null or empty or the path is
        // empty. Otherwise each file becomes an entry named by its bare file name.
        Log.d(TAG, "zipFile start");
        boolean zipSuccess = false;
        if (files == null || files.length == 0 ||TextUtils.isEmpty(zipFilePath) ) {
            return zipSuccess;
        }

        // 创建 ZipOutputStream
        ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(zipFilePath));
        byte[] data = new byte[BUFFER];
        int count;
        //压缩文件
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // 设置 ZipEntry
            ZipEntry entry = new ZipEntry(file.getName());
            // The entry's size and modification time are copied from the file, so the archive
            // keeps each log's timestamp.
            entry.setSize(file.length());
            entry.setTime(file.lastModified());
            outputStream.putNextEntry(entry);

            // 生成 zip
            InputStream bis = new BufferedInputStream(new FileInputStream(file));
            // Copies in chunks of BUFFER bytes; read returns -1 at end of file.
            while ((count = bis.read(data, 0, BUFFER)) != -1) {
                outputStream.write(data, 0, count);
            }
            //关闭当前文件
            bis.close();

            Log.d(TAG, "zipFile fileName=" + file.getName());
        }
        outputStream.close();

        // Reached only after every entry is written and the stream is closed. Any IOException
        // before this point propagates to the caller instead.
        zipSuccess =  true;
        Log.d(TAG, "zipFile end");
        return zipSuccess;
    }

    /**
     * Reads log.properties, writes the effective settings to Logcat, then applies them with
     * LogConfigurator.configure. It is synchronized so two callers cannot interleave loading and
     * applying. Any exception is logged and swallowed, and the method returns normally.
     */
    public synchronized void configure() {
        Log.d(TAG, "configure start");
        //配置日志
        loadDefaultFileConfigure();

        try {
            //配置
            Log.d(TAG, "isUseLogCatAppender=" + logConfigurator.isUseLogCatAppender());
            Log.d(TAG, "isUseFileAppender=" + logConfigurator.isUseFileAppender());
            Log.d(TAG, "FileName=" + logConfigurator.getFileName());
            Log.d(TAG, "MaxFileSize=" + logConfigurator.getMaxFileSize());
            Log.d(TAG, "MaxBackupSize=" + logConfigurator.getMaxBackupSize());
            Log.d(TAG, "RootLevel=" + logConfigurator.getRootLevel());
            logConfigurator.configure();

        } catch (Exception e) {
            Log.e(TAG, "日志配置失败，请先调用init。错误："+e.getMessage());
        }
        Log.d(TAG, "configure end");
    }

    public String getFilePattern() {
        return logConfigurator.getFilePattern();
    }

    public String getLogCatPattern() {
        return logConfigurator.getLogCatPattern();
    }

    public int getMaxBackupSize() {
        return logConfigurator.getMaxBackupSize();
    }

    public long getMaxFileSize() {
        return logConfigurator.getMaxFileSize();
    }

    public Level getRootLevel() {
        return logConfigurator.getRootLevel();
    }

    /**
     * Resolves <external files>/smartcan, creates its logs subfolder if it is missing, and points
     * the file appender at logs/smartcan.log.
     */
    public void init(Context context) {
        mContext = context;
        mSmartcanFileDir = mContext.getExternalFilesDir(SMARTCAN_DIR_NAME);
        File logFileDir = new File(mSmartcanFileDir + File.separator+ LOG_DIR_NAME);
        if (!logFileDir.exists()) {
            logFileDir.mkdirs();
        }
        logConfigurator.setFileName(logFileDir.getAbsolutePath() + File.separator + DEFAULT_LOG_FILE_NAME);
    }

    public boolean isUseFileAppender() {
        return logConfigurator.isUseFileAppender();
    }

    public boolean isUseLogCatAppender() {
        return logConfigurator.isUseLogCatAppender();
    }

    /**
     * 转移日志到zip文件
     * @param logBackDirPath 日志备份文件路径
     * @return boolean
     * @throws IOException 文件异常
     */
    public boolean moveBackupLogs(String logBackDirPath) throws IOException {
        // The archive is named after the current time in DateUtil's STR_TIME pattern. Index 0
        // means the plain name is tried first, and _1, _2 and so on are added only when that name
        // exists.
        String zipFilePath =  getNotExistsFileName(logBackDirPath, DateUtil.getDateFormatString( System.currentTimeMillis(), DateUtil.STR_TIME.toPattern()), 0, ZIP_EXT);
        return moveBackupLogsToZipFile(zipFilePath);
    }

    /**
     * Returns zipFile's result, or false when the logs folder could not be listed.
     */
    public boolean moveBackupLogsToZipFile(String zipFilePath) throws IOException {
        Log.d(TAG, "moveBackupLogsToZipFile start");
        boolean zipSuccess = false;
        // 得到所有log文件
        File logFile = new File(mSmartcanFileDir, LOG_DIR_NAME);
        // Matches both the active smartcan.log and rotated files such as smartcan.log.1, so the
        // archive includes the current log too.
        File[] logFileArray = logFile.listFiles(new FilenameFilter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(DEFAULT_LOG_FILE_NAME);
            }
        });

        // listFiles returns null when the folder is missing or cannot be read; in that case
        // nothing is zipped.
        if (logFileArray != null) {
            //压缩
            zipSuccess = zipFile(logFileArray, zipFilePath);

            //压缩完成删除备份日志
            for (File file : logFileArray) {
                // Only names with the dot suffix, meaning rotated backups, are deleted; the active
                // smartcan.log stays. Deletion runs after zipFile returns, so if zipping throws,
                // nothing is removed.
                if (file.getName().startsWith(DEFAULT_LOG_FILE_NAME + ".")) {
                    Log.d(TAG, "delete File:" + file.getName());
                    file.delete();
                }
            }
        }
        Log.d(TAG, "moveBackupLogsToZipFile end");
        return zipSuccess;
    }


    public void setFilePattern(String filePattern) {
        logConfigurator.setFilePattern(filePattern);
    }

    public void setLevel(String loggerNamespace, Level level) {
        // Sets the level of one named logger rather than the root level.
        logConfigurator.setLevel(loggerNamespace, level);
    }

    public void setLogCatPattern(String logCatPattern) {
        logConfigurator.setLogCatPattern(logCatPattern);
    }

    public void setMaxBackupSize(int maxBackupSize) {
        logConfigurator.setMaxBackupSize(maxBackupSize);
    }

    public void setMaxFileSize(long maxFileSize) {
        logConfigurator.setMaxFileSize(maxFileSize);
    }

    /**
     * 解析string "10MB" -> long字节数。
     * 支持KB，MB，GB等单位，解析失败时保留当前值。
     * @param maxFileSize size
     */
    public void setMaxFileSize(String maxFileSize) {
        // OptionConverter.toFileSize multiplies by 1024 per unit, so "1MB" becomes 1048576 bytes
        // and "2KB" becomes 2048.
        logConfigurator.setMaxFileSize(OptionConverter.toFileSize(maxFileSize, logConfigurator.getMaxFileSize()));
    }

    public void setRootLevel(Level rootLevel) {
        logConfigurator.setRootLevel(rootLevel);
    }

    public void setUseFileAppender(boolean useFileAppender) {
        logConfigurator.setUseFileAppender(useFileAppender);
    }

    public void setUseLogCatAppender(boolean useLogCatAppender) {
        logConfigurator.setUseLogCatAppender(useLogCatAppender);
    }
}

/*
 * Exposes file operations to JavaScript under the module name "sdp.filemanager": compress, copy,
 * create, decompress, delete, file info, move, read and write, plus reading a text file from a
 * light app's package. Most handlers follow the same path. They read "data_path" from the native
 * context and pull path arguments from the JSON object. They reject any argument with a ".."
 * segment, prepend data_path, and check the result against LINUX_PATH_REGEX before touching disk.
 * A trailing "/" on an argument marks it as a directory rather than a file. Outcomes go back
 * through the context's success or fail callbacks, and the static helpers do the recursive
 * deletion, zipping and unzipping.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, so every handler depends only on its context and JSON arguments, and
 * calls on one instance do not affect each other.
 */
public class FileManagerModule implements IJsModule {

    public static final String MODULE_NAME = "sdp.filemanager";
    /**
     * Accepts an absolute path made of one or more "/"-led segments that contain no slash or
     * space, with an optional trailing "/". For example "/d/files/a.txt" matches, "/d/my file"
     * fails because of the space, and "a/b" fails because it does not start with "/".
     */
    private static final String LINUX_PATH_REGEX = "^(/[^/ ]*)+/?$"; // Linux下路径的正则表达式
    private static final String TAG = "FileManager";
    /**
     * Chunk size in bytes for the stream copies in zipFile and unZipFile; zipFile's read call
     * passes the literal 1024, which equals this value.
     */
    private static final int BUFFER = 1024;

    public FileManagerModule() {
        // Boolean.FALSE unboxes to false, so the body never runs; the statement only places a
        // reference to the Hack class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //  递归删除
    public static boolean deleteDir(File dir) {
        // Deletes depth-first: children go before their directory because File.delete removes only
        // empty directories. The first child that fails aborts with false and leaves the remaining
        // entries in place. For a plain file, this simply returns the result of delete.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录下
            for (int i = 0, len = children.length; i < len; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    Logger.w(TAG, "递归删除文件过程出错-----");
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Builds a zip entry name by walking up from the file and prepending each parent name with "/"
     * until a parent equals baseDir. For base "/d/src/" and file "/d/src/a/b.txt" this gives
     * "b.txt", then "a/b.txt", then stops at "/d/src". File.equals compares path strings, not
     * canonical files, so base must be spelled the same way as the file's ancestors; otherwise the
     * walk runs on to the root.
     */
    private static String getAbsFileName(String baseDir, File realFileName) {
        File real = realFileName;
        File base = new File(baseDir);
        String ret = real.getName();
        while (true) {
            real = real.getParentFile();
            if (real == null) {
                break;
            }
            if (real.equals(base)) {
                break;
            } else {
                ret = real.getName() + "/" + ret;
            }
        }
        return ret;
    }

    /**
     * Splits on both "/" and "\" and reports true only for a segment that is exactly "..". So
     * "a/../b" and "a\..\b" are caught, "a..b" is not, and null counts as no reference.
     */
    private static boolean hasParentReference(String relativePath) {
        if (relativePath == null) {
            return false;
        }
        for (String segment : relativePath.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Canonicalizes both the target directory and directory-plus-entry, so "..", "." and symlinks
     * are resolved before comparing. The extra File.separator in the prefix test keeps "/out2/x"
     * from counting as inside "/out". Any entry that resolves outside the directory makes this
     * throw, and unZipFile propagates that exception.
     */
    private static File resolveEntry(String toDir, String entryName) throws IOException {
        File dir = new File(toDir).getCanonicalFile();
        File target = new File(toDir, entryName).getCanonicalFile();
        if (!target.equals(dir) && !target.getPath().startsWith(dir.getPath() + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    /**
     * Collects the regular files under baseDir recursively. Directories themselves and empty
     * directories add nothing, so zipFile never writes a directory entry.
     */
    private static List<File> getSubFiles(File baseDir) {
        List<File> ret = new ArrayList<File>();
        File[] tmp = baseDir.listFiles();
        for (int i = 0; i < tmp.length; i++) {
            if (tmp[i].isFile()) {
                ret.add(tmp[i]);
            }
            if (tmp[i].isDirectory()) {
                ret.addAll(getSubFiles(tmp[i]));
            }
        }
        return ret;
    }

    /**
     * Extracts entries in the order the archive lists them. Any IOException, including one from
     * resolveEntry, propagates to the caller, and entries already written before it stay on disk.
     */
    public static void unZipFile(String fileName, String toDir) throws IOException {
        ZipFile zipFile = new ZipFile(fileName);
        Enumeration<?> enumeration = zipFile.entries();
        ZipEntry zipEntry = null;
        byte[] buf = new byte[BUFFER];
        while (enumeration.hasMoreElements()) {
            zipEntry = (ZipEntry) enumeration.nextElement();
            // Directory entries are created with a single-level mkdir. File entries below create
            // every missing parent with mkdirs, so a file listed before its directory still
            // extracts.
            if (zipEntry.isDirectory()) {
                // 如果zip包中包含一个空目录的话，那就直接创建吧
                File loadFile = resolveEntry(toDir, zipEntry.getName());
                if (!loadFile.exists()) {
                    loadFile.mkdir();
                }
            } else {
                InputStream is = zipFile.getInputStream(zipEntry);
                File outputFile = resolveEntry(toDir, zipEntry.getName());
                if (!outputFile.getParentFile().exists()) {
                    outputFile.getParentFile().mkdirs(); // 创建包含子目录的文件结构
                }
                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(outputFile));
                int len = -1;
                // read returns -1 at end of stream. Only len bytes are written because the last
                // read can fill less than the whole buffer.
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                os.close();
                is.close();
            }
        }
        zipFile.close();
    }

    public static void zipFile(String baseDirName, String fileName) throws IOException {
        List<File> fileList;
        // A trailing "/" means every file under that directory is archived, with names relative to
        // it. Without the slash, the path is treated as a single file.
        if (baseDirName.endsWith("/")) {
            File baseDir = new File(baseDirName);
            fileList = getSubFiles(baseDir);
        } else {
            fileList = new ArrayList<File>();
            fileList.add(new File(baseDirName));
            // Using the file's parent as the base makes getAbsFileName return the bare name. For
            // example "/d/a.txt" becomes base "/d" and entry "a.txt".
            baseDirName = new File(baseDirName).getParent();
        }
        // FileOutputStream creates or truncates the archive, so an existing file at fileName is
        // replaced.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(fileName));
        // ZipEntry，表示 zip 文件条目
        ZipEntry ze;
        byte[] buf = new byte[BUFFER];
        int readLen;
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            ze = new ZipEntry(getAbsFileName(baseDirName, file));
            // Size and modification time are copied from the source file into the entry header.
            ze.setSize(file.length());
            ze.setTime(file.lastModified());
            // 表示当前zip条目,将给定的 ZipEntry 对象写入zip文件项
            zos.putNextEntry(ze);
            InputStream is = new BufferedInputStream(new FileInputStream(file));
            while ((readLen = is.read(buf, 0, 1024)) != -1) {
                zos.write(buf, 0, readLen);
            }
            is.close();
        }
        //结束压缩条目
        zos.closeEntry();
        zos.close();
    }


    /* API 实现接口

      1.compress 压缩文件（夹）

      2.copy 拷贝文件（夹）

      3.create 新建文件（夹）

      4.decompress 解压文件（到目录）

      5.delete 删除文件（夹）

      6.getFileInfo 获取文件信息

      7.move 移动文件（夹）

      8.readFile 读文件

      9.readPackageTextFile 读取包内文本文件

      10.writeFile 写文件
	*/

    // API 1 实现
    @JsMethod(sync = false)
    public void compress(INativeContext pNativeContext, JSONObject pJsonObj) {
        // 获取传递参数
        String from = null;
        String to = null;
        String dataPath = null;

        // data_path is joined to each argument by plain string concatenation with no separator
        // added. For example a data path of "/d/files" and from "/a" give "/d/files/a".
        dataPath = (String) pNativeContext.getValue("data_path");

        // 获得参数
        try {
            // get throws JSONException for a missing key, which ends the call with a fail.
            // toString also accepts non-string values, so a number 5 becomes "5".
            from = pJsonObj.get("from").toString();
            to = pJsonObj.get("to").toString();
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            pNativeContext.fail("Compress Fail: No value for from/to");
            return;
        }

        // The ".." check runs on the raw arguments before data_path is prepended, so no argument
        // can climb out of the data directory by name.
        if (hasParentReference(from) || hasParentReference(to)) {
            pNativeContext.fail("Compress Fail: path illegal");
            return;
        }

        // The archive target must name a file. ".zip" is added when it is missing, so "out"
        // becomes data_path + "out.zip" while "out.zip" is kept as is.
        if (to.endsWith("/")) {
            pNativeContext.fail("Compress Fail: cannot Compress into a dir");
            return;
        } else {
            // from keeps its trailing slash, if any, because zipFile uses that slash to choose
            // between archiving a directory's contents and archiving a single file.
            from = dataPath + from;
            if (to.endsWith(".zip")) {
                to = dataPath + to;
            } else {
                to = dataPath + to + ".zip";
            }
        }

        // 实现该模块逻辑
        if (from.matches(LINUX_PATH_REGEX) && to.matches(LINUX_PATH_REGEX)) {
            File src = new File(from);
            File dest = new File(to);
            if (src.exists()) {
                // Both paths matched LINUX_PATH_REGEX, so to contains a "/". Everything before the
                // last one is the archive's folder, and it is created when it is missing.
                String toFolder = to.substring(0, to.lastIndexOf("/"));
                File toInfo = new File(toFolder);
                if (!toInfo.exists()) {
                    toInfo.mkdirs();
                }
                try {
                    // 压缩
                    zipFile(from, to);
                    // The success message uses only the archive's file name, for example
                    // "out.zip", not its full path.
                    pNativeContext.success("Compress Success, " + dest.getName() + " is generated!");
                } catch (IOException e) {
                    pNativeContext.fail("Compress Fail: " + e.getMessage());
                }
            } else {
                pNativeContext.fail("Compress Fail: file/dir not exists");
            }
        } else {
            pNativeContext.fail("Compress Fail: path illegal");
        }
    }

    // API 2 实现
    @JsMethod(sync = false)
    public void copy(INativeContext pNativeContext, JSONObject pJsonObj) {
        // 获取传递参数
        String from = null;
        String to = null;
        String dataPath = null;

        dataPath = (String) pNativeContext.getValue("data_path");

        // 获得参数
        try {
            from = pJsonObj.get("from").toString();
            to = pJsonObj.get("to").toString();
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            pNativeContext.fail("Copy Fail: No value for from/to");
            return;
        }

        if (hasParentReference(from) || hasParentReference(to)) {
            pNativeContext.fail("Copy Fail: path illegal");
            return;
        }

        from = dataPath + from;
        to = dataPath + to;

        // 实现该模块逻辑
        if (from.matches(LINUX_PATH_REGEX) && to.matches(LINUX_PATH_REGEX)) {
            // Rejects a source ending in "/" being copied onto a target without one before
            // anything on disk is checked. The test is textual, so a directory source written
            // without the slash passes through to the directory branch below.
            if (!to.endsWith("/")) {
                // 如果目标文件不是文件夹 而 源文件是文件夹 则不往下走
                if (from.endsWith("/")) {
                    pNativeContext.fail("Copy Fail: cannot copy directory to file");
                    return;
                }
            }
            File src = new File(from);
            File dest = new File(to);
            if (src.exists()) {
                // Picks the commons-io call by source type and target spelling. A file to a target
                // without "/" copies to that exact file path. A file to a target with "/" copies
                // into that directory, keeping the source name. A directory is copied as a
                // subdirectory of dest.
                if (src.isFile()) {
                    if (!to.endsWith("/")) {
                        try {
                            FileUtils.copyFile(src, dest);
                            pNativeContext.success("Copy Success!");
                        } catch (IOException e) {
                            Logger.e(TAG, e.getMessage());
                            pNativeContext.fail("Copy fail: " + e.getMessage());
                        }
                    } else {
                        try {
                            FileUtils.copyFileToDirectory(src, dest);
                            pNativeContext.success("Copy Success!");
                        } catch (IOException e) {
                            Logger.e(TAG, e.getMessage());
                            pNativeContext.fail("Copy fail: " + e.getMessage());
                        }
                    }
                } else {
                    try {
                        FileUtils.copyDirectoryToDirectory(src, dest);
                        pNativeContext.success("Copy Success!");
                    } catch (IOException e) {
                        Logger.e(TAG, e.getMessage());
                        pNativeContext.fail("Copy fail: " + e.getMessage());
                    }
                }
            } else {
                pNativeContext.fail("Copy fail: source file/dir not exists");
                return;
            }
        } else {
            pNativeContext.fail("Copy Fail: path illegal");
        }
    }

    // API 3 实现
    @JsMethod(sync = false)
    public void create(INativeContext pNativeContext, JSONObject pJsonObj) {
        // 获取传递参数
        String path = null;
        String dataPath = null;

        dataPath = (String) pNativeContext.getValue("data_path");

        // 获得参数
        try {
            path = pJsonObj.get("path").toString();
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            pNativeContext.fail("Create Fail: No value for path");
            return;
        }

        if (hasParentReference(path)) {
            pNativeContext.fail("Create file/dir Fail: path illegal");
            return;
        }

        // create takes a single path and shares the same ".." check and data_path prefix as the
        // other handlers.
        path = dataPath + path;

        // 实现该模块逻辑
        if (path.matches(LINUX_PATH_REGEX)) {
            File pathInfo = new File(path);
            if (!pathInfo.exists()) {
                // A trailing "/" requests a directory, and mkdirs also creates any missing
                // parents. Any other path requests an empty file.
                if (path.endsWith("/")) {
                    // 新建文件夹
                    if (pathInfo.mkdirs()) {
                        pNativeContext.success("Create dir Success");
                    } else {
                        pNativeContext.fail("Create dir Fail");
                    }
                } else {
                    // 新建文件
                    String folderPath = path.substring(0, path.lastIndexOf("/"));
                    File folderInfo = new File(folderPath);
                    // The mkdirs result is not checked. If the folder cannot be made,
                    // createNewFile throws an IOException and the call fails in the catch below.
                    folderInfo.mkdirs();
                    try {
                        pathInfo.createNewFile();
                        pNativeContext.success("Create file Success");
                    } catch (IOException e) {
                        Logger.e(TAG, e.getMessage());
                        pNativeContext.fail("Create file Fail");
                    }
                }
            } else {
                // An existing path fails whether it is a file or a directory, so create never
                // overwrites anything.
                pNativeContext.fail("file/dir already exists");
            }
        } else {
            pNativeContext.fail("Create file/dir Fail: path illegal");
        }
    }

    // API 4 实现
    @JsMethod(sync = false)
    public void decompress(INativeContext pNativeContext, JSONObject pJsonObj) {
        // 获取传递参数
        String from = null;
        String to = null;
        String dataPath = null;

        dataPath = (String) pNativeContext.getValue("data_path");

        // 获得参数
        try {
            from = pJsonObj.get("from").toString();
            to = pJsonObj.get("to").toString();
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            pNativeContext.fail("Decompress Fail: No value for from/to");
            return;
        }

        if (hasParentReference(from) || hasParentReference(to)) {
            pNativeContext.fail("Decompress Fail: path illegal");
            return;
        }

        // The source must name an archive file rather than a directory, and the target must end in
        // "/" because extraction always goes into a directory.
        if (from.endsWith("/")) {
            pNativeContext.fail("Decompress Fail: cannot decompress a dir");
            return;
        } else {
            if (!to.endsWith("/")) {
                pNativeContext.fail("Decompress Fail: cannot decompress into a file");
                return;
            }
            from = dataPath + from;
            to = dataPath + to;
        }

        // 实现该模块逻辑
        if (from.matches(LINUX_PATH_REGEX) && to.matches(LINUX_PATH_REGEX)) {
            File src = new File(from);
            if (src.exists()) {
                try {
                    // 解压
                    unZipFile(from, to);
                    pNativeContext.success("Decompress Success");
                } catch (IOException e) {
                    pNativeContext.fail("Decompress Fail: " + e.getMessage());
                }
            } else {
                pNativeContext.fail("Decompress Fail: file not exists");
            }
        } else {
            pNativeContext.fail("Decompress Fail: path illegal");
        }
    }

    // API 5 实现
    @JsMethod(sync = false)
    public void delete(INativeContext pNativeContext, JSONObject pJsonObj) {
        // 获取传递参数
        String path = null;
        boolean deleteChildFile = false;
        String dataPath = null;

        dataPath = (String) pNativeContext.getValue("data_path");

        // 获得参数
        path = pJsonObj.optString("path");
        if (TextUtils.isEmpty(path)) {
            pNativeContext.fail("Delete Fail: No value for path");
            return;
        } else if (hasParentReference(path)) {
            pNativeContext.fail("Delete Fail: path illegal");
            return;
        } else {
            // deleteChildFile defaults to false, which allows deleting only files and empty
            // directories.
            deleteChildFile = pJsonObj.optBoolean("deleteChildFile", false);
            path = dataPath + path;
        }

        // 实现该模块逻辑
        if (path.matches(LINUX_PATH_REGEX)) {
            File pathInfo = new File(path);
            if (pathInfo.exists()) {
                if (pathInfo.isFile()) {
                    // 路径存在并且是文件 删除该文件
                    if (deleteDir(pathInfo)) {
                        pNativeContext.success("Delete Success");
                    } else {
                        pNativeContext.fail("Delete Fail: error during deletion.");
                    }
                } else {
                    // 路径存在并且是文件夹
                    if (pathInfo.list().length > 0 && !deleteChildFile) {
                        pNativeContext.fail("Delete Fail: can not delete nonempty dir without deleting child file");
                    } else {
                        if (deleteDir(pathInfo)) {
                            // If the deleted directory was the data directory itself, for example
                            // path "/" resolving to data_path + "/", it is recreated empty. mkdir
                            // makes only that one level, so its parent must already exist.
                            if (!new File(dataPath).exists()) {
                                new File(dataPath).mkdir();
                            }
                            pNativeContext.success("Delete Success !");
                        } else {
                            pNativeContext.fail("Delete Fail: error during deletion.");
                        }
                    }
                }
            } else {
                pNativeContext.fail("Delete Fail: file/dir not exists");
            }
        } else {
            pNativeContext.fail("Delete Fail: path illegal");
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    // API 6 实现
    @JsMethod(sync = false)
    public void getFileInfo(INativeContext pNativeContext, JSONObject pJsonObj) {
        // 获取传递参数
        String path = null;
        boolean showChildFile = false;
        String dataPath = null;

        dataPath = (String) pNativeContext.getValue("data_path");

        // 获得参数
        try {
            path = pJsonObj.get("path").toString();
            // showChildFile is required, and only a value whose string form is exactly "true"
            // (boolean true or the string "true") turns listing on; any other value leaves it off.
            showChildFile = pJsonObj.get("showChildFile").toString().equals("true");
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            pNativeContext.fail("GetFileInfo Fail: No value for path/showChildFile");
            return;
        }

        if (hasParentReference(path)) {
            pNativeContext.fail("GetFileInfo Fail: path illegal");
            return;
        }
        path = dataPath + path;

        // 实现该模块逻辑
        if (path.matches(LINUX_PATH_REGEX)) {
            File pathInfo = new File(path);
            if (pathInfo.exists()) {
                List<JSONObject> list = new ArrayList<JSONObject>();
                JSONArray tmpA = new JSONArray();
                // The success payload is always a JSON array string. For a file it holds one
                // object with name, full path (including data_path) and type "file".
                if (pathInfo.isFile()) {
                    // 路径存在时 如果是文件 获取该文件信息
                    JSONObject tmpMap = new JSONObject();
                    try {
                        tmpMap.put("name", pathInfo.getName());
                        tmpMap.put("path", pathInfo.getPath());
                        tmpMap.put("type", "file");
                    } catch (JSONException e) {
                        pNativeContext.fail("GetFileInfo Fail: " + e.getMessage());
                    }
                    tmpA.put(tmpMap);
                    pNativeContext.success(tmpA.toString());
                } else {
                    // 路径存在时 如果是文件夹
                    File[] subFiles = pathInfo.listFiles();
                    // Listing goes one level deep only. A child that is neither a regular file nor
                    // a directory gets name and path but no type key.
                    if (showChildFile) {
                        // 如果需要获取该文件夹下文件/文件夹的信息
                        for (int i = 0; i < subFiles.length; i++) {
                            JSONObject tmpMap = new JSONObject();
                            try {
                                tmpMap.put("name", subFiles[i].getName());
                                tmpMap.put("path", subFiles[i].getPath());
                                if (subFiles[i].isFile()) {
                                    tmpMap.put("type", "file");
                                }
                                if (subFiles[i].isDirectory()) {
                                    tmpMap.put("type", "dir");
                                }
                                tmpA.put(tmpMap);
                            } catch (JSONException e) {
                                pNativeContext.fail("GetFileInfo Fail: " + e.getMessage());
                            }
                        }
                        pNativeContext.success(tmpA.toString());
                    } else {
                        // 如果只需要获取该文件夹本身信息 只提供name和path
                        JSONObject tmpMap = new JSONObject();
                        try {
                            tmpMap.put("name", pathInfo.getName());
                            tmpMap.put("path", pathInfo.getPath());
                            tmpMap.put("type", "dir");
                        } catch (JSONException e) {
                            pNativeContext.fail("GetFileInfo Fail: " + e.getMessage());
                        }
                        tmpA.put(tmpMap);
                        pNativeContext.success(tmpA.toString());
                    }
                }
            } else {
                pNativeContext.fail("GetFileInfo Fail: file/dir not exists");
            }
        } else {
            pNativeContext.fail("GetFileInfo Fail: path illegal");
        }
    }

    // API 7 实现
    @JsMethod(sync = false)
    public void move(INativeContext pNativeContext, JSONObject pJsonObj) {
        // 获取传递参数
        String from = null;
        String to = null;
        String dataPath = null;

        dataPath = (String) pNativeContext.getValue("data_path");

        // 获得参数
        try {
            from = pJsonObj.get("from").toString();
            to = pJsonObj.get("to").toString();
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            // Every failure from move is reported as a JSON-formatted string carrying a code and a
            // message, unlike the plain-text failures of the other handlers.
            pNativeContext.fail("{\"code\":\"UNKNOW_ERROR\", \"message\":\"未知错误\"}");
            return;
        }
        if (hasParentReference(from) || hasParentReference(to)) {
            // A ".." argument is reported under the MOVE_SOURCE_NOT_EXIST code rather than a code
            // of its own.
            pNativeContext.fail("{\"code\":\"MOVE_SOURCE_NOT_EXIST\", \"message\":\"移动文件失败(源文件/目录不存在)\"}");
            return;
        }
        from = dataPath + from;
        to = dataPath + to;

        // 实现该模块逻辑
        if (from.matches(LINUX_PATH_REGEX) && to.matches(LINUX_PATH_REGEX)) {
            if (!to.endsWith("/")) {
                if (from.endsWith("/")) {
                    // This failure string uses the code name as its key instead of a code/message
                    // pair.
                    pNativeContext.fail("{\"MOVE_DIRECTORY_TO_FILE\":\"移动文件失败(目录移到文件)\"}");
                    return;
                }
            }
            File src = new File(from);
            File dest = new File(to);
            if (src.exists()) {
                if (src.isFile()) {
                    if (!to.endsWith("/")) {
                        try {
                            // Moving a file onto another file refuses to overwrite an existing
                            // target and fails with DESTFILE_EXIST.
                            if (dest.exists()) {
                                pNativeContext.fail("{\"code\":\"DESTFILE_EXIST\", \"message\":\"移动文件到文件，目标文件已存在\"}");
                            } else {
                                FileUtils.moveFile(src, dest);
                                // A successful move reports an empty string.
                                pNativeContext.success("");
                            }
                        } catch (IOException e) {
                            Logger.e(TAG, e.getMessage());
                            pNativeContext.fail("{\"code\":\"UNKNOW_ERROR\", \"message\":\"未知错误\"}");
                        }
                    } else {
                        try {
                            // The true argument asks commons-io to create the destination
                            // directory when it does not exist; the directory move below passes
                            // the same flag.
                            FileUtils.moveFileToDirectory(src, dest, true);
                            pNativeContext.success("");
                        } catch (IOException e) {
                            Logger.e(TAG, e.getMessage());
                            pNativeContext.fail("{\"code\":\"UNKNOW_ERROR\", \"message\":\"未知错误\"}");
                        }
                    }
                } else {
                    try {
                        FileUtils.moveDirectoryToDirectory(src, dest, true);
                        pNativeContext.success("");
                    } catch (IOException e) {
                        Logger.e(TAG, e.getMessage());
                        pNativeContext.fail("{\"code\":\"UNKNOW_ERROR\", \"message\":\"未知错误\"}");
                    }
                }
            } else {
                pNativeContext.fail("{\"code\":\"MOVE_SOURCE_NOT_EXIST\", \"message\":\"移动文件失败(源文件/目录不存在)\"}");
            }
        } else {
            pNativeContext.fail("{\"code\":\"MOVE_SOURCE_NOT_EXIST\", \"message\":\"移动文件失败(源文件/目录不存在)\"}");
        }
    }

    // API 8 实现
    @JsMethod(sync = false)
    public void readFile(INativeContext pNativeContext, JSONObject pJsonObj) {
        // 获取传递参数
        String path = null;
        String dataPath = null;

        dataPath = (String) pNativeContext.getValue("data_path");

        // 获得参数
        try {
            path = pJsonObj.get("path").toString();
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            pNativeContext.fail("Read Fail: No value for path");
            return;
        }
        if (hasParentReference(path)) {
            pNativeContext.fail("Read Fail: path illegal");
            return;
        }
        path = dataPath + path;

        // 实现该模块逻辑
        if (path.matches(LINUX_PATH_REGEX)) {
            if (path.endsWith("/")) {
                pNativeContext.fail("Read Fail: cannot read dir");
                return;
            } else {
                File src = new File(path);
                if (!src.exists()) {
                    pNativeContext.fail("Read Fail: file not exists");
                    return;
                } else {
                    try {
                        // readLines uses the platform default charset. The lines are joined with
                        // no separator, so line breaks are dropped: a file holding "a\nb" is
                        // returned as "ab".
                        List<String> lines = FileUtils.readLines(src);
                        String content = "";
                        for (int i = 0; i < lines.size(); i++) {
                            content = content + lines.get(i);
                        }
                        pNativeContext.success(content);
                    } catch (IOException e) {
                        Logger.e(TAG, e.getMessage());
                        pNativeContext.fail("Read File Error!");
                    }
                }
            }
        } else {
            pNativeContext.fail("Read Fail: path illegal");
        }
    }

    // API 9 实现
    @JsMethod(sync = false)
    public void readPackageTextFile(INativeContext pNativeContext, JSONObject pJsonObj) {
        // A null context or null argument object ends the call without invoking either callback.
        if (pNativeContext == null || pJsonObj == null) {
            Logger.w(TAG, "context 为null 或者 param 参数为null!");
            return;
        }
        // component_id identifies the calling light app. When ProtocolUtils.isEmpty reports it
        // empty, the call fails instead of reading anything.
        String component_id = (String) pNativeContext.getValue("component_id");

        if(ProtocolUtils.isEmpty(component_id)){
            Logger.w(TAG, "非h5轻应用，不能读取本地文件!");
            pNativeContext.fail("非h5轻应用，不能读取本地文件!");
            return;
        }

        String fileName;
        try {
            fileName = pJsonObj.getString("filename");
        } catch (JSONException e) {
            Logger.w(TAG, "param 参数不含fileName:" + e.getMessage());
            pNativeContext.fail("param 参数不含fileName！");
            return;
        }

        // Both a literal "../" and any ".." segment, such as "..\x", are rejected before the file
        // name is joined to the package path.
        if(fileName.contains("../") || hasParentReference(fileName)) {
            Logger.w(TAG, "fileName 参数企图扫描sdcard！");
            pNativeContext.fail("fileName 参数企图扫描sdcard！");
            return;
        }

        String filePath = null;
        // The file path comes from the component's type, location and creation time via
        // Path.getPath, not from data_path. The file name is joined with File.separator.
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(component_id, 0);
        if(component != null) {
            filePath = Path.getPath(pNativeContext.getContext(), component_id, component.getType(), component.getLocation(), component.getCreateTime()) + File.separator + fileName;
        }
        // A component that cannot be found leaves filePath null, which is reported the same way as
        // a missing file.
        if(filePath == null) {
            Logger.w(TAG, "目标文件不存在！");
            pNativeContext.fail("目标文件不存在！");
            return;
        }
        File src = new File(filePath);
        String content = "";
        if (!src.exists()) {
            Logger.w(TAG, "目标文件不存在！");
            pNativeContext.fail("目标文件不存在！");
            return;
        } else {
            try {
                // As in readFile, lines are joined without separators, so line breaks are dropped
                // from the returned text.
                List<String> lines = FileUtils.readLines(src);
                for (int i = 0; i < lines.size(); i++) {
                    content = content + lines.get(i);
                }
                pNativeContext.success(content);
            } catch (IOException e) {
                Logger.w(TAG, e.getMessage());
                pNativeContext.fail("读取文件出错!");
            }
        }

    }

    // API 10 实现
    @JsMethod(sync = false)
    public void writeFile(INativeContext pNativeContext, JSONObject pJsonObj) {
        // 获取传递参数
        String path = null;
        String content = "";
        String dataPath = null;

        dataPath = (String) pNativeContext.getValue("data_path");

        // 获得参数
        try {
            path = pJsonObj.get("path").toString();
            // content is required, and non-string values are stored in their toString form.
            content = pJsonObj.get("content").toString();
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            pNativeContext.fail("Write Fail: No value for path or content");
            return;
        }

        if (hasParentReference(path)) {
            pNativeContext.fail("Write Fail: path illegal");
            return;
        }

        path = dataPath + path;

        // 实现该模块逻辑
        if (path.matches(LINUX_PATH_REGEX)) {
            if (path.endsWith("/")) {
                pNativeContext.fail("Write Fail: cannot write into dir");
                return;
            } else {
                File dest = new File(path);
                // A one-element collection makes writeLines write content followed by one line
                // separator. With append false the file is overwritten, so writing "abc" leaves
                // "abc" plus a line ending, and readFile later returns "abc" again.
                Collection list = new ArrayList();
                list.add(content);
                try {
                    FileUtils.writeLines(dest, list, false);
                    pNativeContext.success("Write Success");
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage());
                    pNativeContext.fail("Write Fail: " + e.getMessage());
                }
            }
        } else {
            pNativeContext.fail("Write Fail: path illegal");
        }
    }


}

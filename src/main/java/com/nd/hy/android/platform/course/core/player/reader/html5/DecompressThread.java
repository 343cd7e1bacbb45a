/*
 * Unpacks a zip archive on a background thread into a sibling directory named after the archive
 * plus "-unzip/", then reports the outcome through a callback. run skips the extraction when the
 * "ok" marker already sits in the target directory. Otherwise it passes the archive to
 * FileCryptHelper.decode and then to unZipFiles, which clears the old target, extracts each entry
 * and writes the marker last. The callback is invoked on this worker thread;
 * DecompressThreadManager is the implementation in this package.
 */
package com.nd.hy.android.platform.course.core.player.reader.html5;

import com.nd.hy.android.platform.course.core.player.FileCryptHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DecompressThread extends Thread { 

    String mZipPath;
    String mDestDir;
    OnDecompressThreadCallback mCallback;

    interface OnDecompressThreadCallback{
        void onComplete(String zipPath, String destDir);
        void onError(String zipPath, Exception e);
    }

    public DecompressThread(String zipPath, OnDecompressThreadCallback callback){
        this.mZipPath = zipPath;
        // For "/sdcard/a.zip" this gives "/sdcard/a.zip-unzip/"; the trailing separator lets entry
        // names and "index.html" be appended directly.
        this.mDestDir = zipPath+ "-unzip" + File.separator;
        this.mCallback = callback;
    }

    @Override
    public void run() {
        //解压缩文件需要花比较长的时间，这里另外开启一个线程处理

        try{
            // The marker is created only after every entry has been written, so an interrupted
            // extraction lacks it and is redone here.
            if(!new File(mDestDir+DecompressThreadManager.FLAG_OK).exists()) {
                FileCryptHelper.decode(mZipPath);
                unZipFiles(mZipPath, mDestDir);
            }
            // Also reached when extraction was skipped, so callers receive the directory in both
            // cases.
            mCallback.onComplete(mZipPath, mDestDir);}
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception from decode or unzipping lands here, so the callback always gets
            // exactly one of onComplete or onError.
            mCallback.onError(mZipPath, e);
        }

    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     * @param dir 将要删除的文件目录
     */
    public static void deleteFile(File dir) {
        // Depth-first: children are removed before their directory, because an empty directory is
        // required for its own delete. A missing path is a no-op, and failed deletes are ignored.
        if(dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
            } else if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if(files != null && files.length != 0) {
                    for (File file : files) {
                        deleteFile(file);
                    }
                    dir.delete();
                }
                else {
                    dir.delete();
                }
            }
        }
    }
    /**
     * 文件解压缩
     * @param srcFile 要解压文件的原路径
     * @param destDirPath 要解压到的目标路径
     * @throws IOException 抛出异常
     */
    public static void unZipFiles(String srcFile,String destDirPath) throws IOException{
        File srcZipFile = new File(srcFile);
        File destDirFile=new File(destDirPath);
        // Removes leftovers of an earlier partial extraction so stale files do not mix with the
        // new contents.
        if (destDirFile.exists())
        {
            deleteFile(destDirFile);
        }
        ZipFile zipFile = null;
        destDirFile.mkdirs();
        zipFile=new ZipFile(srcZipFile);
        // The trailing separator keeps the prefix check below from accepting a sibling such as
        // "a.zip-unzip2".
        String destCanonicalPath = destDirFile.getCanonicalPath() + File.separator;
        Enumeration<? extends ZipEntry> entrys=zipFile.entries();
        //循环对压缩包里的每一个文件进行解压
        while(entrys.hasMoreElements()){
            ZipEntry entry=entrys.nextElement();
            String name=entry.getName();
            InputStream in=zipFile.getInputStream(entry);
            //处理目录被压缩情况，保证解压后目录结构与压缩前一致
            String filePath=destDirPath+name;
            // Backslash separators become '/', so entries written on Windows still form
            // subdirectories and lastIndexOf('/') finds their parent.
            filePath = filePath.replaceAll("\\\\", "/");
            //跳过解压后会落在目标目录之外的条目
            if (!new File(filePath).getCanonicalPath().startsWith(destCanonicalPath)) {
                in.close();
                continue;
            }
            // For "css/a.css" this is the target plus "css"; for a directory entry ending in '/'
            // it is that directory itself, which mkdirs then creates.
            String toFn = filePath.substring(0,filePath.lastIndexOf('/'));
            File desFile= new File(toFn);
            if (!desFile.exists())
                desFile.mkdirs();
            File filePathToFile = new File(filePath);
            // Directory entries were already created above, so only file entries are copied, in 1
            // KB chunks.
            if (!filePathToFile.isDirectory()) {
                System.out.println(filePath);
                OutputStream out = new FileOutputStream(filePath);
                byte buf1[] = new byte[1024];
                int len;
                while ((len = in.read(buf1)) > 0) {
                    out.write(buf1, 0, len);
                }
                in.close();
                out.close();
            }
        }
        zipFile.close();
        // Written only after all entries; this is the FLAG_OK file that run checks.
        new File(destDirPath+"ok").createNewFile();
    }
}

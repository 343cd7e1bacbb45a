/*
 * Downloads, unpacks and checks new versions of light components in the background, then stages
 * each one for a later swap. For each LightVersionInfo, doInBackground skips components that are
 * unknown or not newer, and clears the data and cache folders through prepareDiskEnv. It downloads
 * the archive unless a finished copy is already cached, unzips it, and has checkAndCreateNewMd5
 * check the listed files and build a map of time-and-size digests. The unpacked dist or android
 * folder is renamed to .tmp under the component's data path, and a LightUpdatingComponent carrying
 * that map joins the factory's updating list, where RenameTask later moves .tmp into place.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.Utils.VerifyFilenameFilter;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LightDownloadAsyncListTask extends NotifyableAsyncListTask<LightVersionInfo, Boolean> {
    private Context mContext;
    private final static String CACHE_DOWNLOAD_FOLDER = "LightDownload";
    private final static String UNZIP_FOLDER_NAME = "files";
    /**
     * Marks an unfinished download; the file keeps this suffix until the copy completes.
     */
    private final static String DOWNLOAD_FILE_SUFFIX = ".temporary";


    public LightDownloadAsyncListTask(Context context, List<LightVersionInfo> versionInfoList) {
        super(versionInfoList);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onPreExecute() {

    }

    /**
     * Returns true only when a version has been fully staged; every skip or failure returns false
     * and adds nothing to the updating list.
     */
    @Override
    public Boolean doInBackground(LightVersionInfo versionInfo) {

        LightComponentList componentList = LightAppFactory.getInstance().getLightComponentList();

        // 1.组件是否需要更新
        int type = LightComponent.getType(versionInfo.getType());

        // Only components already in the factory's list can be updated; an unknown id and type
        // pair gives null and the item is skipped.
        final LightComponent lightComponent = componentList.getItem(versionInfo.getComponentId(), type);
        if (lightComponent == null) {
            return false;
        }

        // A newer local copy always wins, and an equal time updates only an ONLINE copy: local 100
        // against remote 100 is skipped for DATA but downloaded for ONLINE, and local 90 against
        // remote 100 is downloaded.
        if ((lightComponent.getCreateTime() > versionInfo.getUpdateTime()) ||
                (lightComponent.getCreateTime() == versionInfo.getUpdateTime() &&
                lightComponent.getLocation() != LightComponent.Location.ONLINE)) {
            Log.i("LightUpdateService", lightComponent.getComponentId() + "的版本不需要更新,版本时间: " + lightComponent.getCreateTime());

            return false;
        }

        // 2.检查或者创建文件夹
        String fileName = versionInfo.getDownUrl().substring(versionInfo.getDownUrl().lastIndexOf("/") + 1);
        String componentCachePath = getComponentCachePath(versionInfo.getComponentId());
        String downloadRootPath = mContext.getCacheDir().getPath() + File.separator + CACHE_DOWNLOAD_FOLDER;
        // The file name is the URL text after its last slash, or the whole URL if there is none.
        // Both checks compare canonical paths, so an id or name with segments such as .. that
        // resolve outside LightDownload or outside the component's cache folder is refused before
        // anything is written.
        if (!isInsideFolder(downloadRootPath, new File(componentCachePath))
                || !isInsideFolder(componentCachePath, new File(componentCachePath, fileName))) {
            Logger.e(getClass(), "组件标识或下载文件名不合法: " + versionInfo.getComponentId());
            return false;
        }

        File downloadFile;
        try {
            downloadFile = prepareDiskEnv(versionInfo.getComponentId(), fileName, type, versionInfo.getUpdateTime());

            // 3.下载文件
            if (downloadFile == null) {
                // Writing under the .temporary name and renaming afterwards keeps a partial file
                // from being taken as complete, because prepareDiskEnv reuses any file that has
                // the final name.
                File talDownloadFile = new File(componentCachePath, fileName + DOWNLOAD_FILE_SUFFIX);
                FileUtils.copyURLToFile(new URL(versionInfo.getDownUrl()), talDownloadFile);
                downloadFile = new File(componentCachePath, fileName);
                talDownloadFile.renameTo(downloadFile);
            }
        } catch (IOException e) {
            Logger.e(getClass(), "初始化文件环境,下载文件的时候系统异常");
            e.printStackTrace();
            return false;
        }


        // 4. 解压文件
        String componentFilesPath = componentCachePath + File.separator + UNZIP_FOLDER_NAME;
        try {
            DownloadUtils.unZipFile(downloadFile.getPath(), componentFilesPath);
        } catch (IOException e) {
            Logger.e(getClass(), "解压下载文件的时候异常");
            e.printStackTrace();
            return false;
        }


        // 5.校验文件
        String md5 = null;
        try {
            // Gives the new digest map as JSON, or null if md5.json is rejected or any file fails
            // its check.
            md5 = checkAndCreateNewMd5(componentFilesPath, versionInfo.getMd5FileRSA());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // An md5.json with no entries still yields {} and passes.
        if (TextUtils.isEmpty(md5)) {
            return false;
        }


        // 6.重命名文件夹
        final String targetPath = Path.getComponentPath(mContext, versionInfo.getComponentId(), type, LightComponent.Location.DATA) + File.separator + ".tmp";
        // prepareDiskEnv already deleted .tmp, so one found here makes the item fail instead of
        // being overwritten.
        File targetDir = new File(targetPath);
        if (targetDir.exists()) {
            return false;
        }

        File fromDir = null;
        // Type 0 takes the archive's dist folder and type 1 its android folder; any other type
        // fails only after the unzip.
        if (type == 0) {
            fromDir = new File(componentFilesPath, "dist");
        } else if (type == 1) {
            fromDir = new File(componentFilesPath, "android");
        } else {
            return false;
        }

        boolean success = fromDir.renameTo(targetDir);
        if (!success) {
            Logger.e(getClass(), "重命名失败,检查磁盘环境, src :" + fromDir.getPath() + " | dest : " + targetDir.getPath());
            return false;
        }

        // 7.记录待更新的组件
        LightUpdatingComponent lightUpdatingComponent = new LightUpdatingComponent();
        lightUpdatingComponent.setComponentId(versionInfo.getComponentId());
        lightUpdatingComponent.setType(LightComponent.getType(versionInfo.getType()));
        lightUpdatingComponent.setCreateTime(versionInfo.getUpdateTime());
        lightUpdatingComponent.setHost(versionInfo.getHost());
        lightUpdatingComponent.setFileMd5(md5);

        // RenameTask finds this entry by component id and removes it once the swap is recorded.
        LightAppFactory.getInstance().getLightUpdatingComponentList().add(lightUpdatingComponent);

        Log.d("LightUpdateService", versionInfo.getComponentId() + "组件下载成功,等待下一次启动更新加载");
        return true;
    }

    @Override
    public void finish(LightVersionInfo lightComponent, Boolean aBoolean) {

    }

    /**
     * 获取组件下载缓存地址
     *
     * @param componentId
     * @return
     */
    private String getComponentCachePath(String componentId) {
        String cachePath = mContext.getCacheDir().getPath();
        return cachePath + File.separator + CACHE_DOWNLOAD_FOLDER + File.separator + componentId;
    }


    /**
     * 校验并生成新的md5.json
     *
     * @param componentPath
     * @param fileMD5
     * @return
     * @throws JSONException
     */
    private String checkAndCreateNewMd5(String componentPath, String fileMD5) throws JSONException {
        File md5JsonFile = new File(componentPath, "md5.json");


        // 1. md5 是否合法
        if (!SecurityUtils.isMd5JsonLegal(componentPath, fileMD5)) {
            Logger.e(getClass(), "md5.json is illegal");
            return null;
        }

        // 2.解析md5.json
        Map<String, Object> md5Map = readMd5Json(md5JsonFile);
        // A missing, non-file or unreadable md5.json gives null.
        if (md5Map == null) {
            return null;
        }

        // 3.逐个校验文件
        VerifyFilenameFilter verifyFilenameFilter = new VerifyFilenameFilter();

        JSONObject newMd5Json = new JSONObject();
        // Each key is a path relative to the unzip folder and each value the MD5 of its bytes; the
        // first entry that escapes the folder or mismatches returns null and discards the partial
        // map.
        for (Map.Entry<String, Object> entry : md5Map.entrySet()) {
            String key = entry.getKey();
            String fullFilePath = componentPath + File.separator + key;
            if (!isInsideFolder(componentPath, new File(fullFilePath))) {
                return null;
            }
            byte[] fileBytes = SecurityUtils.getBytes(fullFilePath);
            final String md5 = MD5.getMD5(fileBytes);
            if (md5 == null || !md5.equals(entry.getValue())) {
                return null;
            }
            // Files the filter rejects are still hash-checked but get no entry in the new map.
            if (!verifyFilenameFilter.accept(null, fullFilePath)) {
                continue;
            }

            // 4. 使用由文件时间和大小生成的md5作为内容
            final String fileMd5 = SecurityUtils.getFileMd5ByTimeAndSize(fullFilePath);
            // Drops the first path segment so names are relative to the renamed folder:
            // dist/js/a.js becomes js/a.js, while a key without a slash stays whole since indexOf
            // gives -1.
            key = key.substring(key.indexOf("/") + 1);

            newMd5Json.put(key, fileMd5);
        }


        return newMd5Json.toString();
    }


    /**
     * The trailing separator stops a longer sibling from matching: base /a/b accepts /a/b/x but
     * not /a/bc/x, and not /a/b itself. An IOException counts as outside.
     */
    private static boolean isInsideFolder(String baseDir, File file) {
        try {
            String basePath = new File(baseDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    private Map<String, Object> readMd5Json(File md5JsonFile) {
        Map<String, Object> md5Map = null;
        if (md5JsonFile.exists() && md5JsonFile.isFile()) {
            String md5JsonString = null;
            try {
                md5JsonString = FileUtils.readFileToString(md5JsonFile);
                md5Map = JsonUtils.json2map(md5JsonString);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return md5Map;
    }


    /**
     * 清理文件环境
     *
     * @param componentId
     * @param fileName
     * @param type
     * @param updateTime
     * @return 如果文件已经存在则立刻跳过下载
     * @throws IOException
     */
    private File prepareDiskEnv(String componentId, String fileName, int type, long updateTime) throws IOException {
        // 3.1准备数据目录
        String dataPath = Path.getComponentPath(mContext, componentId, type, LightComponent.Location.DATA);
        // A plain file where the data folder belongs is deleted so the folder can be created.
        File dataFolder = new File(dataPath);
        if (dataFolder.isFile()) {
            dataFolder.delete();
        }
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }

        // 3.2清数据目录
        File dataFolderWithVersion = new File(dataPath, String.valueOf(updateTime));
        // Removing the folder for this update time and any staged .tmp leaves step 6 and
        // RenameTask a free target.
        if (dataFolderWithVersion.exists()) {
            FileUtils.forceDelete(dataFolderWithVersion);
        }
        File tmpDataFolder = new File(dataPath, ".tmp");
        if (tmpDataFolder.exists()) {
            FileUtils.forceDelete(tmpDataFolder);
        }

        // 3.3创建缓存目录
        String componentCachePath = getComponentCachePath(componentId);

        File componentCacheFolder = new File(componentCachePath);
        if (!componentCacheFolder.exists()) {
            componentCacheFolder.mkdirs();
        } else if(componentCacheFolder.isFile()){
            componentCacheFolder.delete();
            componentCacheFolder.mkdirs();
        }

        // 3.4清理上一次没有删除的残留
        File tmpDownloadFile = new File(componentCacheFolder, fileName + DOWNLOAD_FILE_SUFFIX);
        // Leftovers from an interrupted download or unzip are removed; a finished archive under
        // the final name is kept.
        if (tmpDownloadFile.exists()) {
            FileUtils.forceDelete(tmpDownloadFile);
        }
        File tmpUnzipFileFolder = new File(componentCachePath, UNZIP_FOLDER_NAME);
        if (tmpUnzipFileFolder.exists()) {
            FileUtils.forceDelete(tmpUnzipFileFolder);
        }

        // 3.5判断是否之前下载过
        File downloadFile = new File(componentCacheFolder, fileName);
        if (downloadFile.exists()) {
            return downloadFile;

        } else {
            // 清空之前的下载目录
            FileUtils.forceDeleteOnExit(componentCacheFolder);
            // With nothing cached, the cache folder is only scheduled for deletion at JVM exit, so
            // this run can still download into it.
            return null;
        }
    }
}

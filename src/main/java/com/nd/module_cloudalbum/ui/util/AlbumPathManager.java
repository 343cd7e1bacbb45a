/*
 * Builds and creates per-user, per-owner storage directories under the album root from
 * PhotoFileUtil.getAlbumDir. One shared instance holds an optional environment name set through
 * setEnvType. Each path lookup reads that name, so it must be set before paths are requested if
 * they are to be split by environment. getOwnerFilePath calls getOwnerDir, which calls
 * buildSyncDir, and each level is created on disk as it is built. The public path methods return
 * null rather than throwing when an input is empty.
 */
package com.nd.module_cloudalbum.ui.util;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.io.File;
import java.io.IOException;

public final class AlbumPathManager {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AlbumPathManager instance;
    /**
     * Name of the ENV_TYPE constant, or null; when null or empty, no environment segment is added
     * to the sync path.
     */
    private String envType;

    private AlbumPathManager() {
    }

    public static AlbumPathManager getInstance() {
        if (instance == null) {
            instance = new AlbumPathManager();
        }
        return instance;
    }
    
    /**
     * Creates path and any missing parents; a null or empty path is ignored, and a failed mkdirs
     * is not reported.
     */
    private static void ensureDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            File docDir = new File(path);
            if (!docDir.exists() || !docDir.isDirectory()) {
                docDir.mkdirs();
            }
        }
    }

    /**
     * The result has the form <albumDir>/.sync/<envType>/<userId>, or <albumDir>/.sync/<userId>
     * when envType is empty. The directory is created and a .nomedia marker file is placed in it,
     * so the Android media scanner leaves its images out of the gallery.
     */
    private final String buildSyncDir() {
        StringBuilder str = new StringBuilder();
        str.append(PhotoFileUtil.getAlbumDir().getAbsolutePath())
                .append(File.separator)
                .append(".sync")
                .append(TextUtils.isEmpty(envType) ? "" : File.separator + envType)
                .append(File.separator)
                .append(UserInfoUtil.getCurrentUserId());
        ensureDirectory(str.toString());
        File noMediaFile = new File(str + "/.nomedia");
        if ((!noMediaFile.exists()) || (noMediaFile.isDirectory())) {
            try {
                // An IOException here is only printed; the directory path is still returned.
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str.toString();
    }

    /**
     * Returns null when semaphore is empty, owner is null or the owner's completed id is empty.
     * The owner id becomes its String hashCode, which can be negative, so an id hashing to -42
     * with semaphore s gives <syncDir>/-42/s.
     */
    public String getOwnerDir(String semaphore, AlbumOwner owner) {
        String dir = null;
        if (!TextUtils.isEmpty(semaphore) && (owner != null) && (!TextUtils.isEmpty(owner.getCompletedOwner()))) {
            String syncDir = buildSyncDir();
            if (!TextUtils.isEmpty(syncDir)) {
                dir = syncDir + File.separator + owner.getCompletedOwner().hashCode();
                ensureDirectory(dir);
                dir = dir + File.separator + semaphore;
                ensureDirectory(dir);
            }
        }
        return dir;
    }

    /**
     * Appends fileName to the owner directory; null under the same conditions as getOwnerDir, or
     * when fileName is empty.
     */
    public String getOwnerFilePath(String semaphore, String fileName, AlbumOwner owner) {
        String path = null;
        if (!TextUtils.isEmpty(semaphore) && !TextUtils.isEmpty(fileName) && (owner != null) && (!TextUtils.isEmpty(owner.getCompletedOwner()))) {
            String dir = getOwnerDir(semaphore, owner);
            if (!TextUtils.isEmpty(dir)) {
                path = dir + File.separator + fileName;
                ensureDirectory(path);
            }
        }
        return path;
    }

    /**
     * A null constant stores null, which drops the environment segment from later sync paths;
     * otherwise the enum's name is stored.
     */
    public void setEnvType(ProtocolConstant.ENV_TYPE envType) {
        if ((envType == null) || TextUtils.isEmpty(envType.name())) {
            this.envType = null;
        } else {
            this.envType = envType.name();
        }
    }

    public String getEnvType() {
        return this.envType;
    }
}

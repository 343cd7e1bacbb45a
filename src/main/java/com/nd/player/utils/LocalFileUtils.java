/*
 * Builds and creates the local folders used for interaction content under the app's private files
 * directory, maps a dentry id to a download URL through CsManager, and reports whether an unzipped
 * folder already holds its Animate.xml. Path methods create missing folders as they go, so callers
 * can write to the returned paths at once.
 */
package com.nd.player.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.utils.RangeDownUrlBuild;

import java.io.File;
import java.io.IOException;

public class LocalFileUtils {
    static LocalFileUtils INSTANCE;
    private Context mContext;

    private static final String PATH_UNZIPED = "unzipped";
    private static final String PATH_UNDERLINE = "_";
    private static final String DENTRYID_START = "dentryId={";
    private static final String DENTRYID_END = "}&session=";

    protected LocalFileUtils(Context context) {
        mContext = context;
    }

    /**
     * Lazy singleton: the Context from the first call is kept and later contexts are ignored.
     */
    public static LocalFileUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LocalFileUtils(context);
        }
        return INSTANCE;
    }

    /**
     * Create a folder if necessary.
     *
     * @param folderPath Absolute folder path.
     */
    private static void createFolderIfNecessary(String folderPath) {
        if (!TextUtils.isEmpty(folderPath)) {
            File folder = new File(folderPath);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
        }
    }

    public String getBasePath() {
        String basePath = mContext.getFilesDir().getAbsolutePath() + File.separator + "interaction";
        createFolderIfNecessary(basePath);
        // An empty .nomedia file in the base folder follows the Android convention that tells the
        // media scanner to skip the folder's images.
        File file = new File(basePath + "/.nomedia");
        if (!file.exists() || file.isDirectory()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return basePath;
    }

    public String getUnZipedFilePath(String folderName) {
        // For example, folder name abc gives <files dir>/interaction/unzipped/abc, created if it
        // is missing.
        String unZipPath = getBasePath() + File.separator + PATH_UNZIPED + File.separator + folderName;
        createFolderIfNecessary(unZipPath);
        return unZipPath;
    }

    public String getUrlByDentryId(String dentryId) {
        // Only the dentry id is set on the range builder before the URL is requested.
        RangeDownUrlBuild rangeDownUrlBuild = new RangeDownUrlBuild();
        rangeDownUrlBuild.setDentryId(dentryId);
        return CsManager.getDownCsUrlByRange(rangeDownUrlBuild);
    }

    public boolean isUnZipedXmlExist(String folderName) {
        boolean exist = false;
        // Goes through getUnZipedFilePath, so checking also creates the folder when it is absent.
        String unZipPath = getUnZipedFilePath(folderName) + "/Animate.xml";
        File xmlFile = new File(unZipPath);
        if (xmlFile != null && xmlFile.exists()) {
            exist = true;
        }
        return exist;
    }
}

/*
 * Chooses where a resource is saved and how to rename on a name clash. getFilePath names the file
 * by the MD5 of the resource URI inside the given directory, and onConflict keeps producing
 * numbered variants via getNewName until one does not exist on disk.
 */
package com.nd.sdp.ele.android.download.core.service.thread.strategy;

import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.utils.MD5;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultFileNamingStrategy implements IFileNamingStrategy {

    public static final String TAG = "DefaultFileNamingStrategy";

    protected Pattern mPatternAddition = Pattern.compile("\\(\\d+\\)");
    protected Pattern mPatternNumber = Pattern.compile("\\d+");

    @Override
    public String getFilePath(String dirPath, DownloadResource downloadResource) {
        String fullFileName;
        // The same URI always maps to the same path, and the name carries no extension.
        String md5 = MD5.toMd5(downloadResource.getUri());
        Logger.getLogger().debug(TAG, "get filename from uri to md5: " + md5);
        fullFileName = dirPath + File.separator + md5;
        Logger.getLogger().info(TAG, downloadResource.getUri() + " will be saved to " + fullFileName);
        return fullFileName;
    }

    // Increments the last "(n)" in the name, or inserts "(1)" before the extension / at the end
    protected String getNewName(@NonNull String fullFileName) {
        StringBuilder fileNameBuilder = new StringBuilder(fullFileName);
        Matcher matcher = mPatternAddition.matcher(fullFileName);

        if (matcher.find()) {
            int start;
            int end;
            // Loops to the last match, so in a(1)b(4).txt only (4) is replaced, giving
            // a(1)b(5).txt.
            do {
                start = matcher.start();
                end = matcher.end();
            } while (matcher.find());

            String fileNameAddition = fullFileName.substring(start, end);
            Matcher intMatcher = mPatternNumber.matcher(fileNameAddition);
            intMatcher.find();

            String fileIntegerCount = intMatcher.group();

            // A count too big for int makes parseInt throw NumberFormatException.
            int nextInt = Integer.parseInt(fileIntegerCount) + 1;

            fileNameBuilder.replace(start, end, "(" + nextInt + ")");
        } else {
            int lastIndexFileExt = fullFileName.lastIndexOf(".");
            int lastIndexDirPath = fullFileName.lastIndexOf("/");
            // A dot before the last slash belongs to a directory, e.g. dir.v1/file becomes
            // dir.v1/file(1); with neither a dot nor a slash both indexes are -1 and (1) is
            // appended.
            if (lastIndexDirPath >= lastIndexFileExt) {
                fileNameBuilder.append("(1)");
            } else if (lastIndexFileExt >= 0) {
                fileNameBuilder.replace(lastIndexFileExt, lastIndexFileExt + 1, "(1).");
            } else {
                fileNameBuilder.append("(1)");
            }
        }

        return fileNameBuilder.toString();
    }

    @Override
    public boolean isRenameOnConflict() {
        return false;
    }

    @Override
    public String onConflict(@NonNull String fullFilePath) {
        String needCheck = fullFilePath;

        needCheck = getNewName(needCheck);
        if (new File(needCheck).exists()) {
            // Recurses until a free name is found, e.g. a.txt with a(1).txt present yields
            // a(2).txt; the log line below runs once per level.
            needCheck = onConflict(needCheck);
        }
        Logger.getLogger().info(TAG, fullFilePath + " filePath conflict, will be saved to " + needCheck);

        return needCheck;
    }
}

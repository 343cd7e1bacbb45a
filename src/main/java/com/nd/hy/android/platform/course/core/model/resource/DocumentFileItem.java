/*
 * Holds one file of a document resource as a plain Serializable bean: a type string, a file path,
 * a list of file names and a size. Each value is read and written through getters and setters with
 * no checks or derivation.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 文档
 *
 */
public class DocumentFileItem implements Serializable {
    /**
     * Type strings meant for mType; nothing here checks that mType holds one of them, so any
     * string, including null, is accepted.
     */
    public static final String TYPE_PDF = "pdf";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_IMAGEGROUP = "imagegroup";
    public static final String TYPE_THREESCREEN = "threescreen";

    String mType;//TYPE_PDF, TYPE_IMAGE
    String mFilePath;
    List<String> mFileNames;//当文件类型为TYPE_IMAGE时，此数组对应多个图片文件名
    long mFileSize;

    /**
     * The branch never runs because Boolean.FALSE unboxes to false, so this constructor leaves
     * every field at its default: null references and a size of 0.
     */
    public DocumentFileItem()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the list reference as given rather than a copy, so later changes the caller makes to
     * fileNames show through getFileNames.
     */
    public DocumentFileItem(String type, String filePath, List<String> fileNames, long fileSize)
    {
        this.mType = type;
        this.mFilePath = filePath;
        this.mFileNames = fileNames;
        this.mFileSize = fileSize;
    }

    /**
     * 当文件类型为TYPE_IMAGE时，此数组对应多个图片文件名
     * @return
     */
    public List<String> getFileNames() {
        return mFileNames;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * 文件大小
     * @return
     */
    public long getFileSize() {
        return mFileSize;
    }

    /**
     * 文档类型
     * @return
     */
    public String getType() {
        return mType;
    }

    public void setFileNames(List<String> mFileNames) {
        this.mFileNames = mFileNames;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public void setFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

}

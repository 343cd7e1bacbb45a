package com.nd.smartcan.content.upload;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

/** Copies one chunk of an upload into a temporary file, and removes it afterwards. */
public interface IGetFile {

    File getCopyFile(Context ctx, RandomAccessFile sourceFile, long beginCopyPos, long endPos);

    boolean dealWithAfterUpLoad(File file);
}

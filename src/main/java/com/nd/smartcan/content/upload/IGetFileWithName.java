package com.nd.smartcan.content.upload;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

/** Like {@link IGetFile#getCopyFile}, with the name put into the temporary file's name. */
public interface IGetFileWithName {

    File getCopyFileWithName(Context ctx, String name, RandomAccessFile sourceFile, long beginCopyPos, long endPos);
}

package com.nd.smartcan.content.base.utils;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

/** Cuts an upload into chunk files and checks that a file may be uploaded. */
public interface IGetFile {

    File getCopyFile(Context ctx, RandomAccessFile sourceFile, long beginCopyPos, long endPos);

    File getCopyFileWithName(Context ctx, String name, RandomAccessFile sourceFile, long beginCopyPos, long endPos);

    boolean dealWithAfterUpLoad(File copyFile);

    boolean isShouldUpLoad(Context ctx, File sourceFile);
}

package com.nd.smartcan.content.upload;

import android.content.Context;

import java.io.File;

/** Decides whether a local file may be uploaded. */
public interface IUpLoadFileStrategy {

    boolean isShouldUpLoad(Context context, File file);
}

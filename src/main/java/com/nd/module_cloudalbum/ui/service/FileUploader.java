/*
 * Starts the upload of one local file into a session: with no network it only shows a toast, and
 * the listener is not called. Otherwise it hands the path, the file's base name as the remote
 * name, and the caller's listener to DentryUploader.
 */
package com.nd.module_cloudalbum.ui.service;

import android.content.Context;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.remote.DentryUploader;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.utils.EvnUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class FileUploader {
    public static void uploadFile(Context paramContext, Session paramSession, String paramString, IDataProcessListener paramIDataProcessListener)
            throws DaoException, IllegalStateException {
        if (!EvnUtils.isNetworkAvailable(paramContext)) {
            ToastUtils2.showToast(paramContext, R.string.cloudalbum_net_warn_no_network);

        } else {
            // The remote name is the last path segment, e.g. "/sdcard/a/p.jpg" gives "p.jpg". The
            // outcome reaches the listener, so nothing is returned here.
            DentryUploader.uploadDentry(paramContext, paramSession,
                    paramString, new File(paramString).getName(), paramIDataProcessListener);
        }
    }
}

/*
 * Uploads files to the cloud drive under the current session's path, either by MD5 quick upload or
 * by a full upload that reports progress through the caller's listener. quickUpload reads the
 * session from SessionManager itself, while uploadDentry takes the Session from its caller. Both
 * build the target Dentry with the file name, the session path and scope 1, and pass the session's
 * strUUID as a UUID, so a malformed strUUID throws IllegalArgumentException from UUID.fromString.
 */
package com.nd.module_cloudalbum.sdk.remote;

import android.content.Context;
import android.os.Environment;

import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.config.SessionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

/**
 * 文件网盘上传工具类。提供快传上传及带通知的整体上传接口。
 */
public class DentryUploader {

    //保存文件夹，图片类型的网盘store_path
    public static final String COLLECTIONS_PATH = Environment.DIRECTORY_DOWNLOADS + "/com.ND/Collections/";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 快传上传
     *
     * @param md5  文件md5
     * @param path 文件名
     * @throws DaoException
     */
    public static Dentry quickUpload(String md5, String path) throws DaoException {
        //上传到资源
        Session session = SessionManager.getInstance().getSession();
        // The entry's name is the path argument and its directory is session.path;
        // quickUploadByMd5 asks the drive for a file with this MD5 instead of sending bytes.
        Dentry _DentryNew = new Dentry();
        _DentryNew.setName(path);
        _DentryNew.setPath(session.path);
        _DentryNew.setScope(1);
        try {
            return _DentryNew.quickUploadByMd5(md5, 0, UUID.fromString(session.strUUID));
        } catch (DaoException e) {
            //网盘返回403时,重新获取session,然后重试
            if (e.getStatus().getCode() == 403) {
                return _DentryNew.quickUploadByMd5(md5, 0, UUID.fromString(SessionManager.getInstance().getSession().strUUID));
            } else {
                throw e;
            }
        }
    }

    /**
     * 上传过程中的通知需要自己按照网盘包的接口ExtendUploadData 和IDataProcessListener来实现。
     *
     * @throws DaoException
     */
    public static void uploadDentry(Context ctx, Session session, String localPath, String fileName, IDataProcessListener listener) throws DaoException {
        //创建Dentry
        Dentry _Dentry = new Dentry.DentryBuilder()
                .setName(fileName)
                .setPath(session.path)
                .setScope(1)
                .build();

        //创建扩展上传数据
        ExtendUploadData _ExtendUploadData = new ExtendUploadData();
        // Expire days set to 0 on the extra upload data before the upload call.
        _ExtendUploadData.setExpireDays(0);

        //上传网盘
        _Dentry.upload(localPath, _ExtendUploadData, ctx, UUID.fromString(session.strUUID), listener);
    }

}

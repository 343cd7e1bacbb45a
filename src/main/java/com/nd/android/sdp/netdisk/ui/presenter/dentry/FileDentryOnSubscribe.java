/*
 * Looks up a net disk dentry for a local file by its content: it hashes the file, asks the dentry
 * service to create an entry from that hash, the file name and the parent dentry, and emits the
 * path paired with the result. A DaoException is not reported as an error but emits the path with
 * a null dentry, which MissingDentryCheckFunc then treats as a file to upload.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileInputStream;

import rx.Observable;
import rx.Subscriber;

/**
 * 按本地文件的摘要获取 Dentry，失败时返回空 Dentry
 */
final class FileDentryOnSubscribe implements Observable.OnSubscribe<Pair<String, NetDiskDentry>> {

    final FileDentryLoadFunc loader;
    final String filePath;

    FileDentryOnSubscribe(FileDentryLoadFunc loader, String filePath) {
        this.loader = loader;
        this.filePath = filePath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Pair<String, NetDiskDentry>> subscriber) {
        FileInputStream fis = null;
        File file = new File(filePath);
        try {
            fis = new FileInputStream(file);
            // The MD5 digest of the whole stream is turned into a lowercase hex string, the form
            // passed to createByMd5 together with the bare file name.
            NetDiskDentry dentry = loader.presenter.sdk.getDentryService().createByMd5(String.valueOf(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(fis))), file.getName(), loader.dentry);
            subscriber.onNext(new Pair<>(filePath, dentry));

        } catch (DaoException e) {
            subscriber.onNext(new Pair<>(filePath, null));
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            subscriber.onCompleted();
        }
    }
}

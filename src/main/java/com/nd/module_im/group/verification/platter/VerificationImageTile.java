/*
 * An image tile for a group join request. It uploads its picture in the public scope, using the
 * session from UploadSessionSource.loadJoinSession(). Compressed copies and stored files go in the
 * ImageCacheHelper cache folder, named by the tile's dentry ID. The full image URL is built from
 * that same dentry ID. Equality uses the local path when either tile has one, and otherwise the
 * dentry ID.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.AvatarSizes;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIMImageTile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;

public class VerificationImageTile extends BaseIMImageTile {

    protected UploadSessionSource sessionSource = null;

    public VerificationImageTile(@NonNull Context context,
                                 ITileRemovedListener removeListener,
                                 @NonNull UploadSessionSource sessionSource,
                                 @NonNull IPlatter platter, @NonNull File origin) {
        super(context, platter, origin, removeListener);

        this.sessionSource = sessionSource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VerificationImageTile(@NonNull Context context,
                                 ITileRemovedListener removeListener,
                                 @NonNull UploadSessionSource sessionSource,
                                 @NonNull IPlatter platter, @NonNull String path, int orientation) {
        super(context, platter, path, orientation, removeListener);

        this.sessionSource = sessionSource;
    }

    @Override
    public boolean equals(Object obj) {
        // For example, two tiles with the path /a.jpg are equal even if their dentry IDs differ.
        // Two tiles with empty paths are compared by dentry ID.
        if (!(obj instanceof VerificationImageTile)) return false;

        if (TextUtils.isEmpty(this.getPath()) && TextUtils.isEmpty(((VerificationImageTile) obj).getPath())) {
            return this.getDentryID().equals(((VerificationImageTile) obj).getDentryID());
        } else {
            return this.getPath().equals(((VerificationImageTile) obj).getPath());
        }
    }

    @Override
    public int getScope() {
        // Uploads use the public content service scope.
        return Uploadable.CSScope.Public.getValue();
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return sessionSource.loadJoinSession();
    }

    @Override
    public boolean isNeedUpload() {
        // This always returns true, so every tile of this type is uploaded.
        return true;
    }

    @Override
    protected String getFullImageUrl() {
        // The full-size URL is built from the dentry ID, so it means something only once the
        // picture has been uploaded.
        return IMStringUtils.getFullImageUrl(this.getDentryID(), AvatarSizes.FULL_SIZE);
    }

    @Override
    protected String getCompressImageFolder() {
        return ImageCacheHelper.getCacheFolder(getContext());
    }

    @Override
    protected String getCompressImageFileName() {
        // The compressed copy is named like the stored file, by the dentry ID once one exists.
        return this.getStoreName();
    }

    @Override
    public String getStoreFolder() {
        // The folder is looked up once and kept in mFolderName. If the lookup throws, "" is
        // stored, and the isEmpty check makes the next call try again.
        if (!TextUtils.isEmpty(mFolderName)) {
            return mFolderName;
        } else {
            try {
                mFolderName = ImageCacheHelper.getCacheFolder(getContext());
            } catch (Exception e) {
                e.printStackTrace();
                mFolderName = "";
            }
        }

        return mFolderName;
    }

    @Override
    public String getStoreName() {
        // mFileName is filled from the dentry ID on first use. Until a dentry ID exists, whatever
        // mFileName already holds is returned.
        if (!TextUtils.isEmpty(mFileName)) {
            return mFileName;
        } else {
            if (!TextUtils.isEmpty(this.getDentryID())) {
                mFileName = this.getDentryID();
            }
        }

        return mFileName;
    }
}

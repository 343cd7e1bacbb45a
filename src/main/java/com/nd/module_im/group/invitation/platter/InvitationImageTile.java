/*
 * Represents one image in the invitation editor: either a local file still to be uploaded, or an
 * image already on the server identified by a dentry ID. Scope, session provider, source type and
 * photo viewing are forwarded to a DefaultInvitationDelegate created in each constructor. Before
 * an upload, it looks for a scaled copy in the image directory named after the store name. If the
 * copy is absent it creates one with ImageScaleOnSubscribe, and then it runs the base class
 * upload. Clicking opens the viewer with the server's original-size URL or with the local file.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.InvitationFileUtils;
import com.nd.module_im.group.invitation.InvitationSessionProvider;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAffixThumbTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Observable;

public class InvitationImageTile extends BaseAffixThumbTile implements InvitationDelegate {

    /**
     * Always holds a DefaultInvitationDelegate; getScope casts to it.
     */
    private InvitationDelegate delegate = null;

    /**
     * 新图片
     */
    public InvitationImageTile(@NonNull Context context, @NonNull IPlatter platter,@NonNull File imageFile,
                               @NonNull InvitationSessionProvider ad) {
        super(context, platter, imageFile);

        delegate = new DefaultInvitationDelegate(context);
        // Only this constructor supplies a session provider. A tile built from a dentry ID keeps a
        // null provider until setAd is called.
        delegate.setAd(ad);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 服务端已保存的图片
     */
    public InvitationImageTile(@NonNull Context context, @NonNull IPlatter platter,@NonNull String mainDentryID) {
        // The server thumbnail is requested at the CS_FILE_SIZE.SIZE_160 size.
        super(context, platter, mainDentryID, CsManager.CS_FILE_SIZE.SIZE_160.getSize());

        delegate = new DefaultInvitationDelegate(context);

        // The cached thumbnail is named dentry ID, underscore, size; for example, dentry abc gives
        // "abc_" followed by the SIZE_160 value, stored in the image directory.
        String thumbFileName = mainDentryID + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize();
        ((DefaultInvitationDelegate)delegate).configureThumb(mThumbFile,InvitationFileUtils.getImageDirPath(context),thumbFileName);
    }


    @Override
    protected void procClickOnExistFile(String filePath) {

    }

    @Override
    public void onClick(View view) {

        // The factory pairs InvitationImageTileView with this tile class, which is what this cast
        // relies on.
        ImageView imageView = ((InvitationImageTileView) getView()).getThumbView();

        // A dentry ID means the image is on the server. The viewer then previews the cached
        // thumbnail path and loads the original-size URL built from the ID; otherwise the local
        // file is shown.
        if (!TextUtils.isEmpty(getDentryID())) {
            String orig = IMStringUtils.getFullImageUrl(getDentryID(),
                    AvatarSizes.ORIGINAL_IMAGE_SIZE);
            Info info = PicInfo.newBuilder()
                    .previewUrl(getThumbFile().getPath())
                    .url(orig)
                    .build();
            showPhoto(info, new RemoteImageViewCallback(this, imageView));

        } else {
            showImage(getPath(), imageView);
        }
    }

    private void showImage(String path, ImageView imageView) {

        // The local path becomes a file URI, which serves as preview, original and display URL
        // alike.
        String uri = ImageDownloader.Scheme.FILE.wrap(path);

        Info info = PicInfo.newBuilder()
                .previewUrl(uri)
                .origUrl(uri)
                .url(uri)
                .build();

        showPhoto(info, new LocalImageViewCallback(this, imageView));
    }

    @Override
    public InvitationSessionProvider getAd() {
        return delegate.getAd();
    }

    @Override
    public void showPhoto(Info info, Callback callback) {
        delegate.showPhoto(info,callback);
    }

    @Override
    public void setAd(@NonNull InvitationSessionProvider ad) {
        delegate.setAd(ad);
    }

    @Override
    public void setFromType(FromType fromType) {
        delegate.setFromType(fromType);
    }

    @Override
    public FromType getFromType() {
        return delegate.getFromType();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InvitationImageTile)) {
            return false;
        }

        // Tiles match by local path, or by dentry ID when both paths are empty. For example, two
        // server tiles with empty paths and dentry x are equal, while a local tile never equals a
        // server tile with an empty path.
        if (TextUtils.isEmpty(getPath())
                && TextUtils.isEmpty(((InvitationImageTile) o).getPath())) {
            return getDentryID().equals(((InvitationImageTile) o).getDentryID());
        }

        return getPath().equals(((InvitationImageTile) o).getPath());
    }


    @Override
    public int getScope() {
        return ((DefaultInvitationDelegate)delegate).getScope();
    }

    @Override
    public String getStoreFolder() {
        // The image directory is cached in mFolderName. If resolving it throws, an empty string is
        // stored, so the next call tries again.
        if(!TextUtils.isEmpty(mFolderName)){
            return mFolderName;
        }else {
            try {
                mFolderName = InvitationFileUtils.getImageDirPath(getContext());
            }catch (Exception e){
                e.printStackTrace();
                mFolderName = "";
            }

            return mFolderName;
        }
    }

    @Override
    public String getStoreName() {
        // An already set file name wins, then the dentry ID. Otherwise mFileName is returned as it
        // is.
        if(!TextUtils.isEmpty(mFileName)){
            return mFileName;
        }

        if(!TextUtils.isEmpty(getDentryID())){
            mFileName = getDentryID();
        }

        return mFileName;
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        // An empty store name ends the upload with an error; otherwise imagePath would be the bare
        // directory.
        if(TextUtils.isEmpty(getStoreName())){
            return Observable.error(new RuntimeException("file name unset while upload image tile"));
        }else {

            // The scaled copy lives at image directory plus separator plus store name; for
            // example, directory D and name x give D/x.
            String imagePath = InvitationFileUtils.getImageDirPath(getContext())
                    +File.separator
                    + getStoreName();

            // An existing scaled copy is reused without scaling again; only the folder is pointed
            // at the image directory.
            if (new File(imagePath).exists()) {
                mFolderName = InvitationFileUtils.getImageDirPath(getContext());
                return super.getUploadObservable(context);
            } else {
                // concatWith subscribes to the base upload only after scaling completes, although
                // that observable is built here, before scaling starts.
                return Observable.create(new ImageScaleOnSubscribe(this,imagePath)).concatWith(super.getUploadObservable(context));
            }
        }

    }
    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return getAd().getSessionObservable();
    }


    @Override
    public boolean isNeedUpload() {
        // Only tiles without a dentry ID, i.e. local images not yet on the server, need uploading.
        return TextUtils.isEmpty(getDentryID());
    }

}

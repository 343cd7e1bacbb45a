/*
 * Represents one video in the invitation editor: either a local video with a cover image, or a
 * video already on the server known by its dentry ID and cover dentry ID. Uploading sends the
 * cover first and then the video. mFolderName and mFileName are the shared state that name the
 * file to send, and they are set before the video upload is built. Scope, session provider, source
 * type and viewing are forwarded to a DefaultInvitationDelegate.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.video_transcoder.VideoTranscoder;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.InvitationFileUtils;
import com.nd.module_im.group.invitation.InvitationSessionProvider;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Observable;

/**
 * 视频项
 */
public class InvitationVideoTile extends BaseIndividualThumbTile implements InvitationDelegate {

    /**
     * 压缩之后的临时缓存路径
     */
    private String compressedPath = "";

    //代理
    private InvitationDelegate delegate;

    /**
     * 本地文件
     */
    public InvitationVideoTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File videoFile, @NonNull File imageFile, @NonNull InvitationSessionProvider ad) {
        // Local constructor: the cover gets its session observable directly and is stored under
        // its own parent folder and name.
        super(context, platter, videoFile, imageFile);

        //图片配置
        mThumbFile.setUploadSessionObservable(ad.getSessionObservable());

        //初始化
        delegate = new DefaultInvitationDelegate(context);
        delegate.setAd(ad);

        //图片property配置
        ((DefaultInvitationDelegate)delegate).configureThumb(mThumbFile,imageFile.getParentFile().getPath(),imageFile.getName());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 服务端文件
     */
    public InvitationVideoTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String mainDentryID, @NonNull String thumbDentryId) {
        // Server constructor: no session provider is set, so getAd stays null until setAd is
        // called.
        super(context, platter, mainDentryID, thumbDentryId, CsManager.CS_FILE_SIZE.SIZE_160.getSize());

        // The main dentry ID serves as the file name.
        mFileName = mainDentryID;

        //初始化
        delegate = new DefaultInvitationDelegate(context);

        //图片property配置
        String thumbFileName = thumbDentryId + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize();
        ((DefaultInvitationDelegate)delegate).configureThumb(mThumbFile,
                InvitationFileUtils.getImageDirPath(context),
                thumbFileName);
    }

    @Override
    protected void procClickOnExistFile(String filePath) {

    }

    @Override
    public void onClick(View view) {

        // The factory pairs InvitationVideoTileView with this tile, which is what this cast relies
        // on. Both branches share one callback.
        ImageView imageView = ((InvitationVideoTileView) getView()).getThumbView();
        VideoViewCallback callback = new VideoViewCallback(this, imageView);
        // With a dentry ID the viewer plays the server URL built with size 0 and shows the cover
        // at thumbnail size. Otherwise it plays the local file URI with the local cover path.
        if (!TextUtils.isEmpty(getDentryID())) {
            String videoUrl = IMStringUtils.getFullImageUrl(getDentryID(), 0);
            String coverUrl = IMStringUtils.getFullImageUrl(getThumbFile().getDentryID(), AvatarSizes.THUMB_IMAGE_SIZE);
            Info info = VideoInfo.newBuilder().videoUrl(videoUrl).thumb(coverUrl).build();
            showPhoto(info, callback);
        } else {
            String videoUrl = ImageDownloader.Scheme.FILE.wrap(getPath());
            Info info = VideoInfo.newBuilder().videoUrl(videoUrl).thumb(getThumbFile().getPath()).build();
            showPhoto(info, callback);
        }
    }

    @Override
    public InvitationSessionProvider getAd() {
        return delegate.getAd();
    }

    @Override
    public void showPhoto(Info info, Callback callback) {
        delegate.showPhoto(info, callback);
    }

    @Override
    public void setAd(InvitationSessionProvider ad) {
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
        if (!(o instanceof InvitationVideoTile)) {
            return false;
        }

        // Same rule as for images: tiles match by path, or by dentry ID when both paths are empty.
        if (TextUtils.isEmpty(getPath())
                && TextUtils.isEmpty(((InvitationVideoTile) o).getPath())) {
            return getDentryID().equals(((InvitationVideoTile) o).getDentryID());
        }

        return getPath().equals(((InvitationVideoTile) o).getPath());
    }

    @Override
    public int getScope() {
        return ((DefaultInvitationDelegate) delegate).getScope();
    }

    @Override
    public String getStoreFolder() {
        // The video directory is cached. After a failure an empty string is stored, so the next
        // call retries.
        if (!TextUtils.isEmpty(mFolderName)) {
            return mFolderName;
        } else {
            try {
                mFolderName = InvitationFileUtils.getVideoDirPath(getContext());
            } catch (Exception e) {
                e.printStackTrace();
                mFolderName = "";
            }

            return mFolderName;
        }
    }

    /**
     * Checks three cases in order. An existing compressed file is sent as it is. A recorded video
     * skips compression. Anything else is transcoded to getCompressedPath first; then
     * CompressResultFunc uploads the cover and the video, and VideoUploadCompletedAction runs on
     * completion.
     */
    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        //如果已经压缩好，则采用已经压缩的文件
        if (!TextUtils.isEmpty(getCompressedPath())) {
            File compressedFile = new File(getCompressedPath());
            if (compressedFile.exists()) {
                // Folder and name are pointed at the compressed file before the uploads are built.
                mFolderName = compressedFile.getParentFile().getAbsolutePath();
                mFileName = compressedFile.getName();

                return Observable.concat(getPreviewUploadObservable(), uploadOriginal());
            }
        }

        //如果是拍摄的，不需要压缩，直接发送
        if (getFromType() == FromType.FromRecord) {
            // FromRecord needs no transcoding; the cover and the source video are uploaded
            // straight away.
            return Observable.concat(getPreviewUploadObservable(), uploadOriginal());
        }

        //需要压缩再上传
        return VideoTranscoder.videoTranscodeWithObservable(mFilePath, getCompressedPath())
                .flatMap(new CompressResultFunc(this))
                .doOnCompleted(new VideoUploadCompletedAction(this));
    }

    private String getCompressedPath() {
        // The path is built once and cached: video directory, separator, store name, e.g. V and s
        // give V/s. Later changes to the store name don't move it.
        if (!TextUtils.isEmpty(compressedPath)) {
            return compressedPath;
        } else {
            compressedPath = InvitationFileUtils.getVideoDirPath(getContext())
                    + File.separator
                    + getStoreName();

            return compressedPath;
        }
    }

    final Observable<UploadProgress> uploadOriginal() {
        // Exposes the base class upload; CompressResultFunc calls it only after applyCompressed
        // has run.
        return super.getUploadObservable(getContext());
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        // Without a provider, as for a server tile before setAd, a single null session is emitted.
        return getAd() == null ? Observable.just(null) : getAd().getSessionObservable();
    }


    final void renameToDentry() {

        // Once the tile has a dentry ID, moves the compressed file into the video directory under
        // that ID and points folder and name at it. Nothing changes if there is no ID, no
        // compressed file, or a file with that name already exists. A failed rename leaves the
        // fields as they were.
        if(!TextUtils.isEmpty(getDentryID())){

            File tempFile = new File(getCompressedPath());

            if(tempFile.exists()){
                File dentryFile = new File(InvitationFileUtils.getVideoDirPath(getContext())
                        + File.separator
                        + getDentryID());

                if(!dentryFile.exists() && tempFile.renameTo(dentryFile)){
                    mFolderName = InvitationFileUtils.getVideoDirPath(getContext());
                    mFileName = mDentryID;
                }
            }

        }

    }

    void applyCompressed(boolean result){
        // False, or true with no file on disk, leaves folder and name unchanged. Otherwise they
        // switch to the compressed file, and its size is logged.
        if (result) {
            //VideoTranscoder回调
            File compressedFile = new File(getCompressedPath());
            if (compressedFile.exists()) {
                Log.e("platter", "Compress File:" + getCompressedPath() + " Size:" + compressedFile.length());
                mFolderName = compressedFile.getParentFile().getAbsolutePath();
                mFileName = compressedFile.getName();
            }
        }
    }


    @Override
    public boolean isNeedUpload() {
        // Only videos without a dentry ID need uploading.
        return TextUtils.isEmpty(getDentryID());
    }

}

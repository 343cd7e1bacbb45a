/*
 * Presenter of the invitation editor. Between initialize and release it registers a group observer
 * and a member observer with the IM manager. It builds image and video tiles from picked or
 * recorded files, making a thumbnail file when a video has none. On submit it uploads the tiles
 * that still need it, then sends text, days, policy and dentry ids as the group's invitation. The
 * uploads and the save run in sequence on an IO thread, and results reach the view on the main
 * thread. submitSubscription is the shared state that blocks a second submit while one is running.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.group.invitation.platter.FromType;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邀请函编辑: builds the image and video tiles, uploads the new ones and saves the invitation.
 */
class InvitationPresenterImpl implements InvitationPresenter {
    /**
     * Supplies the tile platter and the form values read at submit time, and receives the saved
     * invitation or the error.
     */
    final InvitationPresenter.InvitationPresenterView view;
    final long groupId;

    /**
     * The observers are built once so release can remove these same instances that initialize
     * added; release undoes the registration only after initialize.
     */
    private final IGroupChangedObserver groupObserver = new GroupChangeObserver(this);
    private final IGroupMemberChangedObserver memberObserver = new InvitationMemberObserver(this);
    /**
     * Non-null while a submit is running. It is set to null on completion, on error and on
     * release.
     */
    private Subscription submitSubscription;

    InvitationPresenterImpl(InvitationPresenter.InvitationPresenterView view, long groupId) {
        this.view = view;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initialize() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberObserver);
    }

    @Override
    public void release() {
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberObserver);
        // Unsubscribing on release stops a running submit from calling back into the view
        // afterwards.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
            submitSubscription = null;
        }
    }

    /**
     * A new pick replaces the tiles picked before, so the platter may change them now.
     */
    @Override
    public void prepareForPickResult() {
        view.getTilePlatter().setEditable(true);
    }

    @Override
    public InvitationImageTile createImageTile(Activity cx, String uri, InvitationSessionProvider provider) {
        // The uri string is used directly as a file path. The new tile is marked as picked and
        // starts editable.
        InvitationImageTile tile = new InvitationImageTile(cx, view.getTilePlatter(), new File(uri), provider);
        tile.setFromType(FromType.FromPicker);
        tile.setEditable(true);
        return tile;
    }

    /**
     * @return null when no preview frame can be taken from the video
     */
    @Override
    public InvitationVideoTile createVideoTile(Activity cx, String uri, InvitationSessionProvider provider) {
        // A video tile cannot be built without a thumbnail file, so a video whose frame cannot be
        // read is dropped by returning null.
        File thumb = createVideoThumb(cx, uri);
        if (thumb == null) {
            return null;
        }
        InvitationVideoTile tile = new InvitationVideoTile(cx, view.getTilePlatter(), new File(uri), thumb, provider);
        tile.setFromType(FromType.FromPicker);
        tile.setEditable(true);
        return tile;
    }

    @Override
    public InvitationVideoTile createRecordedVideoTile(Activity cx, VideoInfo info, InvitationSessionProvider provider) {
        // The recorder's thumbnail is used only if its path is non-null and the file exists.
        // Otherwise a thumbnail is made from the video, as for a picked video.
        File thumb = info.getVideoThumbImgPath() == null ? null : new File(info.getVideoThumbImgPath());
        if (thumb == null || !thumb.exists()) {
            thumb = createVideoThumb(cx, info.getVideoPath());
        }
        if (thumb == null) {
            return null;
        }
        InvitationVideoTile tile = new InvitationVideoTile(cx, view.getTilePlatter(), new File(info.getVideoPath()), thumb, provider);
        tile.setFromType(FromType.FromRecord);
        tile.setEditable(true);
        return tile;
    }

    private File createVideoThumb(Activity cx, String videoPath) {
        // MINI_KIND asks the platform for a small frame; a null bitmap means no frame could be
        // taken.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The thumbnail is named after the video file in the invitation image folder, e.g.
        // clip.mp4 gives clip.mp4_thumb.jpg. The same video file always maps to the same path.
        String thumbPath = InvitationFileUtils.getImageDirPath(cx) + File.separator
                + new File(videoPath).getName() + "_thumb.jpg";
        try {
            InvitationFileUtils.saveBitmap(thumbPath, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled whether saving worked or failed, since only the file is used
            // from here on.
            bitmap.recycle();
        }
        return new File(thumbPath);
    }

    /**
     * Images and one video, with the camera shown in the picker.
     */
    @Override
    public PickerConfig getPickerConfig(int maxSelection, int minSelection) {
        // maxSelection caps the pick. Videos are allowed, but at most one.
        return new PickerConfig.Builder()
                .setMaxCount(maxSelection)
                .setVideo(true)
                .setVideoMaxCount(1)
                .setShowCamera(true)
                .build();
    }

    @Override
    public RecorderOption getRecorderOption() {
        return RecorderOption.getDefaultRecorderOption();
    }

    /**
     * Uploads the tiles that are not on the content service yet, then saves text, days, policy and
     * the tiles' dentry ids as the group's invitation.
     */
    @Override
    public void submit() {
        // A tap while a submit runs is ignored, so the same tiles are not uploaded twice.
        if (submitSubscription != null) {
            return;
        }
        view.refresh();
        // The tiles are copied into a new list so later platter changes don't alter what is saved.
        // A null tile list becomes an empty one.
        final List<BaseTile> tiles = view.getTilePlatter().getAllTiles() == null
                ? new ArrayList<BaseTile>() : new ArrayList<BaseTile>(view.getTilePlatter().getAllTiles());
        final String text = view.getText();
        final int days = view.getDays();
        final GroupInvitationPolicy policy = GroupInvitationPolicy.getByValue(view.getDraftTitle());
        List<Observable<UploadProgress>> uploads = new ArrayList<Observable<UploadProgress>>();
        // Only tiles flagged as needing upload add a stream; with none, the save runs at once.
        for (BaseTile tile : tiles) {
            if (tile instanceof InvitationImageTile && ((InvitationImageTile) tile).isNeedUpload()) {
                uploads.add(((InvitationImageTile) tile).getUploadObservable(tile.getContext()));
            } else if (tile instanceof InvitationVideoTile && ((InvitationVideoTile) tile).isNeedUpload()) {
                uploads.add(((InvitationVideoTile) tile).getUploadObservable(tile.getContext()));
            }
        }
        // The save is deferred inside create, so dentry ids are read only after all uploads before
        // it have completed.
        Observable<Invitation> save = Observable.create(new Observable.OnSubscribe<Invitation>() {
            @Override
            public void call(Subscriber<? super Invitation> subscriber) {
                try {
                    ModifyInvitationParam param = new ModifyInvitationParam();
                    param.setText(text);
                    param.setDays(days);
                    param.setPolicy(policy);
                    List<String> images = new ArrayList<String>();
                    List<InvitationVideo> videos = new ArrayList<InvitationVideo>();
                    // Images and videos go into separate lists, each in the platter's tile order.
                    for (BaseTile tile : tiles) {
                        if (tile instanceof InvitationImageTile) {
                            images.add(((InvitationImageTile) tile).getDentryID());
                        } else if (tile instanceof InvitationVideoTile) {
                            InvitationVideoTile videoTile = (InvitationVideoTile) tile;
                            InvitationVideo video = new InvitationVideo();
                            video.setVideo(videoTile.getDentryID());
                            // Each video also sends the dentry id of its thumbnail file, read from
                            // the tile's thumb file.
                            video.setImg(videoTile.getThumbFile().getDentryID());
                            videos.add(video);
                        }
                    }
                    param.setImages(images);
                    param.setVideos(videos);
                    // modifyInvitation runs synchronously on the IO thread. Any exception from
                    // building the param or saving is passed to onError.
                    subscriber.onNext(new Group(groupId).modifyInvitation(param));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        // concat runs the uploads one at a time in tile order. ignoreElements drops their progress
        // events, and cast only retypes the empty stream so the save can be appended. If an upload
        // fails, the chain stops before the save, and the error goes to onError.
        submitSubscription = Observable.concat(Observable.from(uploads)).ignoreElements().cast(Invitation.class)
                .concatWith(save)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation>() {
                    @Override
                    public void onCompleted() {
                        // Cleared so a new submit can start; onNext has already delivered the
                        // saved invitation.
                        submitSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitSubscription = null;
                        // The view clears its input on failure as on success, then shows the
                        // error.
                        view.clearInput();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Invitation invitation) {
                        view.clearInput();
                        view.bindInvitation(invitation);
                    }
                });
    }
}

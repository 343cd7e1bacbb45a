/*
 * Presenter for a join request with attached images: it manages the image tiles on the view's
 * platter, builds the photo picker config and sends the request. submit shows progress and
 * subscribes to the platter's upload-completion observable. When uploads complete,
 * UploadCompletedSubscriber gathers the image tiles' dentry ids and calls joinGroup, whose result
 * goes to JoinResultSubscriber. The two Subscription fields act as busy flags shared with those
 * subscribers, which null them when done, so submit ignores repeat calls while either stage runs.
 */
package com.nd.module_im.group.verification.join;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.R;
import com.nd.module_im.group.verification.contract.GroupVerificationContract;
import com.nd.module_im.group.verification.platter.VerificationImageTile;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 该类负责验证消息中图片控件的编辑，同时负责申请加入群的请求发送
 */
public class GroupVerificationPresenter implements GroupVerificationContract {

    /**
     * Non-null while the join request is in flight; JoinResultSubscriber clears it on completion
     * or error.
     */
    Subscription joinSubscription;
    /**
     * Non-null while waiting for uploads to finish; UploadCompletedSubscriber clears it on
     * completion or error.
     */
    Subscription uploadSubscription;

    /**
     * Read directly by the subscriber and OnSubscribe classes for the group id, input text,
     * platter and dialogs.
     */
    GroupVerificationContract.ContractView view = null;

    public GroupVerificationPresenter(@NonNull GroupVerificationContract.ContractView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建图片选择器的配置文件
     * @param needOriginal 是否需要显示原图选项
     * @param selectedOriginal 是否显示选中原图
     */
    private PickerConfig buildPickerConfig(int maxCount, boolean needOriginal, boolean selectedOriginal,
                                           ArrayList<String> currentTakenPhotos) {
        // Video is turned off, the done button uses the picker's choose text, and the current tile
        // paths are passed in as the chosen images.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(maxCount)
                .setChooseImages(currentTakenPhotos)
                .setNeedOriginal(needOriginal)
                .setSelectImagesOriginal(selectedOriginal)
                .setDoneTextRes(R.string.picker_choose)
                .setVideo(false).build();
        return config;
    }

    private void observeUploadCompletion() {
        // A fresh, empty id list for each submit; the subscriber fills it only when uploads
        // complete.
        ArrayList<String> dentryIds = new ArrayList<>();
        // Subscribed on the io scheduler and observed on the main thread, so the subscriber can
        // touch views and dialogs.
        uploadSubscription = view.getPlatter().getUploadTileCompletedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadCompletedSubscriber(this, dentryIds));
    }

    final void joinGroup(String message, List<String> attachmentIds) {
        // Called from UploadCompletedSubscriber.onCompleted. The blocking SDK call runs on io, and
        // the result returns on the main thread.
        joinSubscription = Observable.create(new JoinGroupOnSubscribe(this, message, attachmentIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinResultSubscriber(this));
    }

    @Override
    public PickerConfig createPickerConfig(int maxCount) {
        // Paths of the image tiles already on the platter are handed to the picker, or an empty
        // list when there are none; both branches turn off the original-image option.
        List<BaseTile> tiles = view.getPlatter().getExistedTiles(VerificationImageTile.class);
        if (tiles != null && !tiles.isEmpty()) {
            ArrayList<String> paths = new ArrayList<>();
            for (BaseTile tile : tiles) {
                paths.add(((VerificationImageTile) tile).getPath());
            }
            return buildPickerConfig(maxCount, false, false, paths);
        } else {
            return buildPickerConfig(maxCount, false, false, new ArrayList<String>());
        }
    }

    /*
     * 图片选择完成后，对选择的图片进行废话平台的建立
     */
    @Override
    public void onPhotosPicked(PhotoPickerResult photoPickerResult, BaseAddTile addTile, Context context, ITileRemovedListener listener) {
        // Any null argument returns at once and leaves the platter untouched.
        if (photoPickerResult == null || addTile == null || context == null || listener == null) {
            return;
        }
        List<String> pathList = photoPickerResult.getPathList();
        // The platter is cleared and rebuilt from the full picked list, so tiles for deselected
        // photos disappear.
        view.getPlatter().clearAllTiles();
        if (pathList != null && pathList.size() > 0) {
            for (String path : pathList) {
                File f = new File(path);
                // Paths whose file no longer exists are skipped without notice.
                if (f.exists()) {
                    VerificationImageTile item = new VerificationImageTile(context, listener, this, view.getPlatter(), f);
                    view.getPlatter().addTile(item);
                }
            }
            // The add tile is appended only while fewer than 3 tiles are present. For example, 2
            // images become 3 tiles with the add tile, while 3 images leave no add tile. With no
            // usable images, the add tile alone is shown.
            if (!(view.getPlatter().getAllTiles() == null || view.getPlatter().getAllTiles().isEmpty())) {
                if (view.getPlatter().getAllTiles().size() < 3) {
                    view.getPlatter().addTile(addTile);
                }

            } else {
                view.getPlatter().addTile(addTile);
            }
        } else {
            view.getPlatter().addTile(addTile);
        }
    }

    /*
     * 启动群信息废话发送流程
     */
    @Override
    public void submit() {
        // A running upload wait or join request turns this into a no-op, so a double tap sends one
        // request.
        if (joinSubscription != null || uploadSubscription != null) {
            return;
        }
        if (view != null) {
            view.showProgressDialog();
        }
        observeUploadCompletion();
    }

    /**
     * 获取给定加入群会话，加入群聊天时使用
     */
    @Override
    public Observable<CSSession> loadJoinSession() {
        // Fetches the join session for the view's group on io and maps it to the widget's
        // CSSession type; the caller chooses the thread to observe on.
        return Observable.create(new JoinSessionOnSubscribe(this))
                .map(new CsSessionMapper(this))
                .subscribeOn(Schedulers.io());
    }
}

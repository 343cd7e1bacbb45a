/*
 * Presenter that runs dentry actions for a DentryActionView: creating folders, uploading local
 * files, renaming, moving and deleting, plus opening, downloading and forwarding files. Each
 * remote action is an Observable built from an OnSubscribe in this package. It is subscribed on
 * the io scheduler and observed on the Android main thread, and the matching subscriber then
 * updates the view. Folder creation, rename, move and delete each keep their subscription in one
 * field that cancel() releases, while uploads go into a CompositeSubscription. The injected
 * context, sdk and localFileUtil are set in the constructor.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.data.cache.TransmitDentryCache;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.operator.DentryNameSyncOperator;
import com.nd.android.sdp.netdisk.ui.presenter.DentryActionPresenter;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NetDiskPresenter implements DentryActionPresenter {
    private static final String TAG = NetDiskPresenter.class.getSimpleName();
    final DentryActionView view;
    @Inject
    @Named("application_context")
    Context context;
    @Inject
    NetdiskSdk sdk;
    @Inject
    LocalFileUtil localFileUtil;
    Subscription pendingSubscription;
    /**
     * Also serves as a busy flag: rename() starts a folder creation only while this is null, and
     * cancel() resets it.
     */
    Subscription createFolderSubscription;
    private Subscription renameSubscription;
    private Subscription moveSubscription;
    private Subscription deleteSubscription;
    /**
     * Collects the upload subscriptions added by delete(). cancel() does not touch it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public NetDiskPresenter(DentryActionView pNetdiskView) {
        this.view = pNetdiskView;
        // Injection has to run here, before any method reads context, sdk or localFileUtil.
        NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Registers a download task for the dentry with its absolute local target path. An IOException
     * from resolving that path reaches the caller before any task is added.
     */
    private TransmitDentry transmitDentry(NetDiskDentry dentry) throws IOException {
        return sdk.getTransmitManager().addDownloadTask(dentry, localFileUtil.getPath(dentry).getAbsolutePath());
    }

    private Subscription createFolderRequest(NetDiskDentry pParent, String pName) {
        // The name sync operator is lifted before subscribeOn, so its work on emitted items also
        // happens on the io thread.
        return Observable.create(new CreateDentryOnSubscribe(this, pParent, pName)).lift(new DentryNameSyncOperator()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CreateFolderSubscriber(this));
    }

    private Subscription copyRequest(NetDiskDentry target, List<String> localPaths) {
        return mapToDentries(target, localPaths).lift(new DentryNameSyncOperator()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadSubscriber(this));
    }

    @NonNull
    private Observable<NetDiskDentry> mapToDentries(NetDiskDentry target, List<String> localPaths) {
        // Each local path is turned into dentries by FileDentryLoadFunc, then checked by
        // MissingDentryCheckFunc against the target. flatMap may interleave results, so output
        // order need not follow localPaths. An empty list completes without emitting anything.
        return Observable.from(localPaths).flatMap(new FileDentryLoadFunc(this, target)).map(new MissingDentryCheckFunc(this, target));
    }

    @Override
    public void cancel() {
        // Each slot is unsubscribed and nulled, so repeated calls do nothing more and rename() can
        // start a new folder creation afterwards.
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
            pendingSubscription = null;
        }

        if (createFolderSubscription != null) {
            createFolderSubscription.unsubscribe();
            createFolderSubscription = null;
        }

        if (renameSubscription != null) {
            renameSubscription.unsubscribe();
            renameSubscription = null;
        }

        if (moveSubscription != null) {
            moveSubscription.unsubscribe();
            moveSubscription = null;
        }

        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
            deleteSubscription = null;
        }

    }

    @Override
    public void download(Context pContext, NetDiskDentry dentry) {
        MapScriptable params = new MapScriptable();
        params.put("md5", dentry.getMd5());
        params.put("file_size", dentry.getSize());
        params.put("file_name", dentry.getOtherName());

        // If the path can't be resolved, local_file is left out and the event is still triggered
        // with the other three keys.
        try {
            params.put("local_file", this.localFileUtil.getPath(dentry));
        } catch (IOException e) {
            e.printStackTrace();
        }

        AppFactory.instance().triggerEvent(pContext, "net_disk_forward", params);
    }

    @Override
    public void share(NetDiskDentry pDentry) {
        // Deletes the dentry. DeleteSubscriber dismisses the dialog on both outcomes, and on
        // success shows a toast and reports onDentryDeleted.
        this.view.showMessage(R.string.netdisk_deleting);
        this.deleteSubscription = Observable.create(new DeleteDentryOnSubscribe(this, pDentry)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteSubscriber(this, pDentry));
    }

    @Override
    public void rename(NetDiskDentry pParent, String pName) {
        // Creates a folder named pName under pParent. While an earlier creation is still held, the
        // call is ignored without any message.
        if (this.createFolderSubscription == null) {
            this.view.showMessage(R.string.netdisk_creating_folder);
            this.createFolderSubscription = this.createFolderRequest(pParent, pName);
        }
    }

    @Override
    public void delete(NetDiskDentry pTarget, List<String> localPaths) {
        // Uploads localPaths into pTarget through copyRequest, and each call adds one more
        // subscription to the composite.
        subscriptions.add(copyRequest(pTarget, localPaths));
    }

    @Override
    public void bindHolder(IFileAdapter.DentryViewHolder holder) {
        // A dentry not yet in the transfer cache goes to handleLongClick, which starts its
        // download, so only cached dentries reach the state switch.
        if (!handleLongClick(holder)) {
            NetDiskDentry dentry = holder.getDentry();
            TransmitDentry transDentry = this.sdk.getDentryCache().getDentry(dentry);
            switch (transDentry.getState()) {
                case TransmitDentry.TRANSMIT_STATE_SUCCESS:
                    try {
                        // A successful transfer whose local file is gone is downloaded again, and
                        // a toast tells the user the file was deleted.
                        if (localFileUtil.getPath(dentry).exists()) {
                            localFileUtil.openFile(dentry);
                        } else {
                            transmitDentry(dentry);
                            transDentry.setState(TransmitDentry.TRANSMIT_STATE_TRANSMITING);
                            holder.bindTransmitDentry(transDentry);
                            view.showToast(R.string.netdisk_file_open_failed_because_delete);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                // A failed transfer is retried. Other states reach default and nothing happens.
                case TransmitDentry.TRANSMIT_STATE_FAILD:
                    try {
                        transmitDentry(dentry);
                        transDentry.setState(TransmitDentry.TRANSMIT_STATE_TRANSMITING);
                        holder.bindTransmitDentry(transDentry);
                    } catch (IOException e) {
                        e.printStackTrace();
                        view.showName(e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void createFolder(UUID parent, String name, String otherName) {
        // Renames the dentry identified by parent to name and otherName, and RenameSubscriber
        // handles the result.
        view.showMessage(R.string.netdisk_renaming);
        renameSubscription = Observable.create(new RenameDentryOnSubscribe(this, parent, name, otherName)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RenameSubscriber(this));
    }

    @Override
    public void moveDentry(UUID pParentId, UUID pTargetId, NetDiskDentry pMove) {
        Log.d(TAG, "move pParentId: " + pParentId + " pTargetId: " + pTargetId + " pMove: " + pMove);
        view.showMessage(R.string.netdisk_moving);
        // MoveDentryOnSubscribe gets the moved dentry's id in a one-element list, next to the
        // dentry itself.
        ArrayList entries = new ArrayList();
        entries.add(pMove.getDentryId());
        this.moveSubscription = Observable.create(new MoveDentryOnSubscribe(this, pTargetId, pMove, pParentId, entries)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MoveSubscriber(this, pParentId, pTargetId));
    }

    @Override
    public boolean handleLongClick(IFileAdapter.DentryViewHolder holder) {
        boolean result = false;
        TransmitDentryCache cache = this.sdk.getDentryCache();
        NetDiskDentry dentry = holder.getDentry();
        // Returns true whenever the dentry was missing from the cache, even if starting the
        // download failed with IOException, so bindHolder then does nothing more.
        if (!cache.hasDentry(dentry)) {
            try {
                TransmitDentry transDentry = this.transmitDentry(dentry);
                // The new task is marked as transmitting before it is bound to the holder.
                transDentry.setState(TransmitDentry.TRANSMIT_STATE_TRANSMITING);
                holder.bindTransmitDentry(transDentry);
            } catch (IOException e) {
                e.printStackTrace();
                this.view.showName(e.getMessage());
            }

            result = true;
        }

        return result;
    }

}

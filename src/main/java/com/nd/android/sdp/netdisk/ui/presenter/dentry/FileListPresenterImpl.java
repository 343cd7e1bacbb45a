/*
 * Loads a folder's contents for a View2 and keeps them sorted by the current SortOrder. openDentry
 * cancels any running load and updates the view's title, status and stack. It then merges a folder
 * listing and a file listing, as chosen by the mode bits. Each result is sorted on the io
 * scheduler and delivered to LoadSubscriber on the main thread. sortDentries re-sorts a given list
 * and commits the new order only when the sort completes.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.operator.DentrySortOperator;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.SortOrder;
import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileListPresenterImpl implements FileListViewPresenter {
    final View2 view;
    /**
     * Read by SortMapFunc for every loaded result, and replaced by SortCompleteAction once a sort
     * finishes.
     */
    SortOrder sortStrategy = SortOrder.ByName;

    public FileListPresenterImpl(View2 view) {
        this.view = view;
        NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
    }

    @Inject
    NetdiskSdk netDiskSdk;

    private Subscription pendingSubscription;

    private Observable<LoadResult> loadChildren(NetDiskDentry dentry) {
        return Observable.create(new LoadChildrenOnSubscribe(this, dentry));
    }

    private Observable<LoadResult> loadFiles(NetDiskDentry dentry) {
        return Observable.create(new LoadFilesOnSubscribe(this, dentry));
    }

    /**
     * Package-private so that LoadSubscriber can clear it when the load ends; openDentry cancels
     * it while it is still active.
     */
    Subscription dentriesSubscription;

    /**
     * Bit 4 adds the folder listing and bit 2 the file listing, so mode 6 runs both and mode 4
     * runs folders only. With neither bit set, the merge has no sources and completes at once.
     * mergeDelayError lets one listing finish even if the other fails, and delivers the error
     * afterwards.
     */
    private Subscription loadDentries(NetDiskDentry dentry, int mode) {
        List<Observable<LoadResult>> observables = new ArrayList<>();

        if ((mode & 4) == 4) {
            observables.add(loadChildren(dentry));
        }

        if ((mode & 2) == 2) {
            observables.add(loadFiles(dentry));
        }

        // subscribeOn puts both the listing calls and SortMapFunc on the io scheduler; only
        // LoadSubscriber runs on the main thread.
        return Observable.mergeDelayError(Observable.from(observables))
                .map(new SortMapFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSubscriber(this, dentry, mode));
    }

    /**
     * Cancels and forgets both subscriptions; a second call finds nulls and does nothing.
     */
    public void release() {
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
            pendingSubscription = null;
        }

        if (dentriesSubscription != null) {
            dentriesSubscription.unsubscribe();
            dentriesSubscription = null;
        }
    }

    @Override
    public void openDentry(NetDiskDentry dentry, int mode) {
        if (dentriesSubscription != null && !dentriesSubscription.isUnsubscribed()) {
            dentriesSubscription.unsubscribe();
        }

        view.setTitle(dentry);
        view.setLoadingStatus(1);
        // The dentry is pushed before the load starts; when it is null, LoadSubscriber later also
        // pushes the resolved root.
        view.pushToStack(dentry);
        dentriesSubscription = loadDentries(dentry, mode);
    }

    @Override
    public void sortDentries(List<NetDiskDentry> dentries, SortOrder order) {
        view.setLoadingStatus(1);
        Observable.just(dentries)
                .lift(new DentrySortOperator(order))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RefreshDentriesAction(this),
                        new LoadErrorAction(this),
                        new SortCompleteAction(this, dentries, order)
                );
    }

    @Override
    public SortOrder getSortStrategy() {
        return sortStrategy;
    }

    /**
     * Mutable carrier of one listing: the folder, its children and a status. After construction,
     * SortMapFunc replaces dentries and LoadChildrenOnSubscribe overwrites status.
     */
    public static class LoadResult {
        NetDiskDentry dentry;
        List<NetDiskDentry> dentries;
        int status;

        public LoadResult(NetDiskDentry dentry, List<NetDiskDentry> dentries, int status) {
            // status is stored before the null check; a null folder or list throws
            // IllegalArgumentException.
            this.status = status;

            if (dentry == null || dentries == null) {
                throw new IllegalArgumentException();
            }

            this.dentry = dentry;
            this.dentries = dentries;
        }
    }
}

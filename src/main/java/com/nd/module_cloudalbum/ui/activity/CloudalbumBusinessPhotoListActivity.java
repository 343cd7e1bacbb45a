/*
 * Displays one business album's photos in a two-column staggered grid and drives its device sync.
 * onCreate resolves the album id from the intent or the parceled album, registers for sync
 * broadcasts and calls loadAlbum, which runs two album reads on IO threads while the presenter
 * loads the photos. The presenter reports back through the LoadingView2 callbacks; sync progress
 * arrives as broadcasts handled in onSyncEvent, which updates the round progress button and
 * reloads the photos when a sync completes. The syncing flag is shared by the menu, the sync
 * methods and each photo load, and onDestroy releases the receiver and every subscription.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.sync.CloudAlbumSync;
import com.nd.module_cloudalbum.ui.adapter.BusinessWorksAdapter_waterfall;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.mvp.AlbumPhotosView;
import com.nd.module_cloudalbum.ui.presenter.AlbumPhotosPresenter;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.CustomCircleProgress;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 机构相册详情: a business album's photos as a waterfall. The album can be synced to the device
 * (the round button starts and stops it), after which it opens without a network.
 */
public class CloudalbumBusinessPhotoListActivity extends CloudalbumAnalyzeActivity implements AlbumPhotosView.LoadingView2,
        SwipeRefreshLayout.OnRefreshListener {
    Toolbar toolbar;
    /**
     * Required: onCreate finishes when it cannot be resolved, and onSyncEvent ignores broadcasts
     * for any other id.
     */
    String albumId;
    /**
     * Same value as ownerUri, copied in onCreate.
     */
    String ownerId;
    String userId;
    /**
     * 0 when the intent lacks it; passed as a string to every sync call and to the adapter.
     */
    long catalogId;
    /** the catalog the album's sync is kept under */
    long syncVer;
    Album album;
    AlbumInteraction albumInteraction;
    /**
     * Read from the album_photo_count extra, 0 by default.
     */
    long photoCount;
    /**
     * True from startUpload until a completed or cancelled broadcast, pauseUpload or deleteAlbum;
     * it picks the menu action and goes into each photo load.
     */
    boolean syncing;
    MenuItem downloadMenuItem;
    CustomCircleProgress progressView;
    BusinessWorksAdapter_waterfall worksAdapter;
    AlbumPhotosPresenter presenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MaterialDialog loadingDialog;
    /**
     * Collects the click stream and the reads started in loadAlbum so onDestroy can cancel them
     * together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Forwards sync broadcasts to onSyncEvent on the main thread.
     */
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSyncEvent(intent);
        }
    };

    public CloudalbumBusinessPhotoListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing when context or owner is null; adds FLAG_ACTIVITY_NEW_TASK when launched from a
     * non-Activity context, as Android requires then.
     */
    public static void start(Context context, String albumId, long catalogId, AlbumOwner owner) {
        if (context == null || owner == null) {
            return;
        }
        Intent intent = new Intent(context, CloudalbumBusinessPhotoListActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_catalog_id", catalogId);
        intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
        intent.putExtra("cloudalbum_key_owner_type", owner.getType());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Activity-only variant that also parcels the album, so the toolbar can show its title before
     * the album is read again.
     */
    public static void start(Activity activity, Album album, long catalogId, long albumCountId, int position, AlbumOwner owner) {
        if (activity == null || album == null || owner == null) {
            return;
        }
        Intent intent = new Intent(activity, CloudalbumBusinessPhotoListActivity.class);
        intent.putExtra("bundlekey_album", album);
        intent.putExtra("album_id", album.getAlbumId());
        intent.putExtra("album_catalog_id", catalogId);
        intent.putExtra("album_photo_count", albumCountId);
        intent.putExtra("album_position", position);
        intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
        intent.putExtra("cloudalbum_key_owner_type", owner.getType());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_business_photo_list);
        Intent intent = getIntent();
        if (intent != null) {
            // Unlike the base class restore, these assignments take null too, so the intent
            // decides the owner.
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            albumId = intent.getStringExtra("album_id");
            catalogId = intent.getLongExtra("album_catalog_id", 0);
            photoCount = intent.getLongExtra("album_photo_count", 0);
            album = intent.getParcelableExtra("bundlekey_album");
        }
        // The explicit album_id extra wins; the parceled album's id is only a fallback.
        if (TextUtils.isEmpty(albumId) && album != null) {
            albumId = album.getAlbumId();
        }
        // Finishing here returns before the receiver is registered and the presenter is built,
        // which onDestroy allows for.
        if (TextUtils.isEmpty(albumId)) {
            ToastUtils2.showToast(this, R.string.cloudalbum_err_invalid_album_id);
            finish();
            return;
        }
        ownerId = ownerUri;
        userId = AlbumAuthUtils.getCurrentUserId();
        // syncVer always equals catalogId; it is the value reloadPhotos passes to the presenter.
        syncVer = catalogId;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Left empty when no album came with the intent, until updateAlbum sets the loaded album's
        // title.
        toolbar.setTitle(album != null ? album.getTitle() : "");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressView = (CustomCircleProgress) findViewById(R.id.progress_sync);
        // Taps on the round progress button go to ProgressStatusAction; the subscription is kept
        // so onDestroy stops it.
        subscriptions.add(RxView.clicks(progressView).subscribe(new ProgressStatusAction(this)));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(new BusinessPhotoScrollListener(this));
        worksAdapter = new BusinessWorksAdapter_waterfall(this, album, catalogId, getOwner());
        recyclerView.setAdapter(worksAdapter);

        presenter = new AlbumPhotosPresenter(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("sync.ACTION_SYNCING");
        filter.addAction("sync.ACTION_COMPELETED");
        filter.addAction("sync.ACTION_CANCEL");
        // From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
        // keeps out broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(syncReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(syncReceiver, filter);
        }
        // The receiver is registered before loading starts, so progress sent during the first load
        // is not missed.
        loadAlbum();
    }

    /**
     * Reads the album (the synced copy first), then its photos.
     */
    private void loadAlbum() {
        // The modal dialog stays up until hideLoading, dismissLoading or dismissProgress is
        // called.
        showLoading(R.string.cloudalbum_loading);
        // The album read runs on an IO thread and reports on the main thread to RefreshSubscriber,
        // which receives this activity.
        Subscription subscription = Observable.create(new AlbumLoadOnSubscribe(this, this, getOwner(), userId,
                AlbumPathManager.getInstance().getEnvType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshSubscriber(this));
        subscriptions.add(subscription);
        // A second, independent read handled by BusinessPhotoTitleSubscriber, also cancelled
        // through subscriptions.
        subscriptions.add(Observable.create(new BusinessPortraitNameLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessPhotoTitleSubscriber(this)));
        // Starts without waiting for the album read, so it uses whatever album is held now, the
        // intent's copy or null.
        reloadPhotos();
    }

    @Override
    public void onRefresh() {
        reloadPhotos();
    }

    final void reloadPhotos() {
        // Always sorted by time, newest first, with syncVer and the current syncing flag.
        presenter.loadPhotos(album, syncVer, albumId, null, OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc,
                syncing);
    }

    final void refreshPhotoList() {
        presenter.refreshPhotoList(albumId);
    }

    final void dismissLoading() {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void openLocalPhoto(PhotoExt photoExt) {
        openRemotePhoto(photoExt);
    }

    public final void openRemotePhoto(PhotoExt photoExt) {
        ArrayList<PhotoExt> photos = worksAdapter.getPhotos();
        // A photo not found in the adapter gives -1, which Math.max turns into 0 so the viewer
        // opens at the first photo.
        int index = photos.indexOf(photoExt);
        // Hands the viewer the adapter's whole list, not only the tapped photo.
        CloudalbumScanPhotoActivity.start(this, album, Math.max(index, 0), catalogId, 5, photos, getOwner());
    }

    final void startUpload() {
        // The flag is set before the request so a photo reload right after already carries it.
        syncing = true;
        CloudAlbumSync.startAlbumSync(this, albumId, String.valueOf(catalogId), getOwner(), userId,
                AlbumPathManager.getInstance().getEnvType());
    }

    final void pauseUpload() {
        syncing = false;
        progressView.setStatus(CustomCircleProgress.Status.End);
    }

    final void cancelUpload() {
        CloudAlbumSync.restartAlbumSync(this, albumId, String.valueOf(catalogId), getOwner(), userId,
                AlbumPathManager.getInstance().getEnvType());
    }

    /**
     * Deletes the album's synced copy from the device.
     */
    final void deleteAlbum() {
        syncing = false;
        // The button goes back to End at 0 before the request, so the page shows no sync while the
        // copy is removed.
        progressView.setStatus(CustomCircleProgress.Status.End);
        progressView.setProgress(0);
        CloudAlbumSync.scheduleAlbumSync(this, albumId, String.valueOf(catalogId), getOwner(), true, userId,
                AlbumPathManager.getInstance().getEnvType());
    }

    final void deleteSelectedPhotos() {
        deleteAlbum();
        reloadPhotos();
    }

    final void showDeleteConfirmDialog(Activity context, View view) {
        new MaterialDialog.Builder(context)
                .content(R.string.cloudalbum_sure_to_delete_photos)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new DeleteConfirmCallback(this, view))
                .show();
    }

    private void onSyncEvent(Intent intent) {
        String id = intent.getStringExtra("sync.ID");
        // Broadcasts without an id or for another album are dropped, so each open album page
        // follows only its own sync.
        if (id == null || !id.equals(albumId)) {
            return;
        }
        String action = intent.getAction();
        if ("sync.ACTION_SYNCING".equals(action)) {
            progressView.setStatus(CustomCircleProgress.Status.Starting);
            // Progress arrives as 0 to 1 and is scaled to a whole percent by truncation: 0.427
            // becomes 42, a missing value 0.
            progressView.setProgress((int) (intent.getFloatExtra("sync.PROGRESS", 0) * 100));
        } else if ("sync.ACTION_COMPELETED".equals(action)) {
            // Completion forces 100 whatever the last progress was and reloads the photos with
            // syncing now false.
            syncing = false;
            progressView.setProgress(100);
            progressView.setStatus(CustomCircleProgress.Status.End);
            reloadPhotos();
        } else if ("sync.ACTION_CANCEL".equals(action)) {
            // Cancel leaves the last progress value on the button and reloads nothing.
            syncing = false;
            progressView.setStatus(CustomCircleProgress.Status.End);
        }
    }

    @Override
    public AlbumOwner getOwner() {
        // Built fresh on each call from ownerUri and ownerType; getAlbumOwner returns the same.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        return getOwner();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Context getActivity() {
        return this;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void showLoading(int msgResId) {
        // The dialog is built once, indeterminate, and reused; later calls only change its text.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this).progress(true, 0).content(getString(msgResId)).build();
        } else {
            loadingDialog.setContent(getString(msgResId));
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when the dialog was never built or is already closed, so onDestroy can call
        // it after an early finish.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dismissProgress() {
        hideLoading();
    }

    @Override
    public void setLoading(boolean isLoading) {
        swipeRefreshLayout.setRefreshing(isLoading);
    }

    @Override
    public void showUpgrade(Album newAlbum) {
        // The new album is applied first so the photo reload uses it.
        updateAlbum(newAlbum);
        reloadPhotos();
    }

    @Override
    public void showCapacity(Capacity capacity) {
        // Ignored until an album is held; only the photo count is updated, then the adapter is
        // rebound.
        if (capacity != null && album != null) {
            album.setPhotosNum(capacity.getPhotos());
            worksAdapter.bindAlbum(catalogId, album);
        }
    }

    @Override
    public void showPhotoDetail(PhotoExt photoExt) {
        openRemotePhoto(photoExt);
    }

    @Override
    public void showError(String error) {
        // Stops the refresh spinner but leaves the modal dialog as it is.
        setLoading(false);
        ToastUtils2.showToast(this, error);
    }

    @Override
    public void showPhotos(List<PhotoExt> photoList) {
        setLoading(false);
        worksAdapter.setPhotos(photoList);
    }

    @Override
    public void showToast(int msgResId) {
        ToastUtils2.showToast(this, msgResId);
    }

    @Override
    public void showAlbum(Album newAlbum) {
        updateAlbum(newAlbum);
    }

    @Override
    public void updateAlbum(Album newAlbum) {
        // A null album keeps the current album, title and adapter binding unchanged.
        if (newAlbum == null) {
            return;
        }
        album = newAlbum;
        toolbar.setTitle(album.getTitle());
        worksAdapter.bindAlbum(catalogId, album);
    }

    @Override
    public void downloadPhoto(PhotoExt photoExt) {
        presenter.downloadOriginalPhoto(photoExt);
    }

    @Override
    public void refreshPhotoList(String message) {
        setLoading(false);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils2.showToast(this, message);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept in downloadMenuItem; shown in the toolbar only if there is room.
        downloadMenuItem = menu.add(Menu.NONE, R.id.menu_business_down, Menu.NONE, R.string.cloudalbum_download);
        downloadMenuItem.setIcon(R.drawable.cloudalbum_icon_sync_download);
        downloadMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_business_down) {
            // While a sync is running, the same item shows the delete-photos confirmation,
            // answered by BusinessPhotoDeleteCallback; otherwise it marks the button Starting and
            // starts a sync.
            if (syncing) {
                new MaterialDialog.Builder(this)
                        .content(R.string.cloudalbum_sure_to_delete_photos)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .callback(new BusinessPhotoDeleteCallback(this))
                        .show();
            } else {
                progressView.setStatus(CustomCircleProgress.Status.Starting);
                startUpload();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, as after an early finish for a missing album id.
        try {
            unregisterReceiver(syncReceiver);
        } catch (IllegalArgumentException ignore) {
        }
        // Stops the click stream and both album reads so none reach this activity after it is
        // gone.
        subscriptions.unsubscribe();
        // Null when onCreate finished early before building it.
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
        // Closes a still-open loading dialog so it does not outlive the activity's window.
        hideLoading();
    }
}

/*
 * Shows an owner's albums and photo timeline as two tabs, and lets a user with edit permission
 * pick photos to upload. onCreate takes the owner uri and type from the intent, falling back to
 * the current user and the user owner type, and restores the selected tab. It then builds the
 * toolbar, tabs and fragments in that order, registers for refresh events and starts the nickname
 * lookup. Picked photos come back through onActivityResult: a single path goes to
 * CloudalbumUploadPhotoActivity, and several go to PhotoUploadPresenter, which reports through the
 * TimeLineView callbacks. onDestroy undoes the registration, the presenter and the lookup.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.analyze.CloudalbumAnalytics;
import com.nd.module_cloudalbum.analyze.UmengEventTracker;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumMainFragment;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumTimeLineFragment;
import com.nd.module_cloudalbum.ui.mvp.TimeLineContract;
import com.nd.module_cloudalbum.ui.presenter.PhotoUploadPresenter;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人相册: a user's albums and the timeline of his photos, in two tabs. The owner (and only he)
 * picks photos to upload with the floating button: one photo goes through the upload page, several
 * straight into his first album.
 */
public class CloudalbumMainActivity extends CloudalbumAnalyzeActivity implements View.OnClickListener,
        TimeLineContract.TimeLineView {
    /**
     * These serve both as FragmentManager tags and as tab tags; index 0 is the album fragment and
     * index 1 the timeline, matching currentIndex and fragmentAt.
     */
    public static final String[] TAB_TAGS = {"tab_id_album", "tab_id_timeline"};
    /**
     * Both request codes are told apart in onActivityResult: one for the picker result and one for
     * the single-photo upload page.
     */
    private static final int REQUEST_PICK_PHOTO = 19;
    private static final int REQUEST_UPLOAD_PHOTO = 1001;

    public Toolbar toolbar;
    public TextView selectionText;
    private TextView cancelSelectionText;
    public View fabSelectPhoto;
    public MaterialDialog progressDialog;
    public CloudalbumMainFragment albumFragment;
    public CloudalbumTimeLineFragment timeLineFragment;
    /**
     * The visible tab, 0 for albums and 1 for the timeline. It is saved under "bundlekey_position"
     * and read back before initViews, so the restored tab is the one selected.
     */
    private int currentIndex = 0;
    private PhotoUploadPresenter uploadPresenter;
    /**
     * Kept so that onDestroy can cancel the nickname lookup if it is still running.
     */
    private Subscription titleSubscription;
    /**
     * Registered in onCreate for "action_refresh_main" and "action_upload_photo_success", and
     * unregistered in onDestroy.
     */
    private final EventReceiver eventReceiver = new MainEventReceiver(this);

    public CloudalbumMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK; without it, startActivity
     * throws.
     */
    public static void start(Context context, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumMainActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a classmate's albums from a group's member list.
     */
    public static void startForClassmate(Context context, String ownerUri, String ownerType) {
        start(context, ownerUri, ownerType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_main);
        Intent intent = getIntent();
        if (intent != null) {
            // Extras only override the owner fields when they are non-empty, so an empty extra
            // leaves the fallback below in charge.
            if (!TextUtils.isEmpty(intent.getStringExtra("cloudalbum_key_owner_uri"))) {
                ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("cloudalbum_key_owner_type"))) {
                ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            }
        }
        // With no owner given, the screen shows the current user's own albums.
        if (TextUtils.isEmpty(ownerUri)) {
            ownerUri = AlbumAuthUtils.getCurrentUserId();
        }
        if (TextUtils.isEmpty(ownerType)) {
            ownerType = AlbumOwner.OWNER_TYPE_USER;
        }
        // This must run before initViews, because both the tab selection and the visibility of the
        // selection label depend on currentIndex.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("bundlekey_position", 0);
        }
        uploadPresenter = new PhotoUploadPresenter(this);
        initToolbar();
        initViews();
        initFragments(savedInstanceState);
        EventBus.registerReceiver(eventReceiver, new String[]{"action_refresh_main", "action_upload_photo_success"});
        loadTitle();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The current user gets the "my album" title. Anyone else gets the format string filled
        // with the raw owner uri, which loadTitle may later change.
        toolbar.setTitle(AlbumAuthUtils.isCurrentUser(ownerUri) ? getString(R.string.cloudalbum_my_album)
                : String.format(getString(R.string.cloudalbum_xxxs_album), ownerUri));
    }

    private void initViews() {
        selectionText = (TextView) findViewById(R.id.tv_main_selection);
        cancelSelectionText = (TextView) findViewById(R.id.tv_main_cancelselection);
        cancelSelectionText.setOnClickListener(this);
        fabSelectPhoto = findViewById(R.id.fab_select_photo);
        fabSelectPhoto.setOnClickListener(this);
        // The upload button appears only when the current user has edit permission on this owner's
        // albums.
        fabSelectPhoto.setVisibility(AlbumAuthUtils.hasEditPermission(ownerUri) ? View.VISIBLE : View.GONE);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        TabData[] tabs = {new TabData(TAB_TAGS[0], getString(R.string.cloudalbum_album)),
                new TabData(TAB_TAGS[1], getString(R.string.cloudalbum_timeline))};
        for (int i = 0; i < tabs.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab().setText(tabs[i].title);
            tab.setTag(tabs[i]);
            // Only the tab whose index equals currentIndex is added as selected; for example, a
            // restored index of 1 selects the timeline tab.
            tabLayout.addTab(tab, i == currentIndex);
        }
        // The listener is set after the tabs are added, so the initial selection does not call
        // showFragment.
        tabLayout.setOnTabSelectedListener(new MainTabSelectListener(this));
        // The selection label is shown only when starting on the timeline tab.
        setSelectionVisible(currentIndex == 1);
    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the added fragments itself. They are found
        // by tag, so these fields point at the restored instances rather than at new duplicates.
        if (savedInstanceState != null) {
            albumFragment = (CloudalbumMainFragment) manager.findFragmentByTag(TAB_TAGS[0]);
            timeLineFragment = (CloudalbumTimeLineFragment) manager.findFragmentByTag(TAB_TAGS[1]);
        }
        // A fragment that was never added before recreation is not found, so it is built fresh and
        // given the owner.
        if (albumFragment == null) {
            albumFragment = new CloudalbumMainFragment();
            albumFragment.setOwnerUri(ownerUri);
            albumFragment.setOwnerType(ownerType);
        }
        if (timeLineFragment == null) {
            timeLineFragment = new CloudalbumTimeLineFragment();
            timeLineFragment.setOwnerUri(ownerUri);
            timeLineFragment.setOwnerType(ownerType);
        }
        // Only first creation adds the current fragment. On restore the manager already holds it,
        // and the other fragment is added lazily in showFragment.
        if (savedInstanceState == null) {
            manager.beginTransaction().add(R.id.container, fragmentAt(currentIndex), TAB_TAGS[currentIndex]).commit();
        }
    }

    private Fragment fragmentAt(int index) {
        return index == 0 ? albumFragment : timeLineFragment;
    }

    /**
     * Switching hides the current fragment instead of replacing it, so each fragment is added at
     * most once and keeps its state. Selecting the index already shown commits nothing.
     */
    private void showFragment(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragmentAt(currentIndex));
        Fragment fragment = fragmentAt(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, fragment, TAB_TAGS[index]);
        }
        transaction.commit();
        // This is updated after the commit, so the next switch hides the fragment that is now
        // visible.
        currentIndex = index;
    }

    /**
     * The user's nickname in the title.
     */
    private void loadTitle() {
        // There is no lookup for an empty owner or for the current user, whose title is already
        // the "my album" string.
        if (TextUtils.isEmpty(ownerUri) || AlbumAuthUtils.isCurrentUser(ownerUri)) {
            return;
        }
        // The lookup runs on the io scheduler and its result arrives on the main thread; the
        // subscription is kept so it can be cancelled.
        titleSubscription = Observable.create(new UserByIdOnSubscribe(this, ownerUri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NicknameTitleSubscriber(this, ownerUri));
    }

    /**
     * Leaving the timeline also leaves selection mode, which brings back the toolbar and hides the
     * cancel action.
     */
    final void showAlbumTab() {
        setSelectionVisible(false);
        setSelectionMode(false);
        showFragment(0);
    }

    final void showTimeLineTab() {
        // Selection mode itself is not entered here, only the label is shown.
        setSelectionVisible(true);
        showFragment(1);
    }

    private void setSelectionVisible(boolean visible) {
        if (selectionText != null) {
            selectionText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In selection mode the toolbar gives way to the cancel action.
     */
    public void setSelectionMode(boolean selectionMode) {
        if (toolbar != null) {
            // INVISIBLE keeps the toolbar's layout space, so the content does not jump while
            // selection mode is on.
            toolbar.setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
        }
        if (cancelSelectionText != null) {
            cancelSelectionText.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshTimeLine() {
        if (timeLineFragment != null && timeLineFragment.isAdded()) {
            timeLineFragment.onRefresh();
        }
    }

    private void startPhotoPicker() {
        // The picker allows up to 100 photos plus the camera, no video, and no original-size
        // option.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(100)
                .setNeedOriginal(false)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.cloudalbum_select)
                .build();
        PhotoPickerActivity.startWithConfig(this, REQUEST_PICK_PHOTO, config);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab_select_photo) {
            startPhotoPicker();
            UmengEventTracker.onEvent(this, "cloudalbum_photo_upload", "个人相册");
        } else if (id == R.id.tv_main_cancelselection) {
            // Cancelling leaves selection mode, then hands selectionText to the timeline
            // fragment's onClick as the clicked view.
            setSelectionMode(false);
            if (timeLineFragment != null) {
                timeLineFragment.onClick(selectionText);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_PHOTO) {
            PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
            if (result == null || result.getPathList() == null || result.getPathList().isEmpty()) {
                return;
            }
            // This list is null when the album fragment is missing; it is used below both to fill
            // the upload page and to choose the target album.
            ArrayList<Album> albums = albumFragment != null ? albumFragment.getAlbums() : null;
            // Exactly one photo opens the upload page with the album list, if there is one. Its
            // answer returns under REQUEST_UPLOAD_PHOTO.
            if (result.getPathList().size() == 1) {
                Intent intent = new Intent(this, CloudalbumUploadPhotoActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                intent.putExtra("cloudalbum_key_owner_type", ownerType);
                intent.putExtra("imagePath", result.getPathList().get(0));
                if (albums != null) {
                    intent.putParcelableArrayListExtra("dataList", albums);
                }
                startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);
            } else if (albums != null && !albums.isEmpty()) {
                uploadPresenter.uploadPhotos(this, albums.get(0).getAlbumId(), result.getPathList());
            } else {
                // With no album to upload into, the toast reports every photo as failed; for
                // example, 3 photos gives format(..., 0, 3).
                Toast.makeText(this, String.format(getString(R.string.cloudalbum_multi_photos_upload_done), 0,
                        result.getPathList().size()), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_UPLOAD_PHOTO) {
            // The upload page's onPhotoLoaded sets both "refreshAlbumList" and "photoInfo", and
            // either one is enough to refresh both tabs.
            if (data.getBooleanExtra("refreshAlbumList", false) || data.getParcelableExtra("photoInfo") != null) {
                if (albumFragment != null && albumFragment.isAdded()) {
                    albumFragment.onRefresh();
                }
                refreshTimeLine();
            }
        }
    }

    @Override
    public AlbumOwner getOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showUploadProgress(int total) {
        // The count is filled in as a string; for example, a total of 5 gives "(0/5)".
        String text = String.format(getString(R.string.cloudalbum_multi_photos_uploading), "(0/" + total + ")");
        if (progressDialog == null) {
            // The dialog is built once and then reused with new text. It is indeterminate and
            // cannot be cancelled by the user, so it stays up until hideProgress.
            progressDialog = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false).content(text).build();
        } else {
            progressDialog.setContent(text);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAlbumUploaded(Album album, ArrayList<String> failList) {
        if (albumFragment != null && albumFragment.isAdded()) {
            albumFragment.onRefresh();
        }
    }

    @Override
    public void onUploadFinished(int total, ArrayList<String> failList) {
        hideProgress();
        // A null fail list counts as no failures.
        int failed = failList == null ? 0 : failList.size();
        // Both tabs refresh only when at least one photo went up. For example, total 4 with 4
        // failed skips the refresh and shows (0, 4); total 4 with 1 failed refreshes and shows (3,
        // 1).
        if (failed < total) {
            if (albumFragment != null && albumFragment.isAdded()) {
                albumFragment.onRefresh();
            }
            refreshTimeLine();
        }
        Toast.makeText(this, String.format(getString(R.string.cloudalbum_multi_photos_upload_done), total - failed, failed),
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("bundlekey_position", currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        CloudalbumAnalytics.reportAccess(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregisterReceiver(eventReceiver);
        if (uploadPresenter != null) {
            uploadPresenter.destroy();
        }
        // The lookup is cancelled so that its subscriber never touches this activity after
        // destruction.
        if (titleSubscription != null && !titleSubscription.isUnsubscribed()) {
            titleSubscription.unsubscribe();
        }
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed here.
        hideProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

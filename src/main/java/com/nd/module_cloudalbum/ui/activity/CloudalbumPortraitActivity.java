/*
 * Shows the album owner's current portrait photo with the users who praised it, and lets the user
 * pick a replacement. onCreate reads the owner URI and type and the album from the Intent, binds
 * the views, registers for portrait events on EventBus, creates the DetailPresenter and calls
 * reloadPortrait. reloadPortrait asks the presenter for the portrait and redisplays the image. The
 * presenter answers through the PortraitView callbacks; showPortrait stores photoExt, which
 * showPraiseUsers, praisePhoto, openScanActivity and showMoreMutualLove read afterwards. A picked
 * image goes to the photo picker under request 1000 and then to the crop screen under request
 * 1001.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.analyze.UmengEventTracker;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.UserInfo;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.mvp.PortraitContract;
import com.nd.module_cloudalbum.ui.presenter.DetailPresenter;
import com.nd.module_cloudalbum.ui.util.GuidePrefs;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.module_cloudalbum.ui.util.PreferenceUtils;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.DialogGotoErpClaimPoints;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.UCropIntent;
import com.nd.module_cloudalbum.ui.widget.MutualLoveView;
import com.nd.module_cloudalbum.ui.widget.loading.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CloudalbumPortraitActivity extends CloudalbumAnalyzeActivity implements View.OnClickListener, PortraitContract.PortraitView, MutualLoveView.OnMutualLoveItemClickListener {
    NdLoading loadingView;
    private Toolbar toolbar;
    private ImageView portraitImage;
    private TextView loveMeText;
    private MutualLoveView mutualLoveView;
    private LinearLayout hasLoveLayout;
    private FrameLayout noLoveLayout;
    private TextView uploadButton;
    /**
     * Backing list for the praise strip; showPraiseUsers clears and refills it on each call, so it
     * holds only the latest response.
     */
    private List<UserInfo> likeUsers = new ArrayList<>();
    private Album album;
    /**
     * Read from "album_position" with -1 when absent, and only forwarded to the photo list screen.
     */
    private int albumPosition;
    /**
     * Portrait from the presenter; null until showPortrait receives non-null data, so code that
     * calls getPhoto() on it must run after that callback.
     */
    PhotoExt photoExt;

    @Inject
    DetailPresenter presenter;

    private String selectedPath;
    /**
     * A constant variable, which is why onActivityResult can use it as a switch case label.
     */
    private final int pickRequestCode = 1000;

    /**
     * When true, leaving through onBackPressed posts "action_refresh_main" on EventBus.
     */
    boolean refreshOnExit;
    ImageLoaderUtil.ImageLoadingCallback imageLoadCallback = new PortraitImageLoadListener(this);
    private EventReceiver eventReceiver = new PortraitEventReceiver(this);

    public CloudalbumPortraitActivity() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only makes the class refer
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void readAlbumExtras() {
        // Finishes when there is no Intent, no "album" extra, or the album id is empty; finish()
        // only requests closing, so onCreate keeps running after this returns.
        if (getIntent() == null || getIntent().getParcelableExtra("album") == null
                || TextUtils.isEmpty(((Album) getIntent().getParcelableExtra("album")).getAlbumId())) {
            finish();
        } else {
            album = getIntent().getParcelableExtra("album");
            albumPosition = getIntent().getIntExtra("album_position", -1);
            if (album == null) {
                finish();
            }
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.cloudalbum_portrait_my_portrait);
    }

    private void initViews() {
        portraitImage = (ImageView) findViewById(R.id.iv_my_meet_portrait);
        loveMeText = (TextView) findViewById(R.id.tv_my_meet_love_me);
        mutualLoveView = (MutualLoveView) findViewById(R.id.mlv_my_meet_love);
        hasLoveLayout = (LinearLayout) findViewById(R.id.ll_has_love);
        loadingView = (NdLoading) findViewById(R.id.iv_my_meet_loading);
        uploadButton = (TextView) findViewById(R.id.tv_upload);
        noLoveLayout = (FrameLayout) findViewById(R.id.fl_no_love);

        portraitImage.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        mutualLoveView.setOnMutualLoveItemClickListener(this);
    }

    /**
     * The image URL depends only on the owner, so the image reload does not need the portrait data
     * the presenter fetches.
     */
    final void reloadPortrait() {
        presenter.loadPortrait();
        loadPortraitImage();

    }

    final void praisePhoto() {
        // Requires photoExt from showPortrait; before that it is null and this call throws a
        // NullPointerException.
        presenter.loadPraises(photoExt.getPhoto().getPhotoId());

    }

    private void openScanActivity() {
        Intent intent = new Intent(CloudalbumPortraitActivity.this, CloudalbumScanPhotoActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        // The viewer gets a one-item list holding only the current portrait, opened at position 0
        // and flagged as a portrait.
        intent.putExtra("bundlekey_photo_position", 0);
        intent.putExtra("bundlekey_album", album);
        intent.putExtra("bundlekey_PORTRAIT", true);

        ArrayList<PhotoExt> photoExtList = new ArrayList<>();
        photoExtList.add(photoExt);
        intent.putParcelableArrayListExtra("bundlekey_photoext_list", photoExtList);
        startActivityForResult(intent, 1111);
    }

    public String getPortraitUrl(AlbumOwner owner, ImageSize imageSize) {
        return CloudalbumHttpCom.getInstance().getPortrayUrl(owner, imageSize);
    }

    public void loadPortraitImage() {
        // The URLs come from the owner and size only; clearing each cached entry before use means
        // a replaced portrait behind an unchanged URL is fetched again rather than served from
        // cache.
        String url = getPortraitUrl(getAlbumOwner(), ImageSize.SMALL);
        String urlOrigin = getPortraitUrl(getAlbumOwner(), ImageSize.ORIGIN);

        if (url != null) {
            ImageLoaderUtil.clearCache(url);
            ImageLoaderUtil.displayImageWithOptionsSdk(portraitImage, url, ImageLoaderUtil.plainOptions, imageLoadCallback);
        }
        // The original size is not shown here; its cache entry is cleared so a later full-size
        // view loads it anew.
        if (urlOrigin != null) {
            ImageLoaderUtil.clearCache(urlOrigin);
        }
    }

    @Override
    public void showPraiseCount(int praiseCount) {
        // The count fills the placeholder of the string resource and is also given to the strip.
        loveMeText.setText(String.format(getString(R.string.cloudalbum_portrait_we_portrait_num), praiseCount));
        mutualLoveView.setCount(praiseCount);
    }

    @Override
    public void showPortrait(PhotoExt data) {
        if (data != null) {
            photoExt = data;
            // An empty photo id counts as no portrait, so the praise section is swapped for the
            // empty-state layout; otherwise visibility is left to showPraiseUsers.
            if (TextUtils.isEmpty(photoExt.getPhoto().getPhotoId())) {
                hasLoveLayout.setVisibility(View.GONE);
                noLoveLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showTaskStatus(ResultGetTaskStatus taskStatus) {
        // Only status 1 opens the claim-points dialog; null or any other status does nothing.
        if (taskStatus != null && taskStatus.getStatus() == 1) {
            DialogGotoErpClaimPoints dialog = new DialogGotoErpClaimPoints();
            dialog.show(getSupportFragmentManager(), "DialogGotoErpClaimPoints");
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils2.show(this, errorMsg);
    }

    @Override
    public void showPraiseUsers(List<UserInfo> users) {
        // Cleared before refilling so repeated callbacks replace the list instead of appending to
        // it.
        likeUsers.clear();
        if (users != null && users.size() > 0) {
            hasLoveLayout.setVisibility(View.VISIBLE);
            noLoveLayout.setVisibility(View.GONE);
            likeUsers.addAll(users);
            mutualLoveView.setData(likeUsers, photoExt.getPhoto().getPhotoId());
        } else {
            hasLoveLayout.setVisibility(View.GONE);
            noLoveLayout.setVisibility(View.VISIBLE);

            // With no praises, writes an empty string to the portrait preference keyed by the
            // current user id followed by the photo id, e.g. user "u1" and photo "p9" give the key
            // "u1p9"; requires photoExt to be set.
            PreferenceUtils.putPortraitPref(this, AlbumAuthUtils.getCurrentUserId() + photoExt.getPhoto().getPhotoId(), "");
        }
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // A new owner is built on each call from the current ownerUri and ownerType fields.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    public void openPhotoPicker() {
        // Limits the picker to one still image, allows the camera, and routes the result back to
        // onActivityResult under pickRequestCode.
        PhotoPickerActivity.startWithConfig(this, pickRequestCode, new PickerConfig.Builder()
                .setMaxCount(1)
                .setNeedOriginal(false)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.cloudalbum_select)
                .build());
    }

    public void requestPortraitList() {
        // Only asks for the task status; the answer arrives through showTaskStatus.
        presenter.loadTaskStatus();
    }

    public void registerEventReceiver() {
        // Registers one receiver for five portrait actions; unregisterEventReceiver in onDestroy
        // undoes this and must stay paired with it.
        EventBus.registerReceiver(eventReceiver, "action_refresh_portrait",
                "action_ispraise_portrait", "action_add_portrait", "action_delete_portrait", "action_download_portrait");
    }

    public void unregisterEventReceiver() {
        EventBus.unregisterReceiver(eventReceiver);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; every other request code, including 1001 and
        // 1111 used by this screen, falls to the default branch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case pickRequestCode:
                    if (data != null) {
                        PhotoPickerResult photoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                        if (photoPickerResult != null && photoPickerResult.getPathList() != null && photoPickerResult.getPathList().size() > 0) {
                            // Only the first path is used, matching the picker's one-item limit.
                            selectedPath = photoPickerResult.getPathList().get(0);
                            Uri selectedUri = Uri.parse(selectedPath);

                            Photo cropPhoto = new Photo();
                            // The album id for the cropped photo is read through GuidePrefs under
                            // the portrait-album guide key, with the current album's id passed as
                            // well.
                            String albumId = GuidePrefs.getString2(this, GuidePrefs.PREFS_NAME,
                                    GuidePrefs.KEY_PORTRAIT_ALBUM_ID_GUIDE, album.getAlbumId());
                            cropPhoto.setAlbumId(albumId);
                            cropPhoto.setUserId(AlbumAuthUtils.getCurrentUserId());
                            Image image = new Image();
                            image.setSrc(selectedPath);
                            cropPhoto.setImage(image);

                            // The crop screen receives a Photo naming the picked file, target
                            // album and current user, and reports back under request code 1001.
                            UCropIntent.startActivityForResult(this, cropPhoto, 1001);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // region 按钮事件
    @Override
    public void onBackPressed() {
        final Intent intent = new Intent();
        // The event is posted before super.onBackPressed(), so the main screen is told to refresh
        // before this activity finishes.
        if (refreshOnExit)
            EventBus.postEvent("action_refresh_main");

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_upload == id) {
            openPhotoPicker();
            // Records the upload tap for analytics with a fixed label.
            UmengEventTracker.onEvent(this, "cloudalbum_photo_upload", "形象照");
        } else if (R.id.iv_my_meet_portrait == id) {
            // The viewer opens only for a loaded portrait with a non-empty photo id; taps before
            // showPortrait or on an empty portrait do nothing.
            if (photoExt != null && photoExt.getPhoto() != null && !TextUtils.isEmpty(photoExt.getPhoto().getPhotoId())) {
                openScanActivity();
            }
        }
    }

    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_portrait);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Owner extras are read before any loading because getAlbumOwner and every started
            // screen use these fields.
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
        readAlbumExtras();

        // Views are bound before reloadPortrait, whose image load and presenter callbacks write
        // into them.
        initToolbar();
        initViews();

        registerEventReceiver();

        // The presenter is created here even though the field is marked @Inject, and it must exist
        // before reloadPortrait calls it.
        presenter = new DetailPresenter(this);

        reloadPortrait();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cloudalbum_portrait_my_portrait_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and the bus registration; the strip's subscription is ended only
        // when the view was found.
        presenter.release();
        unregisterEventReceiver();
        if (mutualLoveView != null) {
            mutualLoveView.onDestroySubscription();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed so the refresh event is posted, and consumes
        // the key by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.upload_photo_action) {
            // Opens the album's photo list with the owner, album and position, adding the current
            // portrait's photo id only when it is known, under request code 257.
            Intent intent = new Intent(CloudalbumPortraitActivity.this, CloudalbumlPhotoListActivity.class);
            intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
            intent.putExtra("cloudalbum_key_owner_type", ownerType);
            intent.putExtra("album", album);
            intent.putExtra("album_position", albumPosition);
            if (photoExt != null
                    && photoExt.getPhoto() != null && photoExt.getPhoto().getPhotoId() != null)
                intent.putExtra("album_photoid_portrait", photoExt.getPhoto().getPhotoId());
            startActivityForResult(intent, 257);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void gotoHomePage(UserInfo userInfo) {
        MapScriptable nativeParams = new MapScriptable();
        // Hands the praising user's uid to the app framework as the "im_click_portrait" event;
        // what happens next is up to the handler of that event.
        nativeParams.put("uid", userInfo.getmUid());
        AppFactory.instance().triggerEvent(this, "im_click_portrait", nativeParams);
    }

    @Override
    public void showMoreMutualLove() {
        Intent intent = new Intent(CloudalbumPortraitActivity.this, CloudalbumAllAdmirersListActivity.class);
        // Requires photoExt; the full admirers list is keyed by this photo id and the owner.
        intent.putExtra("photo_id", photoExt.getPhoto().getPhotoId());
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        startActivity(intent);
    }
}

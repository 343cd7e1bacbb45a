/*
 * Plays a slideshow of an album's photos. start stores the photo list in PhotoCache and passes the
 * owner, the album and the catalog id as extras. After setting up the views and animations,
 * parseIntent either requests photos for a "photo_id" extra through PhotoListPresenter or takes
 * them from PhotoCache. checkPhotos closes the screen when there are no photos; otherwise
 * preparePhotoSwitcher puts a cover slide built from the album first and asks the presenter to
 * download the images. onImagesLoaded starts showNextPhoto, which starts a PlayThread that posts
 * message 2 to the handler every slideIntervalMs. currentIndex advances one slide per call until
 * every slide has been shown.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.cache.PhotoCache;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.mvp.PhotoListContract;
import com.nd.module_cloudalbum.ui.presenter.PhotoListPresenter;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.widget.ExtendImageSwitcher;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.subscriptions.CompositeSubscription;

/**
 * # 播放相册
 */
public class CloudalbumBusinessPlayPhotoActivity extends CloudalbumAnalyzeActivity implements View.OnClickListener, PhotoListContract.View {

    /**
     * Pause between slides in milliseconds, used as the PlayThread sleep time.
     */
    private long slideIntervalMs = 2200;
    public boolean autoHide = false;
    /**
     * Index-aligned with images: showNextPhoto takes the title and description for images.get(i)
     * from photos.get(i).
     */
    public ArrayList<PhotoExt> photos = new ArrayList<>();
    public int photoPosition = 0;

    private ExtendImageSwitcher imageSwitcher;
    private TextView titleView;
    public Album album;

    /**
     * Receives message 2 from PlayThread; its class holds a reference to this activity.
     */
    private Handler handler = new PlayPhotoHandler(this);
    private ImageView playButton;

    private PhotoListPresenter presenter;

    ArrayList<Image> images = new ArrayList<>();
    boolean isPlaying;
    boolean isInitialized;

    private TextView curNumView, nameView, contentView, connNumView;
    private boolean hasFinishedPlaying;
    private CompositeSubscription subscriptions;
    /**
     * Id of the newest PlayThread; a thread whose id differs stops posting slides.
     */
    private long playerThreadId;
    private PlayThread playThread;
    private int albumType;
    private String photoId;
    private Toolbar toolbar;
    private View controlsBottom, bottomBar;
    private MaterialDialog loadingDialog;
    private boolean isLoading = false;
    ArrayList<Animation> inAnimations;
    ArrayList<Animation> outAnimations;

    /**
     * Index of the next slide to show; when an album is present, index 0 is its cover.
     */
    private int currentIndex = 0;

    /**
     * Set in onDestroy; it ends the PlayThread loop at that thread's next check.
     */
    private boolean isDestroyed = false;

    private long catalogId;
    String owner;

    public CloudalbumBusinessPlayPhotoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns without doing anything when context or owner is null. The photo list travels through
     * the PhotoCache singleton rather than as an extra, and "key_from_cache" tells parseIntent to
     * read it back.
     */
    public static final void start(Context context, Album album, ArrayList<PhotoExt> photos, long catalogId, AlbumOwner owner) {
        if (context == null || owner == null) {
            return;
        }
        Intent localIntent = new Intent(context, CloudalbumBusinessPlayPhotoActivity.class);
        localIntent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
        localIntent.putExtra("cloudalbum_key_owner_type", owner.getType());
        localIntent.putExtra("bundlekey_album", album);
        localIntent.putExtra("album_catalog_id", catalogId);
        PhotoCache.getInstance().setPhotos(photos);
        localIntent.putExtra("key_from_cache", true);
        context.startActivity(localIntent);
    }

    private void setControlsHidden(boolean hidden) {
        if (hidden) {
            controlsBottom.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        } else {
            controlsBottom.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.im_play) {
            // Turning playback on hides the controls and shows the next slide at once; turning it
            // off only changes the flag and the icon here.
            isPlaying = !isPlaying;
            updatePlayButton(isPlaying);
            if (isPlaying) {
                setControlsHidden(true);
                showNextPhoto();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_play_photo);
        if (getIntent() != null) {
            Intent intent = getIntent();
            owner = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            if (intent.hasExtra("album_catalog_id")) {
                // Without this extra, catalogId keeps its default 0.
                catalogId = intent.getLongExtra("album_catalog_id", 0);
            }
        }
        initToolbar();
        initViews();
        // Runs last because its path can reach the switcher, the text views and the animations
        // that initViews sets up.
        parseIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isDestroyed = true;
        // Interrupting the thread wakes it from sleep, and run then returns.
        if (playThread != null && !playThread.isInterrupted()) {
            playThread.interrupt();
            playThread = null;
        }
        if (album != null) {
            // Removes the directory that PhotoFileUtil names after the album id.
            PhotoFileUtil.deleteNamedDir(album.getAlbumId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        // Returns true for every item, so every menu selection is treated as handled here.
        return true;
    }

    private void updatePlayButton(boolean pPlay) {
        this.isPlaying = pPlay;
        if (isPlaying) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.cloudalbum_icon_stop_play);
        } else {
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.cloudalbum_icon_start_play);
        }
    }


    private void parseIntent() {
        presenter = new PhotoListPresenter(this);
        subscriptions = new CompositeSubscription();
        Bundle bundle = getIntent().getExtras();
        // With a "photo_id" extra, photos are requested by time in descending order, and the
        // result arrives in onPhotosLoaded. Otherwise the photos come from PhotoCache, and the
        // album, album type and start position come from the extras.
        if (bundle.containsKey("photo_id")) {
            photoId = getIntent().getStringExtra("photo_id");
            if (photoId != null) {
                presenter = new PhotoListPresenter(this);
                presenter.loadPhotos(null, photoId, OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc);
            }
        } else {

            if (getIntent().getBooleanExtra("key_from_cache", false)) {
                List<PhotoExt> results = PhotoCache.getInstance().getPhotos();
                if (results != null && !results.isEmpty()) {
                    photos.addAll(results);
                }
            }
            if (bundle.containsKey("bundlekey_album")) {
                this.album = bundle.getParcelable("bundlekey_album");
            }
            if (bundle.containsKey("album_type")) {
                this.albumType = bundle.getInt("album_type");
            }

            if (bundle.containsKey("bundlekey_photo_position")) {
                this.photoPosition = bundle.getInt("bundlekey_photo_position");
            }
            checkPhotos();
        }

    }


    private void checkPhotos() {
        // An empty photo list shows an error toast and closes the screen.
        if (photos != null && photos.size() > 0) {
            preparePhotoSwitcher();
        } else {
            ToastUtils.show(R.string.cloudalbum_err_invalid_photo_id);
            finish();
        }
    }

    private void initViews() {
        playButton = (ImageView) findViewById(R.id.im_play);
        titleView = (TextView) findViewById(R.id.tv_photodetail_title);
        titleView.setText(R.string.cloudalbum_business_slide_play);
        playButton.setOnClickListener(this);
        imageSwitcher = (ExtendImageSwitcher) findViewById(R.id.imsw_playing);
        imageSwitcher.setFactory(new PlayPhotoViewFactory(this));
        imageSwitcher.setOnTouchListener(new PlayPhotoTouchListener(this));
        curNumView = (TextView) findViewById(R.id.tv_cur_num);
        connNumView = (TextView) findViewById(R.id.tv_conn_num);
        nameView = (TextView) findViewById(R.id.tv_name);
        contentView = (TextView) findViewById(R.id.tv_content);
        controlsBottom = findViewById(R.id.ll_bottom);
        bottomBar = findViewById(R.id.rl_bottom);
        loadAnimations();
    }


    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.cloudalbum_top_icon_close);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void preparePhotoSwitcher() {
        if (photos != null && photos.size() > 0) {
            images.clear();
            if (album != null) {
                // the album cover is shown as the first slide
                PhotoExt p = new PhotoExt();
                Photo photo = new Photo();
                photo.setAlbumId(album.getAlbumId());
                photo.setImage(album.getImage());
                photo.setTitle(album.getTitle());
                photo.setDescription(album.getDescription());
                photo.setPhotoId(album.getAlbumId());
                p.setPhoto(photo);
                // Inserting at 0 shifts each photo up by one, so photos grows by one and stays
                // aligned with the downloaded images.
                photos.add(0, p);
            }
            // The downloaded images are delivered to onImagesLoaded.
            presenter.downloadImages(photos, catalogId + "");
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading(int titleId) {
        // The dialog is built once and reused; later calls only replace its text.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(true)
                    .content(titleId)
                    .build();
        } else {
            loadingDialog.setContent(titleId);
        }
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onImagesLoaded(ArrayList<Image> images) {
        // The list is cleared first, so a null or empty result leaves no images and the slideshow
        // does not start.
        this.images.clear();
        if (images != null && images.size() > 0) {
            this.images.addAll(images);
            showNextPhoto();
        }
    }

    @Override
    public void onPhotosLoaded(List<PhotoExt> datas) {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        photos.clear();
        photos.addAll(datas);
        if (album == null) {
            album = new Album();
        }
        // After a load by photo id, the album takes its id, user id and creation time from the
        // first photo, and checkPhotos then builds the cover slide from this album.
        if (photos.size() > 0) {
            Photo photo = photos.get(0).getPhoto();
            album.setAlbumId(photo.getAlbumId());
            album.setUserId(photo.getUserId());
            album.setCreateTime(photo.getCreateTime());
        }
        checkPhotos();
    }

    @Override
    public AlbumOwner buildOwner() {
        return AlbumOwner.build(owner, ownerType);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Each tick sends message 2 to the handler every slideIntervalMs until the activity is
     * destroyed. An interrupt ends the loop.
     */
    private class PlayThread extends Thread {
        private PlayThread() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Loops until the activity is destroyed, sleeping slideIntervalMs before each tick.
            while (!isDestroyed) {
                try {
                    sleep(slideIntervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt during the sleep ends the thread.
                    return;
                }
                // only the most recently started thread drives the slideshow
                if (!isInterrupted() && this.getId() == playerThreadId) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * show next photo
     */
    final void showNextPhoto() {
        // With no images, the index is reset and no thread is started.
        if (images == null || images.size() <= 0) {
            currentIndex = 0;
            return;
        }
        // A thread is started on the first slide or after the previous one was cleared, and its id
        // is recorded so that only this thread drives the slides.
        if (playThread == null || playThread.isInterrupted()) {
            playThread = new PlayThread();
            playThread.start();
            this.playerThreadId = playThread.getId();
        }
        setControlsHidden(true);
        // count is the smaller of the two list sizes; for example, 6 images and 5 photos give 5,
        // while 4 images and 5 photos give 4.
        int count = images.size();
        if (images.size() - photos.size() > 0) {
            count = photos.size();
        }
        // Once currentIndex reaches count, the else branch ends playback.
        if (images.size() > 0 && count > currentIndex) {
            isPlaying = true;
            Image image = images.get(currentIndex);
            if (image != null) {
                // The same random index picks both the in and the out animation, so each slide
                // uses a matching pair out of the five loaded.
                int i = new Random().nextInt(inAnimations.size());
                imageSwitcher.setInAnimation(inAnimations.get(i));
                imageSwitcher.setOutAnimation(outAnimations.get(i));
                ImageView imageView = (ImageView) imageSwitcher.getChildAt(currentIndex);
                imageSwitcher.setImage(image);
                // Slide 0 shows the bottom controls and hides the counter bar. Later slides show a
                // counter that leaves out slide 0; for example, with 6 images and currentIndex 3,
                // it reads "3/5".
                if (currentIndex == 0) {
                    controlsBottom.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.GONE);
                } else {
                    controlsBottom.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                    curNumView.setText(String.valueOf(currentIndex) + "/" + (images.size() - 1));
                }
                if (photos.get(currentIndex) != null) {
                    nameView.setText(photos.get(currentIndex).getPhoto().getTitle());
                    contentView.setText(photos.get(currentIndex).getPhoto().getDescription());
                }
                currentIndex++;
            }
        } else {
            // Ending playback restores the start icon, stops and clears the thread and resets the
            // index to 0, so the next tap on play starts again from the first slide.
            hasFinishedPlaying = true;
            updatePlayButton(false);
            playThread.interrupt();
            playThread = null;
            currentIndex = 0;
            setControlsHidden(false);
        }
    }

    /**
     * Loads five in-animations and five out-animations whose indexes match pair by pair.
     */
    private void loadAnimations() {
        isInitialized = true;
        inAnimations = new ArrayList<>();
        outAnimations = new ArrayList<>();
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_1));
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_2));
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_3));
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_4));
        inAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_in_5));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_1));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_2));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_3));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_4));
        outAnimations.add(AnimationUtils.loadAnimation(this, R.anim.cloudalbum_photo_play_out_5));
    }
}

/*
 * Shows a grid of device images and/or videos, lets the user pick some, switch folders through a
 * sliding dropdown list, preview items full screen in a pager and reorder the picks. onCreate
 * reads the PickerConfig from the arguments, picks a PhotoSource filter and starts the first
 * RxJava queries into photoAdapter before any view exists. onCreateView then binds views to that
 * adapter. photoAdapter's selected list is the shared state: the preview strip, the preview and
 * sort buttons and the pager overlay all read it. The host activity must implement
 * IPhotoPickerCallback, which supplies the toolbar and a single complete button that moves between
 * the picker title and the pager overlay. Every Rx subscription kept in a field is cancelled in
 * onDestroy.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.adapter.DirectoryAdapter;
import com.nd.android.sdp.common.photopicker.adapter.PhotoAdapter;
import com.nd.android.sdp.common.photopicker.adapter.SelectedPreviewAdapter;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.filter.AllImagesFilter;
import com.nd.android.sdp.common.photopicker.filter.AllVideosFilter;
import com.nd.android.sdp.common.photopicker.filter.ImageAndVideoFilter;
import com.nd.android.sdp.common.photopicker.filter.PhotoSource;
import com.nd.android.sdp.common.photopicker.fragment.callback.IPhotoPickerCallback;
import com.nd.android.sdp.common.photopicker.touch.PhotoPreviewCallback;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.ImageCaptureManager;
import com.nd.android.sdp.common.photopicker.utils.PhotoFormatException;
import com.nd.android.sdp.common.photopicker.utils.PhotoQuery;
import com.nd.android.sdp.common.photopicker.utils.PhotoReadException;
import com.nd.android.sdp.common.photopicker.utils.RxViewUtils;
import com.nd.android.sdp.common.photopicker.widget.GridSpacingItemDecoration2;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 图片选择器
 */
public final class PhotoPickerFragment extends Fragment {
    /**
     * newInstance stores the PickerConfig under this key and onCreate reads it back.
     */
    public static final String EXTRA_KEY_CONFIG = "CONFIG";
    /**
     * Row count of the first page that loadPhotos queries, starting at offset 0.
     */
    public static final int PAGE_SIZE = 50;
    /**
     * When a result arrives with this request code, onActivityResult replaces the selection with
     * its "photo_list" extra.
     */
    public static final int REQUEST_SORT_IMAGE = 112;

    PickerConfig config;
    PhotoAdapter photoAdapter;
    RecyclerView photoRecycler;
    private SelectedPreviewAdapter selectedPreviewAdapter;
    DirectoryAdapter directoryAdapter;
    ListView directoryList;

    IPhotoPickerCallback callback;
    PhotoViewPagerFragment photoViewPager;
    private TextView sortButton;
    private TextView previewButton;
    private RecyclerView selectedPreviewRecycler;
    View completeButtonView;
    private LinearLayout doneLayout;
    TextView titleView;
    LinearLayout dismissLayout;
    GridLayoutManager gridLayoutManager;

    /**
     * Copied from the config in onCreateView; PreviewCallback.isOriginalEnabled returns it to
     * decide whether the original checkbox and size text may appear.
     */
    private boolean needOriginal;
    /**
     * The bucket id most recently passed to loadPhotos.
     */
    int currentBucketId;

    /**
     * True only until the first loadPhotos call; that call alone queries the config's preselected
     * paths, and every later call passes null instead.
     */
    private boolean pendingSelection;
    /**
     * Each Subscription is kept so it can be cancelled before being replaced and again in
     * onDestroy.
     */
    Subscription pollSubscription;
    private Subscription photoLoadSubscription;
    private Subscription bucketSubscription;
    private Subscription thumbSubscription;
    ImageCaptureManager captureManager;
    /**
     * Built when the fields are initialised; bindListeners hands it to the adapter as the camera
     * click listener.
     */
    private View.OnClickListener itemClickListener = new CameraClickListener(this);
    /**
     * Set in onCreate before initAdapter runs, because both loadPhotos and loadDirectories pass it
     * to PhotoQuery.
     */
    PhotoSource photoSource;

    public PhotoPickerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called from onCreate, so the adapter and its first queries exist before onCreateView
     * configures the adapter's limits. pendingSelection is raised before the first loadPhotos so
     * the preselected paths are queried exactly once. Bucket -2 is loaded when the config is
     * video-only and -1 otherwise, then the folder list is queried.
     */
    private void initAdapter() {
        photoAdapter = new PhotoAdapter(getActivity());

        this.pendingSelection = true;

        if (this.config.isOnlyVideo()) {
            this.loadPhotos(-2);
        } else {
            this.loadPhotos(-1);
        }
        this.loadDirectories();
    }

    /**
     * Clears the grid and cancels any bucket query still running, so an earlier folder's result
     * cannot arrive after the new one. The first page of the bucket, collected into one list, is
     * zipped with the lookup of preselected paths. Zip emits only once both sources have emitted,
     * and PhotoPairCreator combines the two. The work runs on the IO scheduler and results are
     * delivered on the main thread.
     */
    void loadPhotos(int bucketId) {
        photoAdapter.clear();
        this.currentBucketId = bucketId;
        if (bucketSubscription != null) {
            bucketSubscription.unsubscribe();
        }
        ArrayList<String> selectedImagePaths = null;
        if (pendingSelection) {
            selectedImagePaths = config.getSelectImages();
            pendingSelection = false;
        }
        bucketSubscription = PhotoQuery.queryPhotos(
                getActivity(), bucketId, config.getCannotSelectImages(), photoSource, 0, PAGE_SIZE)
                .toList()
                .zipWith(PhotoQuery.queryPhotosByPath(getActivity(), selectedImagePaths), new PhotoPairCreator(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoPairCallback(this), new RegetDirErrorCallback(this), new PhotoLoadCompleteAction(this, bucketId));
    }

    /**
     * Wires click handling once the views are found; it also starts the paging subscription
     * through subscribePhotos.
     */
    private void bindListeners(final View rootView) {

        directoryList.setOnItemClickListener(new ItemClickListener(this));

        subscribePhotos();

        photoAdapter.setPreviewCallback(new PreviewCallback());
        photoAdapter.setOnCameraClickListener(itemClickListener);
        photoAdapter.setOnSelectionChangeListener(new SelectionChangeListener(this));
        // 切换目录
        titleView.setOnClickListener(new BottomPanelToggleListener(this, rootView));

        // 点击背景夹层关闭目录选择弹窗
        dismissLayout.setOnClickListener(new HidePanelClickListener(this));

        RxViewUtils.clicks(sortButton).subscribe(new DragImageClickListener(this));
    }

    /**
     * The complete button is one View instance, and a View can have only one parent. Its current
     * parent is therefore emptied with removeAllViews, which drops every child of that parent,
     * before the button is added to the new one. Nothing is moved once the activity is finishing.
     */
    void attachCompleteButton(ViewGroup parent) {
        if (!this.getActivity().isFinishing()) {
            ViewGroup preParent = (ViewGroup) completeButtonView.getParent();
            if (preParent != null) {
                preParent.removeAllViews();
            }
            parent.addView(completeButtonView);
        }
    }

    /**
     * true opens the folder panel. The title arrow switches to the up icon, the list slides from
     * one own-height above to its place over 300 ms, and the dismiss layer is made visible and
     * faded to alpha 1. false runs the same steps in reverse: fade to 0, slide up by one height,
     * down icon. isDirectoryGone reads dismissLayout's visibility to tell whether the panel is
     * open.
     */
    void toggleDirectory(boolean target) {
        if (target) {
            Drawable drawableRight = CommonSkinUtils.getDrawable(this.getActivity(), R.drawable.general_top_icon_top);
            assert drawableRight != null;
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
            // Relative compound drawables exist from API 17 and put the arrow at the end side in
            // right-to-left layouts; older devices fall back to the absolute right side.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleView.setCompoundDrawablesRelative(null, null, drawableRight, null);
            } else {
                titleView.setCompoundDrawables(null, null, drawableRight, null);
            }
            TranslateAnimation titleAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            titleAni.setDuration(300);
            titleAni.setInterpolator(new FastOutSlowInInterpolator());
            this.directoryList.startAnimation(titleAni);
            dismissLayout.setVisibility(View.VISIBLE);
            dismissLayout.animate().alpha(1f).setDuration(300)
                    .setListener(new ShowPanelAnimationListener(this)).setInterpolator(new AccelerateInterpolator()).start();
        } else {
            dismissLayout.animate().alpha(0f).setDuration(300)
                    .setListener(new HidePanelAnimationListener(this)).setInterpolator(new AccelerateInterpolator()).start();
            TranslateAnimation titleAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            titleAni.setDuration(300);
            titleAni.setInterpolator(new FastOutSlowInInterpolator());
            this.directoryList.startAnimation(titleAni);
            Drawable drawableRight = CommonSkinUtils.getDrawable(this.getActivity(), R.drawable.general_top_icon_down);
            assert drawableRight != null;
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleView.setCompoundDrawablesRelative(null, null, drawableRight, null);
            } else {
                titleView.setCompoundDrawables(null, null, drawableRight, null);
            }
        }
    }

    /**
     * Folder query on the IO scheduler, with results handled on the main thread by
     * PhotoListUpdateAction; the subscription is held in thumbSubscription.
     */
    private void loadDirectories() {
        thumbSubscription = PhotoQuery.queryFolders(getActivity(), photoSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoListUpdateAction(this), new InitDirErrorCallback(this));
    }

    /**
     * Horizontal strip of the current picks. It is built on the same selected list that
     * photoAdapter holds, so it must run after the adapter exists, which onCreate ensures.
     */
    private void setupSelectedPreview(int spacing) {
        this.selectedPreviewRecycler.setItemAnimator(null);
        selectedPreviewRecycler.addItemDecoration(new GridSpacingItemDecoration2(
                spacing));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        selectedPreviewRecycler.setLayoutManager(linearLayoutManager);
        selectedPreviewAdapter = new SelectedPreviewAdapter(this.getActivity(), photoAdapter.getSelectedPhotos());
        selectedPreviewAdapter.setCallback(new SelectedPreviewCallback(this));
        selectedPreviewRecycler.setAdapter(selectedPreviewAdapter);
    }

    /**
     * Scrolls to the last pick so the newest one is visible; for example, 3 picks scroll to index
     * 2. Sorting is enabled only with 2 or more picks, because there is nothing to reorder with
     * one.
     */
    final void refreshSelectedPreview() {
        selectedPreviewAdapter.setPhotos(photoAdapter.getSelectedPhotos());
        selectedPreviewRecycler.scrollToPosition(photoAdapter.getSelectedPhotos().size() - 1);
        sortButton.setEnabled(photoAdapter.getSelectedPhotos().size() > 1);
    }

    final void updatePreviewVisibility() {
        if (photoAdapter.getSelectedPhotos().isEmpty()) {
            selectedPreviewRecycler.setVisibility(View.GONE);
        } else {
            selectedPreviewRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any earlier paging pipeline. Each emission of the ScrollPageObservable source is
     * flat-mapped through PhotoPageLoader on the IO scheduler, and results reach
     * SelectedPhotosAddCallback on the main thread.
     */
    final void subscribePhotos() {
        if (photoLoadSubscription != null) {
            photoLoadSubscription.unsubscribe();
        }
        photoLoadSubscription = Observable.create(new ScrollPageObservable(this))
                .flatMap(new PhotoPageLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelectedPhotosAddCallback(this), new ScrollErrorCallback(this),
                        new SubscribePhotosCompleteAction(this));
    }

    /**
     * Started only after a camera capture returns. Every 500 ms a value is mapped through
     * CurrentPhotoLoader, values that NonNullPhotoFilter rejects are dropped, and the rest reach
     * FreshPictureCallback on the main thread.
     */
    private void startPolling() {
        pollSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .map(new CurrentPhotoLoader(this))
                .filter(new NonNullPhotoFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FreshPictureCallback(this), new FreshPictureErrorCallback(this));
    }

    /**
     * The config travels as a Serializable argument, so it is restored with the fragment's
     * arguments.
     */
    public static Fragment newInstance(PickerConfig config) {
        Fragment fragment = new PhotoPickerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_KEY_CONFIG, config);
        fragment.setArguments(arguments);
        return fragment;
    }

    public boolean getOriginal() {
        return this.photoAdapter.isOriginal();
    }

    /**
     * Returns a new list, so a caller that edits it does not change the adapter's selection.
     */
    public ArrayList<IPickerData> getSelectPhotoList() {
        return new ArrayList<IPickerData>(photoAdapter.getSelectedPhotos());
    }

    /**
     * If the folder panel is open, starts closing it and returns false, so the caller can treat
     * this call as handled. Returns true only when the panel was already hidden.
     */
    public boolean isDirectoryGone() {
        boolean gone = false;
        if (dismissLayout.getVisibility() == View.VISIBLE) {
            toggleDirectory(false);
        } else {
            gone = true;
        }
        return gone;
    }

    /**
     * Results other than RESULT_OK are ignored. For request code 1, the capture is added to the
     * gallery first. When nothing is selected yet, a single Photo with the camera sentinel id and
     * the captured path is previewed through ListPreviewCallback. Polling starts either way.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    captureManager.galleryAddPic();
                    if (photoAdapter.getSelectedPhotos().size() == 0) {
                        Photo photo = new Photo(PHOTO_ID_BY_CAMERA, captureManager.getCurrentPhotoPath(), 1);
                        ArrayList<Photo> photoList = new ArrayList<Photo>();
                        photoList.add(photo);
                        new ListPreviewCallback().setPhotos(null, photoList);
                    }
                    this.startPolling();
                    break;
                case REQUEST_SORT_IMAGE:
                    // A null or empty list leaves the current selection unchanged. Otherwise the
                    // reordered list replaces it, and both the grid and the preview strip are
                    // redrawn.
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("photo_list");
                    if (photos != null && !photos.isEmpty()) {
                        photoAdapter.setSelectedPhotos(photos);
                        photoAdapter.notifyDataSetChanged();
                        selectedPreviewAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fails fast when the host does not implement IPhotoPickerCallback, because onCreateView calls
     * that interface for the toolbar and complete button.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof IPhotoPickerCallback) {
            callback = (IPhotoPickerCallback) activity;
        } else {
            throw new IllegalArgumentException("Activity must be implements IPhotoPickerCallback");
        }
    }

    /**
     * A missing config falls back to a default PickerConfig. The filter is chosen in this order:
     * video-only first, then images and videos, then images only. The camera flag goes only to the
     * last two filters. captureManager and photoSource must be set before initAdapter starts the
     * queries.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.config = (PickerConfig) this.getArguments().getSerializable(EXTRA_KEY_CONFIG);
        if (this.config == null) {
            config = new PickerConfig.Builder().build();
        }
        if (config.isOnlyVideo()) {
            photoSource = new AllVideosFilter();
        } else if (config.isVideo()) {
            photoSource = new ImageAndVideoFilter(config.isShowCamera());
        } else {
            photoSource = new AllImagesFilter(config.isShowCamera());
        }
        captureManager = new ImageCaptureManager(this.getActivity());
        initAdapter();
    }

    /**
     * setRetainInstance(true) keeps this instance across configuration changes. onCreate is not
     * repeated on a retained instance, so the adapter and running queries survive and only the
     * views are rebuilt here and bound to them.
     */
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setRetainInstance(true);

        View contentView = inflater
                .inflate(R.layout.picker_fragment_photo_picker, container, false);

        this.needOriginal = config.isNeedOriginal();
        // Count limits and the original flag are applied here, after onCreate has already started
        // loading into the adapter.
        photoAdapter.setMaxCount(config.getMaxCount());
        photoAdapter.setVideoMaxCount(config.getVideoMaxCount());
        photoAdapter.setOriginal(config.isSelectImagesOriginal());

        directoryAdapter = new DirectoryAdapter(this.getActivity());

        doneLayout = (LinearLayout) contentView.findViewById(R.id.picker_title_done_ln);
        // Takes the host's complete button and places it in the picker title; PreviewCallback
        // later moves it into the pager overlay and back.
        completeButtonView = callback.getCompleteButtonView();
        attachCompleteButton(doneLayout);

        titleView = (TextView) contentView.findViewById(R.id.tvTitle);

        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        callback.setToolbar(toolbar);

        photoRecycler = (RecyclerView) contentView.findViewById(R.id.rv_photos);
        previewButton = (TextView) contentView.findViewById(R.id.preview);
        sortButton = (TextView) contentView.findViewById(R.id.sort_image);
        directoryList = (ListView) contentView.findViewById(R.id.directory_list);
        selectedPreviewRecycler = (RecyclerView) contentView.findViewById(R.id.photo_choose_preview);
        dismissLayout = (LinearLayout) contentView.findViewById(R.id.ll_click_dismiss);

        directoryList.setAdapter(directoryAdapter);

        RxViewUtils.clicks(previewButton).subscribe(new PreviewClickListener(this));

        // Must follow the findViewById for previewButton, since setPreviewBtnState does nothing
        // while the button is null.
        setPreviewBtnState();

        // Three-column grid with equal spacing; animations are off so paged inserts do not
        // animate.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.picker_image_item_margin);
        photoRecycler.setLayoutManager(gridLayoutManager);
        photoRecycler.setAdapter(photoAdapter);
        photoRecycler.setItemAnimator(null);
        photoRecycler.addItemDecoration(new GridSpacingItemDecoration2(spacingInPixels));

        if (config.isOnlyVideo()) {
            titleView.setText(R.string.picker_all_video);
        } else if (config.isVideo()) {
            titleView.setText(R.string.picker_video_image);
        } else {
            titleView.setText(R.string.picker_all_image);
        }

        // Runs before bindListeners so the preview strip's adapter exists before selection
        // listeners can call refreshSelectedPreview.
        setupSelectedPreview(spacingInPixels);
        bindListeners(contentView);

        return contentView;
    }

    /**
     * Cancels every stored query and polling subscription, then closes a still-open pager without
     * animation.
     */
    public void onDestroy() {
        super.onDestroy();

        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        if (photoLoadSubscription != null) {
            photoLoadSubscription.unsubscribe();
        }
        if (bucketSubscription != null) {
            bucketSubscription.unsubscribe();
        }
        if (thumbSubscription != null) {
            thumbSubscription.unsubscribe();
        }
        if (photoViewPager != null) {
            photoViewPager.exitWithoutAnim();
        }
    }

    public void onDetach() {
        super.onDetach();
    }

    /**
     * captureManager's state is saved and restored with the fragment so a pending capture can be
     * handled in onActivityResult after the activity is recreated.
     */
    public void onSaveInstanceState(Bundle outState) {
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Previews a fixed list instead of the grid's photos; onActivityResult uses it for a single
     * camera capture. The overridden getters make the base class read from the local copy.
     */
    class ListPreviewCallback extends PreviewCallback {
        private List<Photo> photos = new ArrayList<Photo>();
        private int photoCount;

        public ListPreviewCallback() {
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Photo getPhotoAt(int position) {
            return photos.get(position);
        }

        @Override
        protected List<Photo> getPhotoList() {
            return photos;
        }

        /**
         * Copies the list, then opens the pager at index 0. The grid view tagged with the first
         * path is used as the animation source, or null when no such view is on screen. An empty
         * list opens nothing.
         */
        public void setPhotos(View clickedView, List<Photo> photos) {
            this.photos.clear();
            this.photos.addAll(photos);
            photoCount = this.photos.size();
            if (photoCount != 0) {
                openPreview(getPreviewView(getPhotoList().get(0).getPath()), 0, false);
            }
        }

        @Override
        protected int getTotalCount() {
            return photoCount;
        }

        /**
         * Passes needScroll false because positions in this list do not match positions in the
         * grid.
         */
        @Override
        public void onPageSelected(int position) {
            this.showPhotoAt(position, false);
        }
    }

    /**
     * Links the full-screen pager with the grid. openPreview starts the pager, onViewCreated
     * overlays the title and bottom bars on it, onPageSelected keeps the checkboxes in step with
     * the shown item, and onFinish fades the bars out and moves the complete button back to the
     * picker title.
     */
    class PreviewCallback implements ViewPager.OnPageChangeListener, PhotoPreviewCallback, Callback, OnFinishListener, OnViewCreatedListener {
        private TextView photoCountText;
        private RelativeLayout bottomLayout;
        private CheckBox originalCheckBox;
        private CheckBox doneCheckBox;
        private LinearLayout bottomDoneLayout;
        private RelativeLayout titleLayout;
        private TextView sizeText;
        private TextView videoSizeText;

        PreviewCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Back button, complete button and a "current/total" counter; getCurrentIndex reads the
         * pager, so this runs only once the pager exists.
         */
        private void bindTitleView(RelativeLayout titleLayout) {

            ImageView cancel = (ImageView) titleLayout.findViewById(R.id.back_iv);
            cancel.setOnClickListener(new BackClickListener(this));

            bottomDoneLayout = (LinearLayout) titleLayout.findViewById(R.id.bottom_done_ln);
            attachCompleteButton(bottomDoneLayout);

            photoCountText = (TextView) titleLayout.findViewById(R.id.photo_count);
            photoCountText.setText(getActivity().getString(R.string.picker_image_index, getCurrentIndex(), getTotalCount()));
        }

        /**
         * Returns early until onViewCreated has found the checkboxes. Videos show their file size
         * and hide the original box. Images show the original box only when it is enabled. A
         * disabled photo gets an unchecked, disabled select box; the camera photo gets no select
         * box; otherwise the box mirrors the adapter's selection.
         */
        private void bindPhotoState(Photo photo) {
            if (photo == null) {
                throw new IllegalArgumentException("Photo is null");
            }
            if (originalCheckBox == null || doneCheckBox == null) {
                return;
            }
            if (photo.isVideo()) {
                videoSizeText.setVisibility(View.VISIBLE);
                videoSizeText.setText(getActivity().getResources().getString(R.string.picker_video_size, formatPhotoSize(photo)));
                originalCheckBox.setVisibility(View.GONE);
            } else {
                if (isOriginalEnabled()) {
                    videoSizeText.setVisibility(View.GONE);
                    originalCheckBox.setVisibility(View.VISIBLE);
                } else {
                    videoSizeText.setVisibility(View.GONE);
                }
            }
            updateOriginalSize(photo);
            originalCheckBox.setChecked(photoAdapter.isOriginal());
            originalCheckBox.setOnClickListener(new DoneClickListener(photo));
            doneCheckBox.setOnClickListener(new SelectClickListener(photo));
            if (photo.isDisabled()) {
                doneCheckBox.setEnabled(false);
                doneCheckBox.setChecked(false);
            } else {
                doneCheckBox.setEnabled(true);
                if (photo.getId() == PHOTO_ID_BY_CAMERA) {
                    doneCheckBox.setVisibility(View.GONE);
                } else {
                    doneCheckBox.setVisibility(View.VISIBLE);
                    if (photoAdapter.isSelected(photo)) {
                        doneCheckBox.setChecked(true);
                    } else {
                        doneCheckBox.setChecked(false);
                    }
                }
            }
        }

        /**
         * The box is set first and reset if select fails. Each failure shows its own toast and is
         * rethrown as IllegalArgumentException, so callers stop and setPreviewBtnState is reached
         * only on success. FileTooBigException shows the size message, PhotoReadException the
         * max-count message and PhotoFormatException the video max-count message.
         */
        private void setPhotoSelected(boolean isChecked, Photo photo) throws IllegalArgumentException {
            doneCheckBox.setChecked(isChecked);
            if (isChecked) {
                try {
                    photoAdapter.select(photo);
                } catch (FileTooBigException e) {
                    doneCheckBox.setChecked(false);
                    String text = getActivity().getString(R.string.picker_file_too_big);
                    Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
                    throw new IllegalArgumentException();
                } catch (PhotoReadException e) {
                    doneCheckBox.setChecked(false);
                    String text = getActivity().getString(R.string.picker_over_max_count_tips, photoAdapter.getMaxCount());
                    Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
                    throw new IllegalArgumentException();
                } catch (PhotoFormatException e) {
                    String text = getActivity().getString(R.string.picker_video_over_max_count_tips, photoAdapter.getVideoMaxCount());
                    Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
                    throw new IllegalArgumentException();
                }
            } else {
                photoAdapter.unselect(photo);
            }
            setPreviewBtnState();
        }

        /**
         * Size is shown only for an image while original mode is on and enabled, formatted in
         * parentheses, for example "(2.3 MB)".
         */
        private void updateOriginalSize(Photo photo) {
            if (photoAdapter.isOriginal() && isOriginalEnabled() && !photo.isVideo()) {
                sizeText.setVisibility(View.VISIBLE);
                sizeText.setText(String.format("(%s)", this.formatPhotoSize(photo)));
            } else {
                sizeText.setVisibility(View.GONE);
            }
        }

        /**
         * Returns an empty string when the file no longer exists, so the label shows no size
         * instead of failing.
         */
        private String formatPhotoSize(Photo photo) {
            File file = new File(photo.getPath());
            return file.exists() ? Formatter.formatFileSize(getActivity(), file.length()) : "";
        }

        protected Photo getPhotoAt(int position) {
            return photoAdapter.getPhotos().get(position);
        }

        protected List<Photo> getPhotoList() {
            return photoAdapter.getPhotos();
        }

        /**
         * With needScroll, the grid scrolls to the item after the shown one, clamped to the last
         * item and shifted by one when a camera cell leads the grid. For example, with 10 items
         * and no camera, position 4 scrolls to 5 and position 9 stays at 9; with a camera cell,
         * position 9 scrolls to 10.
         */
        public void showPhotoAt(int position, boolean needScroll) {
            bindPhotoState(getPhotoAt(position));
            if (photoCountText != null) {
                photoCountText.setText(getActivity().getString(R.string.picker_image_index, getCurrentIndex(), getTotalCount()));
            }

            if (needScroll) {
                int nextPosition = (position + 1) < photoAdapter.getItemCount() ? position + 1 : photoAdapter.getItemCount() - 1;
                if (photoAdapter.hasCamera()) {
                    photoRecycler.scrollToPosition(nextPosition + 1);
                } else {
                    photoRecycler.scrollToPosition(nextPosition);
                }
            }
        }

        /**
         * Grid positions include the camera cell, so one is subtracted when it is present. Each
         * path is wrapped as a file URI through Universal Image Loader's FILE scheme, and the same
         * URI serves every size. Only an ImageView can be the entry animation source; anything
         * else starts the pager without one. This callback is then registered for view creation,
         * page changes and finish.
         */
        @Override
        public void openPreview(View clickedView, int selectPosition, boolean hasCamera) {
            if (hasCamera) {
                selectPosition -= 1;
            }
            List<Photo> photoList = getPhotoList();
            ArrayList pickerDatas = new ArrayList();
            int count = photoList.size();
            for (int i = 0; i < count; i++) {
                Photo photo = photoList.get(i);
                String photoUrl = ImageDownloader.Scheme.FILE.wrap(photo.getPath());
                if (photo.isVideo()) {
                    pickerDatas.add(VideoInfo.newBuilder().videoUrl(photoUrl).bigthumb(photoUrl).thumb(photoUrl).build());
                } else {
                    pickerDatas.add(PicInfo.newBuilder().previewUrl(photoUrl).origUrl(photoUrl).url(photoUrl).build());
                }
            }
            if (clickedView == null || !(clickedView instanceof ImageView)) {
                photoViewPager = PhotoViewPagerManager.startView(getActivity(), null,
                        pickerDatas, selectPosition, this, null, true);
            } else {
                photoViewPager = PhotoViewPagerManager.startView(getActivity(), (ImageView) clickedView,
                        pickerDatas, selectPosition, this, null, true);
            }
            photoViewPager.setOnViewCreatedListener(this);
            photoViewPager.addOnPageChangeListener(this);
            photoViewPager.setOnFinishListener(this);
        }

        protected int getTotalCount() {
            return photoAdapter.getPhotoCount();
        }

        /**
         * One-based for display: pager position 0 shows as 1.
         */
        protected int getCurrentIndex() {
            return photoViewPager.getCurrentPosition() + 1;
        }

        protected boolean isOriginalEnabled() {
            return needOriginal;
        }

        /**
         * Grid cells are tagged with their path, so the grid can be searched by tag. Returns null
         * when no current child carries that tag or when the tagged view is not an ImageView.
         */
        @Override
        public ImageView getPreviewView(String path) {
            View itemView = photoRecycler.findViewWithTag(path);
            if (itemView == null
                    || !(itemView instanceof ImageView)) {
                return null;
            }
            return (ImageView) itemView;
        }

        /**
         * The reference is cleared so onDestroy does not exit a pager that is already closed.
         * setFillAfter keeps both bars transparent after the 500 ms fade. The complete button
         * returns to the picker title.
         */
        public void onFinish() {
            photoViewPager = null;
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            titleLayout.startAnimation(animation);
            bottomLayout.startAnimation(animation);
            attachCompleteButton(doneLayout);
        }

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int arg) {
            this.showPhotoAt(arg, true);
        }

        /**
         * Only a RelativeLayout pager root gets the overlay. The bars are inflated against the
         * root for layout params but added by hand, and the bottom bar spans the width at the
         * bottom. The last step binds the item shown at creation, since no page change has
         * reported it.
         */
        public void onViewCreated(View contentView) {
            if (contentView instanceof RelativeLayout) {
                RelativeLayout root = (RelativeLayout) contentView;
                titleLayout = (RelativeLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.picker_override_title, root, false);
                root.addView(titleLayout);
                bindTitleView(titleLayout);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                bottomLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                        R.layout.picker_override_bottom_view, root, false);
                root.addView(bottomLayout, layoutParams);

                originalCheckBox = (CheckBox) bottomLayout.findViewById(R.id.bottom_original);
                if (isOriginalEnabled()) {
                    originalCheckBox.setVisibility(View.VISIBLE);
                } else {
                    originalCheckBox.setVisibility(View.GONE);
                }
                doneCheckBox = (CheckBox) bottomLayout.findViewById(R.id.done_iv);
                sizeText = (TextView) bottomLayout.findViewById(R.id.bottom_size_tv);
                videoSizeText = (TextView) bottomLayout.findViewById(R.id.video_size);
                bindPhotoState(getPhotoAt(photoViewPager.getCurrentPosition()));
            }
        }

        /**
         * Handles the original checkbox. The flag applies to the whole adapter, not to one photo.
         * Turning it on also selects the shown photo if it is not selected yet, except for the
         * camera photo. A failed selection has already shown its toast, so the exception is
         * swallowed.
         */
        public final class DoneClickListener implements View.OnClickListener {

            private Photo photo;

            public DoneClickListener(Photo photo) {
                this.photo = photo;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View view) {
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    photoAdapter.setOriginal(checkBox.isChecked());
                    if (photo != null) {
                        updateOriginalSize(photo);
                        if (photo.getId() == PHOTO_ID_BY_CAMERA) {
                            return;
                        } else {
                            try {
                                if (checkBox.isChecked() && !photoAdapter.isSelected(photo)) {
                                    setPhotoSelected(true, photo);
                                }
                            } catch (IllegalArgumentException ex) {
                            }
                        }
                    }
                }
            }
        }

        /**
         * Passes the box's new checked state to setPhotoSelected; a failure has already shown a
         * toast, so the exception is dropped here.
         */
        final class SelectClickListener implements View.OnClickListener {
            private Photo photo;

            public SelectClickListener(Photo photo) {
                this.photo = photo;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View view) {
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    try {
                        setPhotoSelected(checkBox.isChecked(), photo);
                    } catch (IllegalArgumentException ex) {
                    }
                }
            }
        }
    }

    /**
     * Does nothing until onCreateView has found the button. After that, enabled state and label
     * come from the adapter's current selection.
     */
    public void setPreviewBtnState() {
        if (this.previewButton != null) {
            this.previewButton.setEnabled(photoAdapter.canPreview());
            this.previewButton.setText(this.photoAdapter.getPreviewText(this.getActivity()));
        }
    }

    /**
     * Id given to a Photo built from a camera capture; bindPhotoState hides its select box and
     * DoneClickListener never auto-selects it.
     */
    public static final int PHOTO_ID_BY_CAMERA = -333;

}

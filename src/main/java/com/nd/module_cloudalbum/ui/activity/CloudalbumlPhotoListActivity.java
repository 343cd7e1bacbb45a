/*
 * Shows the photos of one cloud album in a swipe-refreshable grid, and lets the viewer add,
 * select, delete and download photos, sort them by time or popularity, and rename or delete the
 * album. onCreate either takes a ready Album from the intent and calls loadAlbumUi at once, or
 * fetches the album by id through AlbumFetchSubscriber. loadAlbumUi builds the toolbar, the event
 * receiver, the views and then the adapter, in that order, because each later step uses views
 * bound by an earlier one. Presenters report back through the TimeLineView and AlbumDetailCallback
 * methods, which change the shared photos list and the interaction counts and then notify the
 * adapter. Flags such as needListRefresh and albumChanged collect changes, and notifyResult turns
 * them into an activity result or an event when the user leaves.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.analyze.UmengEventTracker;
import com.nd.module_cloudalbum.sdk.AlbumApi;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.common.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.dao.AlbumStore;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.mvp.AlbumDetailView;
import com.nd.module_cloudalbum.ui.mvp.TimeLineContract;
import com.nd.module_cloudalbum.ui.presenter.AlbumPhotoPresenter;
import com.nd.module_cloudalbum.ui.presenter.PhotoUploadPresenter;
import com.nd.module_cloudalbum.ui.adapter.WorksAdapter;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.constants.SortType;
import com.nd.module_cloudalbum.ui.constants.ViewTypePortfolios;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.DisplayUtils;
import com.nd.module_cloudalbum.ui.util.GroupUtil;
import com.nd.module_cloudalbum.ui.util.MenuItemUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.Banner.Banner;
import com.nd.module_cloudalbum.ui.widget.CustomDividerGridItemDecoration;
import com.nd.module_cloudalbum.ui.widget.DialogGotoErpClaimPoints;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.UCropIntent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 相册图片列表界面
 */
public class CloudalbumlPhotoListActivity extends CloudalbumAnalyzeActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , RadioGroup.OnCheckedChangeListener, TimeLineContract.TimeLineView, AlbumDetailView.AlbumDetailCallback{

    Toolbar toolbar;
    private View toolbarDivider;
    private RecyclerView recyclerView;
    /**
     * Built in setupAdapter from the photos list; the code here changes photos and then calls
     * notifyDataSetChanged or notifyItemChanged on this adapter.
     */
    WorksAdapter adapter;
    /**
     * Stays null until onCreate reads it from the intent or the fetch completes; loadAlbumUi
     * finishes the activity if it is still null.
     */
    Album album;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swipeContainer;
    private TextView commentCountView;
    private TextView photoCountView;
    private ImageView ownerFaceView;
    TextView ownerNameView;
    private TextView praiseCountView;
    /**
     * Created in setupAdapter, so the menu and click handlers that call it assume the album UI has
     * already loaded.
     */
    AlbumDetailView photoController;
    private PhotoUploadPresenter uploadController;
    /**
     * Created lazily by either showProgressDialog overload and then reused, so later uses only
     * change its content text.
     */
    MaterialDialog progressDialog;
    /**
     * 相册Id
     */
    String albumId;
    /**
     * Working list in display order: it is replaced on every load, extended by single uploads and
     * shrunk by deletes, and it is re-sorted with sortType after loads and additions.
     */
    private ArrayList<PhotoExt> photos = new ArrayList<>();
    /**
     * 是否是选择模式
     */
    private boolean inSelectMode = false;
    private LinearLayout selectMenuLayout;
    private LinearLayout deleteLayout;
    private LinearLayout downloadLayout;
    private LinearLayout emptyView;
    private TextView addPhotoView;
    private TextView deleteTextView;
    private TextView downloadTextView;
    private SwipeRefreshLayout emptySwipeContainer;
    private TextView newestTabView;
    private TextView hottestTabView;
    /**
     * Set when the album object is replaced, either by a rename or by an album returned under
     * request code 1111; notifyResult then returns the album or asks for a list refresh.
     */
    private boolean albumChanged = false;
    /**
     * Set when photos are added or deleted, or when the pilot status calls for it; notifyResult
     * turns it into a refreshAlbumList result and checks it before albumChanged.
     */
    boolean needListRefresh = false;
    private TextView renameTitleView;
    TextView errorTipsView;
    private MaterialDialog renameDialog;
    /**当前头像图片Id*/
    private String selectedPhotoId;
    /**
     * Set when the current portrait photo is deleted; notifyResult reads it together with
     * portraitUpdated to post action_refresh_portrait for category 3 albums.
     */
    boolean needPortraitRefresh;
    boolean portraitUpdated;
    /**
     * 是否将第一张图片设为头像图片
     */
    private boolean selectFirstPhoto;
    /**
     * Holds the Rx subscribers started here so onDestroy can unsubscribe them together; it is
     * created only after the intent passes validation.
     */
    private CompositeSubscription subscriptions;
    /**
     * Pilot data for category 4 albums, taken from the intent and reloaded from AlbumStore after a
     * pending banner is closed; null when the intent carries none.
     */
    private PilotAlbumExt pilotAlbum;
    /**
     * Index supplied by the caller, -1 when absent, and sent back in the result intents of
     * notifyResult and onAlbumDeleted.
     */
    private int albumPosition;
    private SortType sortType = SortType.ByTime;
    /**
     * 切换布局
     */
    ImageView switchView;
    private Banner banner;
    /**
     * Index into pilotAlbum's banners of a banner waiting to be closed; -1 means none. This class
     * only ever assigns -1 to it, after using it on a successful upload or in onDestroy.
     */
    int pendingBannerIndex = -1;
    /**
     * Album-wide comment, like and photo counts; it may be null until onInteractionLoaded runs, so
     * the code that reads it creates an empty instance first.
     */
    AlbumInteraction albumInteraction;

    public CloudalbumlPhotoListActivity() {
        // 保留对Hack类的引用
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this print never runs.
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建PhotoListActivity，跳转到相册详情界面
     * @param context 需要启动该界面的Activity作为Context对象
     * @param albumId 相册Id
     * @param owner 相册所有者uri 是用户uri或者群uri
     */
    public static final void start(final Context context, final String albumId, final AlbumOwner owner) {
        // Invalid input is ignored without throwing, and nothing is started.
        if (context == null || TextUtils.isEmpty(albumId) || owner == null) {
            return;
        }
        // The extras use the keys that onCreate reads; album_id alone is enough for onCreate to
        // fetch the album.
        Intent intent = new Intent(context, CloudalbumlPhotoListActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
        intent.putExtra("cloudalbum_key_owner_type", owner.getType());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cloudalbum_activity_photolist);
        // Owner uri and type are read before validation because both loading paths and getOwner
        // depend on them.
        if (getIntent() != null) {
            Intent intent = getIntent();
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
        // Loading continues when there is a non-empty album_id extra, an album extra with an id,
        // or an album extra of category 4 even without an id. Example: an album extra with an
        // empty id and category 4 makes the last group false, so the whole test fails and loading
        // continues; the same album with category 0 and no album_id finishes.
        if (getIntent() == null
                || (TextUtils.isEmpty(getIntent().getStringExtra("album_id"))
                && (getIntent().getParcelableExtra("album") == null
                ||TextUtils.isEmpty(((Album)getIntent().getParcelableExtra("album")).getAlbumId())))
                    && (getIntent().getParcelableExtra("album") == null
                    || ((Album)getIntent().getParcelableExtra("album")).getCategory() != 4)) { // 推广相册的时候相册id为空
            ToastUtils2.showToast(this, R.string.cloudalbum_err_invalid_album_id);
            finish();
            return;
        }
        subscriptions = new CompositeSubscription();
        // An album extra wins over album_id: with the extra the UI loads at once from the parcel,
        // without it the album is fetched asynchronously.
        if (getIntent().getParcelableExtra("album") != null) {
            album = getIntent().getParcelableExtra("album");
            albumId = album.getAlbumId();
            albumPosition = getIntent().getIntExtra("album_position", -1);
            // The portrait id and the pilot data must be read before loadAlbumUi, because
            // setupAdapter and setupPilotBanner use them.
            if (getIntent().hasExtra("album_photoid_portrait")) {
                selectedPhotoId = getIntent().getStringExtra("album_photoid_portrait");
            }
            if (getIntent().getParcelableExtra("pilot_album_info")
                    != null) {
                pilotAlbum = getIntent().getParcelableExtra("pilot_album_info");
            }
            loadAlbumUi();
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("album_id"))){
            albumId = getIntent().getStringExtra("album_id");
            AlbumOwner owner = new AlbumOwner(ownerUri, ownerType);
            // The subscriber joins subscriptions so that onDestroy cancels the fetch if the
            // activity closes before it completes.
            AlbumFetchSubscriber albumFetchSubscriber = new AlbumFetchSubscriber(this, this);
            subscriptions.add(albumFetchSubscriber);
            AlbumApi.getAlbumObservable(albumId, owner)
                    .subscribe(albumFetchSubscriber);
        }

    }

    /**
     * 加载相册
     */
    final void loadAlbumUi () {
        // Catches both a missing parcel and a fetch that produced no album.
        if (album == null) {
            ToastUtils2.showToast(this, R.string.cloudalbum_err_load_album_failure);
            finish();
            return;
        }

        // setupToolbar binds toolbar, which updateSelectMode uses, and bindViews must run before
        // setupAdapter, which uses recyclerView and switchView.
        setupToolbar();
        registerEventReceiver();
        bindViews();
        setupAdapter();
    }

    /**
     * 展示相册界面
     */
    private void setupAdapter () {
        adapter = new WorksAdapter(this, photos, album, ViewTypePortfolios.WaterFall, selectedPhotoId, getOwner());
        // The list starts in waterfall layout, and switchView's icon is set to the thumbnail
        // drawable while that layout is active.
        switchLayoutManager(ViewTypePortfolios.WaterFall);
        switchView.setImageResource(R.drawable.cloudalbum_icon_thumb);
        recyclerView.setAdapter(adapter);

        photoController = new AlbumPhotoPresenter(this);
        uploadController = new PhotoUploadPresenter(this);

        // A category 4 album without an id has nothing to load yet, so it goes straight to the
        // empty state with the default message.
        if (album.getAlbumId() != null) {
            photoController.queryTask(album.getAlbumId())  ;
            photoController.loadPhotos(album.getAlbumId(), null, OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc);
        } else {
            showEmptyState(true, null);
        }
        adapter.setSelectionChangedListener(new PhotoListLoadMoreListener(this));
        adapter.setSelectionCheckListener(new PhotoListPraiseListener(this));
        // Select mode and the album-changed flag are reset, and then the header and the select UI
        // are drawn from that state.
        inSelectMode = false;
        albumChanged = false;
        refreshHeader();
        updateSelectMode();
    }

    /**
     * 刷新头部视图
     */
    private void refreshHeader() {
        // For a user owner, a non-numeric ownerUri makes Long.valueOf throw; the catch then also
        // skips loadOwnerName, but the counts are still refreshed below.
        try {
            // Owner types other than user and group leave the avatar unchanged.
            switch (ownerType) {
                case "OWNER_TYPE_USER":
                    ContentServiceAvatarManager.displayAvatar(Long.valueOf(ownerUri).longValue(), ownerFaceView,
                            CsManager.CS_FILE_SIZE.SIZE_80);
                    break;
                case "OWNER_TYPE_GROUP":
                    GroupUtil.displayGroupAvatar(this, ownerUri, ownerFaceView);
                    break;
                default:
                    break;
            }
            loadOwnerName();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        refreshInteractionCounts();
    }

    /**
     * 刷新交互的数量
     */
    final void refreshInteractionCounts() {
        // Without loaded interaction data, the three counts show the values of a fresh
        // AlbumInteraction.
        if (albumInteraction == null) {
            albumInteraction = new AlbumInteraction();
        }
        if (albumInteraction != null) {
            commentCountView.setText(String.format(getResources().getString(R.string.cloudalbum_comment_count), albumInteraction.getComment()));
            praiseCountView.setText(String.format(getResources().getString(R.string.cloudalbum_like_count), albumInteraction.getLike()));
            photoCountView.setText((String.format(getResources().getString(R.string.cloudalbum_photo_count), albumInteraction.getPhoto())));
        }
    }

    /**
     * 初始化views
     */
    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // A fixed size tells RecyclerView that item changes do not resize the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new CustomDividerGridItemDecoration(this));
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.color14));
        // Both swipe containers use this activity as their listener, so onRefresh runs whichever
        // list is showing.
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setProgressViewOffset(true, 0,
                getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        commentCountView = (TextView) findViewById(R.id.staggered_header_comments_count);
        photoCountView = (TextView) findViewById(R.id.staggered_header_compositions_count);
        ownerFaceView = (ImageView) findViewById(R.id.staggered_header_img_face);
        ownerNameView = (TextView) findViewById(R.id.staggered_header_name);
        praiseCountView = (TextView) findViewById(R.id.staggered_header_praise_count);
        switchView = (ImageView) findViewById(R.id.iv_switch);
        switchView.setOnClickListener(new ViewTypeToggleListener(this));
        // Sorting goes back to ByTime every time the views are bound.
        sortType = SortType.ByTime;

        selectMenuLayout = (LinearLayout) findViewById(R.id.ll_selcect_menu);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_download);
        deleteLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);

        emptySwipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_empty_container);
        emptySwipeContainer.setColorSchemeColors(getResources().getColor(R.color.color14));
        emptySwipeContainer.setOnRefreshListener(this);
        emptySwipeContainer.setProgressViewOffset(true, 0,
                getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        deleteTextView = (TextView) findViewById(R.id.tv_delete);
        downloadTextView = (TextView) findViewById(R.id.tv_download);
        newestTabView = (TextView) findViewById(R.id.tab_tv_newest);
        hottestTabView = (TextView) findViewById(R.id.tab_tv_hotest);
        hottestTabView.setOnClickListener(this);
        newestTabView.setOnClickListener(this);
        setupPilotBanner();
    }
    /**
     * Built when the activity object is created; onDestroy detaches it from the banner and clears
     * the field.
     */
    private  Banner.BannerCloseListener bannerCloseListener = new BannerCloseHandler(this);

    private void setupPilotBanner() {
        banner = (Banner) findViewById(R.id.photolist_banner);
        // Only category 4 albums with a pilot id can show the banner.
        if (album != null && album.getPilotAlbumId() != null && !album.getPilotAlbumId().equals(0)
                && album.getCategory() == 4) {
            if (pilotAlbum != null) {
                // Status 0 or 1 (above -1 and below 2) marks the list for refresh and makes the
                // pilot album unpopular at once; status 2, for example, skips both.
                needListRefresh = pilotAlbum.getStatus() > -1
                    && pilotAlbum.getStatus() < 2;
                if (needListRefresh) {
                    PilotAlbumManager.getInstance().makePilotAlbumUnpopular(getOwner(), pilotAlbum);
                }
                // The banner stays hidden unless at least one banner entry exists.
                if (pilotAlbum.getBanners() != null && pilotAlbum.getBanners().size() > 0) {
                    banner.initData(pilotAlbum.getBanners());
                    banner.setmAlbumOwner(getOwner());
                    banner.setBannerCloseListener(bannerCloseListener);
                    banner.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 将结果通知回调
     */
    private void notifyResult() {
        // Category 3 albums report through an event instead of an activity result. For other
        // albums needListRefresh wins and asks the caller to refresh its list. Otherwise a changed
        // category 4 album also asks for a refresh, and any other changed album is returned with
        // its position; with neither flag set no result is set.
        if (album == null) {
            return;
        }
        Intent intent = new Intent();
        if (album.getCategory() == 3) {
            if (needPortraitRefresh || portraitUpdated) {
                EventBus.postEvent("action_refresh_portrait");
            }
        } else {
            if (needListRefresh) {
                intent.putExtra("refreshAlbumList", true);
                setResult(RESULT_OK, intent);
            } else if (albumChanged) {
                if (album.getCategory() == 4) {
                    intent.putExtra("refreshAlbumList", true);
                    setResult(RESULT_OK, intent);
                } else {
                    intent.putExtra("album_position", albumPosition);
                    intent.putExtra("album", album);
                    setResult(RESULT_OK, intent);
                }
            }
        }
    }

    /**
     * 加载所有者名称
     */
    private void loadOwnerName() {
        Observable<String> observable = null;
        // The subscriber is added to subscriptions before the observable is chosen, so onDestroy
        // can cancel it. Other owner types leave the observable null and nothing is subscribed.
        PortraitNameSubscriber portraitNameSubscriber = new PortraitNameSubscriber(this);
        subscriptions.add(portraitNameSubscriber);
        switch (ownerType) {
            case "OWNER_TYPE_USER":
                observable = AlbumApi.getNickname(ownerUri);
                break;
            case "OWNER_TYPE_GROUP":
                observable = AlbumApi.getGroupName(this, ownerUri);
                break;
        }
        if (observable != null) {
            // The name lookup runs on the io scheduler and is delivered on the main thread, where
            // PortraitNameSubscriber can touch views.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(portraitNameSubscriber);
        }
    }

    /**
     * 初始化Toolbar
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarDivider = findViewById(R.id.toolbar_divider);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Title display is turned off on the action bar because updateTitle writes the title
        // straight onto the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        updateTitle();
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        // An album with no title gets an empty toolbar title, even when it is category 1 or 3.
        if (album == null || TextUtils.isEmpty(album.getTitle())) {
            toolbar.setTitle("");
            return;
        }
        String albumName = album.getTitle();
        if (album.getCategory() == 1) {
            albumName = getString(R.string.cloudalbum_default_album);
        }
        // For another user's portrait album the title is loaded asynchronously; the owner sees a
        // fixed string instead.
        if (album.getCategory() == 3) { // 个人头像需要单独处理
            if (!AlbumAuthUtils.isOwnerCurrentUser(ownerUri)) {
                loadPortraitTitle();
            } else {
                toolbar.setTitle(getString(R.string.cloudalbum_portrait_all_my_portraits));
            }
        } else {
            SpannableString spannableString = new SpannableString(albumName);
            int dp = DisplayUtils.dpToPx(this, 18);
            // Emoticon codes in the name are decoded in place at an 18dp size before the title is
            // set.
            EmotionManager.getInstance().decode(spannableString, dp, dp);
            toolbar.setTitle(spannableString);
        }

    }

    /**
     * 加载头像的相册标题
     */
    private void loadPortraitTitle() {
        AlbumTitleSubscriber albumTitleSubscriber = new AlbumTitleSubscriber(this);
        // Tracked in subscriptions for cancellation; the loader runs on io and the result arrives
        // on the main thread.
        subscriptions.add(albumTitleSubscriber);
        Observable.create(new PortraitNameLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(albumTitleSubscriber);
    }

    /**
     * 更新选择模式
     */
    public void updateSelectMode() {
        // Delete is offered only when the current user owns the album or it is a group album,
        // while download is always offered. Both are enabled only when something is selected, and
        // pull refresh is disabled while selecting; leaving select mode restores the album title.
        if (inSelectMode) {
            selectMenuLayout.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
            toolbar.setTitle(String.format(getResources().getString(R.string.cloudalbum_selected_count), adapter.getSelectedCount()));
            if (AlbumAuthUtils.isOwnerCurrentUser(ownerUri)
                    || "OWNER_TYPE_GROUP".equals(ownerType)) {
                deleteLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.view_photolist_divider).setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
                findViewById(R.id.view_photolist_divider).setVisibility(View.GONE);
            }

            deleteLayout.setEnabled(adapter.hasSelection());
            downloadLayout.setEnabled(adapter.hasSelection());
            swipeContainer.setEnabled(false);
        } else {
            selectMenuLayout.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            updateTitle();
            swipeContainer.setEnabled(true);
        }
        // Invalidating the menu makes onPrepareOptionsMenu swap the menu items for the new mode.
        getSupportActionBar().invalidateOptionsMenu();
    }

    /**
     * 展示上传进度
     * @param total
     */
    @Override
    public void showUploadProgress(int total) {
        // The counter starts at (0/total), for example (0/5) for five photos.
        showProgressDialog(String.format(
                getResources().getString(R.string.cloudalbum_multi_photos_uploading), "(0/" + total + ")"));
    }

    /**
     * 上传结束后回调
     * @param total
     * @param failUris
     */
    @Override
    public void onUploadFinished(int total, ArrayList<String> failUris) {
        // With total 5 and 2 failures, 2 < 5, so the list reloads; with 5 failures nothing is
        // reloaded and only the toast appears.
        if (failUris.size() < total) {
            //只要有一张上传成功，就触发列表刷新
            cancelRequests();
            // This step runs only when pilot data is present for a category 4 album.
            // The pending banner is closed, pilot data reloaded from the store, and the
            // banner rebuilt; the index is then reset to -1 so the banner is not closed twice.
            if (album.getCategory() == 4
                    && pilotAlbum != null
                    && pilotAlbum.getBanners() != null
                    && pilotAlbum.getBanners().size() > 0
                    && pendingBannerIndex > -1) {
                PilotAlbumManager.getInstance().closeBanner(getOwner(), pilotAlbum.getBanners().get(pendingBannerIndex), 1);
                pilotAlbum = AlbumStore.loadPilotAlbum(this, album.getPilotAlbumId(),
                        getOwner(), AlbumAuthUtils.getCurrentUserIdString());
                banner.initData(pilotAlbum.getBanners());
                banner.setmAlbumOwner(getOwner());
                banner.setBannerCloseListener(bannerCloseListener);
                pendingBannerIndex = -1;
            }
            // The flag makes notifyResult ask the caller to refresh its album list after the
            // upload.
            needListRefresh = true;
            reloadPhotos();
        }
        // Shown for every outcome: total 5 with 2 failures reports 3 succeeded and 2 failed.
        Toast.makeText(this, String.format(getString(R.string.cloudalbum_multi_photos_upload_done),
                        total - failUris.size(), failUris.size()),
                Toast.LENGTH_LONG)
                .show();
    }

    /**
     * 相册更名回调
     * @param newAlbum
     */
    @Override
    public void onAlbumRenamed(Album newAlbum) {
        // A null toolbar means the album UI never loaded, and that case is reported as a failure
        // like a null album.
        if (newAlbum != null && toolbar != null) {
            this.album = newAlbum;
            albumChanged = true;
            updateTitle();
        } else {
            ToastUtils2.showToast(this, R.string.cloudalbum_rename_album_failure);
        }
        // The rename dialog is built with autoDismiss off, so it is closed here whether or not the
        // rename worked.
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    @Override
    public void onAlbumUploaded(Album response, ArrayList<String> path) {
        // Receives the album created on the server. Its id is stored in both albumId and album, so
        // later multi-photo picks take the uploadPhotos branch in onActivityResult, and the pilot
        // album is linked to it when present.
        if (response == null || response.getAlbumId() == null) {
            dismissProgress();
            ToastUtils2.showToast(this, R.string.cloudalbum_upload_photo_failure);
        } else {
            if (path != null) {
                uploadController.uploadPhotos(this, response.getAlbumId(), path);
            } else {
                dismissProgress();
                ToastUtils2.showToast(this, R.string.cloudalbum_photo_info_error);
            }
            albumId = response.getAlbumId();
            album.setAlbumId(albumId);
            if (pilotAlbum != null) {
                PilotAlbumManager.getInstance().addNormalAlbumForPilotAlbum(getOwner(), pilotAlbum, albumId);
            }
        }
    }

    /**
     * 交互数据加载成功
     * @param interaction
     */
    @Override
    public void onInteractionLoaded(AlbumInteraction interaction) {
        // Ignored until setupAdapter has run, since before that the count views may not be bound.
        if (adapter != null) {
            this.albumInteraction = interaction;
            refreshInteractionCounts();
        }
    }

    /**
     * 图片下载计数
     * @param photo 被下载的图片
     */
    @Override
    public void onPhotoDownloaded(PhotoExt photo) {
        // The lookup relies on PhotoExt equality; a photo that is not in the list changes nothing.
        int index = photos.indexOf(photo);
        if (index >= 0 && index < photos.size()) {
            photos.get(index).getInteraction().setDownload(photos.get(index).getInteraction().getDownload() + 1);
            adapter.notifyItemChanged(index);

            // When the downloaded photo is the current portrait, its new count is broadcast as
            // action_download_portrait.
            if (!TextUtils.isEmpty(selectedPhotoId)
                    && selectedPhotoId.equals(photos.get(index).getInteraction().getPhotoId())) {
                EventBus.postEvent("action_download_portrait", photos.get(index).getInteraction().getDownload());
            }
        }
    }

    @Override
    public void onTaskStatus(ResultGetTaskStatus obj) {
        if (obj != null) {
            // A null result, or any other status, does nothing.
            if (obj.getStatus() == 1) { // 引导用户去领取积分的对话框
                new DialogGotoErpClaimPoints().show(getSupportFragmentManager(), "DialogGotoErpClaimPoints");
            }
        }
    }

    /**
     * 切换布局管理器
     * @param viewType
     */
    public void switchLayoutManager(ViewTypePortfolios viewType) {
        // Each case acts only when the current manager is of another type, so asking for the type
        // already shown does nothing. Both managers are created once and reused, and the adapter
        // is set again after the swap and given the new view type. Thumbnail uses a 3-column grid;
        // waterfall uses 2 vertical staggered columns with gap handling off.
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        switch (viewType) {
            case Thumbnail:
                if (mLayoutManager == null || !(mLayoutManager instanceof GridLayoutManager)) {
                    if (gridLayoutManager == null) {
                        gridLayoutManager = new GridLayoutManager(this, 3);
                    }
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(adapter);
                    adapter.setViewType(ViewTypePortfolios.Thumbnail);
                    adapter.notifyDataSetChanged();
                }
                break;
            case WaterFall:
                if (mLayoutManager == null || !(mLayoutManager instanceof StaggeredGridLayoutManager)) {
                    if (staggeredLayoutManager == null) {
                        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    }
                    recyclerView.setLayoutManager(staggeredLayoutManager);
                    recyclerView.setAdapter(adapter);
                    adapter.setViewType(ViewTypePortfolios.WaterFall);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * String variant of the progress dialog helper, used for the upload counter text.
     */
    public void showProgressDialog(String msgResId) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(msgResId)
                    .build();
        } else {
            progressDialog.setContent(msgResId);
        }
        progressDialog.show();
    }

    /**
     * 加载到照片回调
     * @param photoList
     */
    @Override
    public void onPhotosLoaded(List<PhotoExt> photoList) {
        // A null list counts as empty. The list is replaced and then sorted with the current
        // sortType, so a load while the hottest tab is active stays sorted by popularity.
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        this.photos.clear();
        this.photos.addAll(photoList);
        showEmptyState(photos.size() <= 0, null);
        Collections.sort(photos, sortType.getComparator());
        adapter.notifyDataSetChanged();

        if (albumInteraction == null) {
            albumInteraction = new AlbumInteraction();
        }
        // The photo count is taken from the list size, replacing whatever onInteractionLoaded
        // reported.
        albumInteraction.setPhoto(photos.size());
        photoCountView.setText(String.format(getResources().getString(R.string.cloudalbum_photo_count), photos.size()));
        getSupportActionBar().invalidateOptionsMenu();
        // After a crop upload, the first photo in sorted order becomes the portrait; an empty list
        // leaves selectedPhotoId as it was. The flag is not cleared here, so later loads do the
        // same until onRefresh clears it.
        if (selectFirstPhoto) {
            if (photos != null && photos.size() > 0) {
                selectedPhotoId = photos.get(0).getPhoto().getPhotoId();
                adapter.setPortraitPhotoId(selectedPhotoId);
            }
        }
    }

    /**
     * 设置刷新视图状态
     * @param refreshing
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        // The empty container is checked first; if neither container is visible the call does
        // nothing.
        if (emptySwipeContainer.getVisibility() == View.VISIBLE) {
            emptySwipeContainer.setRefreshing(refreshing);
        } else if (swipeContainer.getVisibility() == View.VISIBLE) {
            swipeContainer.setRefreshing(refreshing);
        }
    }

    /**
     * 展示图片列表为空
     * @param emptyMessage
     * @param showEmpty
     */
    public void showEmptyState(boolean showEmpty, String emptyMessage) {
        // The views are looked up again on each call, and the add-photo listener is attached again
        // each time.
        LinearLayout headerView = (LinearLayout) findViewById(R.id.photolist_header);
        LinearLayout contentView = (LinearLayout) findViewById(R.id.ll_content);
        addPhotoView = (TextView) findViewById(R.id.tv_go_add_photo);
        addPhotoView.setOnClickListener(this);
        TextView tipsView = (TextView) findViewById(R.id.tv_empty_tips);
        ImageView emptyImage = (ImageView) findViewById(R.id.iv_empty_image);
        if (showEmpty) {
            toolbarDivider.setVisibility(View.VISIBLE);
            emptySwipeContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            // 未设置emptyMessage时使用默认提示
            if (TextUtils.isEmpty(emptyMessage)) {
                tipsView.setText(R.string.cloudalbum_photo_list_empty_text);
                if (AlbumAuthUtils.isOwnerCurrentUser(ownerUri)
                        && album.getCategory() != 2 || "OWNER_TYPE_GROUP".equals(ownerType)) {
                    addPhotoView.setVisibility(View.VISIBLE);
                } else {
                    addPhotoView.setVisibility(View.GONE);
                }
                emptyImage.setImageResource(R.drawable.cloudalbum_icon_photolist_empty);
            } else {
                // A supplied message hides the add button, and the image depends on whether this
                // is a pilot album of category 4.
                tipsView.setText(emptyMessage);
                if (album != null
                        && album.getPilotAlbumId() != null
                        && !album.getPilotAlbumId().equals(0)
                        && album.getCategory() == 4) {
                    emptyImage.setImageResource(R.drawable.cloudalbum_pilot_icon_photo_error);
                } else {
                    emptyImage.setImageResource(R.drawable.general_not_icon_loading);
                }
                addPhotoView.setVisibility(View.GONE);
            }

        } else {
            // The non-empty state brings back the header and the content and hides the toolbar
            // divider.
            toolbarDivider.setVisibility(View.GONE);
            emptySwipeContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取相册所有者
     * @return
     */
    @Override
    public AlbumOwner getOwner() {
        // A new owner object is built on each call from the uri and type read in onCreate.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    /**
     * 展示进度条
     * @param msgResId
     */
    @Override
    public void showProgressDialog(@StringRes int msgResId) {
        // Resource-id variant of the String overload, with the same lazy build and reuse of one
        // dialog.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(msgResId)
                    .build();
        } else {
            progressDialog.setContent(msgResId);
        }
        progressDialog.show();
    }

    /**
     * 下载图片
     * @param photo
     */
    public void sendPhoto(PhotoExt photo) {
        // Single-photo download; the count update arrives later through onPhotoDownloaded.
        photoController.downloadPhoto(photo);
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.showToast(this, message);
    }

    @Override
    public void onDeleteResult(boolean success) {
        // For each removed photo, its comment and like counts are subtracted from the album
        // totals: an album with 10 likes that loses photos with 3 and 2 likes is left with 5.
        // Removing the current portrait sets needPortraitRefresh.
        if (success) {
            List<PhotoExt> selectedPhotos = adapter.getSelected();
            if (selectedPhotos != null) {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    if (!TextUtils.isEmpty(selectedPhotoId)
                            && selectedPhotos.get(i).getPhoto().getPhotoId().equals(selectedPhotoId)) {
                        needPortraitRefresh = true;
                    }
                    photos.remove(selectedPhotos.get(i));
                    long commentCount = albumInteraction.getComment() - selectedPhotos.get(i).getInteraction().getComment();
                    long likeCount = albumInteraction.getLike() - selectedPhotos.get(i).getInteraction().getLike();
                    albumInteraction.setComment(commentCount);
                    albumInteraction.setLike(likeCount);
                }

            }
            adapter.notifyDataSetChanged();
            // The photo count is recomputed from the list after the loop rather than decremented.
            albumInteraction.setPhoto(photos.size());
            refreshInteractionCounts();
            needListRefresh = true;
            showEmptyState(photos.size() <= 0, null);
            ToastUtils2.showToast(this, R.string.cloudalbum_delete_success);
        }
        // Select mode ends whether or not the delete succeeded.
        inSelectMode = false;
        updateSelectMode();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToastRes(@StringRes int text) {
        ToastUtils2.showToast(this, text);
    }

    @Override
    public void showEmptyMessage(String message) {
        showEmptyState(true, message);
    }

    @Override
    public void onDownloadResult(boolean success) {
        if (success) {
            // Each selected photo's download count goes up by one, with an interaction object
            // created if it had none, and the list entry found by equality gets that same object.
            // A downloaded portrait photo has its new count broadcast.
            List<PhotoExt> selectedPhotos = adapter.getSelected();
            int index = -1;
            if (selectedPhotos != null) {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    if (selectedPhotos.get(i).getInteraction() == null) {
                        selectedPhotos.get(i).setInteraction(new PhotoInteraction());
                    }
                    selectedPhotos.get(i).getInteraction().setDownload(selectedPhotos.get(i).getInteraction().getDownload() + 1);
                    index = photos.indexOf(selectedPhotos.get(i));
                    photos.get(index).setInteraction(selectedPhotos.get(i).getInteraction());
                    if (!TextUtils.isEmpty(selectedPhotoId)
                            && photos.get(index).getPhoto().getPhotoId().equals(selectedPhotoId)) {
                        EventBus.postEvent("action_download_portrait", selectedPhotos.get(i).getInteraction().getDownload());
                    }
                }
            }

        }
        // Select mode is left before the toast, in both outcomes.
        inSelectMode = false;
        updateSelectMode();
        if (success) {
            ToastUtils2.showToast(this, R.string.cloudalbum_download_success);
        } else {
            ToastUtils2.showToast(this, R.string.cloudalbum_download_photo_failed);
        }
    }

    /**
     * 删除相册回调
     */
    @Override
    public void onAlbumDeleted() {
        ToastUtils2.showToast(this, R.string.cloudalbum_delete_success);
        // The event, the pilot deletion and the result are skipped if the activity is already
        // finishing; the toast shows either way.
        if (!isFinishing()) {
            EventBus.postEvent("action_delete_album");
            if (pilotAlbum != null) {
                PilotAlbumManager.getInstance().deletePilotAlbum(getOwner(), pilotAlbum);
            }
            Intent intent = new Intent();
            intent.putExtra("album_position", albumPosition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 展示错误提示
     * @param tips
     */
    @Override
    public void showErrorTip(String tips) {
        // errorTipsView is bound only once showRenameDialog has run, so tips that come earlier are
        // dropped.
        if (errorTipsView != null) {
            errorTipsView.setVisibility(View.VISIBLE);
            errorTipsView.setText(tips);
        }
    }

    /**
     * 更新底部的Action图标
     * @param isEnable
     */
    public void updateActionIcons(boolean isEnable) {
        Resources resources = getResources();
        // true selects the normal icons and false the pressed ones. Bounds come from each
        // drawable's minimum size, because setCompoundDrawables uses the bounds already set on the
        // drawable.
        if (isEnable) {
            Drawable deleteDrawable = resources.getDrawable(R.drawable.cloudalbum_icon_delete_normal);
            deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(), deleteDrawable.getMinimumHeight());
            deleteTextView.setCompoundDrawables(deleteDrawable, null, null, null);

            Drawable downloadDrawable = resources.getDrawable(R.drawable.cloudalbum_icon_download_normal);
            downloadDrawable.setBounds(0, 0, downloadDrawable.getMinimumWidth(), downloadDrawable.getMinimumHeight());
            downloadTextView.setCompoundDrawables(downloadDrawable, null, null, null);
        } else {
            Drawable deleteDrawable = resources.getDrawable(R.drawable.cloudalbum_icon_delete_pressed);
            deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(), deleteDrawable.getMinimumHeight());
            deleteTextView.setCompoundDrawables(deleteDrawable, null, null, null);

            Drawable downloadDrawable = resources.getDrawable(R.drawable.cloudalbum_icon_download_pressed);
            downloadDrawable.setBounds(0, 0, downloadDrawable.getMinimumWidth(), downloadDrawable.getMinimumHeight());
            downloadTextView.setCompoundDrawables(downloadDrawable, null, null, null);
        }
    }

    /**
     * 打开图片选择器
     */
    public void openPhotoPicker() {
        // Category 3 albums allow a single pick and others up to 100; the result comes back to
        // onActivityResult with request code 258.
        int maxCount = 100;
        if (album.getCategory() == 3) {
            maxCount = 1;
        }
        PhotoPickerActivity.startWithConfig(this, 258, new PickerConfig.Builder()
                .setMaxCount(maxCount)
                .setNeedOriginal(false)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.cloudalbum_select)
                .build());
    }

    @Override
    public void onUploadError() {
        dismissProgress();
    }

    /**
     * 重新加载图片
     */
    public void reloadPhotos() {
        // Does nothing without an album id, such as an unsaved category 4 album. Otherwise it
        // queries the task status and reloads photos newest first by time, and onPhotosLoaded then
        // re-sorts them by the active sortType.
        if (album == null || album.getAlbumId() == null) {
            return;
        }
        photoController.queryTask(album.getAlbumId());
        photoController.loadPhotos(album.getAlbumId(), null, OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc);
    }

    public void cancelRequests() {
        // Delegates to photoController.refresh; the upload handlers call this before marking the
        // list for refresh.
        photoController.refresh();
    }

    /**
     * 注册事件接收器
     */
    public void registerEventReceiver() {
        // Called from loadAlbumUi and undone in onDestroy; events for these four actions go to
        // PhotoListEventReceiver.
        String actions[] = { "action_add_portrait", "action_ispraise_photolist",
                "action_refresh_photolist", "action_upload_photo_success"};
        EventBus.registerReceiver(eventReceiver, actions);
    }

    /**
     * 注销事件接收器
     */
    public void unregisterEventReceiver() {
        EventBus.unregisterReceiver(eventReceiver);
    }

    /**
     * Created with the activity object, so it already exists when registerEventReceiver runs.
     */
    private EventReceiver eventReceiver = new PhotoListEventReceiver(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled pickers and editors change nothing.
        if (resultCode == RESULT_OK) {
            // 选择图片后上传
            if (requestCode == 258) {
                if (data != null) {
                    PhotoPickerResult photoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (photoPickerResult != null && photoPickerResult.getPathList() != null && photoPickerResult.getPathList().size() > 0) {
                        // A single pick goes on to another screen: cropping for category 3 albums,
                        // which returns under 1001, or otherwise the single upload screen, which
                        // returns under 259.
                        if (photoPickerResult.getPathList().size() == 1) {
                            String selectedPathString = photoPickerResult.getPathList().get(0);
                            if (album.getCategory() == 3) { // 个人头像时先跳到裁剪界面
                                Uri.parse("file://" + photoPickerResult.getPathList().get(0));
                                Photo photo = new Photo();
                                photo.setAlbumId(album.getAlbumId());
                                photo.setUserId(AlbumAuthUtils.getCurrentUserId());
                                Image image = new Image();
                                image.setSrc(selectedPathString);
                                photo.setImage(image);
                                UCropIntent.startActivityForResult(this, photo, 1001);
                            } else {
                                final Intent intent = new Intent(this, CloudalbumUploadPhotoActivity.class);
                                intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                                intent.putExtra("cloudalbum_key_owner_type", ownerType);
                                intent.putExtra("imagePath", selectedPathString);
                                intent.putExtra("albumInfo", album);
                                intent.putExtra("pilot_data", (Parcelable) pilotAlbum);
                                startActivityForResult(intent, 259);
                            }

                        } else { // 选择的图片数量大于一张时上传方法
                            // Several picks upload directly. A category 4 album without albumId
                            // goes through uploadPhotoPaths with its title and pilot id, and every
                            // other album uploads straight to albumId.
                            if (album.getCategory() == 4 && albumId == null) { // 推广相册自动新建一个相册
                                uploadController.uploadPhotoPaths(album.getTitle(),  album.getPilotAlbumId(), photoPickerResult.getPathList());
                            } else {
                                uploadController.uploadPhotos(this, albumId, photoPickerResult.getPathList());
                            }
                        }
                    }
                }
            } else if (requestCode == 259) {
                if (data != null) {
                    Photo photo = data.getParcelableExtra("photoInfo");
                    if (photo != null) {
                        // The returned photo is added locally without a reload, with an empty
                        // interaction and no comments. It is sorted into place, and its image
                        // becomes the album's image.
                        PhotoExt tempPhotoExt = new PhotoExt();
                        tempPhotoExt.setPhoto(photo);
                        tempPhotoExt.setInteraction(new PhotoInteraction());
                        tempPhotoExt.setComment(new ArrayList<>());
                        photos.add(tempPhotoExt);
                        Collections.sort(photos, sortType.getComparator());
                        if (photo.getImage() != null) {
                            album.setImage(photo.getImage());
                        }
                        adapter.notifyDataSetChanged();
                        showEmptyState(photos.size() <= 0, null);
                        if (albumInteraction == null) {
                            albumInteraction = new AlbumInteraction();
                        }
                        albumInteraction.setPhoto(photos.size());
                        refreshInteractionCounts();
                        // The same pending-banner step that onUploadFinished runs after a
                        // successful upload.
                        if (album.getCategory() == 4 && pilotAlbum != null
                                && pilotAlbum.getBanners() != null && pilotAlbum.getBanners().size() > 0
                                && pendingBannerIndex > -1) {
                            PilotAlbumManager.getInstance().closeBanner(getOwner(), pilotAlbum.getBanners().get(pendingBannerIndex), 1);
                            pilotAlbum = AlbumStore.loadPilotAlbum(this, album.getPilotAlbumId(),
                                    getOwner(), AlbumAuthUtils.getCurrentUserIdString());
                            banner.initData(pilotAlbum.getBanners());
                            banner.setmAlbumOwner(getOwner());
                            banner.setBannerCloseListener(bannerCloseListener);
                            pendingBannerIndex = -1;
                        }
                        // Here only the list flag is set; no reload is issued.
                        cancelRequests();
                        needListRefresh = true;
                    }
                }
            } else if (requestCode == 1111) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // Each key acts on its own: a changed photo list reloads, a returned album
                    // replaces the current one and marks it changed, and refreshAlbumList passes
                    // on to notifyResult.
                    if (extras.containsKey("bundlekey_photoextlist_changed")) {
                        reloadPhotos();
                    }
                    if (extras.containsKey("bundlekey_album")) {
                        albumChanged = true;
                        album = data.getParcelableExtra("bundlekey_album");
                    }
                    if (extras.containsKey("refreshAlbumList")) needListRefresh = true;
                }
            } else if (requestCode == 2002) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // Only a change in comments triggers a reload.
                    if (extras != null && extras.containsKey("bundlekey_iscomment_changed")) {
                        reloadPhotos();
                    }
                }
            } else if (requestCode == 1001) {
                if (data != null) {
                    // selectFirstPhoto makes the next onPhotosLoaded mark the first photo as the
                    // portrait.
                    selectFirstPhoto = true;
                    reloadPhotos();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode; only a press outside select mode reports results and
        // closes.
        if (inSelectMode) {
            inSelectMode = false;
            updateSelectMode();
        } else {
            // notifyResult runs before super so that setResult is in place before the activity
            // finishes.
            notifyResult();
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Deletion runs only after the confirm dialog, through PhotoListDeleteCallback.
        if (viewId == R.id.ll_delete) {
                if (album != null) {
                    new MaterialDialog.Builder(this).content(R.string.cloudalbum_sure_to_delete_photos)
                            .contentColorRes(R.color.color1)
                            .positiveText(R.string.imcommon_confirm)
                            .negativeText(android.R.string.cancel)
                            .callback(new PhotoListDeleteCallback(this))
                            .positiveColorRes(R.color.color3)
                            .negativeColorRes(R.color.color3)
                            .show();
                }
        } else if (viewId == R.id.ll_download) {
                // Downloads the current selection; the outcome arrives in onDownloadResult.
                photoController.downloadPhotos(adapter.getSelected());
        } else if (viewId == R.id.tv_go_add_photo) {
                openPhotoPicker();
                // The analytics label depends on the owner type, and other types send no event.
                AlbumOwner owner = getOwner();
                if (owner != null) {
                    String ownerType = "";
                    if ("OWNER_TYPE_USER".equals(owner.getType())) {
                        ownerType = "个人相册";
                    } else if ("OWNER_TYPE_GROUP".equals(owner.getType())) {
                        ownerType = "群相册";
                    }
                    if (!TextUtils.isEmpty(ownerType)) {
                        UmengEventTracker.onEvent(this, "cloudalbum_photo_upload", ownerType);
                    }
                }
        } else if (viewId == R.id.tab_tv_newest) {
                // The highlight moves to the newest tab in every case, but sortType changes and
                // the list re-sorts only when photos are present.
                newestTabView.setTextColor(getResources().getColor(R.color.color7));
                newestTabView.setBackgroundResource(R.drawable.cloudalbum_shape_round_blue_tv_left);
                hottestTabView.setTextColor(getResources().getColor(R.color.cloudalbum_common_blue));
                hottestTabView.setBackgroundResource(R.color.cloudalbum_transparent);
                if (photos != null && photos.size() > 0 && adapter != null) {
                    sortType = SortType.ByTime;
                    Collections.sort(photos, sortType.getComparator());
                    adapter.notifyDataSetChanged();
                }
        } else if (viewId == R.id.tab_tv_hotest) {
                // Same as the newest tab, but sorting uses ByHot and the highlight moves to the
                // right-hand tab.
                hottestTabView.setTextColor(getResources().getColor(R.color.color7));
                hottestTabView.setBackgroundResource(R.drawable.cloudalbum_shape_round_blue_tv_right);
                newestTabView.setTextColor(getResources().getColor(R.color.cloudalbum_common_blue));
                newestTabView.setBackgroundResource(R.color.cloudalbum_transparent);
                if (photos != null && photos.size() > 0 && adapter != null) {
                    sortType = SortType.ByHot;
                    Collections.sort(photos, sortType.getComparator());
                    adapter.notifyDataSetChanged();
                }
        }
    }

    /**
     * 创建选项菜单
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.cloudalbum_menu_list, menu);
        // The overflow item gets the shared "more" icon; onPrepareOptionsMenu decides which items
        // are visible.
        MenuItemUtil.setMenuIcon(menu.findItem(R.id.menu_action), R.drawable.general_top_icon_more);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each release is null-checked because the activity can finish in onCreate before these
        // objects exist; the event receiver is always unregistered.
        if (photoController != null) {
            photoController.clear();
        }
        if (uploadController != null) {
            uploadController.destroy();
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (banner != null) {
            banner.releaseBannerCloseListener();
        }
        if (bannerCloseListener != null) {
            bannerCloseListener = null;
        }
        pendingBannerIndex = -1;
        unregisterEventReceiver();
    }

    /**
     * 选项条目选中回调
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home behaves like back, so it also leaves select mode first; the action icons are
            // then set back to their normal state.
            onBackPressed();
            updateActionIcons(true);
        } else if (itemId == R.id.menu_delete_album) { // 删除
                // Either an album id or a pilot id is enough to offer deletion; a missing title
                // becomes a single space in the prompt.
                if (!TextUtils.isEmpty(album.getAlbumId()) || !TextUtils.isEmpty(album.getPilotAlbumId())) {
                    String title = " ";
                    if (!TextUtils.isEmpty(album.getTitle())) {
                        title = album.getTitle();
                    }
                    MaterialDialog deleteDialog = new MaterialDialog.Builder(this)
                            .content("")
                            .contentColorRes(R.color.color1)
                            .positiveText(R.string.imcommon_confirm)
                            .negativeText(android.R.string.cancel)
                            .callback(new AlbumDeleteCallback(this))
                            .positiveColorRes(R.color.color3)
                            .negativeColorRes(R.color.color3)
                            .show();
                    // The prompt is set after show through setEmotionText so that emoticons in the
                    // title are rendered; the builder's own content is left empty.
                    CommonUtil2.setEmotionText(deleteDialog.getContentView(),
                            String.format(getResources().getString(R.string.cloudalbum_sure_to_delete_album), title));
                }
            }
        else if (itemId == R.id.menu_select || itemId == R.id.menu_select_him) { // 选择
                inSelectMode = true;
                updateSelectMode();
        } else if (itemId == R.id.menu_add_photo) { // 添加图片
                openPhotoPicker();
                AlbumOwner owner = getOwner();
                if (owner != null) {
                    String ownerType = "";
                    if ("OWNER_TYPE_USER".equals(owner.getType())) {
                        ownerType = "个人相册";
                    } else if ("OWNER_TYPE_GROUP".equals(owner.getType())) {
                        ownerType = "群相册";
                    }
                    if (!TextUtils.isEmpty(ownerType)) {
                        UmengEventTracker.onEvent(this, "cloudalbum_photo_upload", ownerType);
                    }
                }
        } else if (itemId == R.id.menu_edit_album) { // 编辑相册
                showRenameDialog(album);
        } else if (itemId == R.id.menu_action) { // 更多菜单展示
                // Opening the overflow checks again whether any photos exist before showing
                // Select.
                MenuItem selectMenuItem = toolbar.getMenu().findItem(R.id.menu_select);
                if (photos != null && photos.size() > 0) {
                    selectMenuItem.setVisible(true);
                } else {
                    selectMenuItem.setVisible(false);
                }
        } else if (itemId == R.id.menu_select_all) { // 全选/全不选
                // The toggle acts on the adapter's selection, and updateSelectionState then
                // redraws the title, the buttons and the select-all label from it.
                adapter.toggleSelectAll();
                updateSelectionState(adapter.hasSelection());
        }
        // Every branch falls through to super, and its return value is used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem actionItem = menu.findItem(R.id.menu_action);
        MenuItem selectMenuItem = menu.findItem(R.id.menu_select);
        MenuItem selectHimMenuItem = menu.findItem(R.id.menu_select_him);
        MenuItem deleteMenuItem = menu.findItem(R.id.menu_delete_album);
        MenuItem editMenuItem = menu.findItem(R.id.menu_edit_album);
        MenuItem addPhotoMenuItem = menu.findItem(R.id.menu_add_photo);
        MenuItem selectAllMenuItem = menu.findItem(R.id.menu_select_all);
        // In select mode the overflow and Select him are hidden and Select all is shown.
        if (inSelectMode) {
            actionItem.setVisible(false);
            selectHimMenuItem.setVisible(false);
            selectAllMenuItem.setVisible(true);
        } else {
            selectAllMenuItem.setVisible(false);
            // Viewers who neither own the album nor view a group album get only Select him, and
            // only when photos exist.
            if (!AlbumAuthUtils.isOwnerCurrentUser(ownerUri)
                    && !"OWNER_TYPE_GROUP".equals(ownerType)) {
                actionItem.setVisible(false);
                if (photos != null && photos.size() > 0) {
                    selectHimMenuItem.setVisible(true);
                } else {
                    selectHimMenuItem.setVisible(false);
                }
            } else {
                // For owners and groups: add photo shows for every category but 2, delete for
                // categories 0 and 4 with a separate title for 4, edit only for 0, and Select only
                // when photos exist. An owner's empty category 2 album, for example, hides the
                // overflow entirely.
                selectHimMenuItem.setVisible(false);
                actionItem.setVisible(true);
                if (album.getCategory() != 2) {
                    addPhotoMenuItem.setVisible(true);
                } else {
                    addPhotoMenuItem.setVisible(false);
                }
                if (album.getCategory() == 0
                        || album.getCategory() == 4) {
                    deleteMenuItem.setVisible(true);
                } else {
                    deleteMenuItem.setVisible(false);
                }
                if (album.getCategory() == 4) {
                    deleteMenuItem.setTitle(getResources().getString(R.string.cloudalbum_menu_delete_pilot_album));
                }
                if (album.getCategory() == 0) {
                    editMenuItem.setVisible(true);
                } else {
                    editMenuItem.setVisible(false);
                }
                if (photos != null && photos.size() > 0) {
                    selectMenuItem.setVisible(true);
                } else {
                    selectMenuItem.setVisible(false);
                    if (album.getCategory() == 2) {
                        actionItem.setVisible(false);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 显示重命名弹窗
     * @param album 相册对象
     */
    private void showRenameDialog(Album album) {
        View dialogView = getLayoutInflater().inflate(R.layout.cloudalbum_add_album, null);
        // errorTipsView is bound to this dialog's view, so showErrorTip and the text watcher write
        // into it.
        errorTipsView = (TextView) dialogView.findViewById(R.id.tv_error_tips);
        renameTitleView = (TextView) dialogView.findViewById(R.id.tv_title);
        renameTitleView.setVisibility(View.VISIBLE);
        renameTitleView.setText(R.string.cloudalubm_rename);
        EmotionAppcompatEditText renameEditText = (EmotionAppcompatEditText) dialogView.findViewById(R.id.edt_titile);
        renameEditText.setText(String.valueOf(album.getTitle()));
        // The cursor is placed after the prefilled title.
        renameEditText.setSelection(renameEditText.getText().length());
        renameEditText.addTextChangedListener(new IDialogTextWatch(errorTipsView));
        // With autoDismiss off, the buttons do not close the dialog; onAlbumRenamed dismisses it.
        renameDialog = new MaterialDialog.Builder(this)
                .customView(dialogView, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new AlbumRenameCallback(this, renameEditText, album))
                .positiveColorRes(R.color.color3)
                .negativeColorRes(R.color.color3)
                .autoDismiss(false)
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a non-empty id is saved, under the same album_id key that the intent uses.
        if (!TextUtils.isEmpty(albumId)) {
            outState.putString("album_id", albumId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // The crop flag is cleared first, so a manual refresh does not reassign the portrait.
        selectFirstPhoto = false;
        reloadPhotos();
    }

    /**
     * 跟新选择状态, 全选或者全不选
     * @param optionsEnabled
     */
    final void updateSelectionState(boolean optionsEnabled) {
        // The title shows the selected count. The select-all item turns into Unselect all, with
        // pressed icons, only when every photo is selected: 3 of 3 shows Unselect all, while 2 of
        // 3 shows Select all with normal icons.
        toolbar.setTitle(String.format(getResources().getString(R.string.cloudalbum_selected_count),
                adapter.getSelectedCount()));
        deleteLayout.setEnabled(optionsEnabled);
        downloadLayout.setEnabled(optionsEnabled);
        MenuItem selectAllMenuItem = toolbar.getMenu().findItem(R.id.menu_select_all);
        if (photos == null || adapter.getSelectedCount() != photos.size()) {
            selectAllMenuItem.setTitle(R.string.cloudalbum_select_all);
            updateActionIcons(true);
        } else {
            selectAllMenuItem.setTitle(R.string.cloudalbum_unselect_all);
            updateActionIcons(false);
        }
    }

    @Override
    public void hideProgress() {
        // Same as dismissProgress.
        dismissProgress();
    }
}

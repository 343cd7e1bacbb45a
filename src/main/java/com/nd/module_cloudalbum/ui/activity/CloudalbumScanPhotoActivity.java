/*
 * Shows a swipeable full-screen viewer for cloud album photos and lets the user like, comment on,
 * download, edit, delete, share, set as cover or set as portrait the photo on screen. onCreate
 * reads the owner and album extras, then calls setupToolbar, findViews and initData in that order.
 * initData fills photoList from the intent, from PhotoExtCache, from the local store when offline,
 * or from a presenter page load; setupPager then binds photoList to PhotoPagerAdapter. Presenter
 * callbacks change photoList in place, set the change flags and call updateCurrentPhoto, which
 * redraws the info views for currentIndex. sendResult turns those flags into a result intent or
 * EventBus posts when the user leaves.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.AlbumApi;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.config.PhotoExtCache;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.share.PhotoShareHelper;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.ui.mvp.AlbumDetailContract;
import com.nd.module_cloudalbum.ui.mvp.CommentContract;
import com.nd.module_cloudalbum.ui.mvp.PhotoDetailView;
import com.nd.module_cloudalbum.ui.presenter.AlbumDetailPresenter;
import com.nd.module_cloudalbum.ui.presenter.CommentPraisePresenter;
import com.nd.module_cloudalbum.ui.presenter.PhotoPresenter;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumScanPhotoFragment;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumTimeLineFragment;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.GuidePrefs;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.util.UserInfoUtil;
import com.nd.module_cloudalbum.ui.widget.DialogGotoErpClaimPoints;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.UCropIntent;
import com.nd.module_cloudalbum.ui.widget.ViewPagerFixed;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 浏览照片
 */
public class CloudalbumScanPhotoActivity extends CloudalbumAnalyzeActivity implements
        ViewPager.OnPageChangeListener, //ViewPager的滑动状态监听
        View.OnClickListener, //点击事件监听
        AlbumDetailContract.AlbumDetailView,//相册对应的视图状态
        CommentContract.CommentView,
        PhotoDetailView.PhotoDetailCallback {
    String pendingKey;
    //标识当前界面是不是显示时间信息，不显示为FALSE
    public boolean chromeHidden = false;
    //用于管理该Activty下的业务计算和数据更改
    AlbumDetailPresenter photoPresenter;
    //专门用于管理评论和点赞事件的提交，拉取和获取的东西
    private CommentPraisePresenter praisePresenter;
    //当前页的照片数据集合
    public ArrayList<PhotoExt> photoList = new ArrayList<>();
    //当前页的位置
    public int currentIndex = 0;
    // 预加载图片的PageAdapter
    private PhotoPagerAdapter pagerAdapter;
    //ToolBar
    private Toolbar toolbar;
    //toolbar标题
    private TextView titleView;
    // 底部 点赞、评论、下载等组件
    private TextView commentView;
    private CheckBox praiseBox;
    private TextView downloadView;
    // 照片预览
    private ViewPagerFixed viewPager;
    public Album album;//当前照片所属的相册
    private TextView nameView;//名称
    private TextView descriptionView;//描述
    private TextView timeView;//拍照时间
    private TextView downloadCountView;//下载数
    private View infoView;//名称和描述的页面布局
    private View timeInfoView;//时间页面布局
    private View interactionView;//点赞页面布局
    private View toolbarDivider;//悬浮栏的分隔线，此处为上部的toolbar
    private TextView playButton;//播放
    private View businessBar;//活动的评论点赞转发布局，普通相册中隐藏
    /**
     * Set only from the bundlekey_isfrom_timeline extra; when true, the toolbar title shows the
     * photo's creation time instead of a "position/total" counter.
     */
    private boolean fromTimeline = false;//判断从那里打开的浏览照片页面，从时间轴获取时为true
    /**
     * Read from the album_type extra in onCreate before findViews runs; findViews compares it with
     * 5 to decide whether the business bar and play button appear.
     */
    private int albumType;//活动使用到的業務邏輯，是否相册相对应的类型
    /**
     * Comes from the album_catalog_id extra (0 when absent). It is part of the sync-mark lookup
     * for downloads and is passed on to the play activity.
     */
    private long catalogId;
    /**
     * Set by removeCurrentPhoto. Together with praised, it picks which EventBus event sendResult
     * posts for category 3 albums.
     */
    private boolean photoDeleted;//判断照片是否被删除
    /**
     * Set by onPraiseResult whenever a like or unlike result arrives, not only when the photo ends
     * up liked.
     */
    private boolean praised;//判断照片是否被点赞
    //判断当前删除或点赞的照片是否是正在浏览的照片
    private boolean currentDeleted;
    /**
     * Set only when the liked photo's id matches currentPhotoId. sendResult then posts true with
     * action_refresh_photolist.
     */
    private boolean currentLiked;

    // 程序状态的标记
    // Photo是否有变化,如果有，则返回时刷新时间轴
    boolean photoListChanged = false;
    // Album是否有变化
    private boolean albumChanged = false;
    // 是否相册中的照改变了，有添加和删除以及编辑，有则刷新相册
    private boolean refreshAlbumList = false;

    /**
     * Created lazily by showProgress and then reused, so the dialog keeps the text of the first
     * resId it was built with.
     */
    private MaterialDialog progressDialog = null;
    // 网络状态变化监听器
    NetWorkMonitor.INetWorkStatusChangeListener networkListener = new NetworkChangeListener(this);

    /**
     * 是否为头像
     */
    boolean isPortrait;
    /**
     * 当前照片的id
     */
    private String currentPhotoId;

    /**
     * Created in initData, so loadAlbumInfo must not run before initData. onDestroy unsubscribes
     * everything added here.
     */
    private CompositeSubscription subscriptions;
    //网络是否是监听状态
    private boolean networkRegistered;
    //item更多按钮的弹出对话框
    private Dialog menuDialog;
    //删除照片提示的对话框
    private AlertDialog deleteDialog;

    // 新增照片时是否更新当前照片id
    boolean followNewPhoto;
    //相册的相关属性集合，当删除照片的时候用户更新相册属性
    public HashMap<String, Album> albumMap;
    //其他Activity和fragment点赞删除以及评论的时候会用到的EventBus方法回调
    private EventReceiver eventReceiver = new ScanPhotoEventReceiver(this);

    public CloudalbumScanPhotoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * show() is called before setContentView on the dialog window because AlertDialog builds its
     * own content during show and would replace a layout set earlier. Both buttons are handled in
     * onClick, where confirm asks the presenter to delete the current photo.
     */
    private void showDeleteConfirmDialog() {
        deleteDialog = new AlertDialog.Builder(this, R.style.CloudAlbumCustomDialog).create();
        deleteDialog.setCancelable(true);
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setContentView(R.layout.cloudalbum_dialog_deleteconfirm);
        window.findViewById(R.id.tv_deleteconfirm_cancel).setOnClickListener(this);
        window.findViewById(R.id.tv_deleteconfirm_confirm).setOnClickListener(this);
    }

    /**
     * Returns true when there are no photos or when the current photo's album id differs from the
     * portrait album id stored in GuidePrefs. A missing stored id (null) also yields true, since
     * equals(null) is false. showMoreMenu shows the edit entry only when this is true.
     */
    private boolean isOtherAlbum() {
        String uid = GuidePrefs.getString2(this, GuidePrefs.PREFS_NAME, GuidePrefs.KEY_PORTRAIT_ALBUM_ID_GUIDE, null);
        return photoList == null || photoList.size() <= 0 || !photoList.get(currentIndex).getPhoto().getAlbumId().equals(uid);
    }

    /**
     * 根据照片列表打开
     */
    public static final void start(Activity activity, Album album, int index, long catalogId, int type, ArrayList<PhotoExt> photoList, AlbumOwner owner) {
        // Does nothing unless both activity and owner are non-null. The photo list goes through
        // the PhotoExtCache singleton instead of the intent, and key_from_cache tells initData to
        // read it back. The caller receives the result under request code 1111.
        if (activity != null && owner != null) {
            Intent intent = new Intent(activity, CloudalbumScanPhotoActivity.class);

            intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
            intent.putExtra("cloudalbum_key_owner_type", owner.getType());

            intent.putExtra("bundlekey_photo_position", index);
            intent.putExtra("bundlekey_album", album);
            intent.putExtra("album_catalog_id", catalogId);
            intent.putExtra("album_type", type);

            PhotoExtCache.getInstance().put(photoList);
            intent.putExtra("key_from_cache", true);

            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, 1111);
        }
    }

    /**
     * 根据照片id打开
     */
    public static final void start(Context context, String photoId, AlbumOwner owner) {
        // Carries only a photo id, so initData takes the id branch and loads the photos itself.
        // Because startActivity is used, no caller receives the result that sendResult sets.
        if (context != null && !TextUtils.isEmpty(photoId) && owner != null) {
            Intent intent = new Intent(context, CloudalbumScanPhotoActivity.class);
            intent.putExtra("photo_id", photoId);

            intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
            intent.putExtra("cloudalbum_key_owner_type", owner.getType());

            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    public static final void start(Context context, String photoId, String albumId, AlbumOwner owner) {
        // Same as the id-only start, but the album id lets initData read the photo from the local
        // store when there is no network.
        if (context != null && !TextUtils.isEmpty(photoId) && owner != null) {
            Intent intent = new Intent(context, CloudalbumScanPhotoActivity.class);
            intent.putExtra("photo_id", photoId);
            intent.putExtra("album_id", albumId);

            intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
            intent.putExtra("cloudalbum_key_owner_type", owner.getType());

            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    // 列表非空且没有任何照片带有互动信息时返回true
    private boolean noInteractionsLoaded(ArrayList<PhotoExt> photos) {
        // Worked cases: null or an empty list gives false; a list whose entries all lack an
        // interaction, or carry one with an empty photo id, gives true; a single entry with a
        // non-empty interaction photo id gives false.
        if (photos != null && !photos.isEmpty()) {
            for (PhotoExt ext : photos) {
                if (ext != null && ext.getInteraction() != null && !TextUtils.isEmpty(ext.getInteraction().getPhotoId())) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Runs after findViews because it writes to downloadCountView and viewPager. In the id branch,
     * the pager is built later, by showLocalPhotos or by the onPhotosLoaded callback; in the list
     * branch, setupPager runs at once.
     */
    private void initData() {
        subscriptions = new CompositeSubscription();
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("photo_id")) {
            currentPhotoId = getIntent().getStringExtra("photo_id");
            // Shows a zero download count while the photo data is still loading.
            downloadCountView.setText(String.format(getString(R.string.cloudalbum_download_times), 0));
            // A missing local photo leaves the list empty; otherwise it is wrapped and shown as a single page.
            if (!CommonUtil2.isNetworkAvailable(this) && bundle.containsKey("album_id") && !TextUtils.isEmpty(bundle.getString("album_id"))) {
                // Offline lookup, keyed by album id, photo id, owner, user id and org id. An empty
                // list sent to showLocalPhotos makes setupPager show the invalid-id toast and
                // finish.
                Photo photo = AlbumPhotoCounter.getPhoto(this, bundle.getString("album_id"), currentPhotoId, getOwner(), AlbumAuthUtils.getUserId(), AlbumAuthUtils.getOrgId());
                if (photoList == null) {
                    photoList = new ArrayList<>();
                }
                ArrayList<PhotoExt> list = new ArrayList<>();
                if (photo != null) {
                    PhotoExt p = new PhotoExt();
                    p.setPhoto(photo);
                    list.add(p);
                }
                showLocalPhotos(list);
            } else {
                if (currentPhotoId != null) {
                    photoPresenter = new AlbumDetailPresenter(this);
                    photoPresenter.loadPhotoPage(null, currentPhotoId, OrderTypePhotos.PhotosType.time, OrderTypePhotos.OrderType.desc);
                }
            }
        } else {
            // 获取上层中传递过来的数据集合进行初始化
            if (bundle.containsKey("bundlekey_photoext_list")) {
                // Replaces the default empty list. The cache branch below instead appends into
                // that existing list.
                photoList = bundle.getParcelableArrayList("bundlekey_photoext_list");
            } else if (getIntent().getBooleanExtra("key_from_cache", false)) {
                List<PhotoExt> l = PhotoExtCache.getInstance().get();
                if (l != null && !l.isEmpty()) {
                    photoList.addAll(l);
                }
            }

            // 获取传递过来的当前相册的数据
            if (bundle.containsKey("bundlekey_album")) {
                album = bundle.getParcelable("bundlekey_album");
            }

            //当前账号的所有相册数据
            if (bundle.containsKey("bundlekey_albummap")) {
                albumMap = (HashMap<String, Album>) bundle.getSerializable("bundlekey_albummap");
            }

            // 获取从上层传递过来的照片选项的位置
            if (bundle.containsKey("bundlekey_photo_position")) {
                // Not range-checked here. It must index into photoList, because updateCurrentPhoto
                // reads photoList.get(currentIndex) directly.
                currentIndex = bundle.getInt("bundlekey_photo_position");
            }

            // 获取从上层传递过来的照片选项的来源界面
            if (bundle.containsKey("bundlekey_isfrom_timeline")) {
                fromTimeline = bundle.getBoolean("bundlekey_isfrom_timeline");
            }

            // 获取从上层传递过来的照片选项是不是头像
            if (bundle.containsKey("bundlekey_PORTRAIT")) {
                isPortrait = bundle.getBoolean("bundlekey_PORTRAIT");
            }

            if (bundle.containsKey("bundlekey_photoid_portrait")) {
                // Seeds currentPhotoId so removeCurrentPhoto and onPraiseResult can tell whether
                // the photo that was opened is the one affected.
                currentPhotoId = bundle.getString("bundlekey_photoid_portrait");
            }

            setupPager();
        }

        // 初始化常用的变量值
        photoListChanged = false;
        albumChanged = false;
        refreshAlbumList = false;

        // 初始化Presenter对象
        photoPresenter = new AlbumDetailPresenter(this);
        praisePresenter = new CommentPraisePresenter(this);
        // The PhotoPresenter is kept under the PhotoDetailView type. onClick uses it for downloads
        // from the local store, and onDestroy cancels its subscriptions.
        downloader = new PhotoPresenter(this);
    }

    private void setupPager() {
        // The adapter is given photoList itself, not a copy, so later in-place edits to the list
        // show up after notifyDataSetChanged. setCurrentItem runs without animation so the pager
        // opens straight on the chosen photo.
        if (photoList != null && photoList.size() > 0) {
            pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentIndex, false);
        } else {
            // finish() does not stop this method, so updateCurrentPhoto still runs on the empty
            // list and clears the info views.
            ToastUtils2.showToast(R.string.cloudalbum_err_invalid_photo_id);
            finish();
        }

        updateCurrentPhoto();
    }

    private void findViews() {
        // 找到底部导航栏的几个控件，为各个控件设置相对应的监听事件
        viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);//预览相片
        commentView = (TextView) findViewById(R.id.tv_photodetail_comment);//评论
        praiseBox = (CheckBox) findViewById(R.id.tv_photodetail_praise);//点赞
        downloadView = (TextView) findViewById(R.id.tv_photodetail_download);//下载
        commentView.setOnClickListener(this);
        praiseBox.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);

        // 找到当前滑动到的照片的显示信息
        nameView = (TextView) findViewById(R.id.tv_photodetail_name);
        descriptionView = (TextView) findViewById(R.id.tv_photodetail_description);
        timeView = (TextView) findViewById(R.id.tv_photodetail_time);
        downloadCountView = (TextView) findViewById(R.id.tv_photodetail_downloadtimes);
        infoView = findViewById(R.id.ll_photodetail_info);
        timeInfoView = findViewById(R.id.ll_photodetail_timeinfo);
        interactionView = findViewById(R.id.ll_photodetail_interaction);
        toolbarDivider = findViewById(R.id.view_photodetail_toolbardivider);

        //活动的评论点赞转发布局
        businessBar = findViewById(R.id.ll_business);

        // Only an album type of 5 shows the business bar and assigns playButton; for every other
        // type, the play click branch in onClick cannot be reached.
        if (albumType == 5) {
            businessBar.setVisibility(View.VISIBLE);
            playButton = (TextView) findViewById(R.id.tv_photodetail_play);
            playButton.setOnClickListener(this);
        } else {
            businessBar.setVisibility(View.INVISIBLE);
        }
    }

    private void setupToolbar() {
        // 设置预览的标题栏，也即是时间和图片的张数显示
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.cloudalbum_icon_detail_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is turned off because the custom titleView inside the toolbar shows
        // either the counter or the timeline time.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = (TextView) toolbar.findViewById(R.id.tv_photodetail_title);
    }

    /**
     * 刷新当前照片的信息显示
     */
    final void updateCurrentPhoto() {
        // Every change to photoList or currentIndex ends here. All the info views are redrawn from
        // the PhotoExt at currentIndex.
        if (photoList != null && photoList.size() > 0) {
            //当前显示照片的数据源信息
            Photo photo = photoList.get(currentIndex).getPhoto();
            // 照片名称的显示
            if (!TextUtils.isEmpty(photo.getTitle())) {
                CommonUtil2.setEmotionText(nameView, photo.getTitle());
            } else {
                nameView.setText("");
            }

            // 照片描述的显示
            if (!TextUtils.isEmpty(photo.getDescription())) {
                CommonUtil2.setEmotionText(descriptionView, photo.getDescription());
            } else {
                descriptionView.setText("");
            }

            // 照片的时间显示
            String time = CommonUtil2.formatDateFromString(photo.getCreateTime(), DateUtil.NOW_DATE);
            timeView.setText(time);

            //点赞的数量，下载次数
            if (photoList.get(currentIndex).getInteraction() != null) {
                // The server marks a liked photo with liked == 1; any other value leaves the box
                // unchecked.
                praiseBox.setChecked(1 == photoList.get(currentIndex).getInteraction().getLiked());
                downloadCountView.setText(String.format(getString(R.string.cloudalbum_download_times),
                        photoList.get(currentIndex).getInteraction().getDownload()));
            } else {
                praiseBox.setChecked(false);
                downloadCountView.setText(String.format(getString(R.string.cloudalbum_download_times), 0));
            }

            //请求网络之后再次获取相对应的界面数据
            if (getOwner() != null && "OWNER_TYPE_ORG".equals(getOwner().getType()) && !networkRegistered
                    && noInteractionsLoaded(photoList)) {
                awaitingInteractions = true;
                registerNetworkListener();
            }

            // currentPhotoId follows the page on screen, but only when that photo has a non-empty
            // id.
            if (photoList.get(currentIndex).getPhoto() != null && !TextUtils.isEmpty(photoList.get(currentIndex).getPhoto().getPhotoId())) {
                currentPhotoId = photoList.get(currentIndex).getPhoto().getPhotoId();
            }

            // 判断该Activity是从哪里跳转过来的，用以确定标题栏当前所显示的文字
            if (fromTimeline) {
                String timelineTime = CommonUtil2.formatDateFromString(photo.getCreateTime(), DateUtil.NOW_TIME_MIN);
                titleView.setText(timelineTime);
            } else {
                // Example: currentIndex 2 in a list of 5 shows "3/5".
                titleView.setText(String.valueOf(currentIndex + 1) + "/" + photoList.size());
            }
        } else {
            downloadCountView.setText(String.format(getString(R.string.cloudalbum_download_times), 0));
            nameView.setText("");
            descriptionView.setText("");
        }
    }

    private void dismissMenuDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    private void dismissDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    /**
     * For albums of category 3, changes are reported through EventBus. For other albums they go
     * back as a result intent, and setResult is called only when at least one of the three flags
     * is set. Example: a single like in a normal album sets only photoListChanged, so the intent
     * carries bundlekey_photoextlist_changed and bundlekey_shouldrefresh_timeline.
     */
    private void sendResult() {
        Intent intent = new Intent();
        if (!(album != null && album.getCategory() == 3)) {
            if (photoListChanged) {
                intent.putExtra("bundlekey_photoextlist_changed", photoListChanged);
                intent.putExtra("bundlekey_shouldrefresh_timeline", true);
            }

            if (albumChanged) {
                intent.putExtra("bundlekey_album", album);
                intent.putExtra("bundlekey_shouldrefresh_album", true);
            }

            if (refreshAlbumList) {
                intent.putExtra("refreshAlbumList", refreshAlbumList);
                intent.putExtra("bundlekey_shouldrefresh_timeline", true);
            }

            if (albumChanged || photoListChanged || refreshAlbumList) {
                setResult(RESULT_OK, intent);
            }
        } else {
            if (isPortrait) {
                // Portrait mode: a like with no deletion posts the current liked value (1 or 0). A
                // deletion posts action_delete_portrait instead, even if there was also a like.
                if (!photoDeleted && praised && photoList != null && photoList.size() > 0 && photoList.get(currentIndex).getInteraction() != null) {//点赞旧头像
                    EventBus.postEvent("action_ispraise_portrait", photoList.get(currentIndex).getInteraction().getLiked());
                } else if (photoDeleted) {//不点赞直接删除
                    EventBus.postEvent("action_delete_portrait");
                }
            } else if (praised || photoDeleted) {//回到相册标刷新
                // The boolean posted with action_refresh_photolist is true when the deleted or
                // liked photo was the one whose id was current at that moment.
                if (currentDeleted || currentLiked) {//当前界面照片删除或点赞
                    EventBus.postEvent("action_refresh_photolist", true);
                } else {
                    EventBus.postEvent("action_refresh_photolist", false);
                }
            }
        }
    }

    /**
     * 删除当前Photo
     */
    private void removeCurrentPhoto() {
        // The id check must come before the removal, because it needs the photo that is still at
        // currentIndex.
        if (photoList != null && photoList.size() > 0
                && !TextUtils.isEmpty(currentPhotoId)
                && currentPhotoId.equals(photoList.get(currentIndex).getPhoto().getPhotoId())) {
            currentDeleted = true;
        }

        photoList.remove(currentIndex);
        photoDeleted = true;
        photoListChanged = true;
        refreshAlbumList = true;
        if (photoList.size() > 0) {
            // Clamps the index after removal. Example: removing index 2 from 3 photos leaves 2, so
            // the index becomes 1. Removing index 0 keeps index 0, which now shows the former
            // second photo.
            currentIndex = currentIndex > photoList.size() - 1 ? photoList.size() - 1 : currentIndex;

            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex, true);

            updateCurrentPhoto();
        } else {
            // Once the last photo is gone, the flags are reported at once and the viewer closes,
            // since there is nothing left to show.
            sendResult();
            finish();
        }
    }

    /**
     * 刷新当前页面
     */
    private void refreshCurrentPage() {
        // Because the adapter returns POSITION_NONE, this rebuilds the page fragments, so an
        // edited title or description is shown.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex, true);

        photoListChanged = true;
        updateCurrentPhoto();
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onCommentAdded(Comment comment) {

    }

    @Override
    public void onPhotoAdded(PhotoExt photo) {
        // Portrait mode keeps only the new photo. Otherwise the photo is put at the front, which
        // shifts every index by one: currentIndex 3 becomes 4 so the same photo stays on screen.
        // At index 0 the index stays 0, so the new photo becomes the one shown.
        if (isPortrait) {
            photoList.clear();
            photoList.add(0, photo);
            currentIndex = 0;
        } else if (currentIndex > 0) {
            photoList.add(0, photo);
            currentIndex = currentIndex + 1;
        } else if (currentIndex == 0) {
            photoList.add(0, photo);
        }

        // When followNewPhoto is set, currentPhotoId moves to the added photo, so later delete and
        // like checks compare against it.
        if (followNewPhoto && null != photo) {
            currentPhotoId = photo.getPhoto().getPhotoId();
        }

        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex, true);

        updateCurrentPhoto();
    }

    @Override
    public void onPhotoLoaded(Photo photo) {

    }

    @Override
    public void onItemDeleted(int position) {

    }

    /**
     * 设置封面
     *
     * @param album
     */
    @Override
    public void onSetCoverSuccess(Album album) {
        // Marks the album as changed, so sendResult returns the updated album with
        // bundlekey_shouldrefresh_album.
        this.album = album;
        // 表明从当前界面传递过去的相册数据发生了变化
        albumChanged = true;

        // For category 3 albums, the new cover also goes into albumMap. showMoreMenu compares
        // against that entry, so it will hide "set cover" for this photo.
        if (this.album != null && this.album.getCategory() == 3) {
            EventBus.postEvent("action_refresh_main");
            if (albumMap != null) {
                albumMap.put(this.album.getAlbumId(), this.album);
            }
        }
        ToastUtils2.showToast(this, R.string.cloudalbum_setcover_success);
    }

    @Override
    public void onPhotosLoaded(List<PhotoExt> photoList) {
        // Uses clear-and-addAll into the existing list, so the reference the adapter holds stays
        // the same list object.
        if (this.photoList == null) {
            this.photoList = new ArrayList<>();
        }
        this.photoList.clear();
        this.photoList.addAll(photoList);

        if (album == null) {
            album = new Album();
        }
        // Only the first photo fills in the album's id, user and creation time, and only its album
        // id is used to fetch full album details asynchronously before the pager is built.
        if (this.photoList.size() > 0) {
            Photo p = this.photoList.get(0).getPhoto();
            loadAlbumInfo(p.getAlbumId());
            album.setAlbumId(p.getAlbumId());
            album.setUserId(p.getUserId());
            album.setCreateTime(p.getCreateTime());
        }
        setupPager();
    }

    @Override
    public void onCommentsLoaded(ArrayList<Comment> commentList) {

    }

    @Override
    public void onPhotoIdsLoaded(ArrayList<String> photoIdList) {

    }

    @Override
    public void onPraiseResult(boolean like) {
        // 更改点赞数量和点赞状态
        if (photoList.get(currentIndex).getInteraction() != null) {
            photoList.get(currentIndex).getInteraction().setLiked(like ? 1 : 0);
            photoList.get(currentIndex).getInteraction().setLike(photoList.get(currentIndex).getInteraction().getLike() + 1);

            if (!TextUtils.isEmpty(currentPhotoId) && currentPhotoId.equals(photoList.get(currentIndex).getPhoto().getPhotoId())) {
                currentLiked = true;
            }
        } else {
            PhotoInteraction pi = new PhotoInteraction();
            pi.setLiked(like ? 1 : 0);
            pi.setLike(1);
            photoList.get(currentIndex).setInteraction(pi);
        }
        // The checkbox is set from the server's answer, so it matches the result rather than the
        // earlier tap.
        praiseBox.setChecked(like);

        // 表明照片信息发生了变化
        photoListChanged = true;

        //表明当前照片被点赞
        praised = true;
    }

    @Override
    public void showMessage(@StringRes final int resId) {
        ToastUtils2.showToast(this, resId);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AlbumOwner getOwner() {
        // Builds a new AlbumOwner on each call from ownerUri and ownerType, which onCreate reads
        // from the intent.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showMessage(String errMsg) {
        ToastUtils2.showToast(this, errMsg);
    }

    /**
     * The offline counterpart of onPhotosLoaded: it fills the list and the album identity in the
     * same way, but does not fetch album details over the network.
     */
    public void showLocalPhotos(List<PhotoExt> photoList) {
        if (this.photoList == null) {
            this.photoList = new ArrayList<>();
        }
        this.photoList.clear();
        this.photoList.addAll(photoList);

        if (album == null) {
            album = new Album();
        }
        if (this.photoList.size() > 0) {
            Photo p = this.photoList.get(0).getPhoto();
            album.setAlbumId(p.getAlbumId());
            album.setUserId(p.getUserId());
            album.setCreateTime(p.getCreateTime());
        }
        setupPager();
    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils2.showToast(this, R.string.cloudalbum_delete_photo_successfully);
        removeCurrentPhoto();
    }

    public void loadAlbumInfo(String albumId) {
        // The subscriber is added to subscriptions, so onDestroy cancels the request if it is
        // still running.
        AlbumInfoSubscriber subscriber = new AlbumInfoSubscriber(this);
        subscriptions.add(subscriber);
        // 通过API获取相册信息，更新对应视图
        AlbumApi
                .getAlbumObservable(albumId, getOwner())
                .subscribe(subscriber);
    }

    @Override
    public void showProgress(int resId) {
        // Built at most once. Later calls only re-show it when it is hidden, so repeated
        // showLoading calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(true)
                    .content(getString(resId))
                    .build();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Set in updateCurrentPhoto when it registers the network listener for org albums, and cleared
     * by showInteractions or onDestroy.
     */
    boolean awaitingInteractions;

    @Override
    public void showInteractions(List<PhotoInteraction> interactions) {
        // A null list leaves awaitingInteractions set. An empty list clears the flag but changes
        // nothing else.
        if (interactions == null) {
            return;
        }
        awaitingInteractions = false;

        if (interactions.isEmpty()) {
            return;
        }

        photoListChanged = true;
        // Each interaction is matched against every photo by id, so the cost grows with
        // interactions times photos. The bottom bar is refreshed only for the interaction that
        // belongs to currentPhotoId.
        for (PhotoInteraction pi : interactions) {
            if (pi == null || TextUtils.isEmpty(pi.getPhotoId())) {
                continue;
            }
            for (PhotoExt pe : photoList) {
                if (pe != null && pe.getPhoto() != null && pe.getPhoto().getPhotoId().equals(pi.getPhotoId())) {
                    pe.setInteraction(pi);
                }
            }

            if (pi.getPhotoId().equals(currentPhotoId)) {
                praiseBox.setChecked(1 == photoList.get(currentIndex).getInteraction().getLiked());
                downloadCountView.setText(String.format(getString(R.string.cloudalbum_download_times), photoList.get(currentIndex).getInteraction().getDownload()));
            }
        }
    }

    @Override
    public void showError(String errMsg) {
        ToastUtils2.showToast(this, errMsg);
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onTaskStatus(ResultGetTaskStatus result) {
        // Only status 1 opens the points-claim dialog; any other status, or a null result, does
        // nothing.
        if (result != null && result.getStatus() == 1) {
            new DialogGotoErpClaimPoints().show(this.getSupportFragmentManager(), "DialogGotoErpClaimPoints");
        }
    }

    PhotoDetailView downloader;

    @Override
    public void downloadCurrentPhoto() {
        // The file is named after the title on screen, trimmed. Example: a title of "  " becomes
        // empty after trimming, so the current time in milliseconds is used as the file name.
        PhotoFileUtil.downloadPhotoFile(
                TextUtils.isEmpty(nameView.getText().toString().trim()) ? String.valueOf(System.currentTimeMillis())
                        : nameView.getText().toString().trim(), photoList.get(currentIndex).getPhoto().getImage().getSrc(), true, new ScanPhotoDownloadCallback(this));
    }

    /**
     * 切换标题栏和照片信息的显示状态
     */
    public void updateChromeVisibility() {
        // Returns early if the views are not found yet. Otherwise it shows or hides the toolbar
        // and the info panels together, according to the public chromeHidden flag.
        if (null == toolbar || null == interactionView || null == infoView || null == timeInfoView) {
            return;
        }

        if (chromeHidden) {
            toolbar.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
            timeInfoView.setVisibility(View.GONE);
            interactionView.setVisibility(View.GONE);
            //undo 掉这么一个细小边框线.
            toolbarDivider.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.VISIBLE);
            timeInfoView.setVisibility(View.VISIBLE);
            interactionView.setVisibility(View.VISIBLE);
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadCounted() {
        // 更改下载次数
        if (photoList.get(currentIndex).getInteraction() != null) {
            photoList.get(currentIndex).getInteraction().setDownload(photoList.get(currentIndex).getInteraction().getDownload() + 1);
        } else {
            PhotoInteraction pi = new PhotoInteraction();
            pi.setDownload(1);
            photoList.get(currentIndex).setInteraction(pi);
        }

        // 表明照片信息发生了变化
        photoListChanged = true;

        updateCurrentPhoto();
    }

    @Override
    public void onLoadMoreComplete() {

    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示更多按钮对话框的弹出显示
     */
    public void showMoreMenu() {
        // 根据owner类型显示不同的菜单
        AlbumOwner owner = getOwner();
        // Nothing is shown without an owner. Org owners get the business menu with delete removed,
        // leaving share and cancel. Other owners get the full photo menu.
        if (owner != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View menuView;
            if ("OWNER_TYPE_ORG".equals(owner.getType())) {
                menuView = inflater.inflate(R.layout.cloudalbum_menu_business_photo, null);
                menuView.findViewById(R.id.ll_delete).setVisibility(View.GONE);//去除删除选项
                menuView.findViewById(R.id.rl_photodetail_menu).setOnClickListener(this);
                menuView.findViewById(R.id.tv_share).setOnClickListener(this);
                menuView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            } else {
                menuView = inflater.inflate(R.layout.cloudalbum_menu_photodetail, null);
                menuView.findViewById(R.id.rl_photodetail_menu).setOnClickListener(this);
                menuView.findViewById(R.id.tv_photodetail_menu_delete).setOnClickListener(this);
                if (isOtherAlbum()) {
                    menuView.findViewById(R.id.tv_photodetail_menu_edit).setVisibility(View.VISIBLE);
                    menuView.findViewById(R.id.tv_photodetail_menu_edit).setOnClickListener(this);
                } else {
                    menuView.findViewById(R.id.tv_photodetail_menu_edit).setVisibility(View.GONE);
                }
                // Returns before the dialog is created, so no menu appears when the current photo
                // or its image is missing.
                if (photoList == null || photoList.isEmpty() || photoList.get(currentIndex) == null
                        || photoList.get(currentIndex).getPhoto() == null || photoList.get(currentIndex).getPhoto().getImage() == null) {
                    return;
                }

                //照片所属相册是否在时间轴的相册列表中
                boolean isTimelineAlbum = false;
                if (CloudalbumTimeLineFragment.selectedPhotos != null && CloudalbumTimeLineFragment.selectedPhotos.contains(photoList.get(currentIndex).getPhoto().getAlbumId())) {
                    isTimelineAlbum = true;
                }

                Photo photo = photoList.get(currentIndex).getPhoto();

                // "Set cover" is offered only when the photo's album is not in the timeline
                // selection and the photo's image src differs from both the cover recorded in
                // albumMap and the cover of album.
                if (!isTimelineAlbum && (albumMap == null || albumMap.get(photo.getAlbumId()) == null ||
                        albumMap.get(photo.getAlbumId()).getImage() == null || !photo.getImage().getSrc().equals(albumMap.get(photo.getAlbumId()).getImage().getSrc())) &&
                        (album == null || album.getImage() == null || !photo.getImage().getSrc().equals(album.getImage().getSrc()))) {
                    menuView.findViewById(R.id.tv_photodetail_menu_setfirst).setVisibility(View.VISIBLE);
                    menuView.findViewById(R.id.tv_photodetail_menu_setfirst).setOnClickListener(this);
                } else {
                    menuView.findViewById(R.id.tv_photodetail_menu_setfirst).setVisibility(View.GONE);
                }

                menuView.findViewById(R.id.tv_photodetail_menu_cancel).setOnClickListener(this);

                // Group owners never see "set portrait". User owners see it only when
                // AlbumAuthUtils.canSetPortrait allows it. Other owner types keep whatever
                // visibility the layout defines.
                if ("OWNER_TYPE_GROUP".equals(ownerType)) {
                    menuView.findViewById(R.id.tv_photodetail_menu_set_portrait).setVisibility(View.GONE);
                    menuView.findViewById(R.id.tv_photodetail_menu_set_portrait).setOnClickListener(this);
                } else if ("OWNER_TYPE_USER".equals(ownerType)) {
                    //设置头像
                    if (AlbumAuthUtils.canSetPortrait()) {
                        menuView.findViewById(R.id.tv_photodetail_menu_set_portrait).setVisibility(View.VISIBLE);
                        menuView.findViewById(R.id.tv_photodetail_menu_set_portrait).setOnClickListener(this);
                    } else {
                        menuView.findViewById(R.id.tv_photodetail_menu_set_portrait).setVisibility(View.GONE);
                    }
                }
            }
            menuDialog = new Dialog(this, R.style.CloudAlbumCustomDialog);
            menuDialog.setCancelable(true);
            menuDialog.show();
            Window window = menuDialog.getWindow();
            window.setWindowAnimations(R.style.PopupAnimation);
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = menuDialog.getWindow().getAttributes();
            // Stretches the dialog to the full display width. The dialog is shown first so its
            // window exists before the attributes and content are applied.
            p.width = d.getWidth();
            menuDialog.getWindow().setAttributes(p);
            menuDialog.setContentView(menuView);
        }
    }

    public void requestOwner() {
        photoPresenter.loadOwner();
    }

    public void registerNetworkListener() {
        // networkRegistered stops updateCurrentPhoto from registering again. onDestroy always
        // calls unregister.
        NetWorkMonitor.instance().registerNetWorkStatusChangeInform(networkListener);
        networkRegistered = true;
    }

    public void unregisterNetworkListener() {
        NetWorkMonitor.instance().unRegisterNetWorkStatusChangeInform(networkListener);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results without data are ignored completely, and super is not called for them.
        if (null != data) {
            if (RESULT_OK == resultCode) {
                switch (requestCode) {
                    // Request 1001 comes back from both the edit page and the portrait crop. If
                    // the returned photo now belongs to another album, it is removed from this
                    // viewer; otherwise its new title and description are copied in and the page
                    // is rebuilt.
                    case 1001:
                        Photo photo = data.getParcelableExtra("bundlekey_photo");
                        refreshAlbumList = data.getBooleanExtra("refreshAlbumList", false);
                        if (photo != null && photoList != null && photoList.size() > 0) {
                            //在编辑页设置相册，从相册界面选照片回来，需要移除当前照片
                            if (!photoList.get(currentIndex).getPhoto().getAlbumId().equals(photo.getAlbumId())) {
                                removeCurrentPhoto();
                                break;
                            }

                            photoList.get(currentIndex).getPhoto().setTitle(photo.getTitle());
                            photoList.get(currentIndex).getPhoto().setDescription(photo.getDescription());
                            refreshCurrentPage();
                        }
                        break;

                    case 2002:
                        Bundle extras = data.getExtras();
                        if (extras != null && extras.containsKey("bundlekey_iscomment_changed")) {
                            // The returned flag is assigned to photoListChanged, not combined with
                            // its current value. Control then falls through to the default case,
                            // which only breaks.
                            photoListChanged = extras.getBoolean("bundlekey_iscomment_changed", false);
                        }

                    default:
                        break;
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void registerEventReceiver() {
        // Listens for the portrait actions that other screens post. onDestroy unregisters the
        // receiver.
        EventBus.registerReceiver(eventReceiver, "action_refresh_portrait"
                , "action_ispraise_portrait"
                , "action_add_portrait"
                , "action_delete_portrait"
                , "action_download_portrait");
    }

    public void unregisterEventReceiver() {
        EventBus.unregisterReceiver(eventReceiver);
    }

    @Override
    public void onBackPressed() {
        // sendResult must run before super.onBackPressed, because super finishes the activity and
        // setResult has to be called before that.
        sendResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        // Every action reads photoList.get(currentIndex), so all clicks are ignored while the list
        // is empty.
        if (photoList == null || photoList.size() <= 0) {
            return;
        }

        if (R.id.tv_photodetail_praise == id) {
            if (!CommonUtil2.isNetworkAvailable(this)) {
                // The CheckBox has already toggled itself on the click, so when offline the toggle
                // is undone. When online, the new checked state becomes the action sent: 1 for
                // like, 0 for unlike.
                praiseBox.setChecked(praiseBox.isChecked() ? false : true);
                Toast.makeText(this, R.string.cloudalbum_net_warn_no_network, Toast.LENGTH_SHORT).show();
            } else {
                PraiseAction pa = new PraiseAction();
                pa.setAction(praiseBox.isChecked() ? 1 : 0);

                //图片的点赞操作
                if (praisePresenter != null) {
                    praisePresenter.updatePraise(photoList.get(currentIndex).getPhoto().getPhotoId(), pa);
                }
            }
        }//点赞事件
        else if (R.id.tv_photodetail_comment == id) {
            if (!CommonUtil2.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.cloudalbum_net_warn_no_network, Toast.LENGTH_SHORT).show();
            } else {
                // Opened with request 2002, so onActivityResult can pick up the comment-changed
                // flag.
                CloudalbumPhotoInteractionActivity.start(this, ownerUri, ownerType, photoList.get(currentIndex).getPhoto(),
                        2002);
            }
        }//评论事件
        else if (R.id.tv_photodetail_download == id) {
            // 优先读一级缓存，读不到则调用接口加载Photo，并下载

            //当前照片
            PhotoExt ext = photoList.get(currentIndex);
            if (ext == null) {
                return;
            } else {
                Photo photo = ext.getPhoto();
                if (photo == null || TextUtils.isEmpty(photo.getPhotoId())) {
                    return;
                }

                String albumId = album.getAlbumId();
                String photoId = photo.getPhotoId();
                AlbumOwner owner = getOwner();
                String userId = String.valueOf(UserInfoUtil.getCurrentUserId());
                String config = AlbumPathManager.getInstance().getEnvType();

                // If the album has a local sync mark for this catalog, the photo is read from
                // local storage and downloaded through downloader. Otherwise a network download is
                // started, or a no-network toast is shown.
                if (SyncMarkDao.hasSyncMark(this, albumId, String.valueOf(catalogId), owner, userId, config)) {
                    Photo storagePhoto = AlbumPhotoCounter.getPhoto(this, albumId, photoId, owner, userId, config);
                    if (storagePhoto != null) {
                        downloader.downloadPhoto(storagePhoto);
                    }
                } else {
                    if (CommonUtil2.isNetworkAvailable(this)) {
                        photoPresenter.downloadPhoto(photoId, isPortrait, null);
                    } else {
                        ToastUtils2.showToast(this, R.string.cloudalbum_net_warn_no_network);
                    }
                }
            }
        } else if (R.id.rl_photodetail_menu == id) {
            dismissMenuDialog();

        } else if (R.id.tv_photodetail_menu_delete == id) {
            dismissMenuDialog();
            // The menu is closed before the confirmation dialog opens, so only one dialog is on
            // screen.
            showDeleteConfirmDialog();

        } else if (R.id.tv_photodetail_menu_edit == id) {
            dismissMenuDialog();
            // 将当前页面的数据传递给相对应的处理界面
            CloudalbumEditPhotoActivity.start(CloudalbumScanPhotoActivity.this, ownerUri, ownerType,
                    photoList.get(currentIndex).getPhoto(), 1001);
        } else if (R.id.tv_photodetail_menu_setfirst == id) {
            dismissMenuDialog();
            photoPresenter.loadAlbumImage(album, photoList.get(currentIndex).getPhoto().getImage());
        } else if (R.id.tv_photodetail_menu_set_portrait == id) {
            dismissMenuDialog();

            // 裁剪当前图片后设置为头像
            Photo photo = new Photo();
            String title = photoList.get(currentIndex).getPhoto().getTitle();
            String src = photoList.get(currentIndex).getPhoto().getImage().getSrc();
            // The current image is saved to a cache path first. The crop screen then works on a
            // Photo set to the portrait album id from GuidePrefs and the current user, and returns
            // under request 1001.
            String dstPath = PhotoFileUtil.saveImageToCache(title, src);

            photo.setAlbumId(GuidePrefs.getString2(this, GuidePrefs.PREFS_NAME, GuidePrefs.KEY_PORTRAIT_ALBUM_ID_GUIDE, null));
            photo.setUserId(AlbumAuthUtils.getUserId());
            Image image = new Image();
            image.setSrc(dstPath);
            photo.setImage(image);
            UCropIntent.startActivityForResult(this, photo, 1001);
        } else if (R.id.tv_photodetail_menu_cancel == id) {
            dismissMenuDialog();

        } else if (R.id.tv_deleteconfirm_cancel == id) {
            dismissMenuDialog();
            dismissDeleteDialog();

        } else if (R.id.tv_deleteconfirm_confirm == id) {
            dismissMenuDialog();
            dismissDeleteDialog();

            Photo photo = photoList.get(currentIndex).getPhoto();
            // Confirming sends only the photo id to the presenter. Removing the photo from the
            // pager happens later, in onDeleteSuccess.
            photoPresenter.loadAlbum(photo.getPhotoId());
        } else if (R.id.tv_photodetail_play == id) {
            // Hands over the whole list with the album, catalog id and owner, for playback.
            CloudalbumBusinessPlayPhotoActivity.start(this, album, photoList, catalogId, getOwner());
        } else if (R.id.tv_cancel == id) {
            dismissMenuDialog();
        } else if (R.id.tv_share == id) {
            dismissMenuDialog();
            PhotoShareHelper.share(this, photoList.get(currentIndex).getPhoto(), getOwner());
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // ownerUri, ownerType, albumType and catalogId are read before findViews and initData,
        // because both depend on them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloudalbum_activity_scan_photo);

        if (null != getIntent()) {
            Intent intent = getIntent();
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");

            if (intent.hasExtra("album_type")) {
                albumType = intent.getIntExtra("album_type", 0);
            }

            if (intent.hasExtra("album_catalog_id")) {
                catalogId = intent.getLongExtra("album_catalog_id", 0);
            }
        }

        setupToolbar();
        findViews();
        initData();
        registerEventReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Group and org owners always get the "more" menu. User owners get it only when
        // AlbumAuthUtils.isOwner accepts ownerUri.
        if ("OWNER_TYPE_GROUP".equals(ownerType) || "OWNER_TYPE_ORG".equals(ownerType)) {
            getMenuInflater().inflate(R.menu.cloudalbum_menu_photoscan, menu);
        } else {
            if (AlbumAuthUtils.isOwner(ownerUri)) {
                getMenuInflater().inflate(R.menu.cloudalbum_menu_photoscan, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Releases every listener and subscription this activity set up: the event receiver, both
        // presenters, the album-info subscriptions, the network listener and the downloader.
        super.onDestroy();
        unregisterEventReceiver();
        if (photoPresenter != null) {
            photoPresenter.unsubscribeAll();
        }

        if (praisePresenter != null) {
            praisePresenter.clear();
        }

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        unregisterNetworkListener();
        if (downloader != null) {
            downloader.cancelSubscriptions();
        }

        awaitingInteractions = false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow reports changes the same way as the back key. The method returns
        // true for every item, marking each one as handled.
        if (android.R.id.home == id) {
            sendResult();
            finish();
        } else if (R.id.menu_photoscan_more == id) {
            showMoreMenu();
        }

        return true;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Tracks the visible page so every later action and redraw uses the photo the user swiped
        // to.
        this.currentIndex = position;
        // 更新画面
        updateCurrentPhoto();
    }

    /**
     * Holds the same list object as the activity, so getCount follows in-place inserts and
     * removals.
     */
    class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<PhotoExt> photos;

        public PhotoPagerAdapter(final FragmentManager fm, ArrayList<PhotoExt> photoList) {
            super(fm);
            this.photos = photoList;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Fragment getItem(final int position) {
            // Each page fragment gets the owner, the photo and its position in the list.
            return CloudalbumScanPhotoFragment.newInstance(
                    ownerUri, ownerType, photos.get(position).getPhoto(), position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged discard and
            // recreate all fragments. Without it, insertions and removals would leave pages
            // showing stale photos.
            return POSITION_NONE;
        }
    }

    @Override
    public void onPhotoEdited(Photo photo) {
        onPhotoLoaded(photo);
    }

    @Override
    public void showLoading() {
        showProgress(R.string.cloudalbum_loading);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void onCommentDeleted() {
        // the viewer shows no comment list
    }

    @Override
    public void showPraiseNames(ArrayList<String> names) {
        // the viewer shows the like count, not the names
    }
}

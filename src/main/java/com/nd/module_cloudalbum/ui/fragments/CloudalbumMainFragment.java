/*
 * Shows an owner's albums in a two-column grid with pull-to-refresh, optionally topped by a paged
 * header of default albums, and receives the album list contract callbacks from
 * AlbumListPresenter2. onCreateView builds the views, then setupList creates the adapter and
 * presenter and starts loading; results return through onAlbumsLoaded, showDefaultAlbums and
 * onPilotAlbumsLoaded, which refill the shared lists before notifying the adapter. Create, rename
 * and delete dialogs hand input to callback classes, and the presenter answers with onAlbumAdded,
 * onAlbumUpdated, onAlbumDeleted or an error method. The adapter's selected position is cleared on
 * dialog dismiss, pause and refresh.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.mvp.AlbumListContract;
import com.nd.module_cloudalbum.ui.presenter.AlbumListPresenter2;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.adapter.AlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.adapter.ProfoliosPagerAdapter;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.DisplayUtils;
import com.nd.module_cloudalbum.ui.util.GuidePrefs;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.module_cloudalbum.ui.widget.CircleIndicator;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.module_cloudalbum.ui.widget.VolumeProgressBar;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CloudalbumMainFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AlbumListContract.AlbumCallback {
    RecyclerView recyclerView;

    private List<Album> profolioAlbums;
    private ProfoliosPagerAdapter profolioPagerAdapter;
    private View headerView;
    AlbumListPresenter2 presenter;
    SwipeRefreshLayout refreshLayout;
    AlbumDisplayAdapter albumAdapter;

    TextView createErrorTips;
    private MaterialDialog createDialog;
    TextView renameErrorTips;
    private TextView titleView;
    private MaterialDialog renameDialog;
    private ViewPager viewPager;
    private VolumeProgressBar progressBar;
    private View containerView;
    HighLight highLight;
    private HighLight guideHighLight;
    private GridSpacingItemDecoration itemDecoration;
    /**
     * This same list instance is given to AlbumDisplayAdapter, so it is changed in place and never
     * replaced.
     */
    List<Album> albums = new ArrayList<Album>();
    /**
     * Replaced wholesale by onPilotAlbumsLoaded when a non-empty list arrives.
     */
    List<PilotAlbumExt> pilotAlbums = new ArrayList<PilotAlbumExt>();

    private final int pageSize = 8;
    /**
     * Index into albums of the album being acted on; -1 means none, and onAlbumDeleted removes
     * this index and resets it.
     */
    int selectedPosition = -1;
    private int scrollPosition = -1;
    /**
     * Makes the spacing decoration swap in showDefaultAlbums happen only once.
     */
    private boolean firstLoad = true;
    private final int initialPage = 1;


    public CloudalbumMainFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cloudalbum_fragment_main, container, false);

        // initViews must run first because setupList uses recyclerView and refreshLayout.
        initViews(rootView);
        setupList();

        return rootView;
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_albums);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        // The parent is used only for layout params; the header is not attached until
        // setupProfolios passes it to the adapter.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_activity_main_head, (ViewGroup) rootView.findViewById(android.R.id.content), false);
        containerView = rootView.findViewById(R.id.id_container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds a rename dialog prefilled with the album title. autoDismiss is off, so OK keeps the
     * dialog open: onAlbumUpdated closes it on success and showRenameError writes into
     * renameErrorTips on failure.
     */
    void showRenameDialog(Album album) {
        View ainputView = getActivity().getLayoutInflater().inflate(R.layout.cloudalbum_add_album, null);
        renameErrorTips = (TextView) ainputView.findViewById(R.id.tv_error_tips);
        titleView = (TextView) ainputView.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        EmotionAppcompatEditText inputEditText = (EmotionAppcompatEditText) ainputView.findViewById(R.id.edt_titile);
        inputEditText.setSelection(inputEditText.getText().length());
        inputEditText.addTextChangedListener(new IDialogTextWatch(renameErrorTips));
        if (!TextUtils.isEmpty(album.getTitle())) {
            CommonUtil2.setEmotionText(inputEditText, album.getTitle());
            // The cursor is moved to the end again after the title is inserted, since the first
            // setSelection ran on the empty field.
            inputEditText.setSelection(album.getTitle().length());
        }
        titleView.setText(R.string.cloudalubm_rename);
        renameDialog = new MaterialDialog.Builder(getActivity()).customView(ainputView, false).positiveText(android.R.string.ok).negativeText(android.R.string.cancel).callback(new RenameAlbumDialogCallback(this, inputEditText, album)).positiveColorRes(R.color.color3).negativeColorRes(R.color.color3).autoDismiss(false).show();
        if (renameDialog != null) {
            // Closing the dialog in any way clears the highlighted album.
            renameDialog.setOnDismissListener(new OnDismissResetListener());
        }
    }

    /**
     * Sizes the pager to one row of quarter-screen cells when there are at most 4 default albums,
     * else two rows. Example: 1080px width gives itemWidth 270 and 21dp at density 3 gives 63, so
     * 3 albums → 333px and 6 albums → (270 + 63) × 2 = 666px. The indicator is hidden when
     * everything fits on one page of 8.
     */
    private void adjustPagerHeight(CircleIndicator indicator) {
        LinearLayout.LayoutParams vpLayoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        if (getActivity() != null) {
            int itemWidth = DisplayUtils.getScreenWidth(getActivity()) / 4;
            if (profolioAlbums.size() <= 4) {
                vpLayoutParams.height = itemWidth + DisplayUtils.dip2px(getActivity(), 21.0F) * 1;
            } else {
                vpLayoutParams.height = (itemWidth + DisplayUtils.dip2px(getActivity(), 21.0F)) * 2;
            }
            if (profolioAlbums.size() <= 8) {

                indicator.setVisibility(View.GONE);

            }
            viewPager.setLayoutParams(vpLayoutParams);
        }

    }

    void showDeleteDialog(Album album) {
        // The message is set after show, through setEmotionText on the content view, so emotion
        // codes in the title render; a null title becomes an empty string.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).content("").contentColorRes(R.color.color1).positiveText(R.string.imcommon_confirm).negativeText(android.R.string.cancel).callback(new DeleteAlbumDialogCallback(this, album)).positiveColorRes(R.color.color3).negativeColorRes(R.color.color3).show();
        CommonUtil2.setEmotionText(dialog.getContentView(), String.format(getString(R.string.cloudalbum_sure_to_delete_album), CommonUtil2.toStringOrEmpty(album.getTitle())));
        dialog.setOnDismissListener(new OnDismissResetListener());
    }

    /**
     * Shared by the rename and delete dialogs so every dismissal clears the adapter selection.
     */
    class OnDismissResetListener implements DialogInterface.OnDismissListener {

        OnDismissResetListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            resetSelection();
        }

    }

    /**
     * Starts with the non-header spacing decoration; showDefaultAlbums swaps it on the first
     * non-empty default list. The spinner is turned on before loading and hideLoading turns it
     * off.
     */
    private void setupList() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        itemDecoration = new GridSpacingItemDecoration(getActivity(), false);
        recyclerView.addItemDecoration(itemDecoration);
        profolioAlbums = new ArrayList<Album>();
        albumAdapter = new AlbumDisplayAdapter(getActivity(), albums, getOwner());
        recyclerView.setAdapter(albumAdapter);

        presenter = new AlbumListPresenter2(this);
        refreshLayout.setRefreshing(true);
        loadAlbums();
        // Only the viewing user's own albums get the adapter's refreshing flag set to true.
        if (AlbumAuthUtils.isCurrentUser(ownerUri)) {
            albumAdapter.setRefreshing(true);
        } else {
            albumAdapter.setRefreshing(false);
        }

        albumAdapter.setOnAlbumActionListener(new AlbumItemClickListener(this));
        albumAdapter.setOnItemClickListener(new AlbumSelectListener(this));
        albumAdapter.setOnItemActionListener(new AlbumOptionListener(this));
        albumAdapter.setOnAddClickListener(new AlbumRefreshListener(this));
    }

    @Override
    public AlbumOwner getOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    /**
     * Attaches the header, then builds one page fragment per 8 default albums: pages = ceil(count
     * / 8), so 8 albums give 1 page and 9 give 2. Each page gets the whole list plus its page
     * index and the owner fields.
     */
    private void setupProfolios() {
        albumAdapter.setHeaderView(headerView);

        viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        CircleIndicator indicator = (CircleIndicator) headerView.findViewById(R.id.indicator);
        progressBar = (VolumeProgressBar) headerView.findViewById(R.id.volumeProgress);
        int pages = 0;
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // The header is already attached at this point, so an empty list leaves it in place with
        // no pages.
        if (profolioAlbums == null || profolioAlbums.size() == 0) {
            return;
        }
        int itemCount = profolioAlbums.size();
        pages = itemCount % 8 == 0 ? (itemCount / 8) : (itemCount / 8 + 1);
        for (int i = 0; i < pages; i++) {
            CloudalbumProfoliosFragment profoliosFragment = new CloudalbumProfoliosFragment(profolioAlbums, i);
            profoliosFragment.setOwnerUri(ownerUri);
            profoliosFragment.setOwnerType(ownerType);
            fragments.add(profoliosFragment);

        }

        profolioPagerAdapter = new ProfoliosPagerAdapter(getChildFragmentManager(), fragments);
        adjustPagerHeight(indicator);
        viewPager.setAdapter(profolioPagerAdapter);
        indicator.setViewPager(viewPager);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // A span size lookup is installed once the header exists, then the manager is set again so
        // the change takes effect.
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);


    }

    /**
     * Does nothing until setupList has created the presenter.
     */
    public void loadAlbums() {
        if (presenter != null) {
            presenter.loadAlbums();
        }
    }

    @Override
    public void onAlbumUpdated(final Album album) {
        int pos = albumAdapter.getSelectedPosition();
        if (album != null && albums.size() > 0) {
            for (int i = 0, size = albums.size(); i < size; i++) {
                if (album.getAlbumId().equals(albums.get(i).getAlbumId())) {
                    albums.set(i, album);
                    pos = i;
                    break;
                }
            }
            albumAdapter.setSelectedPosition(-1);
            if (albumAdapter != null && albumAdapter.getHeaderView() != null) {
                albumAdapter.notifyItemChanged(pos + 1);
            } else {
                albumAdapter.notifyItemChanged(pos);
            }
        }

        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    @Override
    public void onAlbumDeleted() {
        if (selectedPosition >= 0 && selectedPosition < albums.size()) {
            albums.remove(selectedPosition);
        }
        selectedPosition = -1;
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }

        ((CloudalbumMainActivity) getActivity()).refreshTimeLine();
    }

    @Override
    public void showDefaultAlbums(ArrayList<Album> albums) {
        profolioAlbums.clear();
        if (albums != null && albums.size() > 0) {
            //如果是第一次加载 判断样式
            if (firstLoad) {
                firstLoad = false;
                if (itemDecoration != null) {
                    recyclerView.removeItemDecoration(itemDecoration);
                }
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), true));
            }
            profolioAlbums.addAll(albums);
            if (albumAdapter.getHeaderView() == null) {
                setupProfolios();
            } else {
                profolioPagerAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Counts non-null albums in categories 1, 3 or 4. onAlbumAdded uses this count as the insert
     * index, so with 3 such albums a new album goes in at index 3.
     */
    public int countOwnedAlbums() {
        int ownAlbumCount = 0;
        if (albums != null && !albums.isEmpty()) {
            for (Album album : albums) {
                if (album != null && (album.getCategory() == 1 || album.getCategory() == 3 || album.getCategory() == 4)) {
                    ownAlbumCount++;
                }
            }
        }
        return ownAlbumCount;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onAlbumsLoaded(final ArrayList<Album> albums) {
        // 空态显示
        albumAdapter.setShowEmptyState(Boolean.valueOf(true));
        this.albums.clear();
        if (albums != null && albums.size() > 0) {
            this.albums.addAll(albums);
            albumAdapter.notifyDataSetChanged();
            if (isAutoSyncEnabled() && AlbumAuthUtils.isCurrentUser(ownerUri)) {
                checkAndShowHeader();
            }
            for (Album album : this.albums) {
                if (album.getCategory() == 3 && AlbumAuthUtils.isCurrentUser(ownerUri)) {
                    setLastAlbumId(album.getAlbumId());
                }
            }
        } else {
            albumAdapter.notifyDataSetChanged();
        }

    }


    /**
     * True as soon as one non-null album has category 0.
     */
    public boolean hasPersonalAlbum() {
        if (albums == null || albums.isEmpty()) {
            return false;
        }
        for (Album album : albums) {
            if (album != null && album.getCategory() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a category-0 album, the photo-sync preference and the viewer being the owner;
     * onAlbumsLoaded also requires the auto-sync preference.
     */
    private void checkAndShowHeader() {
        if (hasPersonalAlbum() && isPhotoSyncEnabled() && AlbumAuthUtils.isCurrentUser(ownerUri)) {
            scrollToHeader();
        }
    }

    /**
     * Both guide preferences default to true until something stores false, as onDestroy does.
     */
    public boolean isAutoSyncEnabled() {
        return GuidePrefs.getBoolean2(getActivity(), GuidePrefs.PREFS_NAME, GuidePrefs.KEY_DEFAULT_ALBUM_GUIDE, true);
    }

    public void setAutoSyncEnabled(boolean isHasEnabled) {
        GuidePrefs.putBoolean(getActivity(), GuidePrefs.PREFS_NAME, GuidePrefs.KEY_DEFAULT_ALBUM_GUIDE, isHasEnabled);
    }

    public boolean isPhotoSyncEnabled() {
        return GuidePrefs.getBoolean2(getActivity(), GuidePrefs.PREFS_NAME, GuidePrefs.KEY_NORMAL_ALBUM_GUIDE, true);
    }

    public void setPhotoSyncEnabled(boolean isHasEnabled) {
        GuidePrefs.putBoolean(getActivity(), GuidePrefs.PREFS_NAME, GuidePrefs.KEY_NORMAL_ALBUM_GUIDE, isHasEnabled);
    }

    public void setLastAlbumId(String albumId) {
        GuidePrefs.putString(getActivity(), GuidePrefs.PREFS_NAME, GuidePrefs.KEY_LAST_ALBUM_ID, albumId);
    }

    /**
     * Stops the spinner and does nothing if the adapter holds one album or none. It then marks
     * adapter index 1 as selected and refreshes row 1, or row 2 when a header is present. The
     * highlight runnable is posted 200ms later so the row has been redrawn before it runs.
     */
    private void scrollToHeader() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if(albumAdapter == null || albumAdapter.getAlbums() == null || albumAdapter.getAlbums().size() <= 1) {
            return;
        }
        refreshLayout.setProgressViewOffset(true, 0, 0);
        scrollPosition = 1;
        if (albumAdapter.getHeaderView() != null) {
            scrollPosition += 1;
        }
        albumAdapter.setSelectedPosition(1);
        albumAdapter.notifyItemChanged(scrollPosition);
        recyclerView.postDelayed(new GuideHighlightRunnable(this), 200L);
    }

    /**
     * Same layout as the rename dialog but empty. autoDismiss is off, so onAlbumAdded closes it
     * and showCreateError writes into createErrorTips.
     */
    public void showCreateDialog() {
        View ainputView = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_add_album, null);
        createErrorTips = (TextView) ainputView.findViewById(R.id.tv_error_tips);
        titleView = (TextView) ainputView.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        EmotionAppcompatEditText inputEditText = (EmotionAppcompatEditText) ainputView.findViewById(R.id.edt_titile);
        inputEditText.setSelection(inputEditText.getText().length());
        inputEditText.addTextChangedListener(new IDialogTextWatch(createErrorTips));
        titleView.setText(R.string.cloudalbum_create_album);
        createDialog = new MaterialDialog.Builder(getActivity()).customView(ainputView, false).positiveText(android.R.string.ok).negativeText(android.R.string.cancel).callback(new CreateAlbumDialogCallback(this, inputEditText)).autoDismiss(false).positiveColorRes(R.color.color3).negativeColorRes(R.color.color3).show();
    }

    @Override
    public void onAlbumAdded(Album album) {
        if (createDialog != null && createDialog.isShowing()) {
            createDialog.dismiss();
        }
        albums.add(countOwnedAlbums(), album);
        if (isPhotoSyncEnabled() && AlbumAuthUtils.isCurrentUser(ownerUri)) {
            recyclerView.setAdapter(albumAdapter);
            albumAdapter.notifyDataSetChanged();
            scrollToHeader();
        } else {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCreateError(String errorMsg) {
        if (createErrorTips != null) {
            createErrorTips.setVisibility(View.VISIBLE);
            createErrorTips.setText(errorMsg);
        }
    }

    @Override
    public void showRenameError(String errorMsg) {
        if (renameErrorTips != null) {
            renameErrorTips.setVisibility(View.VISIBLE);
            renameErrorTips.setText(errorMsg);
        }
    }

    @Override
    public void showMessage(String errorMsg) {
        ToastUtils2.showMessage(getActivity(), errorMsg);
        resetSelection();
    }

    @Override
    public void showToast(int resId) {
        ToastUtils2.showMessage(getActivity(), getString(resId));
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * The cast holds because albums starts as an ArrayList and is only changed in place.
     */
    public ArrayList<Album> getAlbums() {
        return (ArrayList<Album>) albums;
    }

    public ArrayList<PilotAlbumExt> getPilotAlbums() {
        return (ArrayList<PilotAlbumExt>) pilotAlbums;
    }

    @Override
    public void onPilotAlbumsLoaded(ArrayList<PilotAlbumExt> pilotAlbums) {
        if (pilotAlbums != null && pilotAlbums.size() > 0) {
            this.pilotAlbums = pilotAlbums;
        }
    }

    /**
     * Acts only when the adapter's selection is a valid index into albums, then redraws the whole
     * list.
     */
    final void resetSelection() {
        final int index = albumAdapter.getSelectedPosition();
        if (index >= 0 && index < albums.size()) {
            albumAdapter.setSelectedPosition(-1);
            albumAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onClick(View v) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 257) {
                if(data != null) {
                    Album e = (Album)data.getParcelableExtra("album");
                    int po = data.getIntExtra("album_position", -1);
                    boolean refreshAlbumList = data.getBooleanExtra("refreshAlbumList", false);
                    if(refreshAlbumList) {
                        this.onRefresh();
                    } else if(e != null) {
                        if(po >= 0 && this.albums != null && po < this.albums.size()) {
                            this.albums.get(po).setTitle(CommonUtil2.toStringOrEmpty(e.getTitle()));
                            if(e.getImage() != null && !TextUtils.isEmpty(e.getImage().getSrc())) {
                                this.albums.get(po).setImage(e.getImage());
                            }

                            if(this.albumAdapter.hasHeader()) {
                                this.albumAdapter.notifyItemChanged(po + 1);
                            } else {
                                this.albumAdapter.notifyItemChanged(po);
                            }
                        }
                    } else if(po >= 0 && this.albums != null && po < this.albums.size()) {
                        this.albums.remove(po);
                        this.albumAdapter.notifyDataSetChanged();
                    }

                }
            }else if(requestCode == 16385) {
                if(data != null) {
                    boolean b = data.getBooleanExtra("refreshAlbumList", false);
                    if(b) {
                        this.onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadAlbums();
        if (albumAdapter != null) {
            albumAdapter.setSelectedPosition(-1);
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.guideHighLight != null) {
            setAutoSyncEnabled(false);
        }

        // A non-null highLight turns the photo-sync preference off, which stops checkAndShowHeader
        // and onAlbumAdded from scrolling to the header later.
        if (this.highLight != null) {
            setPhotoSyncEnabled(false);
        }
        if (this.presenter != null) {
            // The presenter is destroyed after the base class teardown.
            this.presenter.destroy();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (albumAdapter != null) {
            resetSelection();
        }
    }

}

/*
 * Hosts a group's cloud album as two tabbed child fragments, an album list and a timeline, and
 * lets the user pick photos to upload into that group. Tab switches hide and show the children on
 * the child fragment manager, and the visible index is saved and restored across state loss.
 * Picked photos go two ways: one photo opens an upload screen, and several go to
 * PhotoUploadPresenter, which reports back through the TimeLineView methods. Results from other
 * screens and event-bus actions refresh the children, and the selection controls are forwarded to
 * a CloudalbumGroupPageActivity host.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.analyze.UmengEventTracker;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.mvp.TimeLineContract;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.PhotoUploadPresenter;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * As a TimeLineView, this fragment receives upload progress, completion and hideProgress callbacks
 * from the PhotoUploadPresenter created in initFragments.
 */
public class CloudalbumGroupContainerFragment extends CloudalbumAbsFragment implements View.OnClickListener,
        TimeLineContract.TimeLineView {


    /**
     * Tags are indexed by albumIndex and timeLineIndex, so this order must match those constants;
     * both initFragments and showFragment read fragmentTags[index].
     */
    public static final String fragmentTags[] = {"albumFrag", "timeLineFrag"};

    // pick photo
    private final int requestCodePickPhoto = 19;

    private TabLayout tabLayout;


    /**
     * Holds the last value passed to setSelectionVisible, which is true while the timeline tab is
     * shown. It is not the edit state sent to the activity by setSelectionMode, and
     * isSelectionMode returns this flag.
     */
    private boolean selectionMode;

    /**
     * Maps each tab index (0 or 1) to its child fragment; initFragments fills it, and showFragment
     * and onActivityResult read from it.
     */
    private ArrayMap<Integer, Fragment> fragments;
    /**
     * Index of the visible child. It starts at 0, is restored from "bundlekey_position" in
     * initFragments and is written back in onSaveInstanceState.
     */
    private int currentIndex;

    private final int albumIndex = 0;
    private final int timeLineIndex = 1;

    private List<TabData> tabs;

    private ImageView fabSelectPhoto;


    private CloudalbumGroupMainAlbumFragment albumFragment;
    private CloudalbumGroupTimeLineFragment timeLineFragment;

    MaterialDialog progressDialog;
    private PhotoUploadPresenter uploadPresenter;

    /**
     * Built with this container; onCreateView registers it and onDestroyView unregisters it.
     */
    private EventReceiver eventReceiver = new ContainerEventReceiver(this);


    public CloudalbumGroupContainerFragment() {
        super();
        fragments = new ArrayMap<>();
        currentIndex = 0;
        tabs = new ArrayList<>();
        albumFragment = null;
        timeLineFragment = null;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * The saved index must be read before the replace below, because that transaction attaches
     * fragments.get(currentIndex). For example, a saved value of 1 brings back the timeline and
     * shows the selection controls.
     */
    private void initFragments(Bundle savedInstanceState) {

        FragmentManager manager = getChildFragmentManager();
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("bundlekey_position")) {
                currentIndex = savedInstanceState.getInt("bundlekey_position");
            }
        }


        // Each child is created only once per container instance and keeps its state if
        // onCreateView runs again; ownerUri and ownerType are copied at creation time.
        if (null == albumFragment) {
            albumFragment = new CloudalbumGroupMainAlbumFragment();
            albumFragment.setOwnerUri(this.ownerUri);
            albumFragment.setOwnerType(this.ownerType);
        }
        fragments.put(albumIndex, albumFragment);

        if (null == timeLineFragment) {
            timeLineFragment = new CloudalbumGroupTimeLineFragment();
            timeLineFragment.setOwnerUri(this.ownerUri);
            timeLineFragment.setOwnerType(this.ownerType);
        }
        fragments.put(timeLineIndex, timeLineFragment);

        // Only the current child is attached here; the other is added on the first switch in
        // showFragment.
        manager.beginTransaction().replace(R.id.container, fragments.get(currentIndex),
                fragmentTags[currentIndex]).commit();

        // When the timeline is restored, the activity's selection controls are shown but its
        // selection mode is left off, which differs from a tab switch that reads the adapter's
        // edit state.
        if (timeLineIndex == currentIndex) {
            setSelectionVisible(true);
            setSelectionMode(false);
        }

        // The presenter reports back to this view; onDestroyView destroys it.
        uploadPresenter = new PhotoUploadPresenter(this);


    }

    /**
     * Runs before initFragments in onCreateView, so the tab bar and FAB exist before any child is
     * attached.
     */
    private void initViews(View containerView) {

        fabSelectPhoto = (ImageView) containerView.findViewById(R.id.fab_select_photo);
        initFabListener();
        initTabs(containerView);

    }

    private void setSelectionMode(boolean selectionMode) {
        FragmentActivity activity = getActivity();
        if (null != activity && activity instanceof CloudalbumGroupPageActivity) {
            ((CloudalbumGroupPageActivity) getActivity()).setSelectionMode(selectionMode);
        }
    }

    /**
     * Hiding instead of replacing keeps both children and their state alive. For example, the
     * first switch from 0 to 1 hides the album fragment and adds the timeline under
     * "timeLineFrag"; later switches only show it. Asking for the index already shown does
     * nothing.
     */
    private void showFragment(int index) {
        if (index != currentIndex) {
            FragmentManager manager = this.getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            transaction.hide(fragments.get(currentIndex));

            Fragment willshowFragmnt = fragments.get(index);
            if (willshowFragmnt.isAdded()) {
                transaction.show(willshowFragmnt).commit();
            } else {
                transaction.add(R.id.container, willshowFragmnt, fragmentTags[index])
                        .commit();
            }

            // Updated after the commit so the next call hides the fragment that is now visible.
            currentIndex = index;
        }
    }

    /**
     * Tabs are cleared and removed first so a repeated onCreateView does not duplicate them; the
     * tab order matches albumIndex and timeLineIndex.
     */
    private void initTabs(View containerView) {

        tabs.clear();
        tabs.add(new TabData("tab_id_album", getResources().getString(R.string
                .cloudalbum_album)));
        tabs.add(new TabData("tab_id_timeline", getResources().getString(R.string
                .cloudalbum_timeline)));

        tabLayout = (TabLayout) containerView.findViewById(R.id.tabs);

        Iterator<TabData> iterator = tabs.iterator();

        tabLayout.removeAllTabs();

        while (iterator.hasNext()) {
            TabData tabData = iterator.next();
            TabLayout.Tab tab = tabLayout.newTab().setText(tabData.title);
            // The TabData is stored as the tab's tag so the selection listener can identify which
            // tab was chosen.
            tab.setTag(tabData);
            tabLayout.addTab(tab);
        }

        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

    }

    @Override
    public void showUploadProgress(int progress) {
        String text = String.format(this.getResources().getString(R.string.cloudalbum_multi_photos_uploading), "(0/" + progress + ")");
        showProgress(text);

    }

    @Override
    public void onUploadFinished(int count, ArrayList<String> failList) {
        // Children are refreshed only if at least one photo succeeded. For example, count 5 with 2
        // failures refreshes both and shows 3 done and 2 failed.
        if (failList.size() < count) {
            refreshAlbums();
            refreshTimeLine();
        }
        String doneString = String.format(getString(R.string.cloudalbum_multi_photos_upload_done), count - failList.size(), failList.size());
        Toast.makeText(getActivity(), doneString, Toast
                .LENGTH_LONG).show();
    }

    @Override
    public void onAlbumUploaded(Album album, ArrayList<String> failList) {

    }

    @Override
    public AlbumOwner getOwner() {
        // Built fresh on each call from the inherited owner fields.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    /**
     * Hides the selection controls and closes the timeline's operation popup so the popup does not
     * stay over the album tab.
     */
    final void showAlbumTab() {
        setSelectionVisible(false);
        showFragment(albumIndex);

        if (timeLineFragment != null) {
            timeLineFragment.dismissOperationPopup();
        }

    }


    final void showTimeLineTab() {
        setSelectionVisible(true);
        showFragment(timeLineIndex);

        // The timeline takes its album list from the album fragment only while it has none, so the
        // list is copied on its first showing.
        if (timeLineFragment != null && timeLineFragment.albums == null && albumFragment != null) {
            timeLineFragment.setAlbums(this.albumFragment.getAlbumList());
        }
        // The popup and the activity's selection mode follow the adapter's edit state, so an edit
        // begun earlier is restored when the user returns to this tab.
        if (timeLineFragment != null && timeLineFragment.timeLineAdapter != null) {
            if (timeLineFragment.timeLineAdapter.isEditMode()) {
                timeLineFragment.showOperationPopup();
                setSelectionMode(true);
            } else {
                timeLineFragment.dismissOperationPopup();
                setSelectionMode(false);
            }

        }


    }


    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * The call is forwarded only when the host is a CloudalbumGroupPageActivity, but the local
     * flag is updated in every case.
     */
    private void setSelectionVisible(boolean visible) {
        FragmentActivity activity = getActivity();
        if (null != activity && activity instanceof CloudalbumGroupPageActivity) {
            ((CloudalbumGroupPageActivity) getActivity()).setSelectionVisible(visible);
        }
        selectionMode = visible;
    }


    private void initFabListener() {
        fabSelectPhoto.setOnClickListener(this);
    }


    public void cancelTimeLineSelection() {
        if (null != timeLineFragment) {
            timeLineFragment.cancelSelection();
        }
    }


    final void refreshAlbums() {
        if (null != albumFragment) {
            albumFragment.onRefresh();
        }
    }


    public final void refreshTimeLine() {
        if (null != timeLineFragment) {
            timeLineFragment.onRefresh();
        }
    }


    /**
     * Listens for three actions; onCreateView calls this, and onDestroyView calls the matching
     * unregister.
     */
    public void registerReceivers() {

        String[] filters = {"action_refresh_main", "action_refresh_class_time_line", "action_upload_photo_success"};
        EventBus.registerReceiver(eventReceiver, filters);

    }

    public void unregisterReceivers() {
        EventBus.unregisterReceiver(eventReceiver);
    }

    private void startPhotoPicker() {
        // Allows up to 100 images, with the camera and without video; the selection returns to
        // onActivityResult under requestCodePickPhoto.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(100)
                .setNeedOriginal(false)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.cloudalbum_select)
                .build();
        PhotoPickerActivity.startWithConfig(this, requestCodePickPhoto, config);
    }

    private void showProgress(String text) {
        // The dialog is built once and then reused with new text; it cannot be cancelled, so it
        // stays until hideProgress dismisses it.
        if (null == progressDialog) {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .progress(true, 0)
                    .cancelable(false)
                    .content(text)
                    .build();
        } else {
            progressDialog.setContent(text);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    public void reloadTimeLine() {
        refreshTimeLine();
    }

    public void reloadAlbums() {
        refreshAlbums();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // pick photo
            if (requestCode == requestCodePickPhoto) {
                if (null != data) {
                    PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (null != result
                            && null != result.getPathList()
                            && result.getPathList().size() > 0) {

                        // A single photo opens the upload screen under request code 1001, carrying
                        // the owner, the path and the album list. That screen starts only when the
                        // album fragment has a list, though the method returns either way.
                        if (result.getPathList().size() == 1) {
                            String url = result.getPathList().get(0);
                            // route to upload
                            Intent intent = new Intent(getActivity(), CloudalbumUploadPhotoActivity.class);
                            intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                            intent.putExtra("cloudalbum_key_owner_type", ownerType);
                            intent.putExtra("imagePath", url);
                            CloudalbumGroupMainAlbumFragment albumFrag = (CloudalbumGroupMainAlbumFragment) fragments.get(albumIndex);
                            if (null != albumFrag && null != albumFrag.getAlbumList()) {
                                intent.putParcelableArrayListExtra("dataList", albumFrag.getAlbumList());
                                startActivityForResult(intent, 1001);
                            }
                            return;
                        } else {
                            CloudalbumGroupMainAlbumFragment albumFrag = (CloudalbumGroupMainAlbumFragment) fragments.get(albumIndex);
                            // With several photos, the whole batch goes into the first album of
                            // the list. For example, 3 paths with albums [A, B] are all uploaded
                            // to A.
                            String albumId = "";
                            if (null != albumFrag
                                    && null != albumFrag.getAlbumList()
                                    && albumFrag.getAlbumList().size() > 0) {
                                albumId = albumFrag.getAlbumList().get(0).getAlbumId();
                                uploadPresenter.uploadPhotos(getActivity(), albumId, result.getPathList());
                            } else {
                                // With no albums known, nothing is uploaded and the toast reports
                                // 0 done and every path failed, such as 0 and 4 for four photos.
                                Toast.makeText(getActivity(), String.format(getString(R.string.cloudalbum_multi_photos_upload_done), 0,
                                        result.getPathList().size()), Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                }
            } else if (requestCode == 1001) {
                if (data != null) {
                    Photo photoInfo = data.getParcelableExtra("photoInfo");
                    if (photoInfo != null) {
                    }
                    // The upload screen's "refreshAlbumList" flag refreshes both children.
                    boolean clearCache = data.getBooleanExtra("refreshAlbumList", false);
                    if (clearCache) {
                        if (null != albumFragment) {
                            albumFragment.onRefresh();
                        }
                        if (null != timeLineFragment) {
                            timeLineFragment.onRefresh();
                        }
                    }
                }
            } else if (1111 == requestCode) {
                if (null != data) {
                    // The album flag takes precedence; the timeline flag is read only when the
                    // album flag is false, so at most one child refreshes.
                    boolean bshouldrefresh_album = data.getBooleanExtra("bundlekey_shouldrefresh_album", false);
                    if (bshouldrefresh_album) {
                        if (null != albumFragment) {
                            albumFragment.onRefresh();
                        }

                    } else {
                        boolean bshouldrefresh_timeline = data.getBooleanExtra("bundlekey_shouldrefresh_timeline", false);
                        if (bshouldrefresh_timeline) {
                            if (null != timeLineFragment) {
                                timeLineFragment.onRefresh();
                            }
                        }
                    }
                }

            } else if (requestCode == 257) {
                if (null != data) {
                    Album album = data.getParcelableExtra("album");
                    // A missing position arrives as -1 and is passed through to onAlbumEdited with
                    // the album and the refresh flag; the timeline is refreshed on every such
                    // result.
                    int dataPos = data.getIntExtra("album_position", -1);
                    boolean refreshAlbumList = data.getBooleanExtra("refreshAlbumList", false);
                    if (null != albumFragment) {
                        albumFragment.onAlbumEdited(refreshAlbumList, album, dataPos);
                    }
                    if (null != timeLineFragment) {
                        timeLineFragment.onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The FAB opens the photo picker and logs an upload event for the group album.
        if (id == R.id.fab_select_photo) {
            startPhotoPicker();
            UmengEventTracker.onEvent(getActivity(), "cloudalbum_photo_upload", "群相册");
        }
        if (id == R.id.tv_main_selection) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {

        View containerView = inflater.inflate(R.layout.cloudalbum_fragment_group_container,
                null);
        // Receivers are registered before the views and children are built, and they remain
        // registered until onDestroyView.
        registerReceivers();


        initViews(containerView);
        // Must follow initViews; setSelectionVisible inside it reaches the activity, not views of
        // this fragment.
        initFragments(savedInstanceState);


        return containerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceivers in onCreateView so no receiver outlives the view.
        unregisterReceivers();
        if (null != uploadPresenter) {
            uploadPresenter.destroy();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the visible tab so initFragments can reattach the same child after recreation.
        outState.putInt("bundlekey_position", currentIndex);

        super.onSaveInstanceState(outState);
    }


}

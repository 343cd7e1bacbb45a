/*
 * Hosts the course study screen: a collapsing header with the course cover and a player area,
 * above a tab pager of study fragments. The launch helpers pack the course info or id, the
 * configuration and the tab items into the intent. beforeCreate applies the configured theme, and
 * afterCreate wires the views, the policy, the expander, the tabs and course-info loading in that
 * order. Course-info updates from the data manager switch between single-resource mode (header
 * pinned open, no study tab) and normal mode, and the first single-resource update starts catalog
 * loading. Other modules reach the screen through event-bus handlers and bridge-exported methods
 * that open, close or download resources, show or hide tabs and read the course info and root
 * catalog.
 */
package com.nd.hy.android.platform.course.core.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.StudyEvents;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.hy.android.platform.course.core.views.widget.AppBarManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Description:元课件学习界面<br>
 */
public class CourseStudyActivity extends BaseToolbarActivity implements OnPlatformDataListener, ICourseStudyPolicy, StudyEvents, AppBarManager {
    private static final String TAG = CourseStudyActivity.class.getSimpleName();
    /**
     * Bundle key for the parceled tab item list; it is left out when the launcher gets an empty
     * list.
     */
    public static final String STUDY_TAB_ITEMS = "studyTabItems";
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_INFO = "courseInfo";
    public static final String COURSE_STUDY_CONFIGURATION = "courseStudyConfiguration";
    private static final String PLATFORM_CATALOG = "platformCatalog";
    /**
     * SharedPreferences file that keeps the uuid of the last opened resource for each user and
     * course pair.
     */
    public static final String SP_STUDY_RECORD = "hy_cs_study_record";
    @Restore(COURSE_ID)
    String mCourseId;
    @Restore(COURSE_STUDY_CONFIGURATION)
    CourseStudyConfiguration mConfiguration;
    @Restore(COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    /**
     * Root of the catalog tree, replaced on each onCatalogUpdate and null until the first catalog
     * arrives. openResource searches it to complete resources that arrive without a type.
     */
    @Restore(PLATFORM_CATALOG)
    PlatformCatalog mRootCatalog;
    ViewPager mViewpager;
    TabLayout mTabs;
    Toolbar mToolbar;
    AppBarLayout mAppBar;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    CoordinatorLayout mMainContent;
    ImageView mCourseImage;
    View mPlayerBackground;
    FrameLayout mFlMain;
    ProgressBar mPbLoading;
    CoursePlayerLauncher mCoursePlayerLauncher;
    CourseStudyExpander mCourseStudyExpander;
    StudyTabPagerAdapter mTabPagerAdapter;
    /**
     * Full tab list from the launch bundle or saved state. The adapter's list can be a subset of
     * it, and showTabFragment uses its order to decide where a re-shown tab goes.
     */
    List<StudyTabItem> mStudyTabItems;
    /**
     * bindCatalogs subscribes only while this is false.
     */
    boolean mHasBindCatalogs;

    @Inject
    IUserRecordPolicy mUserRecordPolicy;
    /**
     * When injection leaves this null, createPolicy falls back to SimpleCourseStudyPolicy.
     */
    @Inject
    ICourseStudyPolicy mCourseStudyPolicy;

    /**
     * Kept so onDestroy can remove the same listener instance from the pager.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener;


    /**
     * Mode implied by the last course info. It starts true, so the first non-single update
     * switches to normal mode (collapsing enabled, study tab shown), while a first single update
     * only logs that nothing changed.
     */
    boolean mIsSingleResMode = true;

    /**
     * Set once the course-detail analytics event has been sent in setTitle. Because it is
     * restored, a recreated activity does not send the event again.
     */
    @Restore
    private boolean isAnalytics;

    /**
     * A flags value of 0 adds no flags to the intent.
     */
    private static void launch(@NonNull Context context, @NonNull Bundle bundle, int flags) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtras(bundle);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a known course info; the id is then derived from it in
     * requestCourseInfo. An empty tab list is not put in the bundle, which leaves mStudyTabItems
     * null, and setStudyTabs then builds no adapter.
     */
    public static void launch(@NonNull Context context, @NonNull PlatformCourseInfo courseInfo,
                              @NonNull CourseStudyConfiguration configuration,
                              @NonNull ArrayList<StudyTabItem> studyTabItems) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_INFO, courseInfo);
        bundle.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);
        if (!studyTabItems.isEmpty()) {
            bundle.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }
        launch(context, bundle, configuration.getIntentFlags() != 0 ? configuration.getIntentFlags() : 0);
    }

    /**
     * Starts the screen for a course id only. The course info arrives later through bindCourseInfo
     * and onCourseUpdate.
     */
    public static void launch(@NonNull Context context, @NonNull String courseId,
                              @NonNull CourseStudyConfiguration configuration,
                              @NonNull ArrayList<StudyTabItem> studyTabItems) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_ID, courseId);
        bundle.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);
        if (!studyTabItems.isEmpty()) {
            bundle.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }
        launch(context, bundle, configuration.getIntentFlags() != 0 ? configuration.getIntentFlags() : 0);
    }

    /**
     * The data manager comes from the base activity. When it is null, none of the bind or request
     * methods load anything.
     */
    private boolean hasDataProvider() {
        return getDataManager() != null;
    }

    /**
     * Subscribes on the IO schedulers to the data manager's root catalog stream. Each emission
     * goes to onCatalogUpdate and an error goes to onCatalogError; a null observable is skipped.
     * onCourseUpdate calls this on the first single-resource course info.
     */
    private void bindCatalogs() {
        if (!mHasBindCatalogs) {
            if (hasDataProvider()) {
                Observable<PlatformCatalog> observable = getDataManager().bindRootCatalog(mCourseId);
                if (observable != null) {
                    observable.compose(this.<PlatformCatalog>applyIoSchedulers()).subscribe(
                            new Action1<PlatformCatalog>() {
                                @Override
                                public void call(PlatformCatalog catalog) {
                                    Log.i(TAG, "bindCatalogs catch new PlatformCatalog");
                                    onCatalogUpdate(catalog);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(TAG, "bindCatalogs ", throwable);
                                    onCatalogError(throwable);
                                }
                            });

                }
            }
        }
    }

    /**
     * Subscribes to course-info updates for mCourseId. Non-null emissions go to onCourseUpdate,
     * null ones are only logged, and errors go to onCourseError. Called from afterCreate and from
     * each onStart once afterCreate has finished.
     */
    private void bindCourseInfo() {
        if (hasDataProvider()) {
            Observable<PlatformCourseInfo> observable = getDataManager().bindCourseInfo(mCourseId);
            if (observable != null) {
                observable.compose(this.<PlatformCourseInfo>applyIoSchedulers()).subscribe(
                        new Action1<PlatformCourseInfo>() {
                            @Override
                            public void call(PlatformCourseInfo courseInfo) {
                                Log.i(TAG, "bindCourseInfo catch new CourseInfo");
                                if (courseInfo == null) {
                                    Log.i(TAG, "bindCourseInfo CourseInfo is null");
                                } else {
                                    onCourseUpdate(courseInfo);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "bindCourseInfo error", throwable);
                                onCourseError(throwable);
                            }
                        });
            }
        }
    }

    /**
     * Depth-first search by uuid. A catalog's own resources are checked before its children are
     * searched in order, so the first match in that order wins. Returns null for a null catalog or
     * when nothing matches; uuid must be non-null because equals is called on it.
     */
    private PlatformResource getPlatformResource(PlatformCatalog catalog, String uuid) {
        if (catalog == null) {
            return null;
        }
        if (catalog.getResources() != null && !catalog.getResources().isEmpty()) {
            for (PlatformResource resource : catalog.getResources()) {
                if (uuid.equals(resource.getUuid())) {
                    return resource;
                }
            }
        }
        if (catalog.getChildren() != null && !catalog.getChildren().isEmpty()) {
            for (PlatformCatalog childCatalog : catalog.getChildren()) {
                PlatformResource resource = getPlatformResource(childCatalog, uuid);
                if (resource != null) {
                    return resource;
                }
            }
        }
        return null;
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.PlayerFullScreenChanged")
    private void onPlayerFullScreenChanged(boolean isFullScreen) {
        // The sticky copy is cleared so it is not delivered again; the new size then goes to the
        // expander.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.PlayerFullScreenChanged");
        mCourseStudyExpander.onPlayerScreenSizeChanged(isFullScreen);
    }


    /**
     * Opens a resource posted on the bus. It returns early if the launcher is already opening this
     * resource or the expander vetoes OPEN. Supported resources are recorded and reported to
     * analytics, and the player starts in R.id.player_container. Other resources stop a running
     * player, are stored as the unsupported config and are handed to the policy, with a toast when
     * the policy declines.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResource")
    private void openResource(PlatformResource resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResource");
        if (mCoursePlayerLauncher.isResourceOpening(resource)) {
            return;
        }
        // A bus event may carry a resource without a type. The catalog entry with the same uuid
        // replaces it; if none is found, the typeless resource is still used and a warning is
        // logged.
        if (null == resource.getType()) {
            PlatformResource platformResource = getPlatformResource(mRootCatalog, resource.getUuid());
            if (platformResource == null) {
                Log.w(TAG, "open resource(" + resource.getUuid() + ") with empty type!");
            } else {
                resource = platformResource;
            }
        }
        if (!mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)) {
            return;
        }
        // Posted after the expander allows the open but before the support check, so listeners
        // also hear it for resources that turn out to be unsupported.
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterOpenResource", resource);
        // The embedded player is used only when both the policy and the launcher's type check
        // accept the resource.
        if (mCourseStudyPolicy.isSupportOpenResource(resource)
                && mCoursePlayerLauncher.isSupport(resource.getType())) {
            CourseCoreAnalyticsUtil.ele2CoursePlay(
                    resource.getResourceId(),
                    resource.getTitle(), String.valueOf(resource.getOriginalType()));
            // The last opened uuid is stored before the player starts.
            saveStudyRecord(resource);
            mCoursePlayerLauncher.setPlayerBackground(mPlayerBackground);
            CoursePlayerLauncher.ConfigBuilder builder = new CoursePlayerLauncher
                    .ConfigBuilder()
                    .setContainerId(R.id.player_container)
                    .setPlatformCourseInfo(mCourseInfo)
                    .setPlatformResource(resource)
                    .setMiniSize(mCollapsingToolbarLayout.getWidth(), mCollapsingToolbarLayout.getHeight())
                    .setFullScreen(mConfiguration.getFullScreenType())
                    .setScaleType(mConfiguration.getScaleTypePlayer())
                    .setUserId(mUserRecordPolicy.getUserId())
                    .setReaderFitWidth(mConfiguration.isEnableReaderFitWidth())
                    .setExercisePlayer(mConfiguration.getExercisePlayer());
            // Only video and document types get a plugin path, taken from the configuration; other
            // types start without one.
            if (resource.getType() == ResourceType.VIDEO || resource.getType() == ResourceType.NDR_VIDEO) {
                builder.setPluginPath(mConfiguration.getVideoPluginPath());
            } else if (resource.getType() == ResourceType.DOCUMENT || resource.getType() == ResourceType.NDR_DOCUMENT) {
                builder.setPluginPath(mConfiguration.getReaderPluginPath());
            }
            mCoursePlayerLauncher.start(builder.build());
        } else {
            // A running player is stopped before the unsupported resource is recorded on the
            // launcher and passed to the policy.
            if (mCoursePlayerLauncher.isRunning()) {
                mCoursePlayerLauncher.stop();
            }
            CoursePlayerLauncher.Config config = new CoursePlayerLauncher.Config();
            config.setPlatformResource(resource);
            mCoursePlayerLauncher.setUnSupportResourceConfig(config);
            // The expander hears of the open only when the policy reports that it handled the
            // resource.
            if (mCourseStudyPolicy.openUnsupportedResource(this, resource)) {
                mCourseStudyExpander.onResourceAction(OnResourceListener.Action.OPEN, resource);
            } else {
                Toast.makeText(this, getString(R.string.ele_cs_unknown_resource_player), Toast.LENGTH_LONG).show();
            }
        }
    }


    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnCloseResource")
    private void closeResource(PlatformResource resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnCloseResource");
        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.CLOSE, resource);
    }


    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnDownloadResource")
    private void downloadResource(PlatformResource resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnDownloadResource");
        if (mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.DOWNLOAD, resource)) {
            DownloadHelper.download(mCourseInfo, resource, null);
        }
    }


    /**
     * Updates the count badge on each visible tab whose fragment class matches. Tabs without a
     * custom view or badge view are skipped. A count of 0 hides the badge and any other value
     * shows as its number, e.g. 3 shows "3". Matching runs over the adapter's visible list, so
     * hidden tabs are not touched.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.refreshTabCount")
    private synchronized void refreshTabCount(Class<? extends Fragment> fragmentClazz, int count) {
        List<StudyTabItem> tabItems = mTabPagerAdapter.getTabItems();
        int tabItemSize = tabItems.size();
        for (int i = 0; i < tabItemSize; i++) {
            StudyTabItem item = tabItems.get(i);
            if (fragmentClazz.equals(item.getFragmentClazz())) {
                // The tab index matches the adapter index because the tab strip is built in
                // adapter order.
                TabLayout.Tab tab = mTabs.getTabAt(i);
                if (tab == null) {
                    continue;
                }
                View tabView = tab.getCustomView();
                if (tabView == null) {
                    continue;
                }
                TextView tvCount = (TextView) tabView.findViewById(R.id.ele_cs_tab_count);
                if (tvCount == null) {
                    continue;
                }
                if (count != 0) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(String.valueOf(count));
                } else {
                    tvCount.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Asks the data manager to fetch the root catalog. Only the last emission, or null when there
     * is none, reaches the callback, and the callback only logs it. onCatalogUpdate is fed by the
     * bindCatalogs subscription; errors here still go to onCatalogError.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    public void requestCatalogs() {
        Log.d(TAG, "requestCatalogs hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            getDataManager().getRootCatalog(mCourseId).compose(this.<PlatformCatalog>applyIoSchedulers()).lastOrDefault(null).subscribe(new Action1<PlatformCatalog>() {
                @Override
                public void call(PlatformCatalog catalog) {
                    Log.d(TAG, "requestCatalogs catch new PlatformCatalog");
                    if (catalog == null) {
                        Log.e(TAG, "catch new PlatformCatalog is null");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e(TAG, "requestCatalogs ", throwable);
                    onCatalogError(throwable);
                }
            });
        } else {
            Log.e(TAG, "hasDataProvider() = false");
        }
    }

    /**
     * Same pattern as requestCatalogs for the course info. The result is only logged, and errors
     * go to onCourseError.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCourseInfo")
    private void requestCourseInfo() {
        Log.d(TAG, "requestCourseInfo hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            // When launched with course info but no id, the id comes from the info, so this
            // request and later catalog and record keys use it.
            if (TextUtils.isEmpty(mCourseId) && mCourseInfo != null) {
                mCourseId = mCourseInfo.getCourseId();
            }
            getDataManager().getCourseInfo(mCourseId).compose(this.<PlatformCourseInfo>applyIoSchedulers()).lastOrDefault(null).subscribe(new Action1<PlatformCourseInfo>() {
                @Override
                public void call(PlatformCourseInfo courseInfo) {
                    Log.d(TAG, "requestCourseInfo catch new CourseInfo");
                    if (courseInfo == null) {
                        Log.e(TAG, "catch new CourseInfo is null");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e(TAG, "requestCourseInfo error", throwable);
                    onCourseError(throwable);
                }
            });
        }
    }

    /**
     * A study-record change is applied only while no player is running. While a player is open,
     * the call has no effect.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.OnRefreshStudyRecord")
    private void updateStudyRecord(PlatformResource resource, boolean isStudied) {
        if (!mCoursePlayerLauncher.isRunning()) {
            notifyCatalogStudyRecord(resource, isStudied);
            mCourseStudyExpander.onRecordResource(resource);
        }
    }

    /**
     * The key is the user id followed by the course id and the value is the resource uuid, so each
     * user and course keeps one last-opened resource. commit writes synchronously on the calling
     * thread.
     */
    private void saveStudyRecord(PlatformResource resource) {
        SharedPreferences preferences = getSharedPreferences(SP_STUDY_RECORD, MODE_PRIVATE);
        preferences.edit().putString(mUserRecordPolicy.getUserId() + mCourseId, resource.getUuid()).commit();
    }


    /**
     * Re-inserts a hidden tab at the position it has in the full mStudyTabItems list. It returns
     * when there is no adapter or the class is already visible. The nested loop walks the full
     * list alongside the visible one. At each visible tab it scans full items until it meets that
     * tab's id, and a matching class met before then is inserted in front of it. Example: full
     * [A,B,C], visible [A,C], showing B inserts at 1.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.ShowTabFragment")
    private synchronized void showTabFragment(Class<? extends Fragment> tabFragmentClazz, Bundle arguments) {
        if (mTabPagerAdapter == null) {
            return;
        }
        List<StudyTabItem> tabItems = mTabPagerAdapter.getTabItems();
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getFragmentClazz().equals(tabFragmentClazz)) {
                return;
            }
        }
        int indexOfAllTabItems = 0;
        for (int i = 0; i < tabItems.size(); i++) {
            while (indexOfAllTabItems < mStudyTabItems.size()) {
                if (tabItems.get(i).getId() == mStudyTabItems.get(indexOfAllTabItems).getId()) {
                    break;
                }
                if (tabFragmentClazz.equals(mStudyTabItems.get(indexOfAllTabItems).getFragmentClazz())) {
                    tabItems.add(i, mStudyTabItems.get(indexOfAllTabItems));
                    // Given arguments are merged into the item's existing bundle, or become its
                    // bundle when it has none.
                    if (null != arguments) {
                        if (tabItems.get(i).getArguments() == null) {
                            tabItems.get(i).setArguments(arguments);
                        } else {
                            tabItems.get(i).getArguments().putAll(arguments);
                        }
                    }
                    // The selection moves up by one when the insertion is at or before the current
                    // page, so the same tab stays selected: current 2 and insert index 1 give 3;
                    // current 0 and insert index 1 stay 0.
                    int pos = mViewpager.getCurrentItem() < i ? mViewpager.getCurrentItem() : mViewpager.getCurrentItem() + 1;
                    notifyPagerChanged(pos);
                    return;
                }
                indexOfAllTabItems++;
            }
        }
        // No match came before the last visible tab, so the remaining full items are searched and
        // a match is appended at the end.
        for (; indexOfAllTabItems < mStudyTabItems.size(); indexOfAllTabItems++) {
            if (tabFragmentClazz.equals(mStudyTabItems.get(indexOfAllTabItems).getFragmentClazz())) {
                tabItems.add(mStudyTabItems.get(indexOfAllTabItems));
                if (null != arguments) {
                    if (tabItems.get(tabItems.size() - 1).getArguments() == null) {
                        tabItems.get(tabItems.size() - 1).setArguments(arguments);
                    } else {
                        tabItems.get(tabItems.size() - 1).getArguments().putAll(arguments);
                    }
                }
                // An appended tab comes after every visible tab, so the current index is kept.
                notifyPagerChanged(mViewpager.getCurrentItem());
                return;
            }
        }
        // Reached when the class is not in the full tab list at all.
        Log.e(TAG, "tabFragmentClazz does not find tab item: " + String.valueOf(tabFragmentClazz));
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.HideTabFragment")
    private synchronized void hideTabFragment(Class<? extends Fragment> tabFragmentClazz) {
        List<StudyTabItem> tabItems = mTabPagerAdapter.getTabItems();
        for (StudyTabItem item : tabItems
                ) {
            if (tabFragmentClazz.equals(item.getFragmentClazz())) {
                tabItems.remove(item);
                notifyPagerChanged(mViewpager.getCurrentItem());
                break;
            }
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.getCourseStudyExpander")
    private CourseStudyExpander getCourseStudyExpander() {
        return mCourseStudyExpander;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.IsSingleResourceMode")
    private boolean isSingleResourceMode() {
        return mConfiguration.isEnableSingleResource() && mIsSingleResMode;
    }

    /**
     * Rebuilds the pager and tab strip after the adapter's list has changed. Setting the adapter
     * again makes the pager rebuild its pages. Each tab is then recreated with a custom view from
     * the adapter that shows its title, and only the tab at selectTabPos is added as selected.
     */
    private void notifyPagerChanged(int selectTabPos) {
        mViewpager.setAdapter(mTabPagerAdapter);
        mTabs.removeAllTabs();
        final int tabsCount = mTabPagerAdapter.getCount();
        for (int i = 0; i < tabsCount; i++) {
            CharSequence tabName = mTabPagerAdapter.getPageTitle(i);
            TabLayout.Tab tab = mTabs.newTab();
            tab.setText(tabName);
            View tabCustomView = mTabPagerAdapter.getTabView();
            View countView = tabCustomView.
                    findViewById(R.id.ele_cs_tab_name);
            ((TextView) countView).setText(tabName);
            if (null != tabCustomView) {
                tab.setCustomView(tabCustomView);
            }
            mTabs.addTab(tab, i == selectTabPos);
        }
    }

    /**
     * 需要刷新目录学习完成情况
     */
    private void notifyCatalogStudyRecord(PlatformResource resource, boolean isStudied) {
        // Null resources and empty uuids are skipped. Otherwise the record goes through the bridge
        // to whatever exported updateCatalogStudyRecord.
        if (resource == null) {
            return;
        }
        String uuid = resource.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            MethodBridge.call("com.nd.hy.android.platform.course.updateCatalogStudyRecord", uuid, isStudied);
        }
    }

    /**
     * 是否支持折叠（即CollapsingToolbarLayout是否有ScrollFlags）
     *
     * @return true: 支持  false：不支持
     */
    private boolean isAppBarLayoutShrinkable() {
        // Any non-zero set of flags counts, so expandAppBar and collapseAppBar act only while
        // collapsing is enabled.
        return ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams())
                .getScrollFlags() != 0;
    }

    /**
     * 显示主内容并隐藏加载进度
     */
    private void showMain() {
        mFlMain.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
    }

    /**
     * 设置/取消折叠功能
     *
     * @param enable true：支持  false：取消
     */
    private void setAppBarLayoutShrinkable(boolean enable) {
        // Enabling restores the flags read from the layout in initFields rather than a fixed
        // value. Disabling expands the bar first, so it cannot stay collapsed once its scroll
        // flags are cleared.
        if (enable) {
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams())
                    .setScrollFlags(mAppBarScrollFlags);
        } else {
            //展开AppBar
            mAppBar.setExpanded(true);
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams())
                    .setScrollFlags(0);
        }
    }

    /**
     * Scroll flags read from the layout in initFields before any change, so
     * setAppBarLayoutShrinkable(true) can restore them.
     */
    int mAppBarScrollFlags;

    /**
     * Injects dependencies, creates the player launcher, finds the views, reads the layout's
     * scroll flags, builds the policy and reads the tab items from the bundle returned by
     * getExData. It must run before setStudyTabs, which needs mStudyTabItems and the views. The
     * header size and cover come last because both use views found here.
     */
    private void initFields(Bundle savedInstanceState) {
        CourseStudyComponent.Instance.get().inject(this);
        mCoursePlayerLauncher = new CoursePlayerLauncher(this);
        mTabs = (TabLayout) findViewFromId(R.id.tab_course_study);
        mAppBar = (AppBarLayout) findViewFromId(R.id.abl_course_study);
        mViewpager = (ViewPager) findViewFromId(R.id.vp_course_study);
        mMainContent = (CoordinatorLayout) findViewFromId(R.id.main_content);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewFromId(R.id.ctb_course_study);
        mAppBarScrollFlags = ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams())
                .getScrollFlags();
        mCourseImage = (ImageView) findViewFromId(R.id.sdv_cover);
        mPlayerBackground = findViewFromId(R.id.player_background);
        mFlMain = (FrameLayout) findViewFromId(R.id.ele_cs_fl_main);
        mPbLoading = (ProgressBar) findViewFromId(R.id.ele_cs_pb_loading);
        // Runs after injection, so an injected policy is kept and the default is only a fallback.
        createPolicy();
        Bundle arguments = getExData(savedInstanceState);
        if (arguments != null && arguments.containsKey(STUDY_TAB_ITEMS)) {
            mStudyTabItems = Parcels.unwrap(arguments.getParcelable(STUDY_TAB_ITEMS));
        }
        this.setHeaderSize();
        this.setCover();
    }

    /**
     * Sets both the action bar title and the collapsing title from the course info; nothing
     * happens while the info is unknown.
     */
    private void setTitle() {
        if (mCourseInfo != null) {
            String title = mCourseInfo.getTitle();
            getSupportActionBar().setTitle(title);
            mCollapsingToolbarLayout.setTitle(title);
            // The course-detail event is sent at most once per activity, because isAnalytics
            // survives restore.
            if (!isAnalytics) {
                isAnalytics = true;
                CourseCoreAnalyticsUtil.ele2CourseDetail(mCourseInfo.getCourseId(), title);
            }
        }
    }

    private void createPolicy() {
        if (mCourseStudyPolicy == null) {
            mCourseStudyPolicy = new SimpleCourseStudyPolicy();
        }
        // The fragment manager is passed to whichever policy is in use, injected or default.
        mCourseStudyPolicy.setFragmentManager(getSupportFragmentManager());
    }


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        if (mConfiguration == null && getIntent().getExtras() != null) {
            mConfiguration = (CourseStudyConfiguration) getIntent()
                    .getExtras().getSerializable(COURSE_STUDY_CONFIGURATION);
        }
        if (mConfiguration != null && mConfiguration.getStudyActivityStyle() != 0) {
            setTheme(mConfiguration.getStudyActivityStyle());
        }

    }

    /**
     * A custom back icon of -1 means the theme attribute is used, with the bundled drawable as
     * fallback. A value of 0 shows no home button. Titles are cleared here and set later by
     * setTitle.
     */
    private void setActionBar() {
        int icBack = mConfiguration.getCustomBackIcon();
        if (icBack == -1) {
            TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr
                    .ele_cs_course_study_ic_back});
            icBack = typedArray.getResourceId(0, R.drawable.ele_cs_ic_course_study_back);
            typedArray.recycle();
        }
        if (icBack != 0) {
            getSupportActionBar().setHomeAsUpIndicator(icBack);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
        getSupportActionBar().setTitle("");
        mCollapsingToolbarLayout.setTitle("");
    }


    /**
     * Puts an empty square view, 15dp on each side with a 15dp right margin, at the right of the
     * action bar as its custom view.
     */
    private void setActionBar(ActionBar actionBar) {
        View v = new View(this);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        layoutParams.height = layoutParams.width = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_15dp);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_15dp);

        actionBar.setCustomView(v, layoutParams);
    }

    @Override
    public boolean onSupportNavigateUp() {
        CourseCoreAnalyticsUtil.ele2CourseExit();
        finish();
        return false;
    }

    /**
     * 设置CollapsingToolbarLayout的高度和宽度
     */
    private void setHeaderSize() {
        // Width is the screen width. Height is the configured height, or 8/15 of the width in
        // integer math, e.g. 1080 px wide gives 576 px.
        ViewGroup.LayoutParams lp = mCollapsingToolbarLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;
        if (mConfiguration != null && mConfiguration.getCollapsingToolbarHeight() != 0) {
            lp.height = mConfiguration.getCollapsingToolbarHeight();
        } else {
            lp.height = lp.width * 8 / 15;
        }
        mCollapsingToolbarLayout.setLayoutParams(lp);
    }

    private void setCover() {
        // Skipped when the activity is already destroyed (checkable from API 17), when the image
        // view is missing or when the course info is unknown. Glide.with does not accept a
        // destroyed activity, and onCourseUpdate calls this again once info arrives.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed())
                || mCourseImage == null || mCourseInfo == null) {
            return;
        }
        Glide.with(this)
                .load(mCourseInfo.getImageUrl())
                .into(mCourseImage);
    }

    /**
     * Does nothing without tab items. With a single-resource configuration, the adapter gets only
     * auto-shown tabs other than StudyContentFragment; otherwise it gets the full list.
     */
    private void setStudyTabs() {
        if (mStudyTabItems != null) {
            mViewpager.setOffscreenPageLimit(mConfiguration.getOffscreenPageLimit());
            if (mConfiguration.isEnableSingleResource()) {
                List<StudyTabItem> tabItem = new ArrayList<>();
                for (StudyTabItem item : mStudyTabItems) {
                    if (item.isAutoShow() && item.getFragmentClazz() != StudyContentFragment.class) {
                        tabItem.add(item);
                    }
                }
                mTabPagerAdapter = new StudyTabPagerAdapter(getApplicationContext(),
                        getSupportFragmentManager(),
                        tabItem);//单资源模式不需要”学习“TAB
            } else {
                mTabPagerAdapter = new StudyTabPagerAdapter(getApplicationContext(),
                        getSupportFragmentManager(),
                        mStudyTabItems);
            }
            mViewpager.setAdapter(mTabPagerAdapter);
            if (mTabs != null) {
                mTabs.setupWithViewPager(mViewpager);
            }
            setDefaultTabItem();
            // On each selection, a tab-switch analytics event is sent when the course info is
            // known, and the expander is told the newly selected item.
            mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (null != mCourseInfo) {
                        CourseCoreAnalyticsUtil.ele2CourseTabSwith(mTabPagerAdapter.getPageTitle(position).toString(), mCourseId, mCourseInfo.getTitle());
                    }
                    // The position indexes the adapter's current list, which can differ from
                    // mStudyTabItems after show or hide calls.
                    StudyTabItem item = mTabPagerAdapter.getTabItems().get(position);
                    mCourseStudyExpander.onStudyTabChanged(item);
                    mViewpager.setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            mViewpager.addOnPageChangeListener(mOnPageChangeListener);
        }
    }

    private void setDefaultTabItem() {
        // Ids of 0 or less turn off default selection. If several tabs share the id, the last one
        // wins, since each match calls setCurrentItem.
        if (mConfiguration.getDefaultSelectedTabId() > 0 && mTabPagerAdapter != null && !mTabPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mTabPagerAdapter.getTabItems().size(); i++) {
                if (mConfiguration.getDefaultSelectedTabId() == mTabPagerAdapter.getTabItems().get(i).getId()) {
                    mViewpager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Log.e("Course", "afterCreate, isReady = " + AppContextUtil.isReady());
        MethodBridge.registerAnnotatedClass(this);
        initFields(savedInstanceState);
        showMain();
        setActionBar();
        mCourseStudyExpander = CourseStudyExpander.start(this, mConfiguration, R.id.fr_expand_entry, R.id.fr_expand_dialog, mCourseInfo);
        setStudyTabs();
        bindCourseInfo();
        requestCourseInfo();
        if (mConfiguration.isEnableSingleResource()) {
            setAppBarLayoutShrinkable(false);
        } else {
            setTitle();
        }
        // Lets later onStart calls rebind the course info.
        this.mReCreate = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // bindCourseInfo runs again on each start once afterCreate has completed.
        if (mReCreate) {
            bindCourseInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_course_study;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registers with the bridge again on resume and passes the user-record policy's task
        // filter and doc type to DownloadHelper.
        MethodBridge.registerAnnotatedClass(this);
        if (mUserRecordPolicy != null) {
            Log.d("StudyContent","setTaskFilter = " + mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setTaskFilter(mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setDocType(mUserRecordPolicy.getDocType());
        }
    }

    @Override
    public void onBackPressed() {
        // A running player gets the back press first; the activity handles it only when no player
        // is running.
        if (mCoursePlayerLauncher.isRunning()) {
            mCoursePlayerLauncher.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The full tab list is saved so initFields can rebuild it. Putting null under the
        // support-library fragments key drops saved fragment state, so pager fragments are created
        // fresh instead of restored.
        super.onSaveInstanceState(outState);
        if (null != mStudyTabItems) {
            outState.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(mStudyTabItems));
        }
        outState.putParcelable("android:support:fragments",null);
    }

    @Override
    protected void onDestroy() {
        // Clears the Glide load, removes the page listener, emits DESTROY on the lifecycle subject
        // and unregisters from the bridge, undoing the registrations from afterCreate and
        // onReadyResume.
        super.onDestroy();
        if (mCourseImage != null) {
            Glide.clear(mCourseImage);
        }
        if (mViewpager != null) {
            if (mOnPageChangeListener != null) {
                mViewpager.removeOnPageChangeListener(mOnPageChangeListener);
            }
        }
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        MethodBridge.unregisterAnnotatedClass(this);
    }

    @Override
    public void expandAppBar() {
        // Expands with animation, but only while collapse scroll flags are set.
        if (isAppBarLayoutShrinkable()) {
            mAppBar.setExpanded(true, true);
        }
    }

    @Override
    public void collapseAppBar() {
        // Collapses with animation under the same condition as expandAppBar.
        if (isAppBarLayoutShrinkable()) {
            mAppBar.setExpanded(false, true);
        }
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
    }

    /**
     * Receives DESTROY from onDestroy.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    public StudyTabItem getCurrentTabItem() {
        // Uses the pager's current page as an index into the adapter's list, so the adapter must
        // exist.
        return mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCourseInfo")
    public PlatformCourseInfo getPlatformCourseInfo() {
        return mCourseInfo;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog() {
        return mRootCatalog;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View itemView, final ItemType itemType) {
        return mCourseStudyPolicy.getViewHolderFromType(itemView, itemType);
    }

    @Override
    public int getItemLayoutId(ItemType itemType) {
        return mCourseStudyPolicy.getItemLayoutId(itemType);
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        return mCourseStudyPolicy.isSupportOpenResource(resource);
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        return mCourseStudyPolicy.openUnsupportedResource(activity, resource);
    }

    @Override
    public boolean hasListHeader() {
        return mCourseStudyPolicy.hasListHeader();
    }

    @Override
    public int getVisibleHeightForRecyclerViewInPx() {
        // Height left below the app bar: decor view height minus the app bar's current height,
        // e.g. 1920 - 576 = 1344 px.
        return getWindow().getDecorView().getHeight() - mAppBar.getHeight();
    }

    @Override
    public void setCatalogVisibleFlag(int visibleFlag) {
        mCourseStudyPolicy.setCatalogVisibleFlag(visibleFlag);
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        return mCourseStudyExpander.onBeforeCatalogError(throwable);
    }

    /**
     * Makes catalog binding and requesting start only once, on the first single-resource course
     * info.
     */
    boolean mHasCatalogInit = false;

    @Override
    public void onCatalogError(Throwable throwable) {
        if (!onBeforeCatalogError(throwable)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            mCourseStudyExpander.onCatalogError(throwable);
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        this.mRootCatalog = platformCatalog;
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCatalog");
        mCourseStudyExpander.onCatalogUpdate(platformCatalog);
    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        return mCourseStudyExpander.onBeforeCourseError(throwable);
    }

    boolean mHasCatalogRecordInit = false;

    @Override
    public void onCourseError(Throwable throwable) {
        if (!onBeforeCourseError(throwable)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            mCourseStudyExpander.onCourseError(throwable);
        }
    }

    /**
     * Becomes true at the end of afterCreate and lets onStart rebind course info.
     */
    boolean mReCreate = false;

    @Override
    public void onCourseUpdate(PlatformCourseInfo info) {
        mCourseInfo = info;
        boolean isCurrentSingleMode = info.isSingleResource();
        if (isCurrentSingleMode && !mIsSingleResMode) {
            mIsSingleResMode = true;
            setAppBarLayoutShrinkable(false);
            setDefaultTabItem();
        } else if (!isCurrentSingleMode && mIsSingleResMode) {
            mIsSingleResMode = false;
            setAppBarLayoutShrinkable(true);
            // showTabFragment returns at once when there is no adapter or the study tab is already
            // visible.
            showTabFragment(StudyContentFragment.class, null);
            setDefaultTabItem();
        } else {
            Log.d(TAG, "mIsSingleResMode is not changed");
        }

        // The title is skipped only when both the configuration and the course are
        // single-resource.
        if (!isSingleResourceMode()) {
            setTitle();
        }
        if (isCurrentSingleMode && !mHasCatalogInit) {
            mHasCatalogInit = true;
            bindCatalogs();
            requestCatalogs();
        }
        setCover();
        // Posted after the cover is set, so listeners can read the new info through GetCourseInfo.
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCourseInfo");//通知有课程数据更新了
        mCourseStudyExpander.onCourseUpdate(info);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied on every finish, including the one from onSupportNavigateUp.
        overridePendingTransition(R.anim.ele_cs_anim_course_study_enter, R.anim.ele_cs_anim_course_study_exit);
    }

    public boolean isStudyState() {
        // True while the launcher reports a running player.
        return mCoursePlayerLauncher.isRunning();
    }


}

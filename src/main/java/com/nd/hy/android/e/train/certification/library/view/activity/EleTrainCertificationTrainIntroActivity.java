/*
 * Shows one training's intro page and drives it from several RxJava requests that run on the io
 * scheduler and deliver on the main thread. Each resume opens a preferences editor keyed by user
 * and train, then calls requestData and loadCourses. The intro result builds the cover, title and
 * tabs; for a logged-in user it then loads progress, unlock state and prerequisites, and either
 * the selected courses or populateView directly. populateView fetches module settings for the
 * header popup menu and calls showButtonState, which picks between an embedded enroll container, a
 * bottom button and a floating bar. Many results are also written to the shared preferences
 * editor, which must exist before any callback runs.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;
import com.nd.hy.android.e.train.certification.library.utils.ApplicationUtil;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.LayoutDirectionUtil;
import com.nd.hy.android.e.train.certification.library.utils.PictureAdaptiveUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleEtcTrainIntroViewPagerAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainExamListFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroCourseCatalogFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroSubFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EleEtcHeaderMenuPopupWindow;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EmptyView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.LoadingView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.SourceInfo;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.hy.e.train.certification.data.store.TrainProgressStore;
import com.nd.hy.e.train.certification.data.store.TrianUnlockInfoStore;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 培训项目展示页面
 */

public class EleTrainCertificationTrainIntroActivity extends BaseActivity implements View.OnClickListener, EleEtcHeaderMenuPopupWindow.PopMenuListener {

    /**
     * Event names passed to AppFactory.triggerEvent: the first by triggerWholeEnroll to ask for an
     * enroll view in the container, the second by refreshWholeEnroll once that view exists.
     */
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";

    /**
     * Keys of the MapScriptable parameters sent with the two enroll events; the container, unit
     * id, hash code and container view id go under these names.
     */
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";

    /**
     * initData also assigns this from the launching intent's "train_id" extra; it keys every store
     * lookup, service call, component URL and the preferences file name.
     */
    @Restore("train_id")
    private String mTrainId;

    /**
     * Used as the collapsing toolbar title by setupToolbar; getTrainInfoItem later replaces that
     * title with the fetched one.
     */
    @Restore("train_title")
    private String mTrainTitle;

    //当前培训的信息
    private TrainInfoIntro mTrainInfoIntro;

    /**
     * Resizes the poster layout once in initView.
     */
    private PictureAdaptiveUtil pictureAdaptiveUtil;
    /**
     * Set only by getTrainInfoProgress, so it stays null for a logged-out user; saveState,
     * initHeaderMenuPopWindow and the floating-bar click test it for null before reading the
     * registration status.
     */
    private TrainProgress mTrainProgress;

    private ImageView mIvTrainIntroLogo;
    /**
     * Bottom button whose text and enabled state showButtonState sets; it stays hidden whenever
     * the chosen status yields no title.
     */
    private Button mBtnEnrollTrain;
    private EmptyView mEmptyView;
    /**
     * Made visible only on the first resume; populateView and most error callbacks hide it again.
     */
    private LoadingView mLoadingView;

    /**
     * Holds the "finished / needed" hours text written by bindStudyProgress.
     */
    private TextView mTvProgressDesc;

    /**
     * Tab strip and pager are filled by initTabFragment; selectCatalogTab looks tabs up by
     * position in this strip.
     */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private Toolbar mToolbar;

    /**
     * Created lazily by initHeaderMenuPopWindow, so it is null until module settings have arrived
     * and at least one menu item qualifies.
     */
    private EleEtcHeaderMenuPopupWindow mHeaderMenuPopupWindow;

    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Items backing the header popup, rebuilt on each initHeaderMenuPopWindow call;
     * changeCollectMenuState treats the last element as the collect entry.
     */
    private List<EleEtcHeaderMenuItem> items;
    /**
     * Created once in initTabFragment and reused, so the tab set chosen on the first intro result
     * is kept for the activity's lifetime.
     */
    private EleEtcTrainIntroViewPagerAdapter mViewPagerAdapter;
    /**
     * Argument bundle holding "train_id", handed to every tab by initTabFragment.
     */
    private Bundle mBundle;
    private RelativeLayout mPosterRelativeLayout;
    private ProgressBar mProgressBar;
    /**
     * Floating bar shown only by showStudyProgress (statuses 1001 to 1003) and showChooseStatus
     * (status 1800); clicks on it go to onClick.
     */
    private RelativeLayout mRlFloating;
    /**
     * Left text of the floating bar: course record or picked-hours requirement.
     */
    private TextView mTvOptionHourRequire;
    /**
     * Right text of the floating bar; its current text is also sent as the analytics label on
     * click.
     */
    private TextView mTvGoCoursePick;
    /**
     * User's courses from loadCourses; the first entry is opened when there is no last-studied
     * course.
     */
    private List<TrainCourse> mTrainCourseList;
    /**
     * Courses the user already picked, set by getSelectedCourses and also copied into
     * mTrainInfoIntro.
     */
    private List<TrainCourse> mSelectedCourses;
    /**
     * Prerequisite list from getPreTrains; the unlock dialogs name the first entry whose user
     * status is 0.
     */
    private List<UserPreTrainInfo> mPreTrainInfos;
    /**
     * Unlock info from getUnlockState; an unlock status of 1 counts as unlocked in saveState and
     * initHeaderMenuPopWindow.
     */
    private TrainUnlockInfo mUnlockInfo;
    /**
     * Kept so autoEnroll can rebuild the header menu without fetching the settings again.
     */
    private ModuleSettings mModuleSettings;
    private boolean isInitTab = false;
    /**
     * Both fragment references are resolved by title resource in initTabFragment and stay null
     * before it runs, so every caller checks them.
     */
    private EleEtcTrainIntroSubFragment mIntroFragment;
    private EleEtcTrainIntroCourseCatalogFragment mCourseCatalogFragment;

    /**
     * Target view for the enroll component; its id goes out with the add event, and a non-zero
     * child count later switches showButtonState to the refresh event.
     */
    private FrameLayout mFlEnrollContainer;

    /**
     * Dim overlay made visible just before the popup shows and hidden by PoponDismissListener.
     */
    private View mPopupMenuMaskView;
    private PoponDismissListener mPopupMenuDismissListener = new PoponDismissListener();
    private EleEtcTrainExamListFragment mExamListFragment;

    private boolean hasRequestFinished = false;
    /**
     * Stops selectCatalogTab from jumping to the catalog more than once, so a later resume refresh
     * doesn't pull the user off a tab they picked.
     */
    private boolean isAutoSelect = false;

    /**
     * Opened in onReadyResume under a name built from the user id and train id; every callback
     * writes through editor, so onReadyResume has to run before any request result arrives.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private boolean isMenuShuf = true;
    /**
     * Lets requestData show the loading view only on the first resume; later resumes refresh in
     * the background.
     */
    private boolean isFirstLoadPage = true;

    /**
     * Views are bound before initData; no request starts here, the data load is left to
     * onReadyResume.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        ETrainCertificationServerTimeUtils.init(this);
        initView();
        initData();
        TrainAnalysisUtil.ele2Train(this);

    }



    /**
     * Prepares the tab argument bundle and an empty course list, and reads the train id and title
     * from the intent extras.
     */
    private void initData() {
        mBundle = new Bundle();
        mTrainCourseList = new ArrayList<>();

        mBundle = new Bundle();

        mTrainId = getIntent().getStringExtra("train_id");
        mTrainTitle = getIntent().getStringExtra("train_title");
        // Must happen before initTabFragment, which gives this same bundle to each tab fragment.
        mBundle.putString("train_id", mTrainId);

    }

    /**
     * Fetches the courses the user has picked and stores them in the field and in the intro model,
     * then draws the page through populateView; an error only hides the loading view, so the
     * button state is not drawn.
     */
    private void getSelectedCourses() {
        getDataLayer().getmTrainCertificationService().getTrainSelectedCourses(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourses) {
                        mSelectedCourses = trainCourses;
                        mTrainInfoIntro.setSelectedCourses(trainCourses);
                        populateView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Recomputes the bottom area from the intro's status, registration type and access flag, and
     * writes the status into the preferences as it goes.
     */
    private void showButtonState() {
        // The bar is hidden first; only showStudyProgress and showChooseStatus show it again, so a
        // changed status can't leave an old bar on screen.
        mRlFloating.setVisibility(View.GONE);


        // saveState runs first; it commits its own flags and may switch to the catalog tab.
        saveState();
        int userTrainStatus = mTrainInfoIntro.getTrainStatus();
        int trainRegistType = mTrainInfoIntro.getRegistType();
        Boolean isAccessed = mTrainInfoIntro.getIsAccessed();

        // Default is false; showChooseStatus overwrites it for status 1800, and both values are
        // committed below.
        editor.putBoolean("IS_NEED_CHOOSE_COURSE", false);
        editor.putInt("user_train_study_status", userTrainStatus);
        boolean isShowEnrollContainer = TrainEnrollUtil.isShowEnrollContainer(isAccessed, trainRegistType, userTrainStatus);
        // When the enroll container applies, the bottom button is hidden and the status switch
        // below is skipped entirely.
        if (isShowEnrollContainer) {
            mFlEnrollContainer.setVisibility(View.VISIBLE);
            mBtnEnrollTrain.setVisibility(View.GONE);

            // A child means the enroll component already placed its view on an earlier pass, so
            // only a refresh is requested; otherwise the add event asks for a new view.
            if (mFlEnrollContainer.getChildCount() != 0) {
                refreshWholeEnroll();
            } else {
                triggerWholeEnroll();
            }
        } else {
            mFlEnrollContainer.setVisibility(View.GONE);
            mBtnEnrollTrain.setVisibility(View.GONE);

            // A title left null keeps the button hidden; statuses 1001 to 1003 and 1800 leave it
            // null and use the floating bar, and any status not listed shows nothing.
            String buttonTitle = null;
            boolean isEnable = false;

            if (UcManager.isUserLogin()) {
                switch (userTrainStatus) {
                    case 1001:
                    case 1002:
                    case 1003:
                        showStudyProgress(mTrainInfoIntro.getTrainStatus());
                        break;
                    case 1010:
                        buttonTitle = getString(R.string.ele_etc_start_enroll_check_pending);
                        break;
                    case 1020:
                        buttonTitle = getString(R.string.ele_etc_start_re_enroll);
                        isEnable = true;
                        // The remaining-seat suffix appears only when a positive limit is set; for
                        // example, limit 50 with 53 registered gives -3, which is clamped to 0.
                        if(mTrainInfoIntro.getRegistNumLimit() > 0){
                            buttonTitle += " ";
                            int remainNum = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            remainNum = remainNum < 0 ? 0 : remainNum;
                            buttonTitle += "(" + String.format(getString(R.string.ele_etc_train_remain_regist_num), remainNum + "") + ")";
                        }
                        break;
                    case 1030:
                        isEnable = true;
                        buttonTitle = getString(R.string.ele_etc_start_enroll_right_now);
                        if(mTrainInfoIntro.getRegistNumLimit() > 0){
                            buttonTitle += " ";
                            int remainNum = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            remainNum = remainNum < 0 ? 0 : remainNum;
                            buttonTitle += "(" + String.format(getString(R.string.ele_etc_train_remain_regist_num), remainNum + "") + ")";
                        }
                        break;
                    case 1100:
                        buttonTitle = getString(R.string.ele_etc_training_require_offline_register);
                        break;
                    case 1200:
                        buttonTitle = getString(R.string.ele_etc_train_study_finished);
                        break;
                    case 1300:
                        // Status 1300 prefixes the study start date, formatted as yyyy-MM-dd, to
                        // the resource text.
                        String studyStartTime = TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getStudyStartTime()), "yyyy-MM-dd");
                        buttonTitle = " " + studyStartTime + getString(R.string.ele_etc_start_study);
                        break;
                    case 1400:
                        buttonTitle = getString(R.string.ele_etc_start_enroll_has_finished);
                        break;
                    case 1500:
                        buttonTitle = getString(R.string.ele_etc_training_wait_to_open_sign_up);
                        // Status 1500 appends the registration start date in parentheses, e.g. "
                        // (2024-03-01)" style output from the same format.
                        String registStartTime = TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getRegistStartTime()), "yyyy-MM-dd");
                        buttonTitle += " (" + registStartTime + ")";
                        break;
                    case 1600:
                        buttonTitle = getString(R.string.ele_etc_train_without_seats);
                        break;
                    case 1700:
                        buttonTitle = getString(R.string.ele_etc_train_unlock_train);
                        isEnable = true;
                        break;
                    case 1800:

                        showChooseStatus();

                        break;
                }
            } else {
                // A logged-out user always gets an enabled button; onClick then opens the login
                // dialog instead of enrolling.
                isEnable = true;
                buttonTitle = getString(R.string.ele_etc_train_login_please);
            }

            if (!TextUtils.isEmpty(buttonTitle)) {
                mBtnEnrollTrain.setVisibility(View.VISIBLE);
                mBtnEnrollTrain.setText(buttonTitle);
                mBtnEnrollTrain.setEnabled(isEnable);
            }
        }
        // Commits the two keys put earlier in this method.
        editor.commit();

        // Pushes the current course list to the catalog fragment on every redraw, since the status
        // may change what the list shows.
        notifyCourseList();
    }

    /**
     * Shows the floating bar only when a last-studied course name exists; status 1001 shows an
     * empty left text with the start label, 1002 and 1003 show the record text plus the course
     * name with the continue label.
     */
    private void showStudyProgress(int userTrainStatus) {
        mBtnEnrollTrain.setVisibility(View.GONE);
        if (mTrainProgress.getLastStudyCourseName() == null) {
            mRlFloating.setVisibility(View.GONE);
        } else {
            mRlFloating.setVisibility(View.VISIBLE);
            mRlFloating.setOnClickListener(this);
            switch (userTrainStatus) {
                case 1001:
                    mTvOptionHourRequire.setText("");
                    mTvGoCoursePick.setText(getString(R.string.ele_etc_str_train_start_btn));
                    break;
                case 1002:
                case 1003:
                    mTvOptionHourRequire.setText(getString(R.string.ele_etc_train_course_record) + mTrainProgress.getLastStudyCourseName());
                    mTvGoCoursePick.setText(getString(R.string.ele_etc_str_train_start_btn_continue));
                    break;
            }
        }
    }


    /**
     * Stores whether picking is needed (demand hours above 0, e.g. 2.5 gives true and 0 gives
     * false), then shows the floating bar with the formatted demand hours and the pick-first
     * label.
     */
    private void showChooseStatus() {
        //保存选课状态到本地
        double demandHour = mTrainInfoIntro.getDemandOptionHour();
        if(demandHour > 0){
            editor.putBoolean("IS_NEED_CHOOSE_COURSE", true);
        }else {
            editor.putBoolean("IS_NEED_CHOOSE_COURSE", false);
        }
        editor.commit();

        mBtnEnrollTrain.setVisibility(View.GONE);
        mRlFloating.setVisibility(View.VISIBLE);
        mTvOptionHourRequire.setText(getString(R.string.ele_etc_pick_hours_requirement, TextUtil.formatDecimal(mTrainInfoIntro.getDemandOptionHour())));
        mTvGoCoursePick.setText(getString(R.string.ele_etc_pick_first));
        mRlFloating.setOnClickListener(this);
    }

    /**
     * Derives two stored flags. "is_train_enroll" needs the train unlocked (criteria 0 or unlock
     * status 1) and a registration status of 2; when true it also selects the catalog tab and
     * posts CHECK_PASSED on every call.
     */
    private void saveState() {
        if((mTrainInfoIntro.getUnlockCriteria() == 0 || (mUnlockInfo!=null && mUnlockInfo.getUnlockStatus() == 1))
                &&(mTrainProgress != null && mTrainProgress.getRegistStatus() == 2)){
            editor.putBoolean("is_train_enroll", true);
            selectCatalogTab();
            EventBus.postEvent("CHECK_PASSED");
        }else {
            editor.putBoolean("is_train_enroll", false);
        }

        // "user_can_comment" needs the same unlock rule, plus either registration type 0 or
        // registration status 2, plus a logged-in user; e.g. criteria 2, unlock status 1, type 0
        // and no progress gives false for enroll but true here.
        if((mTrainInfoIntro.getUnlockCriteria() == 0 || (mUnlockInfo!=null && mUnlockInfo.getUnlockStatus() == 1))
                &&(mTrainInfoIntro.getRegistType() == 0 || (mTrainProgress != null && mTrainProgress.getRegistStatus() == 2))
                && UcManager.isUserLogin()){
            editor.putBoolean("user_can_comment", true);
        }else {
            editor.putBoolean("user_can_comment", false);
        }
        // Registration start time is stored as a long through DateUtil.formatLong.
        editor.putLong("ENROLL_START_TIME", DateUtil.formatLong(mTrainInfoIntro.getRegistStartTime()));
        editor.commit();
    }

    /**
     * Looks up the catalog tab position through the adapter; if the tab is not found the flag
     * stays false, so a later call can try again.
     */
    private void selectCatalogTab() {
        if(!isAutoSelect) {
            TabLayout.Tab tab = mTabLayout.getTabAt(mViewPagerAdapter.getFragmentPosition(R.string.ele_etc_trin_intro_table_title_course_catalog));
            if (tab != null) {
                tab.select();
                isAutoSelect = true;
            }
        }
    }

    /**
     * Records the apply analytics event, then opens the enroll page for this train.
     */
    private void onClickEnroll() {
        TrainAnalysisUtil.ele2TrainApply(this);
        starEnrollActivity(mTrainId);
    }

    private void starEnrollActivity(String unitId) {
        StringBuilder builder = null;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            builder = new StringBuilder(TrainLaunchUtil.getComponentUrlBase())
                    .append("enroll")
                    .append("?unit_id=")
                    .append(unitId);
        } else {
            builder = new StringBuilder("cmp://com.nd.sdp.component.elearn-enroll/")
                    .append("enroll")
                    .append("?unit_id=")
                    .append(unitId);
        }
        AppFactory.instance().goPage(this, builder.toString());
    }

    /**
     * The whole intro model goes to the choose-course screen as the "TRAIN_INFO" extra.
     */
    private void goChooseCoursePage() {
        Intent intent = new Intent(this, EleTrainChooseCourseActivity.class);
        intent.putExtra("TRAIN_INFO", mTrainInfoIntro);
        startActivity(intent);
    }

    /**
     * Returns true while no selected list is loaded, or while the demand hours exceed the summed
     * hours of the picked courses; e.g. demand 6 with 2 and 3 picked gives true, with 2 and 4
     * picked gives false.
     */
    private boolean isNeedPick() {
        boolean needPick = true;
        if (mSelectedCourses != null) {
            double totalHour = 0;
            for (TrainCourse mSelectedCours : mSelectedCourses) {
                totalHour += mSelectedCours.getHour();
            }
            if (mTrainInfoIntro.getDemandOptionHour() > totalHour) {
                needPick = true;
            } else {
                needPick = false;
            }
        }
        return needPick;
    }

    /**
     * Null-safe because the catalog fragment exists only after initTabFragment has run.
     */
    private void notifyCourseList() {
        if (mCourseCatalogFragment != null) {
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }
    }

    /**
     * Stores progress, then branches on the unlock criteria: 0 goes straight to the selected
     * courses or populateView, any other value fetches unlock state, whose callback draws the
     * page, and for 2 or 3 also the prerequisites.
     */
    private void getTrainInfoProgress(Observable<TrainProgress> observable , final boolean isNetWork) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainProgress>() {
                    @Override
                    public void call(TrainProgress trainProgress) {
                        Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress success");
                        mTrainProgress = trainProgress;
                        hasRequestFinished = true;

                        if (trainProgress != null) {
                            // mTrainInfoIntro is already set here, because this method is only
                            // called from getTrainInfoItem's success path.
                            if(mTrainInfoIntro.getUnlockCriteria() == 0){
                                if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                                    getSelectedCourses();
                                }else {
                                    populateView();
                                }
                            }else{
                                getUnlockState();
                                // Prerequisites are fetched only for criteria 2 and 3, the same
                                // values for which onClick shows the prerequisite dialogs.
                                if(mTrainInfoIntro.getUnlockCriteria() == 3 || mTrainInfoIntro.getUnlockCriteria() == 2){
                                    getPreTrains();
                                }
                            }
                            // Runs right after the follow-up requests are started, so the progress
                            // text appears before their results.
                            bindStudyProgress(trainProgress);
                            // Finished hours are cached as floats alongside the values
                            // getTrainInfoItem wrote.
                            editor.putFloat("finish_option_hour", (float) trainProgress.getFinishOptionHour());
                            editor.putFloat("finish_require_hour", (float) trainProgress.getFinishRequireHour());
                            editor.commit();
                        } else {
                            // A null progress only hides the loading view, so the button area is
                            // never drawn in that case.
                            mLoadingView.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress fail "+throwable.getMessage());
                        hasRequestFinished = true;
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Hides the text and bar when the user isn't registered (status not 2) and registration type
     * isn't 0; otherwise shows "prefix finished / needed unit" using TextUtil.formatDecimal for
     * both hour values.
     */
    private void bindStudyProgress(TrainProgress trainProgress) {
        if (mTrainInfoIntro != null) {
            double needOption = trainProgress.getDemandCourseHour();
            double finishOption = trainProgress.getFinishDemandCourseHour();

            if (trainProgress.getRegistStatus() != 2
                    && mTrainInfoIntro.getRegistType() != 0) {
                mTvProgressDesc.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                mTvProgressDesc.setVisibility(View.VISIBLE);

                StringBuilder descStr = new StringBuilder();
                descStr.append(getString(R.string.ele_etc_progress_desc_prefix)).append(" ")
                        .append(TextUtil.formatDecimal(finishOption)).append(" ")
                        .append("/").append(" ")
                        .append(TextUtil.formatDecimal(needOption)).append(" ")
                        .append(getString(R.string.ele_etc_progress_desc_unit));
                mTvProgressDesc.setText(descStr.toString());

                // The bar is shown only when some hours are needed, so a zero requirement shows
                // the text alone.
                if (needOption > 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(trainProgress.getProgress());
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Central load step: on success it sets the cover, title, intro tab and cached keys, builds
     * the tabs, and for a logged-in user continues to the progress request; a logged-out user goes
     * straight to populateView.
     */
    private void getTrainInfoItem(Observable<TrainInfoIntro> observable , final boolean isNetWork) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainInfoIntro>() {
                    @Override
                    public void call(TrainInfoIntro trainInfoIntro) {
                        Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoItem success");
                        hasRequestFinished = true;
                        mTrainInfoIntro = trainInfoIntro;
                        if (mTrainInfoIntro != null) {
                            // An empty cover URL skips the load, so the image view keeps whatever
                            // it already shows.
                            if (!StringUtils.isEmpty(trainInfoIntro.getCoverUrl())) {
                                Glide.with(EleTrainCertificationTrainIntroActivity.this).load(FixedEbpUrl.from(trainInfoIntro.getCoverUrl())).placeholder(R.drawable.ele_etc_default_2).into(mIvTrainIntroLogo);
                            }
                            mCollapsingToolbarLayout.setTitle(mTrainInfoIntro.getTitle());

                            // On the first result this reference is still null; initTabFragment
                            // below resolves it and passes the intro itself.
                            if (mIntroFragment != null) {
                                mIntroFragment.setTrainInfoIntro(trainInfoIntro);
                            }

                            editor.putString("STUDY_START_TIME", mTrainInfoIntro.getStudyStartTime());
                            editor.putString("train_title", mTrainInfoIntro.getTitle());
                            editor.putFloat("demand_option_hour", (float) mTrainInfoIntro.getDemandOptionHour());
                            editor.putString("select_course_caption", mTrainInfoIntro.getSelectCourseCaption());
                            editor.putInt("user_train_study_status", mTrainInfoIntro.getTrainStatus());
                            editor.putInt("user_train_regist_type", mTrainInfoIntro.getRegistType());
                            editor.putBoolean("user_train_is_accessed", mTrainInfoIntro.getIsAccessed());
                            //解锁条件
                            editor.putInt("unlock_criteria", mTrainInfoIntro.getUnlockCriteria());
                            editor.commit();

                            // A disabled training only produces a message; the page is still
                            // built.
                            if (!trainInfoIntro.isEnabled()) {
                                showMessage(getString(R.string.ele_etc_train_offline));
                            }

                            // A positive exam count adds the exam tab.
                            if (mTrainInfoIntro.getExamCount() > 0) {
                                initTabFragment(true);
                            } else {
                                initTabFragment(false);
                            }

                            //判断是否登陆
                            if (UcManager.isUserLogin()) {

                                // requestData passes true, so page loads take the network path;
                                // false reads the locally stored progress instead.
                                if(isNetWork) {
                                    getTrainInfoProgress(
                                            TrainProgressStore.get(mTrainId)
                                                    .network(mTrainId),
                                            true);
                                }else {
                                    getTrainInfoProgress(
                                            TrainProgressStore.get(mTrainId)
                                                    .query(),
                                            false);
                                }
                            } else {
                                // Logged-out users skip progress, unlock state and course
                                // selection, so populateView runs with mTrainProgress still null.
                                populateView();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoItem failed " + throwable.getMessage());
                        throwable.printStackTrace();
                        hasRequestFinished = true;
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Module settings arrive asynchronously, so the header menu is built after the button area is
     * already drawn.
     */
    private void populateView() {
        getModuleSettings(mTrainInfoIntro.getProjectId());
        mLoadingView.setVisibility(View.GONE);
        showButtonState();
    }



    /**
     * Only a non-null list is stored and forwarded to the catalog fragment; errors are just
     * logged, leaving the loading view as is.
     */
    private void getPreTrains() {
        PreTrainsStore.get(mTrainId)
                .network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserPreTrainInfo>>() {
                    @Override
                    public void call(List<UserPreTrainInfo> prerequisite) {
                        if (prerequisite != null) {
                            mPreTrainInfos = prerequisite;

                            if (mCourseCatalogFragment != null) {
                                mCourseCatalogFragment.setPreTrainInfos(mPreTrainInfos);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * A non-null result is stored, forwarded to the catalog fragment, and then draws the page by
     * the same select-course rule as the criteria 0 branch; a null result stops there, and an
     * error hides the loading view.
     */
    private void getUnlockState() {
        TrianUnlockInfoStore.get(mTrainId)
                .network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainUnlockInfo>() {
                    @Override
                    public void call(TrainUnlockInfo trainUnlockInfo) {
                        if (trainUnlockInfo != null) {
                            mUnlockInfo = trainUnlockInfo;

                            if (mCourseCatalogFragment != null) {
                                mCourseCatalogFragment.setUnlockInfo(mUnlockInfo);
                            }

                            if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                                getSelectedCourses();
                            }else {
                                populateView();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainUnlockInfo fail " + throwable.getMessage());
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Each success replaces the stored settings and rebuilds the header popup menu from them;
     * failures are only logged.
     */
    private void getModuleSettings(int projectId) {
        getDataLayer().getmTrainCertificationService().getModuleSettings(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        if (moduleSettings != null) {
                            mModuleSettings = moduleSettings;
                            if(mIntroFragment != null) {
                                mIntroFragment.setModuleSettings(moduleSettings);
                            }
                            initHeaderMenuPopWindow(mModuleSettings);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getModuleSetting fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Shares with an empty title, content built from the training title, the cover as image and
     * the component URL as link; the web link is added only when the intro carries share info.
     */
    private void shareTraining() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareTitle("");
        shareInfo.setShareContent(getString(R.string.ele_etc_share_course_content, mTrainInfoIntro.getTitle()));
        shareInfo.setImgUrl(mTrainInfoIntro.getCoverUrl());
        shareInfo.setComponent_url(TrainLaunchUtil.getTrainComponentUrl(mTrainId));
        shareInfo.setSource(ApplicationUtil.getApplicationName(this));
        if (mTrainInfoIntro.getTrainShareInfo() != null) {
            shareInfo.setShareWeblink(mTrainInfoIntro.getTrainShareInfo().getWebUrl());
        }
        ShareManager.instance().share(this, shareInfo);
        TrainAnalysisUtil.ele2TrainShare(this, getString(R.string.ele_etc_share));
    }

    /**
     * defer builds the LinkCollection and calls addLinkCollection at subscription time, so that
     * work runs on the io scheduler.
     */
    private void collecteTraining() {
        TrainAnalysisUtil.ele2TrainCollect(this, getString(R.string.ele_etc_collect));
        Observable.defer(new Func0<Observable<ResultEntry>>() {
            @Override
            public Observable<ResultEntry> call() {

                LinkCollection linkCollection = new LinkCollection();
                linkCollection.setTitle(mTrainInfoIntro.getTitle());
                linkCollection.setIcon(UcManager.getUserAvatar());
                linkCollection.setSource("");
                linkCollection.setLink(TrainLaunchUtil.getTrainComponentUrl(mTrainId));
                // When the cover is empty, a fixed default image address is used instead.
                if (TextUtils.isEmpty(mTrainInfoIntro.getCoverUrl())) {
                    linkCollection.setImgUrl("http://images.example/s/p/1/0e3bccf4b3a344fa9eeeb69dbd307021.png");

                } else {
                    linkCollection.setImgUrl(mTrainInfoIntro.getCoverUrl());
                }

                // The source id joins a fixed prefix with the train id.
                linkCollection.setSourceId("eLearning-e-train-" + mTrainId);

                linkCollection.setText(mTrainInfoIntro.getAttention());
                ResultEntry result = EleCollectionUitl
                        .addLinkCollection(EleTrainCertificationTrainIntroActivity.this,
                                linkCollection);
                return Observable.just(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultEntry>() {
                    @Override
                    public void call(ResultEntry resultEntry) {
                        // On success the intro's source info is created if absent and marked as
                        // favourite with the returned id, which unCollecteTraining later deletes
                        // by; the menu then swaps to the uncollect entry.
                        if (resultEntry.isSuccess()) {
                            //更改收藏状态
                            SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
                            if (sourceInfo == null) {
                                sourceInfo = new SourceInfo();
                                mTrainInfoIntro.setSourceInfo(sourceInfo);
                            }
                            sourceInfo.setIsfav(true);
                            sourceInfo.setFavId((int) resultEntry.getCollectionId());

                            showMessage(getString(R.string.ele_etc_train_collecte_success));
                            changeCollectMenuState(true);
                        } else {
                            showMessage(resultEntry.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Swaps the collect entry for its opposite in the popup: ids 9 (uncollect) and 8 (collect) are
     * what onClick(int) dispatches on, and initHeaderMenuPopWindow always adds this entry last in
     * items.
     */
    private void changeCollectMenuState(boolean isCollecte) {
        mHeaderMenuPopupWindow.removeItem(items.get(items.size() - 1));
        EleEtcHeaderMenuItem collectItem;
        if (isCollecte) {
            collectItem = new EleEtcHeaderMenuItem(R.drawable.ele_etc_uncollect, getString(R.string.ele_etc_uncollect), 9);
        } else {
            collectItem = new EleEtcHeaderMenuItem(R.drawable.ele_etc_collect, getString(R.string.ele_etc_collect), 8);
        }
        mHeaderMenuPopupWindow.addItem(collectItem);
    }

    /**
     * Deletes the collection by the favourite id stored in the intro's source info, on the io
     * scheduler; on success the menu swaps back to the collect entry.
     */
    private void unCollecteTraining() {


        Observable.defer(new Func0<Observable<ResultEntry>>() {
            @Override
            public Observable<ResultEntry> call() {

                ResultEntry resultEntry = null;

                if (mTrainInfoIntro.getSourceInfo() != null) {
                    resultEntry = EleCollectionUitl
                            .deleteCollection(EleTrainCertificationTrainIntroActivity.this,
                                    mTrainInfoIntro.getSourceInfo().getFavId());
                }
                return Observable.just(resultEntry);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultEntry>() {
                    @Override
                    public void call(ResultEntry resultEntry) {
                        if (resultEntry.isSuccess()) {
                            showMessage(getString(R.string.ele_etc_train_uncollecte_success));
                            changeCollectMenuState(false);
                        } else {
                            showMessage(resultEntry.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Installs the toolbar as action bar with a custom back icon that finishes the activity, then
     * sets the collapsing title.
     */
    private void setupToolbar() {

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            // 显示 返回Home按钮
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            //更换展开之前的返回图标
            mToolbar.setNavigationIcon(R.drawable.ele_etc_ic_course_study_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        mCollapsingToolbarLayout.setTitle(mTrainTitle);

    }

    /**
     * Runs on each resume: the preferences editor is opened before the requests, because their
     * callbacks write through it, and the intro and courses are reloaded so changes made on other
     * pages show up.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        sp = getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainId, MODE_APPEND);
        editor = sp.edit();

        requestData();
        loadCourses();
    }

    /**
     * Runs alongside requestData; notifyCourseList is null-safe and initTabFragment also pushes
     * the list, so the catalog gets it whichever request finishes first.
     */
    private void loadCourses() {

        getDataLayer().getmTrainCertificationService().getTrainUserCourses(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {
                        mTrainCourseList = trainCourseList;
                        notifyCourseList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getUserCourses fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Shows and starts the loading view only on the first call, then always reloads the intro from
     * the network.
     */
    private void requestData() {
        if(isFirstLoadPage) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.startLoading();
            isFirstLoadPage = false;
        }

        getTrainInfoItem(TrainInfoIntroStore.get(mTrainId).network(mTrainId), true);

    }

    /**
     * Binds views, resizes the poster, registers this activity as click listener for the loading
     * view and button, and sets up the toolbar last since it needs both toolbar views.
     */
    private void initView() {
        mPopupMenuMaskView = findViewById(R.id.v_ele_etc_train_popup_menu_mask);
        mPosterRelativeLayout = (RelativeLayout) findView(R.id.ele_train_poster_rl);
        mIvTrainIntroLogo = (ImageView) findView(R.id.ele_etc_train_intro_logo);
        pictureAdaptiveUtil = new PictureAdaptiveUtil(this);
        pictureAdaptiveUtil.resizeView(mPosterRelativeLayout);
        mLoadingView = (LoadingView) findView(R.id.ele_etc_fg_train_intro_loading);
        mLoadingView.setOnClickListener(this);
        mBtnEnrollTrain = (Button) findViewById(R.id.ele_etc_enroll_train_button);
        mFlEnrollContainer = (FrameLayout) findViewById(R.id.ele_etc_enroll_container);
        mBtnEnrollTrain.setOnClickListener(this);
        mEmptyView = (EmptyView) findViewById(R.id.ele_fg_train_intro_empty);
        mToolbar = (Toolbar) findView(R.id.tb_ele_etc_train_intro);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewCall(R.id.ctl_train_intro);
        mTvProgressDesc = (TextView) findView(R.id.ele_etc_train_progress_desc_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.ele_train_progress_bar);
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.ele_etc_study_progress_horizontal));
        mViewPager = (ViewPager) findView(R.id.vp_ele_etc_train_intro);
        mTabLayout = (TabLayout) findView(R.id.tbl_ele_etc_train);
        mRlFloating = (RelativeLayout) findView(R.id.rl_current_job_container);
        mTvOptionHourRequire = (TextView) findViewById(R.id.tv_job_list_current_job);
        mTvGoCoursePick = (TextView) findViewById(R.id.tv_job_list_start);
        mRlFloating.setVisibility(View.GONE);


        setupToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_train_intro_fragment;
    }

    /**
     * Inflates the menu holding action_main, whose visibility initHeaderMenuPopWindow switches.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ele_etc_menu_default, menu);
        return true;
    }

    /**
     * Rebuilds the popup items in a fixed order: choose-course (id 0), share (1), then collect (8)
     * or uncollect (9).
     */
    private void initHeaderMenuPopWindow(ModuleSettings moduleSettings) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        // Choose-course needs the train unlocked, registration open or completed, course selection
        // config 1 and a logged-in user.
        if((mTrainInfoIntro.getUnlockCriteria() == 0 || (mUnlockInfo!=null && mUnlockInfo.getUnlockStatus() == 1))
                &&(mTrainInfoIntro.getRegistType() == 0 || (mTrainProgress != null && mTrainProgress.getRegistStatus() == 2))
                && mTrainInfoIntro.getSelectCourseConfig() == 1
                && UcManager.isUserLogin()){
            EleEtcHeaderMenuItem item1 = new EleEtcHeaderMenuItem(R.drawable.ele_etc_choose_course, getString(R.string.ele_etc_choose_course_manage), 0);
            items.add(item1);
        }

        if (moduleSettings != null) {

            // Share and collection entries each need their platform or component present, the
            // module switch open in settings, and a logged-in user.
            if (ShareManager.instance().isAnySharePlatform() && moduleSettings.isTypeStatusOpen("share") && UcManager.isUserLogin()) {
                EleEtcHeaderMenuItem item3 = new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_share, getString(R.string.ele_etc_share), 1);
                items.add(item3);
            }

            if (EleCollectionUitl.hasCollectionComponent() && moduleSettings.isTypeStatusOpen("collection") && UcManager.isUserLogin()) {
                if (mTrainInfoIntro.getSourceInfo() != null && mTrainInfoIntro.getSourceInfo().isfav()) {
                    EleEtcHeaderMenuItem uncollectItem = new EleEtcHeaderMenuItem(R.drawable.ele_etc_uncollect, getString(R.string.ele_etc_uncollect), 9);
                    items.add(uncollectItem);
                } else {
                    EleEtcHeaderMenuItem collectItem = new EleEtcHeaderMenuItem(R.drawable.ele_etc_collect, getString(R.string.ele_etc_collect), 8);
                    items.add(collectItem);
                }
            }
        }

        // With no items the overflow action is hidden; otherwise the popup is reused and its items
        // and listeners reset on each call.
        if (items.size() > 0) {
            mToolbar.getMenu().findItem(R.id.action_main).setVisible(true);
            if (mHeaderMenuPopupWindow == null) {
                mHeaderMenuPopupWindow = new EleEtcHeaderMenuPopupWindow(this);
            }

            mHeaderMenuPopupWindow.setOnDismissListener(mPopupMenuDismissListener);
            mHeaderMenuPopupWindow.initPop(items, this, 0);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Shows the mask, then the popup anchored to the toolbar, only when the popup
                    // holds data.
                    if (mHeaderMenuPopupWindow.getDataList() != null
                            && mHeaderMenuPopupWindow.getDataList().size() > 0) {
                        mPopupMenuMaskView.setVisibility(View.VISIBLE);
                        mHeaderMenuPopupWindow.showPopupWindow(mToolbar);
                        TrainAnalysisUtil.ele2TrainMore(EleTrainCertificationTrainIntroActivity.this);
                    }

                    return true;
                }
            });
        } else {
            mToolbar.getMenu().findItem(R.id.action_main).setVisible(false);
        }
    }

    /**
     * Builds intro, catalog and optional exam tabs sharing mBundle; the list is reversed for
     * right-to-left layouts so the on-screen order matches.
     */
    private void initTabFragment(boolean isHasExam){
        ArrayList<TrainTabItem> tabItems = new ArrayList<>();
        TrainTabItem tItem = new TrainTabItem(R.string.ele_etc_trin_intro_table_title_intro_sub, EleEtcTrainIntroSubFragment.class, mBundle);
        TrainTabItem item = new TrainTabItem(R.string.ele_etc_trin_intro_table_title_course_catalog, EleEtcTrainIntroCourseCatalogFragment.class, mBundle);
        tabItems.add(tItem);
        tabItems.add(item);
        if(isHasExam){
            TrainTabItem eItem = new TrainTabItem(R.string.ele_etc_trin_intro_table_title_exam_list, EleEtcTrainExamListFragment.class, mBundle);
            tabItems.add(eItem);
        }

        if(LayoutDirectionUtil.isLayoutDirectionRtl(this)){
            Collections.reverse(tabItems);
        }

        // The adapter is created only once, so a later call with a different exam flag doesn't
        // change the tab set.
        if(mViewPagerAdapter == null) {
            mViewPagerAdapter = new EleEtcTrainIntroViewPagerAdapter(this, getSupportFragmentManager(), mViewPager, tabItems);
            mViewPager.setAdapter(mViewPagerAdapter);
        }

        if (mTabLayout != null) {
            // setupWithViewPager recreates the tabs, so each one gets its custom view and title
            // again here.
            mTabLayout.setupWithViewPager(mViewPager);
            int tabCount = mTabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                View tabView = mViewPagerAdapter.getTabView(i);
                tab.setCustomView(tabView);

                TextView tabTitleTextView = (TextView) tabView.findViewById(R.id.tv_tab_name);

                tabTitleTextView.setText(mViewPagerAdapter.getPageTitle(i));

                // The exam tab is found by comparing its page title with the exam title resource,
                // then shows the exam count.
                if(mViewPagerAdapter.getPageTitle(i).equals(getString(R.string.ele_etc_trin_intro_table_title_exam_list))){
                    TextView examCountTv = (TextView) tabView.findViewById(R.id.tv_exam_count);
                    examCountTv.setVisibility(View.VISIBLE);
                    examCountTv.setText("" + mTrainInfoIntro.getExamCount());
                }
            }
        }

        // Fragment references are looked up by title resource, so they stay correct after the
        // right-to-left reversal.
        Object data = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_intro_sub);
        if (data != null && data instanceof EleEtcTrainIntroSubFragment) {
            mIntroFragment = (EleEtcTrainIntroSubFragment) data;
        }
        Object fragment = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_course_catalog);
        if (fragment != null && fragment instanceof EleEtcTrainIntroCourseCatalogFragment) {
            mCourseCatalogFragment = (EleEtcTrainIntroCourseCatalogFragment) fragment;
        }
        if(mIntroFragment!=null && mTrainInfoIntro != null){
            mIntroFragment.setTrainInfoIntro(mTrainInfoIntro);
        }
        if(mCourseCatalogFragment!=null && mTrainCourseList != null){
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }
        // Example: three tabs reversed to exam, catalog, intro; setCurrentItem(2) opens intro,
        // which is the first tab in left-to-right order.
        if(LayoutDirectionUtil.isLayoutDirectionRtl(this) && mViewPager.getAdapter().getCount() != 0){
            mViewPager.setCurrentItem(mViewPager.getAdapter().getCount()-1);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Dispatches the bottom button and the floating bar.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ele_etc_enroll_train_button) {
            boolean isUserLogin = UcManager.isUserLogin();

            if (isUserLogin) {
                // Status 1700 unlocks by criteria: 1 opens the coupon page, 3 shows a tip when the
                // prerequisite status is 0 and otherwise opens the coupon page, 2 offers a dialog
                // with a coupon option; any other status opens enrolment.
                if(mTrainInfoIntro.getTrainStatus() == 1700){

                        if(mTrainInfoIntro.getUnlockCriteria() == 1){
                            useCouponToUnlock();
                        }else if(mTrainInfoIntro.getUnlockCriteria() == 3){
                            // mUnlockInfo is fetched by getUnlockState, which runs for any
                            // non-zero criteria.
                            if(mUnlockInfo.getPreTrainStatus() == 0){
                                showTipDialog();
                            }else {
                                useCouponToUnlock();
                            }
                        }else if(mTrainInfoIntro.getUnlockCriteria() == 2){
                            showUseCouponDialog();
                        }

                        TrainAnalysisUtil.ele2TrainUnlock(this);

                }else {
                    onClickEnroll();
                }
            } else {
                TrainLoginUtil.showLoginDialog(this, getSupportFragmentManager());
            }

        }else if(id == R.id.rl_current_job_container){

            // Status 1800 opens course picking; otherwise the bar needs loaded progress to act.
            if(mTrainInfoIntro.getTrainStatus() == 1800){
                goChooseCoursePage();
            }else {
                if(mTrainProgress != null){
                    // Registration type 0 with status -1 enrols in the background while the study
                    // page still opens below.
                    if(mTrainInfoIntro.getRegistType() == 0 && mTrainProgress.getRegistStatus() == -1){
                        autoEnroll();
                    }
                    // Outside status 1001 the last-studied course opens, falling back to the first
                    // course; status 1001 always starts with the first course, and an empty list
                    // shows a message.
                    if(mTrainInfoIntro.getTrainStatus() != 1001){
                        if(TextUtils.isEmpty(mTrainProgress.getLastStudyCourseId())){
                            if(mTrainCourseList != null && mTrainCourseList.size() != 0) {
                                startCourseStudyActivity(mTrainCourseList.get(0).getCourseId());
                            }else {
                                showMessage(getString(R.string.ele_etc_train_no_course));
                            }
                        }else {
                            startCourseStudyActivity(mTrainProgress.getLastStudyCourseId());
                        }
                    }else {
                        if(mTrainCourseList != null && mTrainCourseList.size()!=0){
                            startCourseStudyActivity(mTrainCourseList.get(0).getCourseId());
                        }else {
                            showMessage(getString(R.string.ele_etc_train_no_course));
                        }
                    }
                    TrainAnalysisUtil.ele2TrainRecord(this, mTvGoCoursePick.getText().toString());
                }
            }
        }
    }

    /**
     * Tip dialog with a single got-it button; when prerequisites are loaded it names the first one
     * with user status 0, otherwise it uses the generic text.
     */
    private void showTipDialog() {
        TrainCertificationConfirmDialog confirmDialog = TrainCertificationConfirmDialog.newInstance(false, true, false);
        if(mPreTrainInfos!=null) {
            for(UserPreTrainInfo userPreTrainInfo : mPreTrainInfos){
                if(userPreTrainInfo.getUserTrainStatus() == 0){
                    confirmDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip, userPreTrainInfo.getPreTainDetail().getTitle()));
                    break;
                }
            }
        }else {
            confirmDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip));
        }
        confirmDialog.setSureStr(getString(R.string.ele_etc_got_it));
        confirmDialog.show(getSupportFragmentManager(), "TipDialog");
    }

    /**
     * Like showTipDialog but with a second button: onConfirm is empty, and the cancel button,
     * labelled use-coupon, opens the coupon page.
     */
    private void showUseCouponDialog() {
        TrainCertificationConfirmDialog confirmDialog = TrainCertificationConfirmDialog.newInstance(false, true, true);
        if(mPreTrainInfos!=null) {
            for(UserPreTrainInfo userPreTrainInfo : mPreTrainInfos){
                if(userPreTrainInfo.getUserTrainStatus() == 0){
                    confirmDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip , userPreTrainInfo.getPreTainDetail().getTitle()));
                    break;
                }
            }
        }else {
            confirmDialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip));
        }
        confirmDialog.setSureStr(getString(R.string.ele_etc_got_it));
        confirmDialog.setCancelStr(getString(R.string.ele_etc_use_coupon));
        confirmDialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancle() {
                useCouponToUnlock();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "TipDialog");
    }

    /**
     * Builds a coupon URL with object_id set to the train id, object_type "train" and object_name
     * set to the title; the host differs depending on whether TrainLaunchUtil's frame is
     * initialised.
     */
    private void useCouponToUnlock() {
        StringBuilder stringBuilder = null;

        if (TrainLaunchUtil.isMutualFrameInit()) {
            stringBuilder = new StringBuilder("cmp://com.nd.hy.elearning/ecoupon/")
                    .append("available")
                    .append("?")
                    .append("object_id")
                    .append("=")
                    .append(mTrainId)
                    .append("&")
                    .append("object_type")
                    .append("=")
                    .append("train")
                    .append("&")
                    .append("object_name")
                    .append("=")
                    .append(mTrainInfoIntro.getTitle());
        } else {
            stringBuilder = new StringBuilder("cmp://")
                    .append("com.nd.sdp.component.elearning-coin-certificate")
                    .append("/")
                    .append("available")
                    .append("?")
                    .append("object_id")
                    .append("=")
                    .append(mTrainId)
                    .append("&")
                    .append("object_type")
                    .append("=")
                    .append("train")
                    .append("&")
                    .append("object_name")
                    .append("=")
                    .append(mTrainInfoIntro.getTitle());
        }

        AppFactory.instance().goPage(this, stringBuilder.toString());

    }

    //PopMenuListener 的菜单点击回调
    @Override
    public void onClick(int menuId) {
        // The ids match those assigned in initHeaderMenuPopWindow and changeCollectMenuState; the
        // popup is dismissed for any id, which also hides the mask through PoponDismissListener.
        switch (menuId) {
            case 0:
                goChooseCoursePage();
                TrainAnalysisUtil.ele2TrainCoursemgr(this, getString(R.string.ele_etc_choose_course_manage));
                break;
            case 1:
                shareTraining();
                break;
            case 8:
                collecteTraining();
                break;
            case 9:
                unCollecteTraining();
                break;
        }
        mHeaderMenuPopupWindow.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hides the mask when the popup closes, however it was closed.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            mPopupMenuMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the "COIN_UNLOCK_SECCESS" event by name and only shows a message; page state is
     * refreshed by the next resume.
     */
    @ReceiveEvents(name = {"COIN_UNLOCK_SECCESS"})
    private void unlockSucess() {
        showMessage(getString(R.string.ele_etc_train_unlock_success));
    }

    /**
     * Enrols through the service; on success it updates the local models instead of refetching,
     * setting registration status 2 and status 1800 when course selection is on or 1001 otherwise,
     * then redraws the button area and menu. Errors are ignored.
     */
    public void autoEnroll() {
        getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        mTrainProgress.setRegistStatus(2);
                        editor.putBoolean("is_train_enroll", true);
                        editor.commit();

                        if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                            mTrainInfoIntro.setTrainStatus(1800);
                        } else {
                            mTrainInfoIntro.setTrainStatus(1001);
                        }

                        showButtonState();
                        initHeaderMenuPopWindow(mModuleSettings);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }



    /**
     * Opens a course's study page by URL, built from TrainLaunchUtil's base or a fixed component
     * address.
     */
    private void startCourseStudyActivity(String courseId) {
        StringBuilder builder = null;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            builder = new StringBuilder(TrainLaunchUtil.getComponentUrlBase())
                    .append("ecourse")
                    .append("?courseId=")
                    .append(courseId);
        } else {
            builder = new StringBuilder("cmp://")
                    .append("com.nd.sdp.component.elearning-course")
                    .append("/")
                    .append("ecourse")
                    .append("?courseId=")
                    .append(courseId);
        }
        AppFactory.instance().goPage(this, builder.toString());
    }

    /**
     * Sends the activity, train id, its hash code and the container view id so the enroll
     * component can place its view inside mFlEnrollContainer.
     */
    private void triggerWholeEnroll() {
            MapScriptable param = new MapScriptable();
            param.put(KEY_ELENROLL_CONTAINER, this);
            param.put(KEY_ELENROLL_UNIT_ID, mTrainId);
            param.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode());
            param.put(KEY_ELENROLL_CONTAINER_ID, R.id.ele_etc_enroll_container);

            AppFactory.instance().triggerEvent(this, ELENROLL_ADD_ENROLL_WHOLE, param);
    }

    /**
     * Sends only the train id and hash code, which identify the view placed earlier by
     * triggerWholeEnroll.
     */
    private void refreshWholeEnroll() {
        MapScriptable param = new MapScriptable();
        param.put(KEY_ELENROLL_UNIT_ID, mTrainId);
        param.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode());

        AppFactory.instance().triggerEvent(this, ELENROLL_ENROLL_REFRESH, param);
    }
}

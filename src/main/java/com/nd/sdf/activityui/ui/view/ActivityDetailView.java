/*
 * Builds and drives the detail screen for one activity. Every background call goes through
 * ActActivityProcessTask, and its result comes back to processOnPostExecute, which dispatches on
 * the task code. A loaded detail goes through buildActivityDetail, which renders the poster, map,
 * participants, images, comments and HTML body, then picks the status text or action button. When
 * applying is open, getApplyLimitData starts the organisation and area limit checks, and the
 * presenter callbacks later reveal the apply button. mActivityDetail, the static CLICK_TYPE and
 * the limit flags and names are shared by these callbacks, so setArugments must run before any
 * load, and onDestroy must be the last call.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activity.module.activity.ActApplyModule;
import com.nd.sdf.activity.module.activity.ActResultSigns;
import com.nd.sdf.activity.module.area.Area;
import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.business.task.ActGetActDetailTask;
import com.nd.sdf.activityui.common.util.ActCalendarUtil;
import com.nd.sdf.activityui.common.util.ActGetGPS;
import com.nd.sdf.activityui.common.util.ActUtils;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.activity.ActApplyFormActivity;
import com.nd.sdf.activityui.ui.area_tree.AreaMVPView;
import com.nd.sdf.activityui.ui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.ui.fragment.ActTipsDialog;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.ui.uiInterface.IUserOrgView;
import com.nd.sdf.activityui.ui.utils.ActAttachDownloadManager;
import com.nd.sdf.activityui.ui.utils.ActFileHelp;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.ui.utils.ActSharedPreferencesUtil;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.view.interf.IActivityDetailView;
import com.nd.sdf.activityui.ui.view.popup.LoadingFilePopupWindow;
import com.nd.sdf.activityui.upload.ActImageManage;
import com.nd.sdf.activityui.util.NetWorkUtils;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import utils.CollectUtils;

/**
 * Acts as its own callback for the swipe gesture, for task results (processOnPostExecute), for the
 * area presenter (show* methods) and for the organisation presenter (handle* methods), so every
 * asynchronous path ends in a method of this class.
 */
public class ActivityDetailView extends ActBaseViewContainer implements SwipeRefreshLayout.OnRefreshListener, ActAsyncTaskCallback, AreaMVPView, IUserOrgView, IActivityDetailView {
    public static final String TAG = ActivityDetailView.class.getSimpleName();

    /**
     * Bundled page loaded into the WebView when the activity has no HTML body of its own.
     */
    public static final String url = "file:///android_asset/webapp_activity/ActivityInfo.html";
    /**
     * Appended to the app's files directory to form the WebView database and app-cache path in
     * initWebView.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Rebuilt on every detail load by showViewComment and released in onDestroy.
     */
    ActActivityCommentView mCommentView;
    /**
     * Supplied by the Dagger injection in the constructor and used only by the map click handler
     * to open coordinates.
     */
    @Inject
    ILBSService mLBSService;
    TextView mTvGeoName;
    private String mActivityId;
    private ImageView mImage;
    private LinearLayout mLayoutApply;
    private TextView mTvApply;
    private WebView mWebView;
    private RelativeLayout mLayoutMap;
    private RelativeLayout mApplyInfoEditLayout;
    private ScrollView mSrollView;
    /**
     * Latest loaded detail. It is null until the first successful load and after onDestroy, and
     * the click handlers, limit checks and favourite storing all test or read it.
     */
    private ActivityModule mActivityDetail;

    /**
     * Reused by the download listener's error and cancel callbacks, and replaced by a new popup on
     * each startDownloadAttach call that needs the network.
     */
    private LoadingFilePopupWindow mLoadingFilePopupWindow;
    /**
     * Created in initEvent and registered with DownloadManager; onDestroy unregisters it.
     */
    private DownloadObserver.OnDownloadLisener mDownloadListener;
    private LinearLayout mLayoutShow;
    ActActivityImageView mImageView;
    ActActivityPartakeView mPartakeView;
    Button mBtnApply;

    private ActGetActDetailTask mGetActDetailTask;

    long mUid;
    /**
     * Codes stored in CLICK_TYPE so the one shared click listener knows whether the action button
     * applies, cancels, signs in or signs out.
     */
    private static final int CLICK_TYPE_APPLY = 1;
    private static final int CLICK_TYPE_APPLY_CANCEL = 2;
    private static final int CLICK_TYPE_SIGN_IN = 3;
    private static final int CLICK_TYPE_SIGN_OUT = 4;
    /**
     * Static, so every instance of this view shares one value. updateActionBtnStatus and
     * updateApplyBtnStatus write it just before attaching mOnClickListener, which reads it at
     * click time.
     */
    private static int CLICK_TYPE = CLICK_TYPE_APPLY;

    /**
     * Optional host callback for the favourite menu item; every use is null-checked, so the view
     * also works without one.
     */
    private IMenuItemListener mMenuItemListener;
    /**
     * Current favourite record: null means not favourited, and doFavoriteOperate uses that to
     * choose between cancelling and storing.
     */
    private CollectUtils.FavoriteInfo mFavoriteInfo;
    /**
     * Joined names of the allowed organisations and areas, filled by handleOrgName and
     * showAreaNameList and shown in the limit dialogs; updateApplyBtnStatus treats an empty value
     * as "not yet known".
     */
    private String mApplyOrgNames = "";
    private String mApplyAreaNames = "";
    /**
     * True means the user lies outside the limit. getApplyLimitData resets both flags to true
     * whenever a limit exists, and the presenter callbacks clear them on a match; applyLimitViable
     * reads them on click.
     */
    private boolean isOutApplyOrgLimit = true;
    private boolean isOutApplyAreaLimit = true;

    @Inject
    AreaPresenter mAreaPresenter;
    /**
     * User's own area ids, kept by showAreaIdList so showAreaNameList can later compare them by
     * prefix with city-level limit areas.
     */
    private ArrayList<Long> mLocationAreaId;

    @Inject
    ActOrgPresenter mOrgPresenter;

    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Tag used both to add the limit dialog fragment and to find it again in hideConfirmDialog.
     */
    public static final String TAG_APPLY_LIMIT_TIPS_DIALOG = "apply_limit_tips";
    /**
     * Kept as a FragmentActivity for fragment transactions, focus checks and starting activities,
     * while mCtx from the base container is used for theming and tasks.
     */
    private final FragmentActivity mActivity;
    private Activity parentActivity;

    /**
     * Setup order matters: injection must come first because both presenters are injected fields,
     * the layout must be set before initView looks up views, and initEvent needs
     * mSwipeRefreshLayout from initView.
     */
    public ActivityDetailView(FragmentActivity context) {
        super(context);
        Dagger.instance.actCmp().inject(this);
        // Attaching both presenters here lets their callbacks reach this view from the first limit
        // check until onDestroy detaches them.
        mOrgPresenter.onViewAttach(this);
        mAreaPresenter.onViewAttach(this);
        mActivity = context;

        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.act_activity_detail_view);

        initView();
        initWebView();
        initEvent();
    }

    /**
     * Tears down in reverse of setup: unsubscribes from EventBus, cancels the pending task if any,
     * releases the three child sections, unregisters the download listener and detaches the
     * presenters. Both presenter fields are nulled, so no limit check may run after this.
     */
    public void onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mGetActDetailTask != null) {
            mGetActDetailTask.cancel(true);
            mGetActDetailTask = null;
        }
        mActivityDetail = null;

        if (mPartakeView != null) {
            mPartakeView.onDestroy();
        }
        mPartakeView = null;
        if (mImageView != null) {
            mImageView.onDestroy();
        }
        mImageView = null;
        if (mCommentView != null) {
            mCommentView.onDestroy();
        }
        mCommentView = null;
        if (mDownloadListener != null) {
            DownloadManager.INSTANCE.unregisterDownloadListener(mDownloadListener);
        }
        // Presenters are detached before they are nulled, so a late presenter response cannot
        // reach this destroyed view.
        mAreaPresenter.onViewDetach();
        mAreaPresenter = null;
        mOrgPresenter.onViewDetach();
        mOrgPresenter = null;
    }

    public void setIMenuItemListener(IMenuItemListener iMenuItemListener) {
        this.mMenuItemListener = iMenuItemListener;
    }

    /**
     * Wires the reload button, the swipe gesture and the download listener. onDestroy unregisters
     * the listener from DownloadManager.
     */
    private void initEvent() {

        setOnReloadClickListener(new ActOnReloadClickedListener() {
            @Override
            public void onReloadClicked() {
                // Reload after an error uses CALL_STYLE_INIT, so doGetActivityDetail does not
                // switch on the swipe spinner the way a pull or a REFLASH reload does.
                doGetActivityDetail(ActCallStyle.CALL_STYLE_INIT, mActivityId);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mDownloadListener = new DownloadObserver.OnDownloadLisener() {
            //下载完成的回调方法
            @Override
            public void onComplete(String msg) {
                if (mLoadingFilePopupWindow != null) {
                    mLoadingFilePopupWindow.dismiss();
                }

                // The file is opened only if the screen still has window focus; otherwise the
                // download is still recorded below, and the next tap opens it from disk through
                // startDownloadAttach.
                if (mActivity.hasWindowFocus()) {
                    String msgName = ActFileHelp.getDownloadAttachDentryIdName(msg);
                    String fileName = ActFileHelp.getDownloadAttachFileName(msg);
                    String filePath = ActFileHelp.getDownloadAttachFilePath(fileName, mActivity);
                    // Stores the dentry id under itself as a "downloaded" marker;
                    // startDownloadAttach checks only that this entry is non-empty before opening
                    // the local copy.
                    ActSharedPreferencesUtil sp = new ActSharedPreferencesUtil(mActivity);
                    sp.putString(msgName,msgName);
                    assert filePath != null;
                    File file = new File(filePath);
                    if(file.exists()){
                        // ActivityNotFoundException means no installed app handles the file type,
                        // so the user gets a toast and nothing else happens.
                        Intent intent = ActFileHelp.openFile(filePath);
                        try {
                            mActivity.startActivity(intent);
                        }catch (ActivityNotFoundException e){
                            e.printStackTrace();
                            ToastUtil.showShortToast(mActivity, R.string.act_cannot_open_this_file);
                        }

                    }
                }
            }
            //下载出错时展示的内容
            @Override
            public void onError(String comment , int code ) {
                // Error and cancel can arrive after the popup field was never set, so the popup is
                // created on demand before its text is changed.
                if(mLoadingFilePopupWindow == null) {
                    mLoadingFilePopupWindow = new LoadingFilePopupWindow(mActivity, null
                            ,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                mLoadingFilePopupWindow.setContent(mActivity.getResources().getString(R.string
                        .act_loaded_fail ), 4);
            }

            //下载进度变化后的回调方法
            @Override
            public void onProgress(String downloadTaskId , long cur ,
                                   long base ) {
            }

            //下载任务被暂停后的回调方法
            @Override
            public void onPause(String comment) {
            }

            //下载任务被取消后的回调方法
            @Override
            public void onCancel(String comment) {

                if(mLoadingFilePopupWindow == null) {
                    mLoadingFilePopupWindow = new LoadingFilePopupWindow(mActivity, null
                            ,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                mLoadingFilePopupWindow.setContent(comment, 4);
            }
        };
        // Registered against the host activity; this one listener serves every attachment download
        // started by startDownloadAttach.
        DownloadManager.INSTANCE.registerDownloadListener(mActivity, mDownloadListener);
    }

    /**
     * Must be called before any load, because reload, refresh and every section loader read
     * mActivityId.
     */
    public void setArugments(String activityId, long uid) {
        mActivityId = activityId;
        mUid = uid;
    }

    /**
     * Looks up every child view once; all other methods assume these fields are set and never look
     * views up again.
     */
    private void initView() {
        mSrollView = (ScrollView) findViewById(R.id.psContent);
        mTvGeoName = (TextView) findViewById(R.id.act_tv_geo_name);
        mImage = (ImageView) findViewById(R.id.act_iv_activity_detail);
        mLayoutApply = (LinearLayout) findViewById(R.id.ll_act_activity_detail_apply);
        mTvApply = (TextView) findViewById(R.id.tv_act_activity_detail_apply);
        mBtnApply = (Button) findViewById(R.id.btn_act_activity_detail_apply);
        mWebView = (WebView) findViewById(R.id.act_wv_activity_detail);
        mLayoutMap = (RelativeLayout) findViewById(R.id.act_layout_show_map);
        mApplyInfoEditLayout = (RelativeLayout) findViewById(R.id.act_layout_apply_edit);
        mLayoutShow = (LinearLayout) findViewById(R.id.act_layout_show);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_act_detail);
        // The swipe spinner cycles through these four colours while a REFLASH load is running.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
    }

    /**
     * Turns on JavaScript, DOM storage and database support, and points the database and app cache
     * at the files directory plus "/webcache", so the description pages keep their data between
     * visits.
     */
    public void initWebView() {

        WebSettings webSettings = mWebView.getSettings();

        //允许与js进行交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置cache模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Example: with a files directory of /data/data/<pkg>/files this becomes
        // /data/data/<pkg>/files/webcache, and the same path serves as database and app-cache
        // path.
        String cacheDirPath = mCtx.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        Logger.i(TAG, "cacheDirPath=" + cacheDirPath);
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Every navigation is handled in-app, and returning true tells WebView the app took care
        // of it. A URL whose text contains both "download" and "attachment=true" starts an
        // attachment download; any other URL loads in this same WebView.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // 附件下载
                if (url.contains("download") && url.contains("attachment=true")) {
                    startDownloadAttach(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

    }

    private String getApplyFormHtml(String applyFormHtml) {
        String result = "";
        try {
            // A malformed percent escape or a null input throws here, and the empty catch turns
            // either into an empty string.
            result = URLDecoder.decode(applyFormHtml, "UTF-8").replace("@submit.js",
                    "file:///android_asset/webapp_activity/js/submit.js");
        } catch (Exception e) {
        }
        return result;
    }

    private String getHtml(String hml) {
        int returnvalue = 0;
        // 已插入的字符数，用于修正在 stringBuilder 中的位置
        int offset = 0;
        String result = "";
        try {
            String htmlText = URLDecoder.decode(hml, "UTF-8").replace("@submit.js",
                    "file:///android_asset/webapp_activity/js/submit.js");
            // The search key is 17 characters long, and its last character is the '@' that gets
            // replaced.
            String findStr = "background: url(@";
            int findStrLen = findStr.length();
            // This prefix is 42 characters, so each single '@' grows the text by 41.
            String replaceStr = "file:///android_asset/webapp_activity/img/";
            int replaceStrLen = replaceStr.length();
            StringBuilder stringBuilder  = new StringBuilder(htmlText);
            // Matches are found in the unchanged htmlText while edits go into stringBuilder, so
            // offset converts a source index into a builder index.
            while ((returnvalue = htmlText.indexOf(findStr, returnvalue)) > -1) {
                // Replaces exactly the '@' at index match+16. Example: a first match at 5 edits
                // builder position 21; offset then becomes 41, so a second match at source index
                // 100 edits builder position 100+16+41=157.
                stringBuilder.replace(returnvalue + findStrLen - 1 + offset, returnvalue + findStrLen - 0 + offset, replaceStr);
                offset += replaceStrLen - 1;
                // Jumps past this match so indexOf finds the next occurrence and does not loop on
                // the same one.
                returnvalue += findStrLen - 1;
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rebuilds the image section for each load. A flag of 1 creates a new image view, starts
     * loading its images and adds it to mLayoutShow; any other value only removes the previous
     * one.
     */
    private void showViewImage(int showImage) {

        if (mImageView != null) {
            mLayoutShow.removeView(mImageView);
        }

        // 设置活动图片
        if (showImage == 1) {

            mImageView = new ActActivityImageView(mCtx);
            mImageView.setParam(StyleUtils.contextThemeWrapperToActivity(mCtx), mActivityDetail);
            mImageView.doGetActivityImagesTask(mActivityId);
            mLayoutShow.setVisibility(View.VISIBLE);
            mLayoutShow.addView(mImageView);

        }
    }

    /**
     * Only a flag of 1 shows the location row. Otherwise it is hidden and gets an empty click
     * handler that swallows taps.
     */
    private void showViewMap(int showMap) {

        // 设置位置信息
        if (showMap != 1) {
            mLayoutMap.setVisibility(View.GONE);
            mLayoutMap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

        } else {
            mLayoutMap.setVisibility(View.VISIBLE);
            // Map navigation is wired only when a map API key is set in
            // ActiveComponent.componentDataMap; without a key the row is shown but has no click
            // handler.
            if (!TextUtils.isEmpty(ActiveComponent.componentDataMap.get("com.amap.api.v2.apikey"))) {

                mLayoutMap.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both coordinates must be present. Example: lat "abc" passes this check
                        // but makes Double.parseDouble throw NumberFormatException, which the
                        // catch below turns into the same "no location" toast as missing
                        // coordinates.
                        if (mActivityDetail != null &&
                                !TextUtils.isEmpty(mActivityDetail.getGeo_lng()) &&
                                !TextUtils.isEmpty(mActivityDetail.getGeo_lat())) {

                            String lat = mActivityDetail.getGeo_lat();
                            String lng = mActivityDetail.getGeo_lng();

                            try {
                                mLBSService.goToMap(Double.parseDouble(lat),
                                        Double.parseDouble(lng), mActivityDetail.getGeo_name(),
                                        mLayoutMap.getContext());

                            } catch (ActLBSException | NumberFormatException e) {
                                e.printStackTrace();
                                ToastUtil.showLongToast(mCtx, R.string.act_str_no_lbs_current);
                            }
                        } else {
                            ToastUtil.showLongToast(mCtx, R.string.act_str_no_lbs_current);
                        }

                    }
                });
            }
        }
    }

    /**
     * Unlike the image and comment sections, any non-zero flag shows participants. Example: 2
     * shows this section, while show_images set to 2 would leave the image section empty.
     */
    private void showViewPartake(int showPartake) {

        if (mPartakeView != null) {
            mPartakeView.onDestroy();
            mLayoutShow.removeView(mPartakeView);
        }

        // 设置参与者
        if (showPartake != 0) {

            mPartakeView = new ActActivityPartakeView(StyleUtils.contextThemeWrapperToActivity(mCtx));

            // setParam runs only when mCtx itself is an Activity, so when mCtx is a theme wrapper
            // the view is built but not given the activity and detail.
            if (mCtx instanceof Activity) {
                mPartakeView.setParam(StyleUtils.contextThemeWrapperToActivity(mCtx), mActivityDetail);
            }
            mPartakeView.doGetActivityUsersTask(mActivityId);
            mLayoutShow.setVisibility(View.VISIBLE);
            mLayoutShow.addView(mPartakeView);

        }

    }

    /**
     * Rebuilds the comment section for each load and releases the previous one with onDestroy
     * before removing it. Only a flag of 1 adds a new one.
     */
    private void
    showViewComment(int showComment) {

        if (mCommentView != null) {
            mCommentView.onDestroy();
            mLayoutShow.removeView(mCommentView);
        }

        // 设置评论信息
        if (showComment == 1) {

            mCommentView = new ActActivityCommentView(mCtx);
            mCommentView.setParam(StyleUtils.contextThemeWrapperToActivity(mCtx), mActivityDetail);
            mCommentView.doGetCommentListTask(mActivityId);
            // The comment view needs the container's FragmentManager to show its own fragments.
            mCommentView.setFragmentManager(getFragmentManager());
            mLayoutShow.setVisibility(View.VISIBLE);
            mLayoutShow.addView(mCommentView);

        }
    }

    /**
     * Only a flag of 1 shows the "edit apply info" row; any other value hides it and clears its
     * click listener.
     */
    private void showApplyEditView(int no) {
        if (no != 1) {
            mApplyInfoEditLayout.setVisibility(View.GONE);
            mApplyInfoEditLayout.setOnClickListener(null);
        } else {
            mApplyInfoEditLayout.setVisibility(View.VISIBLE);
            // Opens the apply form in edit mode. Flag 2 is used here and flag 1 in doApply, and
            // both use request code 998, so the host's onActivityResult receives the result.
            mApplyInfoEditLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(mCtx, ActApplyFormActivity.class);
                    intent.putExtra("ACT_APPLY_FORM_HTML",
                            getApplyFormHtml(mActivityDetail.getApply_form_html()));
                    intent.putExtra("ACT_APPLY_FORM_ACTIVITY_ID",
                            mActivityDetail.getActivityId());
                    intent.putExtra("ACT_APPLYFORM_FLAG_INT", 2);
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(mCtx);
                    activity.startActivityForResult(intent, 998);
                }
            });
        }

    }

    /**
     * A poster flag of 0 hides the poster; any other value shows it.
     */
    private void showViewPoster(int showPoster) {
        if (showPoster == 0) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders a fetched detail. A missing context, a finishing host activity or a null result
     * (which is what processOnPostExecute passes after a ResourceException) returns early, so the
     * previous content stays untouched.
     */
    private void buildActivityDetail(Object result) {

        if (null == mCtx) {
            return;
        }

        Activity activity = StyleUtils.contextThemeWrapperToActivity(mCtx);
        if (null == activity || activity.isFinishing()) {
            return;
        }

        if (null == result) {
            return;
        }

        try {

            // A result that is not an ActivityModule throws ClassCastException before this
            // assignment, so mActivityDetail keeps its earlier value and the catch skips the rest
            // of the rendering.
            mActivityDetail = (ActivityModule) result;
            mTvGeoName.setText(mActivityDetail.getGeo_name());
            // Sections are rebuilt in a fixed order, and the action buttons are decided last. An
            // exception in any step skips every later step, but the scroll-to-top still runs.
            showViewPoster(mActivityDetail.getShow_poster());

            showViewMap(mActivityDetail.getShow_map());
            showApplyEditView(mActivityDetail.getShowApplyFromInfoFlag());
            showViewPartake(mActivityDetail.getShow_users());
            showViewImage(mActivityDetail.getShow_images());
            showViewComment(mActivityDetail.getShow_comment());

            String str = mActivityDetail.getHtml();
            // A non-empty HTML body is rendered from the processed string; an empty or null body
            // falls back to the bundled page at url.
            if (!TextUtils.isEmpty(str)) {
                mWebView.loadDataWithBaseURL(null, getHtml(str), "text/html", "UTF-8", null);
            } else{
                mWebView.loadUrl(url);
            }

            mWebView.setVisibility(View.VISIBLE);
            showActPosterImage(mActivityDetail.getPoster());

            updateActionBtnStatus(mActivityDetail);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when rendering failed, so each load leaves the content scrolled to the top.
        mSrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Picks the status text, the action button or neither, from the activity status, the apply
     * status, the apply window and the sign flags. It starts by hiding the whole row, so any
     * unmatched combination leaves nothing shown.
     */
    private void updateActionBtnStatus(ActivityModule module) {
        int act_status = module.getStatus();
        int apply_stust = module.getApply_status();
        int allowApply = module.getAllowApply();//是否能报名
        Date sign_in = module.getSignInAt();
        Date sign_out = module.getSignOutAt();
        Date apply_date = module.getApply_end_date();
        Date apply_start_date = module.getApply_begin_date();
        int enableSignFlag = module.getEnableSignFlag();

        showApplyLayout(false, false);

        // Posts message code 2003 when the apply status is not 2 or the activity status is 2, and
        // 2002 otherwise. Subscribers other than this view act on it.
        if (apply_stust != 2 || act_status == 2) {
            postActivityOperation(2003);
        } else {
            postActivityOperation(2002);
        }

        //end 活动
        if (act_status == 2) {
            mTvApply.setTextColor(getResources().getColor(R.color.act_cor_apply_approve_success));
            mTvApply.setText(R.string.act_str_activity_end);
            showApplyLayout(true, false);
        } else {

            // Status values with no case here (anything outside 0–4) keep the hidden row set up
            // above.
            switch (apply_stust) {
                case 0:
                    // Both dates must be non-null; a null date throws here, and
                    // buildActivityDetail's catch absorbs it.
                    long time = System.currentTimeMillis();
                    long apply_end_date = apply_date.getTime();

                    long apply_begin_date = apply_start_date.getTime();

                    // The window is inclusive at both ends. Example: begin 1000 ms, end 2000 ms,
                    // now 2000 ms passes; if allowApply is also 1, the button appears only after
                    // the asynchronous limit checks.
                    if (time <= apply_end_date && time >= apply_begin_date
                            && 1 == allowApply) {
                        getApplyLimitData();
                    } else {
                        mTvApply.setTextColor(getResources().getColor(R.color.act_cor_apply_approve_success));
                        mTvApply.setText(R.string.act_str_activity_button_apply_time_pass);
                        showApplyLayout(true, false);
                    }
                    break;

                //已报名待审核
                case 1:
                    mTvApply.setTextColor(getResources().getColor(R.color.act_cor_apply_approve));
                    mTvApply.setText(R.string.act_str_activity_button_apply_approve);
                    mBtnApply.setText(R.string.act_str_activity_button_apply_cancel);
                    mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_red);
                    // The button now cancels the pending application through doCancelApply.
                    CLICK_TYPE = CLICK_TYPE_APPLY_CANCEL;
                    showApplyLayout(true, true);
                    mBtnApply.setOnClickListener(mOnClickListener);
                    mBtnApply.setEnabled(true);
                    break;

                //已通过
                case 2:
                    // Activity status 0 shows only the approved text, status 1 goes through the
                    // sign-in and sign-out flow below, and any other value leaves the row hidden.
                    if (act_status == 0) {
                        mTvApply.setTextColor(getResources().getColor(R.color.act_cor_apply_approve_success));
                        mTvApply.setText(R.string.act_str_activity_button_apply_approve_success);
                        showApplyLayout(true, false);

                    } else if (act_status == 1) {

                        // With signing disabled the button is only disabled; the row stays hidden
                        // from the start of this method.
                        if (enableSignFlag == 0) {

                            // 服务端标识该活动当前不允许进行签到操作
                            mBtnApply.setEnabled(false);
                        } else {
                            // Sign-in comes first: with no sign-in time the sign-in button shows
                            // if the server allows it. Sign-out is offered only after sign-in, and
                            // once both times exist only the "signed out" text remains.
                            if (sign_in == null) {

                                if (module.getShowSignInFlag() == 1) {
                                    mBtnApply.setText(R.string.act_str_activity_button_apply_sign_in);
                                    mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_yellow);
                                    CLICK_TYPE = CLICK_TYPE_SIGN_IN;
                                    showApplyLayout(false, true);
                                    mBtnApply.setOnClickListener(mOnClickListener);
                                    mBtnApply.setEnabled(true);
                                } else {
                                    showApplyLayout(false, false);
                                }

                            } else {
                                if (sign_out == null) {
                                    if (module.getShowSignOutFlag() == 1) {
                                        mBtnApply.setText(R.string.act_str_activity_button_apply_sign_out);
                                        mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_red);
                                        CLICK_TYPE = CLICK_TYPE_SIGN_OUT;
                                        showApplyLayout(false, true);
                                        mBtnApply.setOnClickListener(mOnClickListener);
                                        mBtnApply.setEnabled(true);
                                    } else {
                                        showApplyLayout(false, false);
                                    }

                                } else {
                                    mTvApply.setTextColor(getResources().getColor(R.color.act_common_normal_yellow));
                                    mTvApply.setText(R.string.act_str_activity_button_apply_sign_out_done);
                                    showApplyLayout(true, false);
                                }
                            }
                        }
                    }
                    break;

                //已拒绝
                case 3:
                    mTvApply.setTextColor(getResources().getColor(R.color.act_cor_apply_approve_refuse));
                    mTvApply.setText(R.string.act_str_activity_button_apply_approve_refuse);
                    showApplyLayout(true, false);
                    break;
                case 4:
                    mTvApply.setTextColor(getResources().getColor(R.color.act_cor_apply_approve_refuse));
                    mTvApply.setText(R.string.act_str_exit_act_suc_hit);
                    showApplyLayout(true, false);
                    break;
            }
        }
    }

    /**
     * 通过EventBus发送带一个参数的消息
     * @param what
     * @param obj
     */
    private void postActivityOperation(int what, Object obj) {
        // Message.obtain takes a Message from the platform pool. This view's own onEventMainThread
        // also receives these posts but acts only on codes 260 and 258, so codes 2002–2005 are
        // left to other subscribers.
        Message mag = Message.obtain();
        mag.what = what;
        mag.obj  = obj;
        EventBus.getDefault().post(mag);
    }
    private void postActivityOperation(int what) {
        Message mag = Message.obtain();
        mag.what = what;
        EventBus.getDefault().post(mag);
    }

    /**
     * Opens an attachment, downloading it first if needed. A local copy is reused only when the
     * preference marker written by the download listener exists and the file is still on disk;
     * otherwise the download needs a network connection.
     */
    private void startDownloadAttach(String downloadUrl) {
        String dentryId = ActFileHelp.getDownloadAttachDentryIdName(downloadUrl);
        String fileName = ActFileHelp.getDownloadAttachFileName(downloadUrl);
        String filePath = ActFileHelp.getDownloadAttachFilePath(fileName, mActivity);
        File file = new File(filePath);

        ActSharedPreferencesUtil sp = new ActSharedPreferencesUtil(mActivity);
        String isDownloaded = sp.getString(dentryId);

        // Example: the marker exists but the file was deleted, so this check fails and the file is
        // downloaded again.
        if (!TextUtils.isEmpty(isDownloaded) && file.exists()) {
            Intent intent = ActFileHelp.openFile(filePath);
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastUtil.showShortToast(mActivity, R.string.act_cannot_open_this_file);
            }
        } else {

            boolean isNetConnected = NetWorkUtils.isNetworkAvailable(mActivity);

            if (!isNetConnected) {
                ToastUtil.showLongToast(mActivity, R.string.act_str_networkconnectfaild);
                return;
            } else {
                // A new popup is created on each download and centred over this view; the
                // listener's onComplete dismisses it.
                mLoadingFilePopupWindow = new LoadingFilePopupWindow(mActivity, null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLoadingFilePopupWindow.setContent(mActivity.getResources().getString(R.string.act_loading),
                        0);
                mLoadingFilePopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);

                // The shared mDownloadListener receives completion, error and cancel for this
                // download.
                ActAttachDownloadManager downLoadTask = new ActAttachDownloadManager(fileName);
                downLoadTask.startDownLoad(mActivity, downloadUrl, mDownloadListener);
            }
        }
    }

    /**
     * Shows the poster at the 960 size and sets a click that opens it at full size. A failed load
     * only logs, so the click handler is installed either way.
     */
    private void showActPosterImage(final String imageStr) {

        try {
            String posterImageUrl = CsManager.getDownCsUrlByRangeDen(imageStr, CsManager.CS_FILE_SIZE.SIZE_960);

            // Loads asynchronously into mImage with a default placeholder, sending the headers
            // from ActImageManage with the request.
            ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mCtx, null).displayImage(
                    posterImageUrl,
                    new ImageViewAware(mImage),
                    ActImageLoaderUtils.getInstance().getDefaultImageOptions(R.drawable.act_activity_list_icon_picture_default, true),
                    null,
                    ActImageManage.getHttpHashMap());

        } catch (Exception e) {
            e.printStackTrace();
        }

        mImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty poster reference, or an empty full-size URL built from it, makes the
                // tap do nothing.
                if (!TextUtils.isEmpty(imageStr)) {
                    String url = CsManager.getDownCsUrlByRangeDen(imageStr);
                    if (!TextUtils.isEmpty(url)) {
                        // The full-size URL also serves as the preview URL, so the viewer opens a
                        // single picture.
                        final PicInfo picInfo = PicInfo.newBuilder()
                                .url(url)
                                .previewUrl(url)
                                .build();
                        ArrayList<PicInfo> list = new ArrayList<>();
                        list.add(picInfo);
                        // The image loader must be initialised before PhotoViewPagerManager starts
                        // the viewer.
                        ImageLoaderIniter.INSTANCE.init();
                        // Returns mImage for any URL, so the viewer always uses the on-screen
                        // poster as its preview view.
                        PhotoViewOptions options = new PhotoViewOptions.Builder().callback(new Callback() {
                            @Override
                            public ImageView getPreviewView(String s) {
                                return mImage;
                            }
                        }).build();
                        PhotoViewPagerManager.startView(mActivity, list, options);

                    }
                }
            }
        });
    }
    /**
     * The container is hidden only when both parts are hidden. (true,false) shows the status text
     * alone, (false,true) shows the button alone, and (true,true) shows both.
     */
    private void showApplyLayout(boolean isShowApplyInfo, boolean isShowAapply) {
        if (!isShowApplyInfo && !isShowAapply) {
            mLayoutApply.setVisibility(View.GONE);
        } else {
            mLayoutApply.setVisibility(View.VISIBLE);
        }
        if (isShowApplyInfo) {
            mTvApply.setVisibility(View.VISIBLE);
        } else {
            mTvApply.setVisibility(View.GONE);
        }
        if (isShowAapply) {
            mBtnApply.setVisibility(View.VISIBLE);
        } else {
            mBtnApply.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves every button state; CLICK_TYPE, set when the button was configured,
     * decides the action at click time.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Ignores clicks before a detail is loaded, because every branch reads
            // mActivityDetail.
            if (v.equals(mBtnApply) && null != mActivityDetail) {
                switch (CLICK_TYPE) {
                    case CLICK_TYPE_APPLY:
                        // Applying goes through the limit check first, and only the check's
                        // outcome may call doApply.
                        applyLimitViable(mActivityId, mActivityDetail.getShow_apply_form(),
                                getApplyFormHtml(mActivityDetail.getApply_form_html()));
                        break;
                    case CLICK_TYPE_APPLY_CANCEL:
                        doCancelApply(mActivityId);
                        break;

                    case CLICK_TYPE_SIGN_IN:
                        // Without a map API key, the device location is sent with flag 1. With a
                        // key and activity coordinates, it is sent with flag 0. With a key but no
                        // coordinates, 0.0,0.0 is sent with flag 1.
                        if (TextUtils.isEmpty(ActiveComponent.componentDataMap.get("com.amap.api.v2.apikey"))) {
                            doSignIn(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 1);
                        } else {
                            if (!TextUtils.isEmpty(mActivityDetail.getGeo_lat())
                                    && !TextUtils.isEmpty(mActivityDetail.getGeo_lng())) {
                                doSignIn(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 0);
                            } else {
                                doSignIn(mActivityId, 0.0, 0.0, 1);
                            }
                        }

                        break;
                    case CLICK_TYPE_SIGN_OUT:

                        // Sign-out uses the same three-way choice of location and flag as sign-in.
                        if (TextUtils.isEmpty(ActiveComponent.componentDataMap.get("com.amap.api.v2.apikey"))) {
                            doSignOut(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 1);
                        } else {

                            if (!TextUtils.isEmpty(mActivityDetail.getGeo_lat())
                                    && !TextUtils.isEmpty(mActivityDetail.getGeo_lng())) {
                                doSignOut(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 0);
                            } else {
                                doSignOut(mActivityId, 0.0, 0.0, 1);
                            }

                        }

                        break;
                }
            }
        }
    };

    /**
     * Example: isShowApplyForm 1 opens the form screen (flag 1, request 998), and the host's
     * onActivityResult receives the result. Any other value submits a DO_APPLY task directly, and
     * its result arrives in processOnPostExecute.
     */
    @Override
    public void doApply(String activityId, int isShowApplyForm, String applyFormHtml) {

        // 1.当该活动存在表单时，打开表单页面并填写报名信息 。
        // 2.当该活动不存在表单时，直接前往报名。
        if (1 == isShowApplyForm) {

            Intent intent = new Intent();
            intent.setClass(mCtx, ActApplyFormActivity.class);
            intent.putExtra("ACT_APPLY_FORM_HTML", applyFormHtml);
            // The form takes the id from the loaded detail, while the direct path below uses the
            // activityId argument.
            intent.putExtra("ACT_APPLY_FORM_ACTIVITY_ID", mActivityDetail.getActivityId());
            intent.putExtra("ACT_APPLYFORM_FLAG_INT", 1);
            Activity activity = StyleUtils.contextThemeWrapperToActivity(mCtx);
            activity.startActivityForResult(intent, 998);

        } else {
            new ActActivityProcessTask(mCtx, null, ActActivityProcessTask.TASK_CODE_DO_APPLY, ActCallStyle.CALL_STYLE_SUBMIT, this)
                    .doExecute(activityId, ActUICfg.getUid());
        }
    }

    /**
     * Submits the cancel task for the current user; the CANCEL_APPLY branch of
     * processOnPostExecute shows the toast and reloads.
     */
    @Override
    public void doCancelApply(String activityId) {
        new ActActivityProcessTask(mCtx, null, ActActivityProcessTask.TASK_CODE_CANCEL_APPLY, ActCallStyle.CALL_STYLE_SUBMIT, this)
                .doExecute(activityId, ActUICfg.getUid());
    }

    /**
     * Passes ActResultSigns.class so the task result arrives in processOnPostExecute as an
     * ActResultSigns, along with the coordinates and the flag chosen by the caller.
     */
    @Override
    public void doSignIn(String activityId, double longtitude, double laititude, int flag) {
        new ActActivityProcessTask(mCtx, null, ActActivityProcessTask.TASK_CODE_SIGN_IN, ActCallStyle.CALL_STYLE_SUBMIT, this)
                .doExecute(ActResultSigns.class, activityId, ActUICfg.getUid(), longtitude, laititude, flag);
    }

    /**
     * Same as doSignIn, but for sign-out; the SIGN_OUT branch handles the result.
     */
    @Override
    public void doSignOut(String activityId, double longtitude, double laititude, int flag) {
        new ActActivityProcessTask(mCtx, null, ActActivityProcessTask.TASK_CODE_SIGN_OUT, ActCallStyle.CALL_STYLE_SUBMIT, this)
                .doExecute(ActResultSigns.class, activityId, ActUICfg.getUid(), longtitude, laititude, flag);
    }

    /**
     * mCtx must be an ActActivityDetail, because the dialog is shown through it. The exit task is
     * submitted only when the user confirms, and both buttons close the dialog.
     */
    public void doExitAct(final String op_activity_id) {
        ((ActActivityDetail) mCtx).showConfirmDialog(mCtx.getString(R.string.act_str_exit_act_btn_text),
                mCtx.getString(R.string.act_str_exit_act_hit_text),
                mCtx.getString(R.string.act_str_common_dialog_tips_cancel),
                mCtx.getString(R.string.act_str_common_dialog_tips_sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActActivityProcessTask(mCtx, null,
                                ActActivityProcessTask.TASK_CODE_EXIT_ACT, ActCallStyle.CALL_STYLE_SUBMIT,
                                ActivityDetailView.this).doExecute(op_activity_id,
                                ActUICfg.getUid());
                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                    }
                },
                true);

    }

    /**
     * EventBus calls this on the main thread for each posted Message. A missing context or
     * finishing activity drops the message; code 260 reloads the detail and code 258 refreshes the
     * image section, and these two checks are independent.
     */
    public void onEventMainThread(Message msg){
        if( msg == null ||  mCtx == null){
            return;
        }
        Activity activity = StyleUtils.contextThemeWrapperToActivity(mCtx);
        if( null == activity || activity.isFinishing() ){
            return;
        }
        if (msg.what == 260) {
            doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
        }

        if (msg.what == 258) {
            if (mImageView != null) {
                mImageView.refresh();
            }
        }
    }

    /**
     * Pull-to-refresh reloads with REFLASH, and the GET_ACT_DETAIL branch of processOnPostExecute
     * stops the spinner.
     */
    @Override
    public void onRefresh() {
        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
    }

    /**
     * Does nothing when the image section is not present.
     */
    public void refreshImageView() {

        if (mImageView != null) {
            mImageView.refresh();
        }
    }

    public void refreshCommentView() {

        if (mCommentView != null) {
            mCommentView.refresh();
        }
    }

    /**
     * 获取用户收藏信息
     *
     * @param activityId 要查询收藏的活动id
     * @param style      处理样式
     */
    public void getFavorite(String activityId, ActCallStyle style) {
        // Guests and builds without the collect component never query; for guests the menu item is
        // made visible from the GET_ACT_DETAIL branch.
        if (CollectUtils.isCollectComponentRegistered()) {
            if (!UCManager.getInstance().isGuest()) {
                new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_GET_FAVORITE, style, this)
                        .doExecute(activityId);
            }
        }
    }

    /**
     * 获取活动详情
     * @param activityId 要查询的活动id
     */
    @Override
    public void doGetActivityDetail(ActCallStyle style, String activityId) {
        // Only REFLASH turns the spinner on here; the GET_ACT_DETAIL result turns it off whatever
        // the style.
        if(style == ActCallStyle.CALL_STYLE_REFLASH){
            mSwipeRefreshLayout.setRefreshing(true);
        }
        new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_GET_ACT_DETAIL, style, this).doExecute(activityId);
    }

    /**
     * 收藏或取消收藏
     * @param activityId  存储收藏的活动id
     */
    public void doFavoriteOperate(String activityId) {
        // Toggles the favourite: a known favourite is cancelled by its favourite id, and anything
        // else, including no lookup result yet, stores a new one.
        if (null != mFavoriteInfo && mFavoriteInfo.isFavorite()) {
            cancelFavorite(ActCallStyle.CALL_STYLE_NONE, mFavoriteInfo.getFavId());
        } else {
            doStoreFavorite(ActCallStyle.CALL_STYLE_NONE, activityId);
        }
    }

    /**
     * Removes by the favourite record's own id, not the activity id; the CANCEL_FAVORITE branch
     * clears mFavoriteInfo.
     */
    private void cancelFavorite(ActCallStyle style, long id2Del) {
        new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_CANCEL_FAVORITE, style
                , this).doExecute(id2Del);
    }

    private void doStoreFavorite(ActCallStyle style, String activityId) {
        // Storing needs the loaded detail for the poster and name, so before the first load this
        // does nothing.
        if (null != mActivityDetail) {
            String imageDen = mActivityDetail.getPoster();
            new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_DO_STORE
                    , style, this).doExecute(activityId, mCtx.getString(R.string.act_activity)
                    , imageDen, mActivityDetail.getName());
        }
    }

    /**
     * Single return point for every ActActivityProcessTask started here, dispatched on the task
     * code. Apply, cancel and a sign call that did not return an ActResultSigns reload the detail,
     * while the favourite cases update only mFavoriteInfo and the menu.
     */
    @Override
    public void processOnPostExecute(int requestTaskType, ActCallStyle requestCallStyle, Object result) {
        switch (requestTaskType) {
            case ActActivityProcessTask.TASK_CODE_DO_APPLY:

                if (null != result && result instanceof ActApplyModule) {
                    ActApplyModule actApplyModule = (ActApplyModule) result;
                    int status = actApplyModule.getStatus();
                    // Apply status 2 shows the approved toast and 1 shows the applied toast; other
                    // values show none. The detail reloads whatever the result.
                    if (status == 2) {
                        ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string
                                .act_str_activity_button_apply_approve_success));
                    } else if (status == 1) {
                        ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string
                                .act_str_activity_button_apply_success));
                    }
                }
                doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                break;

            case ActActivityProcessTask.TASK_CODE_CANCEL_APPLY:
                if (null != result && result instanceof ActApplyModule) {
                    ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string
                            .act_str_activity_button_apply_cancel_success));
                    // Announces the cancellation with code 2006 and the activity id;
                    // mActivityDetail must already be loaded here.
                    ActUtils.postActivityOperation(2006, mActivityDetail.getActivityId());
                }
                doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                break;

            case ActActivityProcessTask.TASK_CODE_SIGN_IN:

                if (null != result && result instanceof ActResultSigns) {
                    final ActResultSigns actResultSigns = (ActResultSigns) result;
                    // Cases are tested in order. Warning 1 without a time asks whether to retry
                    // with flag 1; warning 2 or 3 without a time shows a failure dialog; warning
                    // 0, or any result with a sign-in time, shows success. Example: warning 4 with
                    // no time matches none of them, so no dialog appears and nothing reloads.
                    if (1 == actResultSigns
                            .getWarning_type() && actResultSigns.getCreated_at() == null) {
                        // 由于偏移产生的
                        ((ActActivityDetail) mCtx).showCustConfirmDialog(mCtx.getString(R.string.act_str_invalid_lbs), mCtx.getString(R.string.act_str_tips_invalid_lbs_sign_in),
                                new ActTipsDialog.CustomeDialogInterface() {
                                    @Override
                                    public void customeDialogStyle(LinearLayout customLayout, TextView one_img, TextView two_img) {
                                        // The first button only closes the dialog, leaving the
                                        // user unsigned.
                                        if (one_img != null) {
                                            one_img.setText(mCtx.getString(R.string.act_str_wrong_way));
                                            one_img.setTextSize(15);
                                            one_img.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                                }
                                            });
                                        }

                                        if (two_img != null) {
                                            two_img.setText(mCtx.getString(R.string.act_str_yes));
                                            two_img.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Retries the sign-in with flag 1 and the current
                                                    // device location.
                                                    doSignIn(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 1);
                                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();

                                                }
                                            });
                                        }
                                    }
                                }, false);

                    } else if (2 == actResultSigns
                            .getWarning_type() && actResultSigns.getCreated_at() == null) {

                        ((ActActivityDetail) mCtx).showConfirmDialog(mCtx.getString(R.string.act_str_signin_fail), mCtx.getString(R.string.act_str_invalid_time_4_signin), "",
                                mCtx.getString(R.string.act_str_closed), null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                    }
                                }, true);
                    } else if (3 == actResultSigns
                            .getWarning_type() && actResultSigns.getCreated_at() == null) {
                        ((ActActivityDetail) mCtx).showConfirmDialog(mCtx.getString(R.string.act_str_signin_fail), mCtx.getString(R.string.act_str_invalid_time_4_signin), "",
                                mCtx.getString(R.string.act_str_closed), null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                    }
                                }, true);

                    } else if (0 == actResultSigns.getWarning_type()
                            || actResultSigns.getCreated_at() != null) {
                        ((ActActivityDetail) mCtx).showCustConfirmDialog(mCtx.getString(R.string.act_str_signin_success), "",
                                new ActTipsDialog.CustomeDialogInterface() {
                                    @Override
                                    public void customeDialogStyle(LinearLayout customLayout, TextView one_img, TextView two_img) {
                                        // Fills the success layout with the sign-in time. The
                                        // address row is hidden when the activity has no
                                        // coordinates; otherwise it shows the address from
                                        // ActGetGPS.
                                        if (null != customLayout) {
                                            LayoutInflater inflater = LayoutInflater.from(mCtx);
                                            inflater.inflate(R.layout.act_dialog_sign_in, customLayout); // 获取View for一个布局文件
                                            TextView dateTx = (TextView) customLayout
                                                    .findViewById(R.id.act_dialog_tv_sign_in_content_date);
                                            dateTx.setText(ActCalendarUtil.getFormatDate(actResultSigns.getCreated_at(),
                                                    mCtx.getString(R.string.act_str_sign_action_time)));
                                            if (TextUtils.isEmpty(mActivityDetail.getGeo_lat())
                                                    || TextUtils.isEmpty(mActivityDetail.getGeo_lng())) {
                                                View layout = customLayout
                                                        .findViewById(R.id.address_layout);
                                                layout.setVisibility(View.GONE);
                                            } else {
                                                String address = ActGetGPS.getInstance(mCtx).getAddress();
                                                TextView addressTx = (TextView) customLayout
                                                        .findViewById(R.id.act_dialog_tv_sign_in_content_address);
                                                addressTx.setText(address);
                                            }
                                        }

                                        if (one_img != null) {
                                            one_img.setVisibility(View.GONE);
                                        }

                                        // Closing the success dialog reloads the detail, so the
                                        // button moves on to sign-out.
                                        if (two_img != null) {
                                            two_img.setText(mCtx.getString(R.string.act_str_closed));
                                            two_img.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                                }
                                            });
                                        }
                                    }
                                }, true);

                    }
                } else {
                    // A null or non-ActResultSigns result shows no dialog and only reloads.
                    doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                }

                break;

            // Same decision order as sign-in, but the success dialog also shows the time between
            // the stored sign-in and this sign-out.
            case ActActivityProcessTask.TASK_CODE_SIGN_OUT:
                if (null != result && result instanceof ActResultSigns) {
                    final ActResultSigns actResultSigns = (ActResultSigns) result;
                    if (1 == actResultSigns
                            .getWarning_type() && actResultSigns.getCreated_at() == null) {
                        // 由于偏移产生的
                        ((ActActivityDetail) mCtx).showCustConfirmDialog(mCtx.getString(R.string.act_str_invalid_lbs), mCtx.getString(R.string.act_str_tips_invalid_lbs_sign_out),
                                new ActTipsDialog.CustomeDialogInterface() {
                                    @Override
                                    public void customeDialogStyle(LinearLayout customLayout, TextView one_img, TextView two_img) {
                                        if (one_img != null) {
                                            one_img.setText(mCtx.getString(R.string.act_str_wrong_way));
                                            one_img.setTextSize(15);
                                            one_img.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                                }
                                            });
                                        }

                                        if (two_img != null) {
                                            two_img.setText(mCtx.getString(R.string.act_str_yes));
                                            two_img.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Retries the sign-out with flag 1 and the current
                                                    // device location.
                                                    doSignOut(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 1);
                                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();

                                                }
                                            });
                                        }
                                    }
                                }, false);

                    } else if (2 == actResultSigns
                            .getWarning_type() && actResultSigns.getCreated_at() == null) {
                        // 判定能签退，但当前时间不能了
                        ((ActActivityDetail) mCtx).showConfirmDialog(mCtx.getString(R.string.act_str_signout_fail), mCtx.getString(R.string.act_str_invalid_time_4_signout), "",
                                mCtx.getString(R.string.act_str_closed),
                                null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                    }
                                }, true);

                    } else if (3 == actResultSigns
                            .getWarning_type() && actResultSigns.getCreated_at() == null) {
                        ((ActActivityDetail) mCtx).showConfirmDialog(mCtx.getString(R.string.act_str_signout_fail), mCtx.getString(R.string.act_str_invalid_time_4_signout), "",
                                mCtx.getString(R.string.act_str_closed),
                                null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                    }
                                }, true);
                    } else if (0 == actResultSigns.getWarning_type()
                            || actResultSigns.getCreated_at() != null) {
                        ((ActActivityDetail) mCtx).showCustConfirmDialog(mCtx.getString(R.string.act_str_signout_success), "",
                                new ActTipsDialog.CustomeDialogInterface() {
                                    @Override
                                    public void customeDialogStyle(LinearLayout customLayout, TextView one_img, TextView two_img) {
                                        // Besides time and address, fills the duration from
                                        // calcActivityTime, using the detail's sign-in time and
                                        // the returned sign-out time.
                                        if (null != customLayout) {
                                            LayoutInflater inflater = LayoutInflater.from(mCtx);
                                            inflater.inflate(R.layout.act_dialog_sign_out, customLayout); // 获取View for一个布局文件
                                            TextView dateTx = (TextView) customLayout
                                                    .findViewById(R.id.act_dialog_tv_sign_out_content_date);
                                            dateTx.setText(ActCalendarUtil.getFormatDate(actResultSigns.getCreated_at(),
                                                    mCtx.getString(R.string.act_str_sign_action_time)));
                                            if (TextUtils.isEmpty(mActivityDetail.getGeo_lat())
                                                    || TextUtils.isEmpty(mActivityDetail.getGeo_lng())) {
                                                View layout = customLayout
                                                        .findViewById(R.id.address_layout);
                                                layout.setVisibility(View.GONE);
                                            } else {
                                                String address = ActGetGPS.getInstance(mCtx).getAddress();
                                                TextView addressTx = (TextView) customLayout
                                                        .findViewById(R.id.act_dialog_tv_sign_out_content_address);
                                                addressTx.setText(address);
                                            }
                                            // 签到到签退的时长
                                            String str = ActCalendarUtil.calcActivityTime(mCtx, mActivityDetail.getSignInAt(),
                                                    actResultSigns.getCreated_at());
                                            TextView timeTx = (TextView) customLayout
                                                    .findViewById(R.id.act_dialog_tv_sign_out_content_time);
                                            timeTx.setText(str);
                                        }

                                        if (one_img != null) {
                                            one_img.setVisibility(View.GONE);
                                        }

                                        if (two_img != null) {
                                            two_img.setText(mCtx.getString(R.string.act_str_closed));
                                            two_img.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                                }
                                            });
                                        }
                                    }
                                }, true);
                    }
                } else {
                    doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                }
                break;
            case ActActivityProcessTask.TASK_CODE_GET_ACT_DETAIL:
                // Both inner branches pass null, which makes buildActivityDetail return at once,
                // so a server error leaves the last rendered detail on screen.
                if (null != result && result instanceof ResourceException) {
                    if (null != ((ResourceException) result).getExtraErrorInfo()) {
                        buildActivityDetail(null);
                    } else {
                        buildActivityDetail(null);
                    }
                } else {
                    buildActivityDetail(result);
                }
                // Runs whenever some detail is loaded, including one kept from an earlier load
                // after this one failed.
                if (null != mActivityDetail) {
                    getFavorite(mActivityId, ActCallStyle.CALL_STYLE_NONE);
                    // Guests get no favourite lookup, so the menu item is made visible here;
                    // signed-in users get it from the GET_FAVORITE branch.
                    if (null != mMenuItemListener) {
                        if (UCManager.getInstance().isGuest()
                                && CollectUtils.isCollectComponentRegistered()) {
                            mMenuItemListener.setItemVisible();
                        }
                    }
                }
                // Stops the spinner after success or failure alike, so a failed refresh does not
                // spin forever.
                if(mSwipeRefreshLayout!=null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;
            case ActActivityProcessTask.TASK_CODE_EXIT_ACT:

                // Any non-null result other than a DaoException counts as success: code 2004 is
                // posted, and 2005 with the activity id if a detail is loaded.
                if (result != null && !(result instanceof DaoException)) {
                    ToastUtil.showShortToast(mCtx, R.string.act_str_exit_act_suc_text);
                    postActivityOperation(2004);
                    if (null != mActivityDetail) {
                        postActivityOperation(2005, mActivityDetail.getActivityId());
                    }
                }
                break;

            case ActActivityProcessTask.TASK_CODE_DO_STORE:
                // Only a FavoriteInfo result counts as stored; any other result leaves the state
                // and the icon unchanged.
                if (null != result && result instanceof CollectUtils.FavoriteInfo) {
                    CollectUtils.FavoriteInfo favoriteInfo = (CollectUtils.FavoriteInfo) result;
                    ToastUtil.showShortToast(mCtx, R.string.act_store_success);
                    mFavoriteInfo = favoriteInfo;
                    if (null != mMenuItemListener) {
                        mMenuItemListener.setItemIcon(mFavoriteInfo);
                    }
                }
                break;
            case ActActivityProcessTask.TASK_CODE_CANCEL_FAVORITE:
                // Only a true Boolean clears the favourite, and the icon is then updated with
                // null.
                if (null != result && result instanceof Boolean) {
                    if((Boolean) result){
                        ToastUtil.showShortToast(mCtx, R.string.act_store_cancel);
                        mFavoriteInfo = null;
                        if (null != mMenuItemListener) {
                            mMenuItemListener.setItemIcon(mFavoriteInfo);
                        }
                    }
                }
                break;
            case ActActivityProcessTask.TASK_CODE_GET_FAVORITE:
                // The menu item is shown even when the lookup failed; the icon is updated only
                // when a FavoriteInfo comes back.
                if (null != mMenuItemListener) {
                    mMenuItemListener.setItemVisible();
                }
                if (null != result && result instanceof CollectUtils.FavoriteInfo) {
                    CollectUtils.FavoriteInfo favoriteInfo = (CollectUtils.FavoriteInfo) result;
                    mFavoriteInfo = favoriteInfo;
                    if (null != mMenuItemListener) {
                        mMenuItemListener.setItemIcon(mFavoriteInfo);
                    }
                }
                break;
        }
    }

    /**
     * Implemented by the host screen. setItemIcon receives null when the activity is not
     * favourited, and setItemVisible reveals the favourite item once its state can be shown.
     */
    public interface IMenuItemListener {
        void setItemIcon(CollectUtils.FavoriteInfo favoriteInfo);

        void setItemVisible();
    }

    @Override
    public void showError(Throwable throwable) {
    }

    @Override
    public void showLoading() {
        // Only clears the base container's error view; no loading indicator is shown.
        super.hideErrorView();
    }

    /**
     * Area-limit check against the user's area ids. Any id equal to an allowed area clears
     * isOutApplyAreaLimit. If the user is still outside, the allowed-area names are fetched for
     * the warning dialog; if not, the apply button is updated.
     */
    @Override
    public void showAreaIdList(ArrayList<Long> result) {
        if (hasApplyAreaLimit()) {
            // A null list with a limit in place leaves the flag as getApplyLimitData set it
            // (true), so the names are fetched next.
            if (null != result) {
                this.mLocationAreaId = result;
                List<Long> locationAreas = mActivityDetail.getApply_areas();
                for (long locationArea : locationAreas) {
                    for (long limitAreaId : result) {
                        if (limitAreaId == locationArea) {
                            isOutApplyAreaLimit = false;
                            // Leaves only the inner loop; the flag has already become false and
                            // stays so. Example: allowed [110000, 120000] and user [120000] clears
                            // the flag on the second outer pass.
                            break;
                        }
                    }
                }
            }
        } else {
            isOutApplyAreaLimit = false;
        }
        if (isOutApplyAreaLimit) {
            if (hasApplyAreaLimit()) {
                mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
            }
        } else {
            updateApplyBtnStatus(false);
        }
    }

    /**
     * When the user's area ids cannot be found, the user is treated as outside the limit, and the
     * names are still fetched so the dialog can list them.
     */
    @Override
    public void showAreaIdError(String errorMsg) {
        if (hasApplyAreaLimit()) {
            isOutApplyAreaLimit = true;
            mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
        } else {
            updateApplyBtnStatus(false);
        }
    }

    /**
     * Joins the allowed-area names for the dialog. It also collects the limit ids whose names
     * match the city-level or country-level strings, so a user area sharing their first four
     * digits can count as inside.
     */
    @Override
    public void showAreaNameList(ArrayList<String> result) {
        boolean isContainCity = false;
        ArrayList<Long> containCityLimitIds = new ArrayList<Long>();
        StringBuilder builder = new StringBuilder();
        // index follows positions in getApply_areas and also advances for empty names, so each
        // name stays paired with its area id; this needs the presenter to return names in the same
        // order.
        int index = 0;
        for (String str : result) {
            if (!TextUtils.isEmpty(str)) {
                builder.append(str).append(mActivity.getString(R.string.act_apply_separator));

                if (str.equals(mActivity.getString(R.string.act_apply_location_city_area))
                        || str.equals(mActivity.getString(R.string.act_apply_location_country))) {
                    isContainCity = true;
                    Long areaId = mActivityDetail.getApply_areas().get(index);
                    containCityLimitIds.add(areaId);
                }
            }
            index++;
        }
        // Drops only the final character of the joined text, which removes the trailing separator
        // when that separator is one character.
        if (!TextUtils.isEmpty(builder)) {
            mApplyAreaNames = builder
                    .toString()
                    .substring(0, builder.length() - 1);
        } else {
            mApplyAreaNames = "";
        }
        // Runs before the prefix match below, so a match found there affects the next
        // applyLimitViable check and not this button update.
        updateApplyBtnStatus(false);
        if (isContainCity && containCityLimitIds.size() > 0 && ActivityUiUtil.isListEnable(mLocationAreaId)) {
            for (Long containedLimitId : containCityLimitIds) {
                for (Long locationAreaId : mLocationAreaId) {
                    String containedLimited = String.valueOf(containedLimitId);
                    String id = String.valueOf(locationAreaId);
                    // Both ids must be longer than four digits. Example: limit 110100 and user
                    // 110105 share "1101", so the user counts as inside; a four-digit limit such
                    // as 1101 is never compared.
                    if (containedLimited.length() > 4 && id.length() > 4 && containedLimited.substring(0, 4).equals(id.substring(0, 4))) {
                        isOutApplyAreaLimit = false;
                    }
                }
            }
        }
    }

    /**
     * When names cannot be loaded, the apply button is forced visible so the user is not stuck
     * with no way to apply.
     */
    @Override
    public void showAreaNameError(String errorMsg) {
        EntToastUtil.show(mActivity, mActivity.getString(R.string.act_apply_get_apply_limit_error));
        updateApplyBtnStatus(true);
    }

    /**
     * Joins the allowed organisation names for the dialog. Unlike the area names, empty names are
     * not skipped.
     */
    @Override
    public void handleOrgName(ArrayList<String> result) {
        StringBuilder builder = new StringBuilder();
        for (String str : result) {
            builder.append(str).append(mActivity.getString(R.string.act_apply_separator));
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            mApplyOrgNames = builder
                    .toString()
                    .substring(0, builder.length() - 1);
        } else {
            mApplyOrgNames = "";
        }
        updateApplyBtnStatus(false);
    }

    /**
     * Like the area-name error: a toast, then the button is forced visible.
     */
    @Override
    public void handleOrgNameError(String errorMsg) {
        EntToastUtil.show(mActivity, mActivity.getString(R.string.act_apply_get_apply_limit_error));
        updateApplyBtnStatus(true);
    }

    /**
     * Organisation-limit check: any of the user's node ids equal to an allowed node clears
     * isOutApplyOrgLimit. If the user is still outside, the node names are fetched for the
     * blocking dialog; if not, the button is updated.
     */
    @Override
    public void handleOrgData(List<Long> myNodeIds) {
        if (hasApplyOrgLimit()) {
            if (null != myNodeIds) {
                List<Long> nodeIds = mActivityDetail.getApply_org_nodes();
                for (long nodeId : nodeIds) {
                    for (long myNodeId : myNodeIds) {
                        if (nodeId == myNodeId) {
                            isOutApplyOrgLimit = false;
                            break;
                        }
                    }
                }
            }
        } else {
            isOutApplyOrgLimit = false;
        }
        if (isOutApplyOrgLimit) {
            if (hasApplyOrgLimit()) {
                mOrgPresenter.getOrgName(mActivityDetail.getApply_org_nodes());
            }
        } else {
            updateApplyBtnStatus(false);
        }
    }

    /**
     * On failure the flag keeps the true set by getApplyLimitData, so with a limit the names are
     * fetched and the user is treated as outside.
     */
    @Override
    public void handleOrgDataError(String errorMsg) {
        if (hasApplyOrgLimit()) {
            mOrgPresenter.getOrgName(mActivityDetail.getApply_org_nodes());
        } else {
            updateApplyBtnStatus(false);
        }
    }

    /**
     * Shows the apply button unless a limit exists, the user is outside it and its names are still
     * empty, so it waits until the dialog text is ready. Example: org limit, outside,
     * mApplyOrgNames "" keeps it hidden; after handleOrgName fills "A" it appears. forceShow skips
     * the test.
     */
    private void updateApplyBtnStatus(boolean forceShow) {
        if (forceShow || (!(hasApplyOrgLimit() && isOutApplyOrgLimit && TextUtils.isEmpty(mApplyOrgNames))
                && !(hasApplyAreaLimit() && isOutApplyAreaLimit && TextUtils.isEmpty(mApplyAreaNames)))) {
            mBtnApply.setText(R.string.act_str_activity_button_apply);
            mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_yellow);
            // Switches the shared button to "apply", so the next click runs applyLimitViable.
            CLICK_TYPE = CLICK_TYPE_APPLY;
            showApplyLayout(false, true);
            mBtnApply.setOnClickListener(mOnClickListener);
            mBtnApply.setEnabled(true);
        }
    }

    /**
     * Starts both limit checks for an open application. Cached areas and node ids from
     * ActActivityInstance are used directly when present; otherwise the presenters are asked. The
     * button appears from their callbacks, or at once when no limit exists.
     */
    private void getApplyLimitData() {
        // These locals record only whether a limit exists at all; the fields of the same meaning
        // are updated by the asynchronous callbacks.
        boolean mIsOutApplyOrgLimit = true;
        boolean mIsOutApplyAreaLimit = true;
        if (hasApplyAreaLimit()) {
            isOutApplyAreaLimit = true;
            Area[] areas = ActActivityInstance.instance().getLocationAreas();
            // No known location areas means no id comparison is possible, so only the names are
            // fetched and the user stays outside the area limit.
            if (null == areas || areas.length <= 0) {
                mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
                mIsOutApplyAreaLimit = true;
            } else {
                // Area names are known but their ids are not cached, so the presenter converts
                // names to ids and answers in showAreaIdList.
                if (!ActivityUiUtil.isListEnable(ActActivityInstance.instance().getLocationAreaIds())) {
                    ArrayList<String> areaNames = new ArrayList<String>();
                    if (null != areas && areas.length > 0) {
                        for (Area area : areas) {
                            if (null != area) {
                                areaNames.add(area.getAreaName());
                            }
                        }
                    }
                    mAreaPresenter.getAreaIdList(areaNames);
                } else {
                    // Cached ids are checked synchronously with the same callback the presenter
                    // would use.
                    showAreaIdList(ActActivityInstance.instance().getLocationAreaIds());
                }
            }
        } else {
            isOutApplyAreaLimit = false;
            mIsOutApplyAreaLimit = false;
        }
        if (hasApplyOrgLimit()) {
            isOutApplyOrgLimit = true;
            // Without cached node ids, the presenter loads the user's organisations and answers in
            // handleOrgData.
            if (!ActivityUiUtil.isListEnable(ActActivityInstance.instance().getMyNodeIds())) {
                mOrgPresenter.getUserOrgIdList();
            } else {
                handleOrgData(ActActivityInstance.instance().getMyNodeIds());
            }
        } else {
            isOutApplyOrgLimit = false;
            mIsOutApplyOrgLimit = false;
        }
        // 无任何报名限制时直接显示报名按钮
        if (!mIsOutApplyOrgLimit && !mIsOutApplyAreaLimit) {
            updateApplyBtnStatus(true);
        }
    }

    /**
     * True only when a detail is loaded and ActivityUiUtil.isListEnable accepts its organisation
     * list.
     */
    private boolean hasApplyOrgLimit() {
        return mActivityDetail != null && ActivityUiUtil.isListEnable(mActivityDetail.getApply_org_nodes());
    }
    private boolean hasApplyAreaLimit() {
        return mActivityDetail != null && ActivityUiUtil.isListEnable(mActivityDetail.getApply_areas());
    }

    /**
     * Runs when the apply button is tapped. The network is checked first. An organisation limit
     * the user is outside blocks applying with a one-button dialog; an area limit only warns, and
     * its confirm button still calls doApply. The organisation check takes priority.
     */
    public void applyLimitViable(final  String activityId, final int flag, final String applyFormHtml) {

        if (!EntNetworkUtil.isNetworkAvaiable(mActivity)) {
            EntToastUtil.show(mActivity , mActivity.getString(R.string.act_str_networkconnectfaild));
            return;
        }

        if (isOutApplyOrgLimit) {
            CustomDialogFragment.OnPositiveButtonClickListener listener=new CustomDialogFragment.OnPositiveButtonClickListener() {
                @Override
                public void onPositionButtonClick() {
                    hideConfirmDialog();
                }
            };
            // Passes no negative listener and an empty negative label, so the only button closes
            // the dialog and applying stops.
            showConfirmDialog(mActivity.getString(R.string.act_apply_org_limit_tips, mApplyOrgNames),
                    "", mActivity.getString(R.string.act_str_common_dialog_tips_sure),null,listener);

        } else if (isOutApplyAreaLimit) {
            CustomDialogFragment.OnPositiveButtonClickListener listener1=new CustomDialogFragment.OnPositiveButtonClickListener() {
                @Override
                public void onPositionButtonClick() {
                    hideConfirmDialog();
                    doApply(activityId, flag, applyFormHtml);
                }
            };
            CustomDialogFragment.OnNegativeButtonClickListener listener2=new CustomDialogFragment.OnNegativeButtonClickListener() {
                @Override
                public void onNegativeButtonClick() {
                    hideConfirmDialog();
                }
            };
            // The user may cancel, or confirm and apply despite being outside the allowed areas.
            showConfirmDialog(mActivity.getString(R.string.act_apply_location_limit_tips,mApplyAreaNames ),
                    mActivity.getString(R.string.act_apply_cancel),
                    mActivity.getString(R.string.act_apply_sure),listener2,listener1);

        } else {
            doApply(activityId, flag, applyFormHtml);
        }
    }

    /**
     * Adds the limit dialog under TAG_APPLY_LIMIT_TIPS_DIALOG unless the host is finishing.
     * listener1 is the negative button and listener2 the positive, the reverse of the order the
     * callers name them in.
     */
    private void showConfirmDialog(String message, String negativeBtnMsg, String positiveBtnMsg,
                                   CustomDialogFragment.OnNegativeButtonClickListener listener1,
                                   CustomDialogFragment.OnPositiveButtonClickListener listener2) {
        if (!mActivity.isFinishing()) {
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            CustomDialogFragment dialog = CustomDialogFragment.newInstance(mActivity.getString(R.string.act_apply_limit_tips), message, negativeBtnMsg, positiveBtnMsg);
            dialog.setOnNegativeButtonClickListener(listener1);
            dialog.setOnPositiveButtonClickListener(listener2);
            ft.add(dialog, TAG_APPLY_LIMIT_TIPS_DIALOG);
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
            // the host has saved its state.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the dialog found by its tag; when none is found nothing is committed.
     */
    private void hideConfirmDialog() {
       FragmentManager fm=mActivity.getSupportFragmentManager();
       CustomDialogFragment dialog= (CustomDialogFragment) fm.findFragmentByTag(TAG_APPLY_LIMIT_TIPS_DIALOG);
        FragmentTransaction ft=fm.beginTransaction();
        if(dialog!=null){
            ft.remove(dialog);
            ft.commitAllowingStateLoss();
        }
    }
}

/*
 * Renders one microblog post as a FrameLayout item, used both in feed lists and on the detail
 * page, with ViewConfig switching parts of the UI on or off. The constructor inflates the shared
 * layout, binds the common widgets once and builds the optional footer bar. Each later
 * setMicroblog call stores the post and runs updateView, which fills the header, text, glance
 * count, reward, location, footer and background in a fixed order. Subclasses add their own
 * content through the _initView, setRooMicroblog and updateContentViewStub hooks. Posts with a mid
 * of 0 are shown as local posts with retry and delete controls, and all clicks are routed by view
 * id through onClick.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.interaction.CallPraiseInteraction;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.dialog.DeleteTweetDialog;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.common.NoLineClickSpan;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.AsyncNicknameLoader;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.PraiseUtils;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import widgets.ProTextView;
import com.nd.android.weiboui.widget.weibo.footerView.CustomFooterView;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utils.EventAspect;

/**
 * 微博item公共base类
 */
public class MicroblogView extends FrameLayout implements View.OnClickListener,
        PrivilegeManager.PraiseEffectListener, MicroblogViewFactory.MicroblogViewProxy,
        CustomFooterView.Bridge {
    private static final String TAG = MicroblogView.class.getSimpleName();

    /**
     * Even values are original-post layouts; each forwarded variant is the matching original value
     * plus one, so TEXT 0 pairs with FORWARD_TEXT 1 and WHOLE 8 pairs with FORWARD_WHOLE 9.
     */
    public static final int CONTENT_TYPE_TEXT = 0;
    public static final int CONTENT_TYPE_MULTI_MEDIA = 2;
    public static final int CONTENT_TYPE_LINK = 4;
    public static final int CONTENT_TYPE_VOTE = 6;
    public static final int CONTENT_TYPE_WHOLE = 8;

    public static final int CONTENT_TYPE_FORWARD_TEXT = 1;
    public static final int CONTENT_TYPE_FORWARD_MULTI_MEDIA = 3;
    public static final int CONTENT_TYPE_FORWARD_LINK = 5;
    public static final int CONTENT_TYPE_FORWARD_VOTE = 7;
    public static final int CONTENT_TYPE_FORWARD_WHOLE = 9;

    //合集样式
    public static final int CONTENT_TYPE_FOLD = 10;

    /**
     * Eleven distinct type values exist, 0 through 10 with FOLD as 10, so this count is one more
     * than the highest type.
     */
    public static final int CONTENT_TYPE_COUNT = 11;

    public static final int LAYER_LEVEL = 1;
    public static final int FORWARD_LAYER_LEVEL = 2;

    protected Context mContext;

    protected ViewConfig mViewConfig;

    protected MicroblogInfoExt mMicroblogInfo;

    protected ViewGroup mContainer;

    protected ImageView mIvAvatar;
    protected TextView mTvName;
    protected ImageView mTopImageview;
    protected TextView mTvPostTime;
    protected TextView mTvPostFrom;
    protected TextView mTvCircleFrom;
    protected TextView mTvDel;
    protected ImageView mIvFlag;
    protected ProTextView mTvContent;
    protected ImageView mIvPraiseIcon;
    protected CheckBox mEyeCb;
    protected CustomFooterView mFooterView;
    protected View mFooterViewDevider;
    protected TextView mTvGlance;

    protected PraiseAnimationLayout praiseAnimLayout;

    private View mContentRoot;

    // 点赞组件
    protected CallPraiseInteraction mCallPraiseInteraction;

    // 收藏组件
    protected CollectInterction mCollectInteraction;

    //当前微博流页面语言类型
    protected String languageType;

    // 配置是否是微博详情页面类型
    protected boolean mIsInMicroblogDetail = false;


    // 详情页打赏按钮
    protected TextView mDetailRewardTv;

    // 详情页打赏按钮容器
    protected View mDetailRewardContainer;

    // 列表页打赏按钮
    protected TextView mListRewardTv;

    private View mForwardContainer;

    // 点亮组件
    protected MicroblogInterActionExt mMicroblogInterActionExt;

    protected TextView mLocationTv;


    //长文点击监听
    private ClickWeiboContentListener mClickContentListener = new ClickWeiboContentListener();

    public MicroblogView(final Context context, ViewConfig viewConfig){
        super(context);
        mViewConfig = viewConfig;
        // The config is checked before anything is inflated, because init reads many of its flags
        // right away.
        if (mViewConfig == null) {
            throw new IllegalArgumentException("ViewConfig must not be null");
        }
        // Copied once at construction, so the view stays in list or detail mode for its whole life
        // even if the config object changes later.
        mIsInMicroblogDetail = mViewConfig.isMicroblogDetail;
        mContext = context;
        init();
    }

    private void init() {

        LayoutInflater.from(mContext).inflate(R.layout.weibo_view_microblog, this, true);

        mContainer = (ViewGroup) findViewById(R.id.llContainer);
        mIvPraiseIcon = (ImageView) findViewById(R.id.ivPraiseIcon);
        mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
        mTvName = (TextView) findViewById(R.id.tvName);
        mTvName.setIncludeFontPadding(false);
        mTopImageview = (ImageView) findViewById(R.id.ivTop);
        mTvPostTime = (TextView) findViewById(R.id.tvTime);
        mTvPostFrom = (TextView) findViewById(R.id.tvFrom);
        mTvCircleFrom = (TextView) findViewById(R.id.tvCircle);
        mTvDel = (TextView) findViewById(R.id.tvDel);
        mIvFlag = (ImageView) findViewById(R.id.ivFlag);
        mEyeCb = (CheckBox) findViewById(R.id.cb_eye);
        mTvContent = (ProTextView) findViewById(R.id.content);
        mTvContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        mTvGlance = (TextView) findViewById(R.id.tvGlance);
        mLocationTv = (TextView) findViewById(R.id.tv_location);

        mFooterViewDevider = findViewById(R.id.vsFooterDevider);

        praiseAnimLayout = (PraiseAnimationLayout) findViewById(R.id.ivPraiseEffectlayout);

        languageType = AppFactory.instance().getAppLanguageType();

        // "default" means the app follows the system, so the device locale's language code is used
        // in its place.
        if (languageType.equals("default")) {
            Locale locale = getResources().getConfiguration().locale;
            languageType = locale.getLanguage();

        }


        Bitmap bitmap = null;
        // Any language code containing "zh", such as "zh", selects the Chinese top badge; every
        // other language uses the English one. Either bitmap is scaled to the name text height so
        // it lines up with the nickname.
        if (languageType.contains("zh")) {
            bitmap = ImageUtils.bitmapZoomByHeight(BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top), mTvName.getTextSize());
        } else {
            bitmap = ImageUtils.bitmapZoomByHeight(BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top_en), mTvName.getTextSize());
        }

        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());

        mTopImageview.setImageDrawable(drawable);


        // Without this flag mFooterView stays null, which is why updateView and the collect
        // callback check it before use.
        if (mViewConfig.isNeedFooterBar) {
            mFooterView = new CustomFooterView(mContext, (LinearLayout) findViewById(R.id.ll_footer_container), this
                    , mViewConfig.forceCloseSelectCircle);
            mFooterViewDevider.setVisibility(VISIBLE);

            // The praise effect listener is only attached when the privilege feature is on and the
            // footer actually has a praise item.
            if (PrivilegeManager.isPrivilegeEnable() && mFooterView.getPraiseView() != null) {
                mFooterView.getPraiseView().setPraiseEffectListener(this);

                WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = manager.getDefaultDisplay().getWidth();

                // Each footer item is given an equal share of the screen width. For example, with
                // a 1080 px screen and 4 items, itemWidth is 270; praise at position 2 gets a left
                // margin of 270 * (2 - 1) = 270, so the effect layer sits over the second item.
                int itemWidth = screenWidth / mFooterView.getItemCount();

                FrameLayout.LayoutParams layoutParam = new LayoutParams(screenWidth / mFooterView.getItemCount(), ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParam.leftMargin = itemWidth * (mFooterView.getPraiseViewPosition() - 1);
                layoutParam.gravity = Gravity.LEFT;
                praiseAnimLayout.setLayoutParams(layoutParam);
            }

            // This sets the same animation layer's params again, so when both praise and up-step
            // views exist, the up-step position decides where the effect appears.
            if (mFooterView.getUpStepView() != null) {
                mFooterView.getUpStepView().setPraiseEffectListener(this);
                WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = manager.getDefaultDisplay().getWidth();

                int itemWidth = screenWidth / mFooterView.getItemCount();

                FrameLayout.LayoutParams layoutParam = new LayoutParams(screenWidth / mFooterView.getItemCount(), ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParam.leftMargin = itemWidth * (mFooterView.getUpStepViewPosition() - 1);
                layoutParam.gravity = Gravity.LEFT;
                praiseAnimLayout.setLayoutParams(layoutParam);
            }


        }

        mIvFlag.setOnClickListener(this);

        mLocationTv.setOnClickListener(this);
        // The checkbox writes straight into the current post, so the checked state follows the
        // data when this view is rebound to another post.
        mEyeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                mMicroblogInfo.setEyeChecked(isChecked);
            }
        });

        // Called last, after every base widget is bound, so subclass setup can rely on those
        // fields.
        _initView();
    }

    private void showTopicPartitionTopIcon() {
        // The pinned-to-top badge only shows for partition posts in list mode; it is hidden on the
        // detail page even for the same post.
        if (mMicroblogInfo.isUsePartition() && !mIsInMicroblogDetail) {
            mTopImageview.setVisibility(View.VISIBLE);
        } else {
            mTopImageview.setVisibility(View.GONE);
        }

    }



    private void showTvWithNickName(String nickName) {
        int iconMargin = getContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        // The business badge is 80% of the name text size; a 40 px name font gives
        // Math.round(32.0) = 32 px icons.
        int iconSize = Math.round(mTvName.getTextSize() * 0.8f);
        SpannableString spannableString = BusinessNickNameHelper.getBusinessNickNameSpannableString
                (getContext(), nickName, iconMargin, iconSize);
        mTvName.setText(spannableString);

    }

    /**
     *
     * 子类可去设置ui
     */
    protected void _initView(){

    }

    /**
     * Builds a clickable "continue reading" label for long posts that opens the detail page for
     * the given tweet, passing the config's forceCloseSelectCircle flag.
     */
    protected SpannableString addGoOnRead(final MicroblogInfoExt tweet) {
        String goOn = mContext.getResources().getString(R.string.weibo_go_on_read);
        SpannableString goOnSpan = new SpannableString(goOn);
        NoLineClickSpan noLineClickSpan = new NoLineClickSpan(goOn) {
            @Override
            public void onClick(View widget) {
                WeiboActivityUtils.toMicroblogDetailActivity(mContext, tweet, false, false, mViewConfig.forceCloseSelectCircle);
            }
        };
        // The span covers the whole label, from 0 to its length.
        goOnSpan.setSpan(noLineClickSpan, 0, goOn.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return goOnSpan;
    }

    /**
     * 获取动态显示容器
     */
    protected final View getDynamicRoot() {
        // A ViewStub can only be inflated once, so the inflated root is cached and reused on every
        // later call instead of looking the stub up again.
        if (mContentRoot == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.vsContent);
            mContentRoot = stub.inflate();
        }
        return mContentRoot;
    }

    /**
     * Same lazy inflate-and-cache pattern as getDynamicRoot, for the container that holds a
     * forwarded post.
     */
    protected final View getForwardContainer() {
        if (mForwardContainer == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.vsForwardContainer);
            mForwardContainer = stub.inflate();
        }
        return mForwardContainer;
    }

    @Override
    public final View getView() {
        return this;
    }

    protected void handleCommonMicroblogHeader() {
        // The avatar and name are always derived from this uid, whether or not user details are
        // present.
        final long uid = mMicroblogInfo.getUid();

        ContentServiceAvatarManager.displayAvatar(uid, mIvAvatar);

        if (mViewConfig.isCanClickAvatar) {
            mIvAvatar.setOnClickListener(this);
        }
        final MicroblogUser user = mMicroblogInfo.getUser();
        String uidName ;
        // Falls back to the numeric uid as the displayed name when there is no user or no
        // nickname, for example 12345 becomes "12345".
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            uidName = user.getNickname();
        } else {
            uidName = uid + "";
        }

        // A non-empty business nickname is appended to the base name and drawn with badge spans;
        // an empty one leaves the plain name.
        String businessNickName = BusinessNickNameHelper.getBusinessNickName("" + uid);
        final String resultName = uidName +businessNickName;

        WeiboLogTool.i(TAG, "uid的值为:" + uid + "业务昵称的值为:" + businessNickName);
        if (TextUtils.isEmpty(businessNickName)) {
            mTvName.setText(uidName);
        } else {
            showTvWithNickName(resultName);
        }
        showTopicPartitionTopIcon();
        // The async loader is used only when the config asks for it and the user info has not been
        // fetched yet.
        if (mViewConfig.isNeedFetchUserInfoAsync && (user == null || !user.isUcUserGot())) {
            AsyncNicknameLoader.getInstance().bindNickName(uid, mTvName, mMicroblogInfo.getId());
        }
        // The tag holds the uid this name view is currently bound to, which the observer below
        // compares against when a change arrives.
        final long userUid = user != null ? user.getUid() : uid;
        mTvName.setTag(userUid);
        List<IKvDataProvider> businessProvider = BusinessNickNameHelper.getBusinessNickNameProvider();
        if(businessProvider != null){
            for(IKvDataProvider iKvDataProvider:businessProvider) {

                // One observer is registered per provider, keyed by the uid string, each time the
                // header is bound.
                iKvDataProvider.addObserver(userUid + "", new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase kvDataProviderBase, String uid, String nickName) {
                        WeiboLogTool.i(TAG,"回调uid的值为:" + uid+ "业务昵称的值为:" + nickName);
                        // 只刷新仍绑定同一用户的昵称控件
                        if(nickName!= null && String.valueOf(mTvName.getTag()).equals(uid)){
                            String resultName = uidName+nickName;
                                // When an async-loaded nickname is stored on the view, it replaces
                                // the base name so the business suffix is added to the freshest
                                // name.
                                if( mViewConfig.isNeedFetchUserInfoAsync && mTvName.getTag(AsyncNicknameLoader.TAG_KEY_NICK_NAME)!= null ){
                                    resultName = mTvName.getTag(AsyncNicknameLoader.TAG_KEY_NICK_NAME) + nickName;
                                }
                            showTvWithNickName(resultName);

                        }
                    }
                });

            }
        }

    }

    protected void handleLocalMicroblogHeader() {
        PostParam postParam = mMicroblogInfo.getPostParam();
        // A failed local post turns the time label into a tap-to-repost prompt and shows the
        // delete button; a post still sending shows the "posting" text with no controls.
        if (postParam != null && postParam.isFailToSend()) {
            mTvPostTime.setText(R.string.weibo_click_to_repost);
            mTvPostTime.setOnClickListener(this);
            mTvDel.setVisibility(VISIBLE);
            mTvDel.setOnClickListener(this);
        } else {
            mTvPostTime.setText(R.string.weibo_is_posing_tweet);
            mTvDel.setVisibility(GONE);

        }
        // Server-only elements such as source, glance count, circle, menu flag and reward are
        // hidden, because a local post has no server data for them.
        mTvPostFrom.setVisibility(GONE);
        mTvGlance.setVisibility(GONE);
        mTvCircleFrom.setVisibility(GONE);
        mIvFlag.setVisibility(GONE);
        // The reward views are inflated lazily, so they may still be null here.
        if (mListRewardTv != null) {
            mListRewardTv.setVisibility(GONE);
        }
        if (mDetailRewardContainer != null) {
            mDetailRewardContainer.setVisibility(GONE);
        }
    }

    protected void handleMicroblogHeader() {
        // The delete button and time click are cleared first, because a previous bind of this view
        // as a failed local post may have turned them on.
        mTvDel.setVisibility(GONE);
        mTvPostTime.setOnClickListener(null);
        if (mMicroblogInfo != null) {
            mTvPostTime.setText(WeiboUtil.format2HumanTime(mContext, mMicroblogInfo.getLTimestamp()));
        }

        // When the source property is off, the visibility of mTvPostFrom is not touched here.
        if (WeiboComponent.PROPERTY_SOURCE_SHOW) {
            mTvPostFrom.setVisibility(VISIBLE);
            if (mMicroblogInfo != null && !TextUtils.isEmpty(mMicroblogInfo.getSource())) {
                mTvPostFrom.setText(String.format(mContext.getString(R.string.weibo_source_from), mMicroblogInfo.getSource()));
            } else {
                mTvPostFrom.setText("");
            }
        }


        if (mViewConfig.isNeedShowCircle
                && mMicroblogInfo != null
                && !TextUtils.isEmpty(mMicroblogInfo.getScopeName())) {
            mTvCircleFrom.setVisibility(View.VISIBLE);
            mTvCircleFrom.setText(mMicroblogInfo.getScopeName());
        } else {
            mTvCircleFrom.setVisibility(View.GONE);
        }

        // The menu flag needs both the per-view config and the global property to allow it.
        if (mViewConfig.isNeedShowRightTopFlag && !WeiboComponent.PROPERTY_DETAIL_RIGHT_BUTTON_HIDE) {
            mIvFlag.setVisibility(VISIBLE);
        } else {
            mIvFlag.setVisibility(GONE);
        }

        if(mViewConfig.isNeedShowRightTopEyeFlag){
            mEyeCb.setVisibility(VISIBLE);
            // Setting the checked state fires the listener from init, which writes the same value
            // back to the post.
            mEyeCb.setChecked(mMicroblogInfo.isEyeChecked());
        } else {
            mEyeCb.setVisibility(GONE);
        }
    }

    @Override
    public boolean isNeedLocalForwardBroadcast() {
        return mViewConfig.isNeedLoadForwardBroadcast;
    }

    @Override
    public void notifyChangePraiseCount(int effectId, int praiseCount) {
        // An effectId of -1 means no effect was played, so no toast is shown, but the background
        // is still updated for the new count.
        if (effectId != -1) {
            PraiseUtils.showToastAfterPraise(mContext, effectId, praiseCount);
        }

        setBgByPraiseCount(praiseCount);
    }

    @Override
    public void onClick(View v) {
        // A single click handler serves every clickable child, choosing the action by the clicked
        // view's id.
        int id = v.getId();
        if (id == R.id.ivAvatar) {
            if (mViewConfig.isCanClickAvatar) {
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext,mMicroblogInfo.getUid());
            }
        } else if (id == R.id.tvDel) {
            showDelLocalMicroblogDialog();
        } else if (id == R.id.tvTime) {  //重新发布本地微博
            // The retry listener is removed at once so a second tap cannot start a second post
            // while this one is sending.
            mTvPostTime.setOnClickListener(null);
            mTvPostTime.setText(R.string.weibo_is_posing_tweet);
            mTvDel.setVisibility(GONE);
            mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);

            PostParam postParam = mMicroblogInfo.getPostParam();
            // The local failure flag is cleared both in LocalMicroblogManager and on the
            // PostParam, and the post service is restarted with just this post's own scope.
            LocalMicroblogManager.setLocalMicroblogState(postParam.getScope(), postParam.getLocalCreateAt(), false);
            postParam.setIsFailToSend(false);
            List<MicroblogScope> scopes = new ArrayList<MicroblogScope>();
            scopes.add(postParam.getScope());
            WeiboActivityUtils.startPostService(mContext.getApplicationContext(), postParam,
                    scopes);

        } else if (id == R.id.llContainer) {
                WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, false,false
                        , mViewConfig.forceCloseSelectCircle);
        } else if (id == R.id.ivFlag) {
            // Menu choices are matched by comparing the selected item's text with localized
            // strings, so each entry from buildActionMenuList must match one of these strings
            // exactly.
            new MaterialDialog.Builder(mContext)
                    .items(ActionMenuManager.INSTANCE.buildActionMenuList(mContext, mMicroblogInfo))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, final int which, CharSequence text) {
                            if (text.equals(mContext.getString(R.string.weibo_delete_weibo))) {
                                new DeleteTweetDialog(mContext, mMicroblogInfo.getId(), mIsInMicroblogDetail).show();
                            } else if (text.equals(mContext.getString(R.string.weibo_report_weibo))) {
                                WeiboUtil.report(StyleUtils.contextThemeWrapperToActivity(mContext), mMicroblogInfo.getId());
                                EventAspect.statisticsEvent(mContext, "social_weibo_action_report", null);
                            } else if (text.equals(mContext.getString(R.string.weibo_cancel_collect))
                                    || text.equals(mContext.getString(R.string.weibo_collect))) {
                                // Any post whose publish type is not 0 cannot be collected and
                                // only shows a toast.
                                if (mMicroblogInfo.getPublishType() != 0) {
                                    ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_collect));
                                } else {
                                    // The interaction object is created on first use and then
                                    // reused for later collect actions on this view.
                                    if (mCollectInteraction == null) {
                                        mCollectInteraction = new CollectInterction() {
                                            @Override
                                            public void doUIJob() {
                                                //在首页列表显示已收藏图标
                                                if (mFooterView != null) {
                                                    mFooterView.setMicroblog(mMicroblogInfo);
                                                }
                                            }
                                        };
                                    }
                                    mCollectInteraction.doBussiness(mMicroblogInfo);
                                }
                            } else if (text.equals(mContext.getString(R.string.weibo_call_praise))) {
                                // Calling others to praise follows the same publish-type rule as
                                // collecting.
                                if (mMicroblogInfo.getPublishType() != 0) {
                                    ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
                                } else {
                                    if (mCallPraiseInteraction == null) {
                                        mCallPraiseInteraction = new CallPraiseInteraction() {
                                            @Override
                                            public void doUIJob() {
                                                startCallPraiseEvent(mContext);
                                            }
                                        };
                                    }
                                    mCallPraiseInteraction.doBussiness(mMicroblogInfo);
                                }
                            }
                        }
                    })
                    .negativeText(R.string.weibo_cancel)
                    .build().show();
        } else if (id == R.id.tv_location) {
            WeiboActivityUtils.toLatLngLocationActivity(getContext(), mMicroblogInfo.getGeo());
        } else if (id == R.id.tv_mic_view_list_reward || id == R.id.ll_detail_reward_container) {
            RewardManager.doReward(StyleUtils.contextThemeWrapperToActivity(mContext), mMicroblogInfo, 257);
            EventAspect.statisticsEvent(mContext, "social_weibo_action_reward", null);
        }
    }

    @Override
    public boolean onFooterViewClick() {
        // Returns true to tell the footer its own handling is blocked; in that case the tap opens
        // the detail page instead.
        boolean isIntercept = false;
        if (mViewConfig.isBlockFooter) { //阻拦的
                isIntercept = true;
                WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, false,false);

        }

        return isIntercept;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void preparedForAnimation(int effectId, float point_x, float point_y) {
        // The layer is shown and positioned at the touch point before the effect plays; updateView
        // hides it again on the next bind.
        praiseAnimLayout.setVisibility(View.VISIBLE);
        praiseAnimLayout.prepareLayout(point_x, point_y);
        praiseAnimLayout.showPraiseEffect(effectId);
    }

    protected final void setBgByPraiseCount(int praiseCount) {
        PraiseUtils.setTwBgAndIconByPraiseCount(praiseCount, mContainer, mIvPraiseIcon);
    }

    @Override
    public final void setMicroblog(MicroblogInfoExt microblogInfo) {
        mMicroblogInfo = microblogInfo;

        // A null post leaves everything from the previous bind on screen.
        if (mMicroblogInfo != null) {
            // Tapping the whole item opens the detail page, but only in list mode and only for
            // posts in a normal state.
            if (!mViewConfig.isMicroblogDetail &&
                    UiBusinessHelper.checkIsNormalState(mMicroblogInfo)) {
                mContainer.setOnClickListener(this);
            }
            // The root post for a forward is passed to the subclass hook before updateView, so
            // subclasses can store it before their content is rendered.
            setRooMicroblog(mMicroblogInfo.getMicroblogRootExt());
            updateView();
        }
    }

    public void setRooMicroblog(MicroblogInfoExt mMicroblogInfo) {
    }

    protected void showDelLocalMicroblogDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(R.string.weibo_delete_weibo)
                .negativeText(R.string.weibo_cancel)
                .positiveText(R.string.weibo_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The delete broadcast carries the PostParam; with no post or no PostParam
                        // the dialog just closes.
                        if (mMicroblogInfo != null && mMicroblogInfo.getPostParam() != null) {
                            BroadcastHelper.sendDelLocalMicroblogBroadcast(mContext,
                                    mMicroblogInfo.getPostParam());
                        }
                        dialog.dismiss();
                    }
                });
        builder.build().show();
    }

    protected void updateContentViewStub() {
    }

    protected void updateFooterActionView() {
        // Requires mFooterView to be non-null; updateView only calls this when the footer bar was
        // built.
        mFooterView.setMicroblog(mMicroblogInfo);
    }

    protected void updateGlance() {
        // A count of 0 or less hides the label, as does a config that turns glance counts off.
        if (mViewConfig.isShowGlancesNum && mMicroblogInfo.getGlanceNum() > 0) {
            mTvGlance.setVisibility(VISIBLE);
            WeiboUtil.setGlanceView(mContext, mTvGlance, mMicroblogInfo.getGlanceNum());
        } else {
            mTvGlance.setVisibility(GONE);
        }
    }

    protected void updateHeaderView() {
        handleCommonMicroblogHeader();

        // A mid of 0 marks a post that exists only locally, so it gets the posting or failed
        // header instead of time, source and flags.
        if (mMicroblogInfo.getMid() == 0) {
            handleLocalMicroblogHeader();
        } else {
            handleMicroblogHeader();
        }
    }

    protected void updateLocation() {
        // The location row only shows when a geo object exists and its address name is not empty.
        if (mMicroblogInfo != null && mMicroblogInfo.getGeo() != null && !TextUtils.isEmpty(mMicroblogInfo.getGeo().getGeoExtInfo().getAddName())) {
            mLocationTv.setText(mMicroblogInfo.getGeo().getGeoExtInfo().getAddName());
            mLocationTv.setVisibility(VISIBLE);
        } else {
            mLocationTv.setVisibility(GONE);
        }
    }

    protected void updatePraiseState() {
        int praiseCount = mMicroblogInfo.getObjectCount().getPraise();
        setBgByPraiseCount(praiseCount);
    }

    protected void updateReward() {
        // Detail and list modes use different reward stubs; each is inflated only once and the
        // widgets found after inflation are reused.
        if (mIsInMicroblogDetail) {
            if (mDetailRewardTv == null) {
                ViewStub rewardViewStub = (ViewStub) findViewById(R.id.vs_mic_view_detail_reward);
                mDetailRewardContainer = rewardViewStub.inflate();
                mDetailRewardTv = (TextView) findViewById(R.id.tv_mic_view_detail_reward);
                mDetailRewardContainer.setOnClickListener(this);
            }

            mDetailRewardContainer.setVisibility(View.VISIBLE);
            mDetailRewardTv.setText(RewardManager.getRewardText(mContext, mMicroblogInfo));
        } else {
            if (mListRewardTv == null) {
                ViewStub rewardViewStub = (ViewStub) findViewById(R.id.vs_mic_view_list_reward);
                rewardViewStub.inflate();
                mListRewardTv = (TextView) findViewById(R.id.tv_mic_view_list_reward);
                mListRewardTv.setOnClickListener(this);
            }

            mListRewardTv.setVisibility(View.VISIBLE);
            mListRewardTv.setText(RewardManager.getRewardText(mContext, mMicroblogInfo));
        }
    }

    protected void updateTextContent() {
        updateTextContent(mMicroblogInfo, false, mTvContent);
    }

    protected final void updateTextContent(MicroblogInfoExt microblog, boolean hideTitle, ProTextView proTextView) {
        if (microblog != null && proTextView != null) {
            // Detail mode resolves the full content with the click listener, scoped to this post;
            // list mode shows the prepared spannable and may append the continue-reading link.
            if (mIsInMicroblogDetail) {
                String microblogContent = UiBusinessHelper.getMicroblogContent(mContext, microblog, true, hideTitle);
                mClickContentListener.setMicroblogScope(ConvertTweetListUtils.getMicroblogScope(microblog));
                int textSize = (int) proTextView.getTextSize();
                CharSequence charSequence = WeiboUtil.resolveAll(mContext,
                        microblogContent, textSize, textSize, mClickContentListener);
                proTextView.setText(charSequence);
            } else {
                proTextView.setText(microblog.getContentSS());

                if (!WeiboUtil.isLocalMicroblog(microblog) && WeiboUtil.isLongWeibo(microblog)) {
                    //非本地的、长文本的加继续阅读
                    proTextView.append(addGoOnRead(microblog));
                }
            }
        }
    }

    protected final void updateView() {
        // Any praise effect left from the previous post is hidden before the new data is drawn.
        praiseAnimLayout.setVisibility(View.INVISIBLE);
        // The order matters: header, text and subclass content come first, and the background is
        // set last so it matches the final state.
        updateHeaderView();
        updateTextContent();
        updateContentViewStub();

        if (mViewConfig.isShowGlancesNum) {
            updateGlance();
        }

        // Reward is only shown for server posts, where mid is not 0, and only when rewards are
        // supported.
        if (RewardManager.INSTANCE.isRewardSupported() && mMicroblogInfo.getMid() != 0) {
            updateReward();
        }

        if (mViewConfig.isShowLocation) {
            updateLocation();
        }


        if (mViewConfig.isNeedFooterBar && mFooterView != null) {
            updateFooterActionView();
        }

        // Local posts get the error background when sending failed and the normal one otherwise;
        // other posts use the praise-count background when the config asks for it.
        if (mMicroblogInfo != null && WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
            PostParam postParam = mMicroblogInfo.getPostParam();
            if (postParam != null && postParam.isFailToSend()) {
                mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_wrong);
            } else {
                mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            }
        } else if (mViewConfig.isNeedHandlePraiseState) {
            updatePraiseState();
        }
    }

}

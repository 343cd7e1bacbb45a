/*
 * Shows a carousel of advert items in a ViewPager, with indicator dots, an optional close button
 * and an optional extra view that is obtained through an app event. A call to refreshAsync starts
 * FetchDataTask, which loads a cached AdSimple for the current user, position and language, goes
 * to the network when the cache has expired or is absent, and passes the result to onRefreshUI on
 * the main thread. onRefreshUI rebuilds the adapter, the dots, the size and the auto-scroll timer.
 * The timer advances mCurrentPageIndex on its own thread and posts a message that AdHandler turns
 * into a page change, while AdsPageChangeListener maps the wrap-around positions 0 and
 * actualCount+1 back onto real pages. In Arabic the item order, the start page, the scroll
 * direction and the dot order are all mirrored.
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.service.AdService;
import com.nd.android.social.advert.R;
import com.nd.android.social.advert.util.CommomUtil;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import utils.AfWebViewUtils;
import utils.LanguageUtils;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 微吧广告组件类
 *
 */
public class AdvertView extends RelativeLayout {

    private AdService mAdService = null;
    private ViewPager mViewPager = null;
    private AdvertPagerAdapter mPageAdapter;
    /**
     * Written by AdsTimerTask on the executor thread and by onPageSelected, and read by AdHandler;
     * it holds pager positions, where real pages run from 1 to actualCount when there is more than
     * one item.
     */
    public int mCurrentPageIndex;
    private LinearLayout mPagerIndicator = null;
    private RelativeLayout mRlViewContainer = null;

    private Context mContext = null;
    private static final int MSG_FOR_CANCEL = 1;
    private ImageView ivCloseBtn;
   /**
    * Filled at most once, from the first successful "event_pblcomponent_get_sign_view" reply;
    * later refreshes pass it back through the same event instead of adding it again.
    */
   private View mMoreView;
    private UrlMacroparameterUtils.UrlParamValue mUrlParamValue; // 广告链接占位符对应的内容，使用者需把广告链接的内容赋值给它

    /**
     * Default click handling: it runs the before-hook, fills the URL macros from mUrlParamValue,
     * resolves component parameters, and then opens either a web view or an app page before
     * running the after-hook.
     */
    private OnAdvertItemClickedListener mOnAdvertItemClickedListener = new OnAdvertItemClickedListener() {

        @Override
        public void onClicked(AdItem item, String url) {

            if (mOnAdvertItemDefaultClickedListener != null)
                mOnAdvertItemDefaultClickedListener.onBeforeClicked(item, url);
            //init url mmparameters
            url = UrlMacroparameterUtils.replaceUrlParam(url, mUrlParamValue);
            // The after-hook gets this fully resolved URL, not the raw one the adapter passed in.
            url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(getContext(), url);
            if (WebViewActivity.isValidUrl(url)) {
                //out of the app use webview
                AfWebViewUtils.startAfWebView(mContext, url);

            } else {
                AppFactory.instance().goPage(getContext(), url);
            }

            if (mOnAdvertItemDefaultClickedListener != null)
                mOnAdvertItemDefaultClickedListener.onAfterClicked(item, url);
        }
    };
    private ScheduledExecutorService mSchedule;
    /**
     * Tracks starts minus stops for the timer log lines only.
     */
    int tcount = 0;
    /**
     * Cached user id; it stays 0 until a logged-in user is found.
     */
    private long uid;
    private String mCurLanguage;

    /**
     * Stays null until the first non-empty, non-closed result reaches onRefreshUI.
     */
    private AdSimple mData;//当前微吧广告组件的数据

    private OnAdvertViewClosedListener mOnAdvertViewClosedListener;
    private OnViewPagerTouchListener mOnViewPagerTouchListener;
    private OnAdvertItemDefaultClickedListener mOnAdvertItemDefaultClickedListener;

    private boolean mbNeedMoreView;
    private AdHandler mHandler;

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        this.mAdService = new AdService();
        this.mHandler = new AdHandler(this);
        initView(context);

    }

    /**
     * get current uid
     */
    private long getCurUid(){

        // The lookup only runs while no positive id is cached, so once an id is found it is kept
        // for the life of this view.
        if(uid <= 0
                && UCManager.getInstance().getCurrentUser() != null
                && UCManager.getInstance().getCurrentUser().getUser() != null )
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();

        return uid;
    }
    /**
     * 初始化页码索引
     */
    private void initPageIndicator(int count) {
        // One item or none shows no dots at all, because there is nothing to page through.
        if (count > 1) {
            mPagerIndicator.removeAllViews();

            for (int i = 0; i < count; i++) {
                View view = new View(mContext);
                view.setBackgroundResource(R.drawable.advert_indicator_point_selector);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.weibo_ads_point_size),
                        (int) mContext.getResources().getDimension(R.dimen.weibo_ads_point_size));
                // These margins are raw pixels, while the dot size comes from a dimension
                // resource.
                lp.leftMargin = 5;
                lp.rightMargin = 5;
                view.setLayoutParams(lp);
                mPagerIndicator.addView(view);
            }
            // The first dot is selected here because the pager starts on the first real item.
            setPageIncicatorCursor(0);
            if (mPagerIndicator.getVisibility() != View.VISIBLE)
                mPagerIndicator.setVisibility(View.VISIBLE);
        } else {
            if (mPagerIndicator.getVisibility() == View.VISIBLE)
                mPagerIndicator.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
	private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.advert_widget_view, this, true);
        mPagerIndicator = (LinearLayout) findViewById(R.id.advert_ll_indicator);
        ivCloseBtn = (ImageView) findViewById(R.id.advert_iv_close);
        ivCloseBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onAdvertViewClose();
            }
        });
        mRlViewContainer = (RelativeLayout) findViewById(R.id.rlViewContainer);
        mViewPager = (ViewPager) findViewById(R.id.advert_view_pager);
        mViewPager.setFocusable(true);

        mPageAdapter = new AdvertPagerAdapter(context);
        mPageAdapter.setOnAdvertItemClickedListener(mOnAdvertItemClickedListener);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setOnPageChangeListener(new AdsPageChangeListener());
        this.setVisibility(View.GONE);

        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(mOnViewPagerTouchListener != null)
                            mOnViewPagerTouchListener.OnTouchDown(v, event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(mOnViewPagerTouchListener != null)
                            mOnViewPagerTouchListener.OnTouchMove(v, event);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if(mOnViewPagerTouchListener != null)
                            mOnViewPagerTouchListener.OnTouchCancel(v, event);
                        break;
                    case MotionEvent.ACTION_UP:
                        if(mOnViewPagerTouchListener != null)
                            mOnViewPagerTouchListener.OnTouchUp(v, event);
                        break;

                }
                return false;
            }
        });
    }

    /**
     * 广告闭合操作
     */
    private void onAdvertViewClose(){
        AdvertView.this.setVisibility(View.GONE);
        mData.setIsClosed(true);//本地内存设置为true
        mAdService.updateAdCloseState(mData);//本地数据库设置关闭状态
        stopTimer();
        if(mOnAdvertViewClosedListener != null)
            mOnAdvertViewClosedListener.onClosed();

    }

    /**
     * 更新界面
     */
    private void onRefreshUI(AdSimple data){
        stopTimer();
        // A null, empty or user-closed result hides the whole view, and the previous mData is
        // kept.
        if(data == null || data.getItems() == null || data.getItems().size() == 0
                || data.isClosed()){
            this.setVisibility(View.GONE);
            return;
        }
        mData = data;

        int closeFlag = mData.getCloseFlag();

        // A closeFlag of 1 shows the close button; any other value hides it.
        if(closeFlag == 1){//显示关闭按钮
            ivCloseBtn.setVisibility(View.VISIBLE);
        }else
            ivCloseBtn.setVisibility(View.GONE);

        if(LanguageUtils.isArabic()){
            // This reverses the item list inside mData itself, so the adapter and any later use
            // see the mirrored order.
            Collections.reverse(mData.getItems());
        }
        // A new adapter is built on every refresh, so it gets whichever click listener is current
        // at this point.
        mPageAdapter = new AdvertPagerAdapter(mContext,data.getItems());
        mPageAdapter.setOnAdvertItemClickedListener(mOnAdvertItemClickedListener);
        mViewPager.setAdapter(mPageAdapter);

        // 初始化滚动页索引dots
        initPageIndicator(mPageAdapter.getActualCount());

        // The start page is the first real page in the pager. For 3 items that is 1 normally, and
        // 3 in Arabic, which after the reversal is the first item. A single item uses position 0.
        int index = 1;
        if(LanguageUtils.isArabic()){
            index = mPageAdapter.getActualCount() > 1 ? mPageAdapter.getActualCount()
                    : 0;
        }else{
            index = mPageAdapter.getActualCount() > 1 ? 1 : 0;
        }

        mViewPager.setCurrentItem(index, false);
        // getLayoutParams must be non-null here, so the view has to be added to a parent before
        // the fetch returns.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = mData.getHeight();
        AdvertView.this.setVisibility(View.VISIBLE);
        startTimer(mData.getTimeInterval());

        if (mbNeedMoreView) {
            if (mMoreView == null) {
                // The extra view is requested synchronously and only accepted if the first reply
                // holds a View under "button".
                MapScriptable[] msResult = AppFactory.instance().triggerEventSync(mContext,"event_pblcomponent_get_sign_view",null);
                if (msResult != null && msResult.length > 0 && msResult[0].get("button") instanceof View)
                {
                    mMoreView = (View) msResult[0].get("button");
                    mRlViewContainer.addView(mMoreView);
                }
            } else {
                MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
                mapScriptable.put("button", mMoreView);
                AppFactory.instance().triggerEventSync(mContext,"event_pblcomponent_get_sign_view", mapScriptable);
            }
        }
    }

    /**
     * 设置页码索引的游标
     */
    private void setPageIncicatorCursor(int selectedPosition) {
        if (mPagerIndicator.getVisibility() != View.VISIBLE) {
            return;
        }
        // The modulo keeps any position inside the dot range. In Arabic the dots are mirrored:
        // with 4 dots, position 0 selects child 3.
        selectedPosition = selectedPosition % mPagerIndicator.getChildCount();
        if(LanguageUtils.isArabic())
        {
            int count=mPagerIndicator.getChildCount();
            for (int i = 0; i < count; i++) {
                mPagerIndicator.getChildAt(i).setSelected(
                        (selectedPosition == (count-i-1)) ? true : false);
            }
        }
        else
        {
            int count=mPagerIndicator.getChildCount();
            for (int i = 0; i < count; i++) {
                mPagerIndicator.getChildAt(i).setSelected(
                        (selectedPosition == i) ? true : false);
            }
        }
    }

    public OnViewPagerTouchListener getOnViewPagerScroll() {
        return mOnViewPagerTouchListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("@@@", "onAttachedToWindow");
        // Restarts the auto-scroll that onDetachedFromWindow stopped, but only once data has been
        // loaded.
        if (mData != null)
            startTimer(mData.getTimeInterval());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("@@@", "onDetachedFromWindow");
        // Stopping on detach shuts down the executor thread, so the timer does not keep posting
        // page changes while the view is off screen.
        stopTimer();
    }

    /**
     * 按宽高重新计算大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is taken from the advert's aspect ratio and the available width. For example,
        // a width of 1080 with data of 750x300 gives a ratio of 2.5 and an exact height of 432.
        if(mData.getWidth() != 0 && mData.getHeight() != 0){
            float radio = mData.getWidth() * 1.0f / mData.getHeight();
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width / radio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            if (null != mMoreView) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMoreView.getLayoutParams();

                if (null == layoutParams) {
                    layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // The extra view is pinned to the right with a resource margin. Passing 0 to
                // addRule below clears the rule that the other branch set.
                layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.advert_more_view_right_margin);
                // 高度不大于202时垂直居中
                if (h <= 202) {
                    layoutParams.bottomMargin = 0;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                } else {// 否则靠底部对齐
                    // Tall banners keep the extra view 51 px above the bottom edge.
                    layoutParams.bottomMargin = 51;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                }

                mMoreView.setLayoutParams(layoutParams);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * An empty appId and needMoreView=false are the defaults used by the shorter overloads.
     */
    public void refreshAsync(String positionId){
        this.refreshAsync("", positionId, false);
    }

    public void refreshAsync(String appId, String positionId){
        this.refreshAsync(appId, positionId,false);
    }

    public void refreshAsync(String positionId, boolean needMoreView){
        this.refreshAsync("", positionId, needMoreView);
    }

    public void refreshAsync(String appId, String positionId, boolean needMoreView){

        this.mbNeedMoreView = needMoreView;
        // The language is captured here because it becomes part of the cache key and the locale
        // stored with freshly inserted data.
        mCurLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
        new FetchDataTask().execute(appId, positionId, mCurLanguage);
    }

    /**
     * It takes three params in order: appId, positionId and language. The result is applied on the
     * main thread.
     */
    private class FetchDataTask  extends AsyncTask<String , Void, AdSimple> {

        @Override
        protected AdSimple doInBackground(String... params) {

            // The cache is looked up by uid, positionId and language; appId is only used for
            // network requests.
            AdSimple cacheData = mAdService.getAdSimpleCache(getCurUid(), params[1],params[2]);
            AdSimple data = cacheData;
            try {
                // The outcomes are: a fresh cache returns the cache, and an expired cache while
                // offline also returns the stale cache. An expired cache while online is refetched
                // and the cached row is updated by its id. A missing cache while online is fetched
                // and inserted. A missing cache while offline returns null, which hides the view.
                if(cacheData != null){
                    // judge cacheData deadline
                    if(isOutOfTime(mContext, cacheData.getCachedDeadline())){

                        if(CommomUtil.judgeNetWorkStatus(mContext)){
                            data = mAdService.getAdSimple(params[0], params[1]);

                            if(data != null)
                                data.setUid(getCurUid());

                            // This runs even when the fetch returned null, and the null result is
                            // then returned and hides the view.
                            mAdService.updateAdCache(cacheData.getId(), data);
                        }
                    }
                }else{
                    if(CommomUtil.judgeNetWorkStatus(mContext)){
                        data = mAdService.getAdSimple(params[0], params[1]);
                        if(data != null) {
                            // Only newly inserted entries get the locale set; refetched data is
                            // written back under the existing cache id.
                            data.setLocale(mCurLanguage);
                            data.setUid(getCurUid());
                        }

                        mAdService.insertAdCache(data);
                    }else
                        return null;
                }
            } catch (DaoException e) {
                Log.e("@@@", "FetchDataTask error: " + e.getMessage());
                e.printStackTrace();
                // A database failure falls back to whatever the cache returned, even if it had
                // expired.
                data = cacheData;
            }

            return data;
        }

        @Override
        protected void onPostExecute(AdSimple result){
            onRefreshUI(result);
        }

        private boolean isOutOfTime(Context context, String deadline) {
            Boolean isOutofTime = false;
            try {
                // The pattern expects a millisecond timestamp with an RFC 822 zone offset after
                // the seconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                Date mDate = format.parse(deadline);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mDate);
                long curDeadline = calendar.getTimeInMillis();
                Log.d("@@@", (System.currentTimeMillis() >= curDeadline) + " 缓存过期时间: " + calendar.getTime().toLocaleString());

                // A deadline equal to the current time already counts as expired.
                isOutofTime = System.currentTimeMillis() >= curDeadline;
            } catch (ParseException e) {
                // The toast is posted to the handler because this method runs on the AsyncTask
                // worker thread. On a parse failure the method returns false, so the cache is
                // treated as still valid.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "server time formate error!", Toast.LENGTH_LONG).show();
                    }
                });
                e.printStackTrace();
            }
            return isOutofTime;
        }
    }


    /**
     * The new listener replaces the default handling, including the URL macro step and the before
     * and after hooks. It only reaches adapters built by later refreshes.
     */
    public void setOnAdvertItemClickedListener(
            OnAdvertItemClickedListener listener) {
        this.mOnAdvertItemClickedListener = listener;
    }

    public void setOnAdvertItemDefaultClickedListener(OnAdvertItemDefaultClickedListener listener)
    {
        this.mOnAdvertItemDefaultClickedListener = listener;
    }

    public void setOnAdvertViewClosedListener(OnAdvertViewClosedListener listener){
        this.mOnAdvertViewClosedListener = listener;
    }

    public void setOnViewPagerScroll(OnViewPagerTouchListener listener) {

        this.mOnViewPagerTouchListener = listener;
    }
    /**
     * 设置url macroparameters to refresh url
     */
    public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue value) {
        this.mUrlParamValue = value;
    }

    public void startTimer(int timeInterval){
        // An interval of zero or less leaves auto-scroll off; note that stopTimer is not called in
        // that case.
        if(timeInterval > 0){
            stopTimer();
            mSchedule = Executors.newSingleThreadScheduledExecutor();
            // The interval is in seconds and the first tick comes after one full interval. For
            // example, 5 gives ticks at 5 s, 10 s and so on.
            mSchedule.scheduleAtFixedRate(new AdsTimerTask(), timeInterval, timeInterval, TimeUnit.SECONDS);
            Log.d("@@@", "startTimer: " + (++tcount));
        }
    }

    public void stopTimer(){
        if(mSchedule != null && !mSchedule.isShutdown()){
            mSchedule.shutdown();
            Log.d("@@@", "stopTimer: " + (--tcount));
        }
        // Removing queued messages stops a tick that was posted just before shutdown from still
        // moving the page.
        mHandler.removeMessages(MSG_FOR_CANCEL);
    }

    private class AdsTimerTask implements Runnable {

        @Override
        public void run() {
            // It runs on the executor thread and only computes the next index; the page change
            // itself is done on the handler's thread.
            synchronized (mViewPager) {
                if (mPageAdapter.getCount() > 0) {
                    if(LanguageUtils.isArabic()){
                        mCurrentPageIndex--;
                        // In Arabic the index moves backward: with 3 items it goes 3, 2, 1, 0, and
                        // onPageSelected maps 0 back to 3.
                        if (mCurrentPageIndex < 0) {
                            mCurrentPageIndex = mPageAdapter.getActualCount();
                        }
                    }else{
                        mCurrentPageIndex++;
                        // Going forward, it reaches actualCount+1 (4 for 3 items), which
                        // onPageSelected maps back to 1 without animation, so the loop looks
                        // endless.
                        if (mCurrentPageIndex >= mPageAdapter.getCount()) {
                            mCurrentPageIndex = 1;
                        }
                    }

                    mHandler.obtainMessage(MSG_FOR_CANCEL).sendToTarget();
                }
            }
        }
    }

    /**
     * It holds the view weakly so that queued messages do not keep a detached view alive. It runs
     * on the looper of the thread that built the view.
     */
    private static class AdHandler extends Handler{

        private WeakReference<AdvertView> mAdsView;

        public AdHandler(AdvertView adView){
            mAdsView = new WeakReference<>(adView);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvertView adView = mAdsView.get();
            // This uses the one-argument setCurrentItem, so timer moves are animated.
            if(adView != null)
                adView.mViewPager.setCurrentItem(adView.mCurrentPageIndex);
        }
    }

    private class AdsPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * It marks a scroll begun by a finger drag, so only the end of a user drag restarts the
         * timer that the drag stopped.
         */
        private boolean isManual;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isManual = true;
                    stopTimer();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    if (isManual) {
                        startTimer(mData.getTimeInterval());
                        isManual = false;
                    }
                    break;
            }
        }

        @Override
        public void onPageSelected(int index) {
            // With one item or none there are no wrap pages and no dots, so nothing is changed.
            if (mPageAdapter.getActualCount() > 1) {
                //有数据总数来判断首尾页处理
                if (index < 1) {
                    index = mPageAdapter.getActualCount();
                } else if (index > mPageAdapter.getActualCount()) {
                    index = 1;
                }
                // Jumping without animation from a wrap page to its matching real page makes the
                // loop seamless, and the pager position (1 to actualCount) is turned into a dot
                // index (0 to actualCount-1).
                mViewPager.setCurrentItem(index, false);
                mCurrentPageIndex = index;
                setPageIncicatorCursor(index - 1);
            }
        }
    }

    /**
     * 广告条目点击事件监听器回调接口
     */
    public interface OnAdvertItemClickedListener {
        /**
         * It receives the tapped item and its raw link URL from the adapter.
         */
        void onClicked(AdItem item, String url);
    }

    public interface OnAdvertViewClosedListener {
        void onClosed();
    }

    /**
     * It receives the pager's raw touch events. The forwarding listener returns false, so the
     * pager still handles the swipes itself.
     */
    public interface OnViewPagerTouchListener {

        void OnTouchDown(View v, MotionEvent event);

        void OnTouchUp(View v, MotionEvent event);

        void OnTouchMove(View v, MotionEvent event);

        void OnTouchCancel(View v, MotionEvent event);
    }

    /**
     * 广告条目默认点击事件
     */
    public interface OnAdvertItemDefaultClickedListener {
        /**
         * It is called by the default click handler only, with the URL after macro and component
         * replacement.
         */
        void onAfterClicked(AdItem adItem, String targetUrl);
        /**
         * It is called before any URL processing, with the URL as the adapter supplied it.
         */
        void onBeforeClicked(AdItem adItem, String targetUrl);
    }
}

/*
 * Stacks an advert view above one row per hot-top item in a vertical LinearLayout.
 * setHotWbTopInfoList rebuilds the children each time: it clears them, re-adds the advert view
 * first, then gets a row for each item from getHotTopView. getHotTopView reuses rows by top id
 * through weak references. Each row is bound to its item and shows a break line under it, except
 * the last. The advert view is created once in the constructor and kept for the life of the
 * layout, and the two advert methods only pass it parameters or ask it to refresh.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import utils.EventAspect;
import utils.urlParam.UrlMacroparameterUtils;

public class HotTopLayout extends LinearLayout {

    private List<HotWbTopInfo> mHotWbTopInfoList;
    private AdvertView mAdvertView;
    /**
     * Keyed by top id. The values are weak, so rows no longer shown can be collected, after which
     * a new row is built for that id.
     */
    private HashMap<String, WeakReference<View> > mHotTopViewList = new HashMap<String, WeakReference<View> >();

    public HotTopLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HotTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTopLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        mAdvertView = new AdvertView(context);
        addView(mAdvertView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        /**
         * 广告点击后监听事件
         */
        mAdvertView.setOnAdvertItemDefaultClickedListener(new AdvertView.OnAdvertItemDefaultClickedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onBeforeClicked(AdItem item, String targetUrl) {

            }

            // Each completed advert click records a statistics event; nothing runs before the
            // click.
            @Override
            public void onAfterClicked(AdItem item, String targetUrl) {
                //"社交微博广场推荐广告"
                EventAspect.statisticsEvent(context, "social_weibo_square_view_ads", null);
            }
        });
    }

    private View getHotTopView(Context context, HotWbTopInfo item) {
        View view = null;
        if (item != null) {
            String key = item.getTopId();
            WeakReference<View> hotViewRef = mHotTopViewList.get(key);
            if (hotViewRef != null && hotViewRef.get() != null) {
                view = hotViewRef.get();
                return view;
            }
            // Type 1 gets a weibo row and type 0 gets the other row. Any other type, or a null
            // item, yields null, and the caller skips that item.
            if (item.getTopType() == 1) {
                view = HotTopWeiboView.createHotTopView(context);
                mHotTopViewList.put(key, new WeakReference<View>(view));
            } else if (item.getTopType() == 0) {
                view = HotTopOtherView.createHotTopView(context);
                mHotTopViewList.put(key, new WeakReference<View>(view));
            }
        }
        return view;
    }

    public void refreshAdViewAsync(String microblogId) {
        // Requests the advert for this microblog id under the MICROBLOG type without blocking. The
        // last argument is true unless the component setting hides the advert's more view.
        mAdvertView.refreshAsync("MICROBLOG", microblogId,
                !WeiboComponent.PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE);
    }

    public void setAdvertViewToRepalceHttp(){
        // Gives the advert view the current user's uid and nickname as URL parameter values.
        UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
        urlParamValue.toUid = GlobalSetting.getUid();
        urlParamValue.displayName = GlobalSetting.getNickname();
        mAdvertView.setUrlParamValue(urlParamValue);
    }

    public void setHotWbTopInfoList(List<HotWbTopInfo> hotWbTopInfoList) {
        mHotWbTopInfoList = hotWbTopInfoList;
        // A null list is only logged, and the current children stay as they are. An empty list
        // leaves just the advert view.
        if (mHotWbTopInfoList == null) {
            WeiboLogTool.e("HotTopLayout", "setHotWbTopInfoList null");
        } else {
            // Removing every child first lets cached rows be added again, since a view that still
            // has a parent cannot be added. For the same reason, top ids within one list are
            // expected to be distinct.
            removeAllViews();
            addView(mAdvertView); //先添加广告view

            if (!mHotWbTopInfoList.isEmpty()) {
                int count = mHotWbTopInfoList.size();
                for (int i = 0; i < count; i++)  {
                    HotWbTopInfo item = mHotWbTopInfoList.get(i);
                    View view = getHotTopView(getContext(), item);
                    if (view != null) {
                        view.setTag(item.getTopId());
                        addView(view);

                        if (view instanceof IHotTopView) {
                            IHotTopView hotTopView = (IHotTopView) view;
                            hotTopView.setHotWbTopInfo(item);
                            // Only the last row hides its break line, and a single item is also
                            // the last. Example: with three items, lines show under rows 0 and 1
                            // only.
                            if (count == 1 || i == count - 1) {
                                hotTopView.setShowBreakLine(false);
                            } else {
                                hotTopView.setShowBreakLine(true);
                            }
                        }
                    }
                }
            }
        }
    }
}

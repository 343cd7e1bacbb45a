/*
 * Search source that turns a keyword into a paged list of app items and renders them as rows.
 * getSearchObservable stores the keyword and a new AppActivityController in fields. On
 * subscription the controller is asked for the app list, and its listener filters the categories
 * locally by keyword, flattens their items, emits the requested page and completes, or forwards
 * the error. Row binding reads the same two fields: it highlights the stored keyword in each name
 * and launches through the latest controller, so rows depend on a search having run first.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.sdp.extend.appbox_ui.AppboxConfig;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.business.AppActivityController;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 应用搜索提供类.
 */
public class AppSearchProviderImpl implements ISearchProvider<AppCategoryItem> {

    private Context mContext;
    /**
     * Set by each getSearchObservable call and read by setLightWord; it is the raw keyword,
     * matched exactly.
     */
    private String mSearchKey;
    private AppActivityController mController;

    /**
     * 初始化搜索提供类
     */
    public AppSearchProviderImpl() {
        // Application context, held for the provider's lifetime and used for the controller and
        // the colour lookup.
        mContext = AppFactory.instance().getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return "social_applist";
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.appbox_search_app_title;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.appbox_search_lookfor_more_app;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public Observable<List<AppCategoryItem>> getSearchObservable(final ISearchCondition iSearchCondition) {
        // Replaced on every search, so click handlers bound earlier also use the newest
        // controller.
        mController = new AppActivityController(mContext);
        mSearchKey = iSearchCondition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<AppCategoryItem>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super List<AppCategoryItem>> subscriber) {

                // The request is issued before the listener below is attached; results come back
                // only through that listener.
                mController.getSearchAppList(false);
                final List<AppCategoryItem> apps = new ArrayList<AppCategoryItem>();
                mController.setOnGetAppsListener(new AppActivityController.OnGetAppsListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void getApps(AppList appList) {

                        if (appList != null) {
                            // Filtering happens here on the client with the condition's keyword,
                            // then the items from every matching category are flattened into one
                            // list in category order.
                            List<AppCategory> appCategories = AppUtil.searchFromLocal(appList.getCategoryList(), iSearchCondition.getKeyword());
                            for (AppCategory category : appCategories) {
                                apps.addAll(category.getCategoryItemList());
                            }
                        }


                        // count is turned into the exclusive end index of the page. Example: 12
                        // items, offset 5, count 10 gives 15 > 12, so the end becomes 12 and
                        // subList(5, 12) emits 7 items; 30 items, offset 0, count 10 gives end 10.
                        // When offset is at or past the list size, nothing is emitted and the
                        // stream only completes.
                        int offset = iSearchCondition.getOffset();
                        int count = iSearchCondition.getCount();

                        if (offset < apps.size()) {

                            if (count > apps.size() || (offset + count) > apps.size()) {
                                count = apps.size();
                            } else {
                                count = count + offset;
                            }

                            subscriber.onNext(apps.subList(offset, count));
                        }

                        // The listener is released on both the success and the error path before
                        // the subscriber is signalled.
                        mController.recycleGetAppsListener();
                        subscriber.onCompleted();

                    }

                    @Override
                    public void onExcepton(Exception e) {

                        mController.recycleGetAppsListener();
                        subscriber.onError(e);
                    }
                });

            }
        });


    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String text) {
        // No custom view is supplied for an empty result.
        return null;
    }

    @Override
    public int getItemViewType(AppCategoryItem item) {
        // Every row uses view type 0, matching the one holder made in onCreateViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appbox_search_item, parent, false);
        return new AppSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final AppCategoryItem item) {

        if (holder instanceof AppSearchHolder) {
            final AppSearchHolder appSearchHolder = (AppSearchHolder) holder;

            appSearchHolder.nameTv.setText(setLightWord(item));
            // The icon value is converted to a download URL by CsManager and loaded with the
            // module's shared display options.
            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(item.getIcon()), appSearchHolder.img, AppboxConfig.sDisplayImageOptions);
            appSearchHolder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {

                    // Launch goes through mController, the controller from the most recent search,
                    // not one tied to this row.
                    mController.executeApp(appSearchHolder.itemView.getContext(), item);
                    Map<String, String> map = new HashMap<>();
                    map.put("app_name", item.getName());
                }
            });

        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {
    }

    /**
     * Row holder that looks up the name text and icon image once, at creation.
     */
    class AppSearchHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView img;

        public AppSearchHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_app_search_content);
            img = (ImageView) itemView.findViewById(R.id.iv_app_search);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Wraps each occurrence of the keyword in a font tag coloured with
     * app_search_item_text_adaptation, written as its decimal int value, then parses the result as
     * HTML. Example: name "Mail Box" with key "Mail" becomes "<font color='N'>Mail</font> Box",
     * where N is that int. String.replace matches case-sensitively, so "mail" would not highlight
     * "Mail".
     */
    private Spanned setLightWord(AppCategoryItem item) {

        String name = item.getName();
        String key = new String("<font color='{color}'>{content}</font>");
        key = key.replace("{content}", mSearchKey);
        key = key.replace("{color}", String.valueOf(mContext.getResources().getColor(R.color.app_search_item_text_adaptation)));
        name = name.replace(mSearchKey, key);

        return Html.fromHtml(name);
    }
}

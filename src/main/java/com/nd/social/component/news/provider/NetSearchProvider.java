/*
 * Supplies networked news results to the shared search widget. getSearchObservable stores the
 * keyword and returns an Observable backed by NetSearchSubscriber, which fetches a page of
 * results; the widget then inflates one row per result and binds it. mKeyword is shared state: the
 * subscriber sends it to the server and binding uses it to highlight matches, so
 * getSearchObservable must set it before either runs.
 */
package com.nd.social.component.news.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.social.component.news.config.NewsConfig;
import com.nd.social.component.news.util.NewsHelper;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.NewsDetail;
import com.nd.social.newssdk.bean.SearchResultItem;
import com.nd.social.nnv.library.util.DisplayUtil;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

import utils.SearchUtil;

public class NetSearchProvider implements ISearchProvider<SearchResultItem> {

    protected String mKeyword;
    private static final long MINUTE_IN_MILLIS = (60 * 1000l); // millisecs
    private static final long HOUR_IN_MILLIS = (MINUTE_IN_MILLIS * 60l); // millisecs
    private static final long DAY_IN_MILLIS = (HOUR_IN_MILLIS * 24l); // millisecs

    public NetSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.news_preview_more_news;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.news_news;
    }

    @Override
    public String getSearchSourceCode() {
        return NewsConfig.COMPONENT_ID_SEARCH;
    }

    @Override
    public void onDestroy() {

    }

    // 自己维度化 刷新时间 时间少于一个小时显示XX分钟前，大于一个小时为小时，大于天为“天”
    private String timeFormat(Context context, long time){
        // Measures how old time is in milliseconds and picks the largest unit that fits: under a
        // minute gives the just-now text, under an hour minutes, under a day hours, and otherwise
        // whole days. Example: an item published 90 minutes ago is 5,400,000 ms old, so it passes
        // the hour check and hour is 5,400,000 / 3,600,000 = 1.
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        long timeIntervalLong = now - time;

        calendar.setTimeInMillis(time);
        // A publish time later than now shows an empty date.
        if(timeIntervalLong < 0) {
            return "";
        }

        if (timeIntervalLong < MINUTE_IN_MILLIS) {
            return context.getString(R.string.news_just);
        }
        if (timeIntervalLong < HOUR_IN_MILLIS) {
            // The int cast cannot truncate here because the interval is under an hour, well inside
            // int range. Division rounds down, so 119,999 ms shows 1 minute.
            long minute = (int) timeIntervalLong / MINUTE_IN_MILLIS;
            return context.getString(R.string.news_minute_before, minute);
        }

        if (timeIntervalLong < DAY_IN_MILLIS) {
            long hour = (int) timeIntervalLong / HOUR_IN_MILLIS;
            return context.getString(R.string.news_hour_before, hour);
        }
        long day = timeIntervalLong / DAY_IN_MILLIS;
        return context.getString(R.string.news_day_before, day);
    }

    @Override
    public int getItemViewType(SearchResultItem searchResultItem) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.news_search_result_item, parent, false);
        return new SearchResultViewHolder(view);
    }

    /**
     * 对需要高亮的结果处理
     * @param textView
     */
    private void setHighLightText(Context context, TextView textView, String text) {
        // Hidden first so a recycled row that had text before does not keep showing it when the
        // new text is empty.
        textView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(text)){
            textView.setVisibility(View.VISIBLE);
            SpannableString s = new SpannableString(text);
            // Colors every occurrence of mKeyword, searching again from one past each match start,
            // so overlapping hits are all marked. Example: text aaa with keyword aa gets spans at
            // 0-2 and 1-3.
            int start = s.toString().indexOf(mKeyword);
            while (start != -1) {
                s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.news_common_search_highlight)),
                        start, start + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(mKeyword, start + 1);
            }
            textView.setText(s);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SearchResultItem item) {

        // Rows whose item or news is null are left untouched, so a recycled holder keeps the
        // previous row's content.
        if (item != null && item.getNews() != null){
            SearchResultViewHolder netViewHolder = (SearchResultViewHolder) viewHolder;
            Context context = AppFactory.instance().getApplicationContext();
            NewsDetail news = item.getNews();

            // set icon
            netViewHolder.iconView.setVisibility(View.GONE);
            // The icon is reset to GONE just above and shown only when a thumbnail id exists. The
            // title width below depends on this visibility, so this step must come first.
            if (!TextUtils.isEmpty(news.getThumbnail())) {
                netViewHolder.iconView.setVisibility(View.VISIBLE);
                NewsHelper.displayCsImage(context, news.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, netViewHolder.iconView);
            }

            int widthTitle;
            // Title width is the screen width minus both side margins, and also minus the icon's
            // right margin and width when the icon shows. Example: a 1080 px screen with 32 px
            // margins gives 1016; a 24 px icon margin and a 200 px icon bring it to 792.
            if (netViewHolder.iconView.getVisibility() == View.GONE) {
                widthTitle = (int) (DisplayUtil.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.news_search_item_margin_left_right) * 2));
            } else {
                widthTitle = (int) (DisplayUtil.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.news_search_item_margin_left_right) * 2) - (context.getResources().getDimension(R.dimen.news_search_icon_margin_right)) - (context.getResources().getDimension(R.dimen.news_search_icon_width)));
            }

            // set title，高亮显示关键词
            String titleContent = SearchUtil.getFilterText(netViewHolder.titleView, widthTitle, news.getTitle(), mKeyword, null);
            setHighLightText(context, netViewHolder.titleView, titleContent);

            // set describe,高亮显示关键词
            String describeContent = SearchUtil.getFilterText(netViewHolder.describeView, widthTitle * 2, news.getSummary(), mKeyword, null);
            // The summary was fitted to twice the title width before it is highlighted the same
            // way as the title.
            setHighLightText(context, netViewHolder.describeView, describeContent);

            // date view
            netViewHolder.dateView.setText(timeFormat(context, news.getPublishTime()));

            // Reset before the check so recycled rows lose an old topic marker; it is shown only
            // when the first topic is a non-empty string.
            netViewHolder.specialView.setVisibility(View.GONE);
            // specialView view
            if (news.getTopics() != null && !news.getTopics().isEmpty() && !TextUtils.isEmpty(news.getTopics().get(0))){
                netViewHolder.specialView.setVisibility(View.VISIBLE);
            }

            // set click listener
            netViewHolder.itemView.setOnClickListener(new NewsItemClickListener(this, netViewHolder, news));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    @Override
    public Observable<List<SearchResultItem>> getSearchObservable(ISearchCondition condition) {
        // Stored before the Observable is built because the subscriber reads the keyword from this
        // provider when subscribed, not when created.
        mKeyword = condition.getKeyword();
        return Observable.create(new NetSearchSubscriber(this, condition));
    }

    /** 网络搜索布局 **/
    class SearchResultViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView describeView;
        private TextView dateView;
        private TextView specialView;
        private ImageView iconView;
        public SearchResultViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            describeView = (TextView) view.findViewById(R.id.tv_describe);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            specialView = (TextView) view.findViewById(R.id.tv_special);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

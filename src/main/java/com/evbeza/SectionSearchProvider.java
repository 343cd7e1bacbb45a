/*
 * Supplies forum section results to the shared search widget in the same way as the post provider.
 * getSearchObservable stores the application context and keyword, and its Observable asks the
 * section service for a page of matches when subscribed. Each result is bound into a row showing
 * the section image, its name with the keyword coloured, and its intro. Tapping a row opens
 * CommunityHomeActivity for that section's id.
 */
package com.evbeza;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import lib.dependency.nd.com.forumui.R;

import rx.Observable;
import rx.Subscriber;

import utils.ContentUtils;
import utils.SearchUtil;

public class SectionSearchProvider implements ISearchProvider {

    /**
     * Application context set in getSearchObservable; it is null before then, yet bindSection and
     * the click handler both use it.
     */
    private Context cx;
    /**
     * Read at highlight time, so it holds the keyword of the latest getSearchObservable call.
     */
    private String keyword;
    private class SectionViewHolder extends RecyclerView.ViewHolder {

        private ImageView    icon;
        private TextView     title;
        private TextView     content;
        private View         rootView;

        public SectionViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView)itemView.findViewById(R.id.iv_forum_section_item_icon);
            title = (TextView)itemView.findViewById(R.id.tv_forum_section_item_title);
            content = (TextView)itemView.findViewById(R.id.tv_forum_section_item_content);
            rootView = itemView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public SectionSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private void highlightKeyword(Context cx, TextView view, SpannableString content) {
        // Null or empty text hides the title view entirely.
        if(TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
            return ;
        }
        view.setVisibility(View.VISIBLE);

        String targetStr = content.toString();
        // This gives every occurrence, overlapping ones included, its own highlight span; an empty
        // keyword yields no spans.
        for(int index = TextUtils.isEmpty(keyword) ? -1 : targetStr.indexOf(keyword); index != -1; index = targetStr.indexOf(keyword, ++ index)) {
            content.setSpan(new ForegroundColorSpan(cx.getResources().getColor(R.color.forum_search_item_high_light)),  index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(content);
    }

    /**
     * Text width beside the icon. With a 1080 px screen, left margin 16, icon 60 and right margin
     * 12 it gives 1080 - 32 - 60 - 12 = 976 px. Unlike post rows, the icon column is always
     * subtracted.
     */
    private int getSectionContentWidth(Context context) {
        return getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.forum_search_section_item_margin_left) * 2
                - context.getResources().getDimensionPixelSize(R.dimen.forum_search_section_item_icon)
                - context.getResources().getDimensionPixelSize(R.dimen.forum_search_section_item_margin_right);
    }

    /**
     * Always 0, a single row layout, so onCreateViewHolder ignores its type argument.
     */
    public int getSectionViewType(ForumSectionInfo section) {
        return 0;
    }

    public void bindSection(RecyclerView.ViewHolder holder, final ForumSectionInfo section) {
        SectionViewHolder viewHolder = (SectionViewHolder) holder;
        ForumUiHelper.displayImage7(0L, section.getImageId(), viewHolder.icon);
        // This plain name shows only until highlightKeyword below replaces it with the filtered,
        // smiley-resolved and highlighted text, or hides the title if that text is empty.
        viewHolder.title.setText(section.getName());
        // The intro is shown as given, with no highlighting.
        viewHolder.content.setText(section.getIntro());
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // cx is read when the row is tapped, so it is the context stored by the most
                // recent search; NEW_TASK is needed because that is an application context.
                Intent intent = new Intent(cx, CommunityHomeActivity.class);
                intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", section.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cx.startActivity(intent);
            }
        });

        int containWidth = getSectionContentWidth(cx);
        // A single content width is passed here, while post rows pass twice theirs.
        String tagStr = SearchUtil.getFilterRichText(viewHolder.title, containWidth, section.getName(), keyword);
        SpannableString content = ContentUtils.resolveSmiley(cx, tagStr);
        highlightKeyword(cx, viewHolder.title, content);
    }

    @Override
    public int getItemViewType(Object o) {
        return getSectionViewType((ForumSectionInfo)o);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    @Override
    public Observable<List<ForumSectionInfo>> getSearchObservable(final ISearchCondition condition) {
        cx = AppFactory.instance().getApplicationContext();
        // Both fields are set before the Observable is returned, so rows bound from its results
        // can use them.
        keyword = condition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<ForumSectionInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<ForumSectionInfo>> subscriber) {
                try{
                    // Runs on each subscription: keyword is read from the field at that moment and
                    // offset and count from the captured condition, and the list from getItems is
                    // emitted to the subscriber.
                    subscriber.onNext(ForumServiceFactory.INSTANCE.getForumSectionService().searchSectionList("", keyword, condition.getOffset(), condition.getCount(), true).getItems());
                }catch (Exception e){
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public String getSearchSourceCode() {
        // The same key that SearchRegistrar.registerSectionSearch uses for this class.
        return "social_forum_section";
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.forum_section_more;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.forum_section;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        bindSection(viewHolder, (ForumSectionInfo)o);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.forum_search_section_item, viewGroup, false);
        return new SectionViewHolder(itemView);    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }
}

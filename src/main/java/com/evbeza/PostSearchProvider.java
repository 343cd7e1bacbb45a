/*
 * Supplies forum post results to the shared search widget. getSearchObservable stores the keyword
 * and the application context in fields and returns an Observable that queries the forum post
 * service when subscribed; the widget then creates a holder per row and binds each ForumPost into
 * it. Binding reads both stored fields, so getSearchObservable must run before any bind. Each row
 * shows the author name, a formatted time, the first attached image if there is one, and an
 * article excerpt with every keyword occurrence coloured. Tapping a row opens the post detail
 * screen.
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

import com.nd.android.forum.bean.post.ForumPost;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.post.activity.PostDetailActivity;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Date;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

import rx.Observable;
import rx.Subscriber;

import utils.ContentUtils;
import utils.SearchUtil;
import utils.UserInfoDisplayManager;

public class PostSearchProvider implements ISearchProvider {

    /**
     * Written by getSearchObservable and read at subscribe time, bind time and highlight time, so
     * a later search replaces the keyword used by rows bound after it.
     */
    private String     keyword;
    /**
     * Application context taken from AppFactory, not an Activity; it stays null until
     * getSearchObservable has run.
     */
    private Context    context;
    private class PostViewHolder extends RecyclerView.ViewHolder {

        private ImageView    icon;
        private TextView     description;
        private TextView     name;
        private TextView     time;
        private View         rootView;

        public PostViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView)itemView.findViewById(R.id.iv_forum_post_item_icon);
            description = (TextView)itemView.findViewById(R.id.tv_forum_section_item_desc);
            name = (TextView)itemView.findViewById(R.id.tv_forum_section_item_name);
            time = (TextView)itemView.findViewById(R.id.tv_forum_section_item_time);
            rootView = itemView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public PostSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int getScreenWidth(Context cx) {
        WindowManager wm = (WindowManager) cx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Width left for text in a row: screen width minus margins, and minus the icon column when an
     * image is shown. Example with a 1080 px screen, left margin 16, icon 60 and right margin 12:
     * with an image 1080 - 32 - 60 - 12 = 976, without one 1080 - 32 = 1048.
     */
    private int getContentWidth(Context cx, boolean isShowImage) {
        if (isShowImage) {
            return getScreenWidth(cx) - cx.getResources().getDimensionPixelSize(R.dimen.forum_search_section_item_margin_left) * 2
                    - cx.getResources().getDimensionPixelSize(R.dimen.forum_search_section_item_icon)
                    - cx.getResources().getDimensionPixelSize(R.dimen.forum_search_section_item_margin_right);
        } else {
            return getScreenWidth(cx) - cx.getResources().getDimensionPixelSize(R.dimen.forum_search_section_item_margin_left) * 2;
        }
    }

    private void highlightKeyword(Context cx, TextView view, SpannableString content) {
        // Null or empty content hides the description instead of leaving a blank line.
        if(TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
            return ;
        }
        view.setVisibility(View.VISIBLE);

        String targetStr = content.toString();
        // Each match is found by searching again from one position past the previous start, so
        // overlapping matches each get their own span. An empty keyword matches at every index
        // before the length, and each of those spans has zero length.
        for(int index = targetStr.indexOf(keyword); index != -1 && index < targetStr.length(); index = targetStr.indexOf(keyword, ++ index)) {
            content.setSpan(new ForegroundColorSpan(cx.getResources().getColor(R.color.forum_search_item_high_light)),  index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The spans are attached before the text is set, so the view shows them.
        view.setText(content);
    }

    private void showFirstImage(ForumPostInfo post, ImageView view) {
        // The icon is hidden first because holders are reused; without this reset, a post with no
        // images would keep showing an earlier post's image.
        view.setVisibility(View.GONE);
        boolean isShowImage = !TextUtils.isEmpty(post.getImageList());
        if(isShowImage) {
            view.setVisibility(View.VISIBLE);
            // Only the first entry of the comma-separated list is shown, e.g. "a.jpg,b.jpg" shows
            // "a.jpg".
            String img = post.getImageList().split(",")[0];
            ForumUiHelper.displayImage7(0L, img, view);
        }
    }

    /**
     * Every post uses view type 0, so onCreateViewHolder ignores its type argument.
     */
    public int getPostViewType(ForumPost post) {
        return 0;
    }

    public void bindPost(RecyclerView.ViewHolder holder, final ForumPost post) {
        PostViewHolder viewHolder = (PostViewHolder) holder;
        final ForumPostInfo info = post.getPost();
        // With no post info the holder is left untouched and keeps any text, image and click
        // listener from an earlier bind.
        if (info == null) {
            return;
        }

        String description = info.getArticle();
        UserInfoDisplayManager.getInstance().displayUserName(viewHolder.name, info.getUid());

        float timeWidth = 0;
        Date createdAt = info.getCreatedAt();
        // With no creation time the time text is not set and timeWidth stays 0, so the name may
        // take the full width.
        if(createdAt != null) {
            String timeStr = TimeFormatter.formatTime(context, createdAt.getTime());
            viewHolder.time.setText(timeStr);
            timeWidth = viewHolder.time.getPaint().measureText(timeStr);
        }

        showFirstImage(info, viewHolder.icon);

        // Relies on showFirstImage having just set the icon's visibility, since the content width
        // depends on whether the icon column is present.
        boolean isShowImage = viewHolder.icon.getVisibility() == View.VISIBLE;
        int containWidth = getContentWidth(context, isShowImage);

        // getFilterRichText gets twice the content width here, where SectionSearchProvider passes
        // a single width.
        String tagStr = SearchUtil.getFilterRichText(viewHolder.description, containWidth * 2, description,  keyword);

        // The name width leaves room for the measured time text and two left margins. Example:
        // containWidth 976 and a time 120 px wide give 976 - 120 - 32 = 824 px.
        float nameWidth = containWidth - timeWidth - context.getResources().getDimensionPixelSize(R.dimen.forum_search_section_item_margin_left) * 2;
        viewHolder.name.setMaxWidth((int) nameWidth);

        // Smiley codes are resolved before highlighting, so the highlight spans are placed on the
        // resolved text.
        SpannableString content = ContentUtils.resolveSmiley(context, tagStr);
        highlightKeyword(context, viewHolder.description, content);

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                openPostDetail(info, true);
            }
        });
    }

    private void openPostDetail(ForumPostInfo postId, boolean showComment){
        try {
            Intent intent = new Intent(context,
                    PostDetailActivity.class);
            intent.putExtra("INT_POST_ID",
                    postId.getId());
            intent.putExtra("IS_NEED_SHOW_COMMENT", showComment);
            intent.putExtra("IS_NEED_TOP", true);
            intent.putExtra("IS_NEED_RECOMMAND", true);
            // NEW_TASK is needed because context is the application context, and starting an
            // activity from a non-Activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IS_PRAISE", true);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(Object o) {
        return getPostViewType((ForumPost)o);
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
    public Observable<List<ForumPost>> getSearchObservable(final ISearchCondition condition) {
        // Both fields are set before the Observable is built, so they are in place before any row
        // is bound from its results.
        keyword =condition.getKeyword();
        context = AppFactory.instance().getApplicationContext();
        return Observable.create(new Observable.OnSubscribe<List<ForumPost>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<ForumPost>> subscriber) {
                try {
                    // Runs on each subscription, on whatever thread subscribes; the keyword field
                    // is read at that moment, while offset and count come from the captured
                    // condition.
                    subscriber.onNext(ForumServiceFactory.INSTANCE.getForumPostService().getPostListByKey(keyword, condition.getOffset(), condition.getCount(), true).getItems());
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public String getSearchSourceCode() {
        // Must match the key under which SearchRegistrar.registerPostSearch registers this class.
        return "social_forum_post";
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.forum_post_search_more;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.forum_post;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        bindPost(viewHolder, (ForumPost)o);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.forum_search_post_item, viewGroup, false);
        return new PostViewHolder(itemView);    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }
}

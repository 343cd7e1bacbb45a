/*
 * Supplies network search results for microblog posts to a shared search widget, then draws each
 * result as a list item. getSearchObservable runs a blocking service query with the condition's
 * keyword, count and offset, and the widget binds each returned item through onBindViewHolder.
 * Binding picks a thumbnail, sizes the name and content against the screen width, colours each
 * keyword match, and loads the author's display name in the background. The keyword lives in a
 * field written by getSearchObservable and read during binding, so a search must be started before
 * items are bound.
 */
package com.nd.android.weiboui.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogsSearchResultItems;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.SearchUtil;

public class WeiboNetSearchProvider implements ISearchProvider<MicroblogsSearchResultItems> {

    private static final String TAG = WeiboNetSearchProvider.class.getSimpleName();

    /**
     * Shared by the search and the binding code; each new search overwrites it, so items bound
     * afterwards highlight the newest keyword.
     */
    private String mKeyword;

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public Observable<List<MicroblogsSearchResultItems>> getSearchObservable(final ISearchCondition searchCondition) {
        // The subscriber below reads this field, not a local copy, so it uses whatever keyword is
        // current when it is subscribed.
        mKeyword = searchCondition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<MicroblogsSearchResultItems>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogsSearchResultItems>> subscriber) {
                // The service call blocks and no scheduler is applied here, so it runs on
                // whichever thread subscribes.
                try {
                    List<MicroblogsSearchResultItems> data = MicroblogManager.INSTANCE.getMicroBlogService().
                            getSearchMicroblogList(mKeyword, true, searchCondition.getCount(), searchCondition.getOffset(),false).getItems();
                    subscriber.onNext(data);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.weibo_search_provider_net_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.weibo_search_provider_net_footer;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getItemViewType(MicroblogsSearchResultItems result) {
        // Only one view type exists, so every result uses the layout inflated in
        // onCreateViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_search_result, parent, false);
        return new WeiboNetItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MicroblogsSearchResultItems result) {
        // Results without post info are not bound at all.
        if (result == null || result.getMicroblogInfo() == null) {
            return;
        }
        Context context = AppFactory.instance().getApplicationContext();
        MicroblogInfo weiboInfo = result.getMicroblogInfo();
        final WeiboNetItemViewHolder itemHolder = (WeiboNetItemViewHolder) holder;
        itemHolder.setWeiboId(weiboInfo.getId());
        itemHolder.setWeiboCategory(weiboInfo.getCategory());
        // The thumbnail must be resolved first, because its visibility decides how much width the
        // text gets below.
        displyImage(weiboInfo, itemHolder.mIvSearchIcon);
        boolean imgShow = itemHolder.mIvSearchIcon.getVisibility() != View.GONE;
        int textWidth = getTextShowWidth(context, !imgShow);
        // The width budget passed is twice the single-line width, e.g. 830 px per line gives 1660.
        String richText = SearchUtil.getFilterRichText(itemHolder.mTvSearchContent, 2*textWidth, getContent(weiboInfo, false), mKeyword);
        // The padding dimension also serves as the gap between the name and the time.
        int dotWidth = context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding);
        String time = WeiboUtil.format2HumanTime(context, weiboInfo.getCreatedAt().getTime());

        float timeWidth = itemHolder.mTvSearchTime.getPaint().measureText(time);

        // Example: textWidth 830, time measured at 120 px and gap 30 px leave 680 px for the name.
        float nameWidth = textWidth - timeWidth - dotWidth;
        itemHolder.mTvSearchName.setMaxWidth((int) nameWidth);

        setHighLightText(context, itemHolder.mTvSearchContent, ContentUtils.resolveSmiley(context, richText));
        // The raw uid is shown at once and later replaced when the asynchronous name lookup
        // finishes.
        itemHolder.mTvSearchName.setText(String.valueOf(weiboInfo.getUid()));
        displayUserNameAndNickName(itemHolder.mTvSearchName,weiboInfo.getUid());
        itemHolder.mTvSearchTime.setText(WeiboUtil.format2HumanTime(context, weiboInfo.getCreatedAt().getTime()));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public String getSearchSourceCode() {
        // Identifier this provider reports to the search widget.
        return "social_weibo";
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        // No custom empty-result view; the widget receives null.
        return null;
    }

    /**
     * The view is hidden first so empty content leaves it gone; it is shown only when there is
     * text to highlight.
     */
    private void setHighLightText(Context context, TextView textView, SpannableString spannableString) {
        textView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(spannableString)) {
            textView.setVisibility(View.VISIBLE);
            String contentText = spannableString.toString();
            // Every match gets its own colour span; searching again from firstIndex + 1 also
            // catches overlapping matches, e.g. "aa" in "aaa" is coloured at 0 and 1.
            int firstIndex = spannableString.toString().indexOf(mKeyword);
            while (firstIndex != -1) {
                //高亮
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.weibo_search_result_high_text)),
                        firstIndex, firstIndex + mKeyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstIndex = contentText.indexOf(mKeyword, firstIndex + 1);
            }
            textView.setText(spannableString);
        }
    }

    /**
     * Example with a 1080 px screen, 30 px padding and a 160 px image: hidden image gives 1080 -
     * 60 = 1020, shown image gives 1020 - 160 - 30 = 830.
     */
    private int getTextShowWidth(Context context, boolean imgHidden) {
        int width;
        if (imgHidden) {
            width = GetScreenParamUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding) * 2;
        } else {
            width = GetScreenParamUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding) * 2
                    - context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_image_width_height) - context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding);
        }
        return width;

    }

    /**
     * Video takes precedence over images; the icon is hidden only when the post has neither.
     */
    private void displyImage(MicroblogInfo info, ImageView mImageView) {
        if (null != info) {
            mImageView.setVisibility(View.VISIBLE);
            boolean hasImage = !TextUtils.isEmpty(info.getImage());
            boolean hasVideo = !TextUtils.isEmpty(info.getVideoId());
            if (!hasImage && !hasVideo) {
                mImageView.setVisibility(View.GONE);
            } else {
                String dentryId = null;
                // A video's thumbnail id is read from the addition JSON at video.image.imageid; if
                // parsing fails the id stays null and is still passed on for display.
                if (hasVideo) {
                    String json = info.getAddition();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        jsonObject = jsonObject.getJSONObject("video");
                        dentryId = jsonObject.getJSONObject("image").getString("imageid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        WeiboLogTool.d(TAG, "id:" + info.getId() + "  addition :" + info.getAddition());
                    }
                } else if (hasImage) {
                    // The image field holds comma-separated ids, and only the first one is shown.
                    String[] microBlogInfo = info.getImage().split(",");
                    dentryId = microBlogInfo[0];
                }
                // Requests the 80-size variant of the file from the content service.
                WeiboUtil.displayImageByDentryId(dentryId, CsManager.CS_FILE_SIZE.SIZE_80, mImageView);
            }
        }
    }

    /**
     * Truncated posts take their text from the article field instead of the content field; with
     * hasAt true the text is reduced by getOnlyAtContent, and the caller here passes false.
     */
    private String getContent(MicroblogInfo weiboInfo, boolean hasAt) {
        String mContent = null;
        if (null == weiboInfo) {
            return mContent;
        }
        if (!weiboInfo.isTruncated()) {
            mContent = weiboInfo.getContent();
        } else {
            mContent = weiboInfo.getArticle();
        }
        if (hasAt) {
            mContent = ContentUtils.getOnlyAtContent(mContent);
        }
        return mContent;
    }

    /**
     * Keeps the item's views plus the id and category of the post last bound to it.
     */
    private class WeiboNetItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRelativeLayout;
        private ImageView mIvSearchIcon;
        private TextView mTvSearchContent;
        private TextView mTvSearchName;
        private TextView mTvSearchTime;
        private String mWeiboId;
        private String mWeiboCategory;
        private Context mContext;

        public WeiboNetItemViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            initViews(itemView);
        }

        private void initViews(View itemView) {
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_search_item);
            mIvSearchIcon = (ImageView) itemView.findViewById(R.id.iv_search_icon);
            mTvSearchContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            mTvSearchName = (TextView) itemView.findViewById(R.id.tv_search_name);
            mTvSearchTime = (TextView) itemView.findViewById(R.id.tv_search_time);
            // The listener is attached once, but it reads the fields at click time, so rebinding
            // changes where a tap leads.
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty id means nothing was bound, so a tap does nothing.
                    if (!TextUtils.isEmpty(mWeiboId)) {
                        WeiboActivityUtils.toMicroblogDetailActivity(mContext, mWeiboId, mWeiboCategory);
                    }
                }
            });
        }

        public void setWeiboId(String weiboId) {
            this.mWeiboId = weiboId;
        }

        public void setWeiboCategory(String weiboCategory) {
            this.mWeiboCategory = weiboCategory;
        }

        public String getWeiboId() {
            return mWeiboId;
        }

        public String getWeiboCategory() {
            return mWeiboCategory;
        }
    }

    /**
     * The uid is stored as the view's tag so a lookup that finishes after the view has been
     * rebound to another author can be detected and dropped.
     */
    public void displayUserNameAndNickName(@NonNull TextView textView, @NonNull long uid) {
        textView.setTag(uid);

        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // The user-centre lookup runs on the io scheduler, and the result is delivered on
                // the main thread where the view may be touched.
                subscriber.onNext(UserExt.getUserFromUc(uid, false));
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(User user) {
                // Skips the update when the tag no longer matches this uid, as happens once a
                // recycled view is rebound.
                if (!Long.valueOf(uid).equals(textView.getTag())) {
                    return;
                }

                String businessNickName = BusinessNickNameHelper.getBusinessNickName(uid + "");

                String nickName = UserExt.getNickName(user) + businessNickName;

                // Without a business nickname the plain nickname is shown; otherwise the combined
                // text is styled by the helper.
                if (TextUtils.isEmpty(businessNickName)) {
                    textView.setText(UserExt.getNickName(user));
                } else {
                    int magin = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
                    // The helper gets 80% of the current text size, e.g. 40 px text gives 32.
                    int size = Math.round(textView.getTextSize() * 0.8f);
                    SpannableString spn = BusinessNickNameHelper.getBusinessNickNameSpannableString(AppFactory.instance().getApplicationContext(), nickName, magin, size);
                    textView.setText(spn);
                }


            }
        });
    }

}

/*
 * Renders an article message in the chat list. setData picks one of two layouts. In the
 * single-article layout, the first article's title and summary go through a
 * MultiLanguageItemPresenter that is given this view in both of its roles. In the multi-article
 * layout, there is one main entry plus a sub-row for each further article. Clicking an entry opens
 * its article link in a web view. In multi-check mode, a click area over the cell toggles
 * selection through CheckToggleListener, which updates the package-private data, checked and
 * checkBox fields and stores the choice as a "checked" extra value on the message.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.AvatarSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatListItemView_PspArticle extends LinearLayout implements MultiLanguageItemPresenter.ITitleView,
        MultiLanguageItemPresenter.View, ChatItemView, MultiCheckModeListener {
    protected MessageTimeView timeView;
    private Context context;
    private MultiLanguageItemPresenter presenter;
    private TextView titleView;
    private TextView contentView;
    // 点击查看详情，当contentView为空的时候显示
    private TextView detailView;

    private ImageView image;
    private TextView mainTitle;
    private ImageView mainImage;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private LinearLayout moreLayout;
    private RelativeLayout mainLayout;
    /**
     * The bound message. Only setData assigns it, and only with an article message.
     */
    ISDPMessage data;

    private MessageTimeDivider timeDivider;

    // CheckBox相关
    CheckBox checkBox;
    // 点击此view调整check的值
    private View forwardClickArea;
    /**
     * Selection flag flipped by CheckToggleListener on each click in multi-check mode.
     */
    boolean checked;

    public ChatListItemView_PspArticle(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inflates the themed layout into this view and looks up its children. The presenter is
     * created last, with this view as both its title view and its view.
     */
    @SuppressWarnings("deprecation")
	private void initView(Context context) {
        this.context = context;
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).
                inflate(R.layout.im_chat_list_item_psparticle, this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        timeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        contentView = (TextView) this.findViewById(R.id.tvContent);
        detailView = (TextView) this.findViewById(R.id.go_detail);
        image = (ImageView) this.findViewById(R.id.img);
        mainTitle = (TextView) this.findViewById(R.id.tvMain);
        mainImage = (ImageView) this.findViewById(R.id.imgMain);
        topLayout = (LinearLayout) this.findViewById(R.id.llTop);
        bottomLayout = (LinearLayout) this.findViewById(R.id.llBottom);
        moreLayout = (LinearLayout) this.findViewById(R.id.llMore);
        mainLayout = (RelativeLayout) this.findViewById(R.id.rlMain);
        checkBox = (CheckBox) findViewById(R.id.multi_forward_checkbox);
        forwardClickArea = findViewById(R.id.multi_forward_click_ln);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        presenter = new MultiLanguageItemPresenter(this, this);
    }

    /**
     * Opens one article. An empty link shows a toast instead; otherwise the link opens with an
     * optional key_image_url parameter.
     */
    private class ArticleClickListener implements OnClickListener {
        private ArticleItem article;

        public ArticleClickListener(ArticleItem article) {
            this.article = article;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            EventAspect.triggerEvent("IM_public_detail", "阅读全文");
            String url = article.href;
            if (TextUtils.isEmpty(url)) {
                ToastUtils.display(context, R.string.im_chat_goto_web_with_null_url);
            } else {
                Map<String, String> params = new HashMap<>();
                // The parameter is added only when the article has an image with a non-empty URL.
                if (null != article.getImg() && !TextUtils.isEmpty(article.getImg().getUrl())) {
                    // Resolves the stored image URL to the content-service URL of its 120 size
                    // variant, passing null for the other options.
                    String realImgUrl = CsManager.getRealUrl(article.getImg().getUrl(), null, null, CsManager.CS_FILE_SIZE.SIZE_120.toString(), null, null, null);
                    // The resolved URL is Base64 encoded with the default flags, which wrap lines
                    // and end with a newline, before it goes into the parameters.
                    String imgUrl = Base64.encodeToString(realImgUrl.getBytes(), Base64.DEFAULT);
                    params.put("key_image_url", imgUrl);
                }
                WebViewManager.openUrl(context, url, params);
            }
        }
    }

    /**
     * Fills the top layout from the first item only. The title and summary are handed to the
     * presenter, the image is loaded, and a click anywhere on the cell opens that article.
     */
    private void bindSingleArticle(IArticleMessage msg) {
        ArrayList<ArticleItem> items = msg.getItems();
        if (items != null && !items.isEmpty()) {
            ArticleItem firstArticle = items.get(0);
            titleView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            presenter.replaceTitle(getData(), firstArticle.title);
            presenter.replaceRawMessage(getData(), firstArticle.summary);
            FollowHelper.loadAvatar(firstArticle.getImg(), image, AvatarSizes.ARTICLE_IMAGE);
            setOnClickListener(new ArticleClickListener(firstArticle));
        }
    }

    /**
     * The first item fills the main entry, and each later item gets its own sub-row, so 4 items
     * give the main entry plus 3 sub-rows. The cell click opens the first article, and each
     * sub-row opens its own.
     */
    @SuppressWarnings("deprecation")
	private void bindMultiArticles(IArticleMessage msg) {
        ArrayList<ArticleItem> items = msg.getItems();
        if (items != null && !items.isEmpty()) {
            //处理第一条数据
            ArticleItem article = items.get(0);
            mainTitle.setText(article.title);
            FollowHelper.loadAvatar(article.getImg(), mainImage, AvatarSizes.ARTICLE_IMAGE);
            setOnClickListener(new ArticleClickListener(article));
            //处理后面的数据
            moreLayout.removeAllViews();
            // Old sub-rows are removed just before this loop, so a reused cell does not keep rows
            // from its previous message.
            for (int i = 1, len = items.size(); i < len; i++) {
                ArticleItem item = items.get(i);
                ChatListItemView_PspArticleItem view = new ChatListItemView_PspArticleItem(this.context);
                view.setData(item);
                view.setOnClickListener(new ArticleClickListener(item));
                moreLayout.addView(view);
            }
        }
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // The long-press menu comes from the template's system article menu set for the bound
        // message.
        return template.createSystemPsPArticleMenus(getData());
    }

    /**
     * Shows or hides the check box and the click area together. A new toggle listener is attached
     * on every call, even when leaving the mode.
     */
    @Override
    public void setMultiCheckMode(boolean checkMode, MultiSelectListener listener) {
        if (checkMode) {
            checkBox.setVisibility(View.VISIBLE);
            forwardClickArea.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
            forwardClickArea.setVisibility(View.GONE);
        }

        CheckToggleListener toggleListener = new CheckToggleListener(this, listener);
        forwardClickArea.setOnClickListener(toggleListener); // 在cell的多选模式下，所有的点击事件均为多选
    }

    @Override
    public void refresh() {

    }

    @Override
    public ISDPMessage getData() {
        return this.data;
    }

    public View getView() {
        return this;
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback callback) {

    }

    @SuppressWarnings("deprecation")
	@Override
    public void setData(ISDPMessage data) {
        // Any other message type is ignored, which keeps the previous data and views.
        if (!(data instanceof IArticleMessage)) {
            return;
        }
        this.data = data;
        IArticleMessage msg = (IArticleMessage) data;
        timeDivider.setData(data);
        timeView.setData(data);
        // With a null item list, neither layout's visibility changes; only the time views and the
        // check box are updated.
        if (msg.getItems() != null) {
            int articleCount = msg.getItems().size();
            // With no articles, the top layout shows a placeholder title, and the early return
            // skips the check box update.
            if (articleCount == 0) {
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                titleView.setText("error!!!");
                return;
            } else if (articleCount == 1) {
                // One article uses the top layout; two or more use the bottom layout.
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                bindSingleArticle(msg);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                bindMultiArticles(msg);
            }
        }

        // The check box follows whether the message carries a "checked" extra value, which
        // CheckToggleListener adds on check and removes on uncheck.
        boolean checked = null != data.getExtraValue("checked");
        checkBox.setChecked(checked);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {

    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        setOnLongClickListener(longClickListener);
    }

    /**
     * An empty text hides the summary and shows the detail prompt instead. A non-empty text hides
     * the prompt and fills the summary, whose visibility bindSingleArticle has already set.
     */
    @Override
    public void setRealContent(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.GONE);
            contentView.setText(text);
        }
    }

    @Override
    public void setRealTitle(CharSequence text) {
        titleView.setText(text);
    }
}

/*
 * Renders the profile header card for the current user or another user. afterCreate binds the
 * views, takes the title bar from the host activity and builds CardProperties from the activity
 * intent, which every later step reads. setViewHidden then sets up the static parts, and loadData
 * starts two independent callbacks: one fills the nickname, avatar and signature, the other fills
 * the background style, level progress, medals, title rows, bottom items and flower guide. Bottom
 * items keep key-value observers in view tags, and a nickname observer registered in afterCreate
 * is removed in onDestroy.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.base.widget.RoundProgressView;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.home.domain.CardInfo;
import com.nd.pbl.pblcomponent.home.domain.CardProperties;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * 个人信息概要展现模块
 */
public class LifeHomeHeadFragment extends BaseFragment implements View.OnClickListener {
    private View bg; //背景
    private View bg_card; //下半部卡片背景

    //我的，查看他人公共部分
    private TitleView titleView;
    private ViewGroup starapp_life_fragment_head_title_ll; //标题父容器
    private ImageView starapp_life_fragment_head_title_img; //标题图标
    private TextView starapp_life_fragment_head_title_tv; //标题文字

    private View starapp_life_fragment_head_edit_link; //编辑区域
    private ImageView starapp_life_fragment_head_edit; //编辑标记

    private RoundProgressView starapp_life_fragment_head_level_progress; //用户等级经验进度条
    private ImageView starapp_life_fragment_head_img; //用户头像

    private TextView starapp_life_fragment_head_level_tv; //用户等级

    private ViewGroup starapp_life_fragment_head_nick_medals_flow; //昵称勋章容器
    private TextView starapp_life_fragment_head_nick_tv; //用户昵称
    private LinearLayout starapp_life_fragment_head_medals_ll; //勋章容器

    private TextView starapp_life_fragment_head_sign; //个性签名

    private TextView starapp_life_fragment_head_honor; //用户称号
    private TextView head_flower_level;//用户鲜花等级
    private ViewGroup starapp_life_fragment_head_level_honor_ll;
    private View starapp_life_fragment_head_bottom_line;
    private ViewGroup starapp_life_fragment_head_bottom;

    //其他用户发送鲜花的容器
    private ViewGroup sendFlowerLayout;

    /**
     * Built from the activity intent in afterCreate and read by most methods, so none of them may
     * run before it is set; loadData's user callback can also overwrite its other-user id.
     */
    private CardProperties properties; //属性
    /**
     * Holds the most recent CardInfo handed to setCardData.
     */
    private CardInfo cardInfo;

    //个性签名和昵称设置的间距
    private int sign_margin_top;
    /**
     * Pixel sizes read from dimens in afterCreate; setCardData's delayed check picks
     * sign_margin_top when the nickname row wraps and sign_margin_top_max when it fits on one
     * line.
     */
    private int sign_margin_top_max;

    //更新昵称
    private String mNickName = "";
    /**
     * Rebuilds the nickname whenever a business-nickname provider reports a change; it is added to
     * every provider in afterCreate and removed from them in onDestroy.
     */
    private IKvDataObserver mNickNameObserver;


    /**
     * 是否显示详情
     */
    private boolean isShowDetail() {
        // Gives the result of isMe_head_second negated when show_nickname is set; otherwise
        // returns true if the card is for another user, or else the same negation. Example:
        // show_nickname false, other user false, me_head_second true gives false, so setViewHidden
        // shows the edit mark.
        boolean isShow_nickname = true;
        if (properties.isShow_nickname()) {
            if (properties.isMe_head_second()) {
                isShow_nickname = false;
            }
        } else {
            if (properties.isOtherUser() || !properties.isMe_head_second()) {
                isShow_nickname = true;
            } else {
                isShow_nickname = false;
            }
        }
        return isShow_nickname;
    }

    private void loadNickName() {
        // Joins mNickName with the business nickname for the other-user id into a string resource,
        // then styles it with a 5dp gap and a size of 80% of the text size. Example: 40px text
        // gives Math.round(32.0) = 32. Before user info arrives, mNickName is still "", so only
        // the business part shows.
        String nickName = getString(R.string.starapp_life_home_head_fragment_nickname, mNickName + BusinessNickNameHelper
                .getBusinessNickName(String.valueOf(properties.getOtherUserId())));

        SpannableString businessNickNameSpannableString = BusinessNickNameHelper.getBusinessNickNameSpannableString
                (getContext(), nickName, DisplayUtil.dip2px(getContext(), 5), Math.round(starapp_life_fragment_head_nick_tv.getTextSize() * .8f));
        starapp_life_fragment_head_nick_tv.setText(businessNickNameSpannableString);
    }

    /**
     * Takes drawable ids for the page background, the card background and the title bar, plus a
     * colour id for the title text. titleView is null when the host is neither PblOthersActivity
     * nor PblMeActivity, so its background is skipped then.
     */
    private void setBgStyle(int bg_id, int bg_card_id, int titeView_bg_id, int title_color_id) {
        bg.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), bg_id));
        bg_card.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), bg_card_id));
        if (titleView != null) {
            titleView.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), titeView_bg_id));
        }
        starapp_life_fragment_head_title_tv.setTextColor(DisplayUtil.getColor(getContext(), title_color_id));
    }

    //卡片信息
    private void setCardData(CardInfo cardInfo) {

        // Stored before any view work, so the field holds the latest card even if a later step
        // throws.
        this.cardInfo = cardInfo;

        if (cardInfo.getUser() != null) {
            //根据等级背景设置样式
            switch (cardInfo.getUser().getLevelbg() == null ? "" : cardInfo.getUser().getLevelbg()) {
                case "2":
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_2, R.drawable.starapp_life_mine_top_bg_card_2, R.drawable
                            .starapp_life_title_view_background_other_home_2, R.color.starapp_life_home_activity_card_title_color_2);
                    break;
                case "3":
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_3, R.drawable.starapp_life_mine_top_bg_card_3, R.drawable
                            .starapp_life_title_view_background_other_home_3, R.color.starapp_life_home_activity_card_title_color_3);
                    break;
                case "4":
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_4, R.drawable.starapp_life_mine_top_bg_card_4, R.drawable
                            .starapp_life_title_view_background_other_home_4, R.color.starapp_life_home_activity_card_title_color_4);
                    break;
                case "5":
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_5, R.drawable.starapp_life_mine_top_bg_card_5, R.drawable
                            .starapp_life_title_view_background_other_home_5, R.color.starapp_life_home_activity_card_title_color_5);
                    break;
                default:
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_blue, R.drawable.starapp_life_mine_top_bg_card, R.drawable
                            .starapp_life_title_view_background_other_home, R.color.starapp_life_home_activity_card_title_color_1);
                    break;
            }
        }

        // 设置等级经验进度
        if (cardInfo.getUser() != null) {

            // Skipping a gap of zero or less avoids dividing by zero; the ring then keeps whatever
            // progress it already had.
            if (cardInfo.getUser().getGap() > 0) {

                // The long literal makes the product long, so multiplying a large experience value
                // by 100 cannot overflow int before the division. Example: cexp 150 and gap 600
                // give 25. cexp 700 gives 116, which is clamped to 100, and a negative cexp gives
                // 0.
                int progress = (int) (cardInfo.getUser().getCexp() * 100l / cardInfo.getUser().getGap());
                if (progress < 0) {
                    progress = 0;
                } else if (progress > 100) {
                    progress = 100;
                }
                starapp_life_fragment_head_level_progress.setProgress(progress);

            }

        }

        // 设置勋章
        if (cardInfo.getMedalsList() != null && cardInfo.getMedalsList().length > 0) {
            // Clearing first keeps medals from piling up when card data is delivered again. Each
            // medal is a 17dp square with a 4dp left gap, and the first medal has no gap.
            starapp_life_fragment_head_medals_ll.removeAllViews();
            for (int i = 0; i < cardInfo.getMedalsList().length; i++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 17), DisplayUtil.dip2px
                        (getActivity(), 17));
                if (i > 0) {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 4), 0, 0, 0);
                }
                imageView.setLayoutParams(params);
                starapp_life_fragment_head_medals_ll.addView(imageView);

                GlideImageLoader.with(this).loadImage(cardInfo.getMedalsList()[i].getPic(), imageView);
            }

            starapp_life_fragment_head_medals_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_medals_ll.setVisibility(View.GONE);
        }

        // 设置等级
        if (cardInfo.getUser() != null && cardInfo.getUser().getLevel() != null) {
            starapp_life_fragment_head_level_tv.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_level_tv.setText(String.valueOf(cardInfo.getUser().getLevel()));
        } else {
            starapp_life_fragment_head_level_tv.setVisibility(View.GONE);
        }


        // 设置称号
        if (cardInfo.getUser() != null && cardInfo.getUser().getTitle() != null && cardInfo.getUser().getTitle()
                .trim().length() > 0) {
            starapp_life_fragment_head_honor.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_honor.setText(cardInfo.getUser().getTitle());
        } else {
            starapp_life_fragment_head_honor.setVisibility(View.GONE);
        }

        if (cardInfo.getUser() != null && !TextUtils.isEmpty(cardInfo.getUser().getFlowerLevel())) {
            head_flower_level.setVisibility(View.VISIBLE);
            head_flower_level.setText(cardInfo.getUser().getFlowerLevel());
        } else {
            head_flower_level.setVisibility(View.GONE);
        }


        // The shared row is hidden only when the level, the title and the flower level are all not
        // visible. If any one of them shows, the row shows.
        if (starapp_life_fragment_head_level_tv.getVisibility() != View.VISIBLE && starapp_life_fragment_head_honor.getVisibility() != View.VISIBLE && head_flower_level.getVisibility
                () != View.VISIBLE) {
            starapp_life_fragment_head_level_honor_ll.setVisibility(View.GONE);
        } else {
            starapp_life_fragment_head_level_honor_ll.setVisibility(View.VISIBLE);
        }
        // 设置图标,描述,数量
        setItems(starapp_life_fragment_head_bottom_line, starapp_life_fragment_head_bottom, cardInfo
                .getItems());

        //设置鲜花信息
        showFlowerMessage(cardInfo);

        //定时处理昵称多行的情况
        if (starapp_life_fragment_head_sign.getVisibility() == View.VISIBLE) {
            starapp_life_fragment_head_nick_medals_flow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int flow_height = starapp_life_fragment_head_nick_medals_flow.getHeight();
                    int nick_height = starapp_life_fragment_head_nick_tv.getHeight();
                    ViewGroup.LayoutParams layoutParams = starapp_life_fragment_head_sign.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        int margin_top = (flow_height - nick_height) > nick_height / 2 ? sign_margin_top : sign_margin_top_max;
                        // Layout params are only reassigned when the margin actually changes, so
                        // repeated card loads do not ask for a new layout pass.
                        if (((ViewGroup.MarginLayoutParams) layoutParams).topMargin != margin_top) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = margin_top;
                            starapp_life_fragment_head_sign.setLayoutParams(layoutParams);
                        }
                    }
                }
            }, 100);
        }

        // After layout, if the flower level's right edge runs past the row width, the title gets
        // weight 1. The LinearLayout then sizes the title from the leftover space instead of its
        // content.
        if (head_flower_level.getVisibility() == View.VISIBLE) {
            head_flower_level.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (head_flower_level.getRight() > starapp_life_fragment_head_level_honor_ll.getWidth()) {
                        ((LinearLayout.LayoutParams) starapp_life_fragment_head_honor.getLayoutParams()).weight = 1;
                        starapp_life_fragment_head_honor.setLayoutParams(starapp_life_fragment_head_honor.getLayoutParams());
                    }
                }
            }, 100);
        }

    }

    /**
     * Attached as the tag of each bottom item view. It ties the icon and value views to the bound
     * item and to the key-value provider and observer that push live value updates.
     */
    private static class ItemHolder {
        ImageView icon;
        TextView value;
        CardInfo.Item item;

        IKvDataProvider provider;
        IKvDataObserver observer;
    }

    /**
     * Reuses existing children: extra children are removed from the end, missing ones are
     * inflated, then every child is bound to the item at its index. Example: 2 children and 4
     * items inflate 2 more, while 5 children and 3 items remove the last 2. A null or empty array
     * hides both the divider and the body.
     */
    private void setItems(View bottom_line, ViewGroup body, CardInfo.Item[] items) {
        if (items == null || items.length <= 0) {
            bottom_line.setVisibility(View.GONE);
            body.setVisibility(View.GONE);
            return;
        }
        bottom_line.setVisibility(View.VISIBLE);
        body.setVisibility(View.VISIBLE);

        //多的控件去掉
        while (body.getChildCount() > items.length)
            body.removeViewAt(body.getChildCount() - 1);

        //少的控件补齐
        for (int i = body.getChildCount(); i < items.length; i++) {
            // inflate with a root attaches the new view to body and returns body, so the new child
            // is read back by its index i.
            getActivity().getLayoutInflater().inflate(R.layout.starapp_life_fragment_head_bottom_item, body);
            View view = body.getChildAt(i);
            ItemHolder holder = new ItemHolder();
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.value = (TextView) view.findViewById(R.id.value);
            view.setTag(holder);
            view.setBackgroundResource(R.drawable.starapp_life_card_press_background);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemHolder holder = (ItemHolder) v.getTag();
                    if (holder != null && holder.item != null) {
                        URLParam.goPage(getContext(), holder.item.getLink());
                    }
                }
            });

            // When an item view leaves the window, its observer is unregistered and the holder is
            // cleared, so the provider stops calling into a detached view.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ItemHolder holder = (ItemHolder) v.getTag();
                    if (holder != null && holder.provider != null) {
                        holder.provider.removeObserver(holder.observer);
                        holder.provider = null;
                        holder.observer = null;
                    }
                }
            });

            // Only the first item hides its divider line, so lines appear only between items.
            if (i == 0) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }

        }

        //查询信息显示到控件上
        for (int i = 0; i < items.length; i++) {
            View view = body.getChildAt(i);
            ItemHolder holder = (ItemHolder) view.getTag();
            holder.item = items[i];
            // A null item or icon hides the icon. A null item or value shows "0", which the
            // provider value below can then replace.
            if (holder.item == null || holder.item.getIcon() == null) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this).loadImage(holder.item.getIcon(), holder.icon);
            }
            if (holder.item == null || holder.item.getValue() == null) {
                holder.value.setText("0");
            } else {
                holder.value.setText(holder.item.getValue());
            }

            // The provider is looked up by the item's provider name in the app data center. Items
            // without a name get null and use the else branch.
            IKvDataProvider provider = (holder.item == null || TextUtils.isEmpty(holder.item.getProvider()) ? null : AppFactory
                    .instance().getDataCenter().getKvProvider(holder.item.getProvider()));

            if (provider != null) {
                //更新监听事件
                if (holder.observer == null) {
                    // Created once per holder and kept across rebinds, so the same instance can be
                    // removed from any provider later. Empty pushed values show as "0".
                    holder.observer = new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase provider, final String key, String value) {
                            holder.value.setText(TextUtils.isEmpty(value) ? "0" : value);
                        }
                    };
                }

                //add observer
                if (holder.provider != null && holder.provider != provider) {
                    //数据源变化时移除旧的监听
                    holder.provider.removeObserver(holder.observer);
                }

                // Remembered so the detach listener and later rebinds know which provider to
                // unsubscribe from.
                holder.provider = provider;
                String userId = String.valueOf(properties.getOtherUserId() == 0 ? URLParam.getUserId() : properties
                        .getOtherUserId());
                // Observes the key of the shown user from properties.getOtherUserId(), falling back
                // to the logged-in user from URLParam when no user id is set.
                provider.addObserver(userId, holder.observer);

                //return value
                Integer v = provider.getInt(userId);
                // Replaces the item's static value with the provider's current number, and shows
                // "0" when getInt returns null.
                holder.value.setText(v == null ? "0" : String.valueOf(v));

            } else if (holder.provider != null) {
                holder.provider.removeObserver(holder.observer);
                holder.provider = null;
            }
        }
    }

    //用户信息
    private void setUcData(UcUserInfo ucInfo) {
        // Each field is applied only when present, so a partial UcUserInfo leaves the other views
        // as they were. The other-user title is set only inside PblOthersActivity.
        if (ucInfo.getNickName() != null) {
            mNickName = ucInfo.getNickName();
            loadNickName();

            if (titleView != null && (getActivity() instanceof PblOthersActivity)) {
                titleView.setLeftText(getString(R.string.starapp_life_other_home_title, ucInfo.getNickName()));
            }
        }
        if (ucInfo.getAvatar() != null) {
            GlideImageLoader.with(this).loadCircleImage(ucInfo.getAvatar(), starapp_life_fragment_head_img);
        }
        // A signature that is blank after trimming hides the view. setCardData's delayed margin
        // check reads this visibility.
        if (ucInfo.getSignature() != null && ucInfo.getSignature().trim().length() > 0) {
            starapp_life_fragment_head_sign.setText(getString(R.string.starapp_life_home_head_fragment_signature, ucInfo
                    .getSignature()));
            starapp_life_fragment_head_sign.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_sign.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the parts that depend only on properties. A credentials icon of 0 means none, and a
     * blank name hides the title text. The title container follows isMe_head_credentials, whatever
     * the icon and text show. Avatar and flower-level click listeners are always registered here.
     */
    private void setViewHidden() {
        //标题title
        if (properties.getCredentials_icon() != 0) {
            starapp_life_fragment_head_title_img.setImageResource(properties.getCredentials_icon());
            starapp_life_fragment_head_title_img.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_title_img.setVisibility(View.GONE);
        }

        if (properties.getCredentials_name() != null && properties.getCredentials_name().trim().length() > 0) {
            starapp_life_fragment_head_title_tv.setText(properties.getCredentials_name());
            starapp_life_fragment_head_title_tv.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_title_tv.setVisibility(View.GONE);
        }

        if (!properties.isMe_head_credentials()) {
            starapp_life_fragment_head_title_ll.setVisibility(View.GONE);
        } else {
            starapp_life_fragment_head_title_ll.setVisibility(View.VISIBLE);
        }

        starapp_life_fragment_head_img.setOnClickListener(this);
        head_flower_level.setOnClickListener(this);
        findView(R.id.head_flower_level_wrapper).setOnClickListener(this);
        starapp_life_fragment_head_level_progress.setRoundColor(DisplayUtil.getColor(getContext(), R.color
                .starapp_life_home_activity_card_exp_roundColor));
        starapp_life_fragment_head_level_progress.setRoundProgressColor(DisplayUtil.getColor(getContext(), R.color
                .starapp_life_home_activity_card_exp_roundProgressColor));
        //签名最大行数
        if (properties.isOtherUser()) {
            // Other users' signatures may use up to 6 lines; the user's own signature is limited
            // to 2.
            starapp_life_fragment_head_sign.setMaxLines(6);
        } else {
            starapp_life_fragment_head_sign.setMaxLines(2);
        }

        // When isShowDetail is true the edit mark stays hidden and the edit link gets no click
        // listener, so onClick never receives that id.
        if (isShowDetail()) {
            starapp_life_fragment_head_edit.setVisibility(View.GONE);
        } else {
            starapp_life_fragment_head_edit.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_edit_link.setBackgroundResource(R.drawable.starapp_life_card_press_background);
            starapp_life_fragment_head_edit_link.setOnClickListener(this);
        }
    }

    //首次显示鲜花信息的判断值
    private boolean isFirstRunShowSendFlower = true;

    //设置鲜花信息
    private void showFlowerMessage(CardInfo rootEntity) {
        if (isFirstRunShowSendFlower) {
            isFirstRunShowSendFlower = false;
            if (!(getActivity() instanceof PblOthersActivity)) {
                return;
            }
            final PblOthersActivity activity = (PblOthersActivity) getActivity();
            if (rootEntity == null || rootEntity.getUser() == null || TextUtils.isEmpty(rootEntity.getUser()
                    .getClaimFlower())) {
                return;
            }
            final String claimFlower = rootEntity.getUser().getClaimFlower();
            //仅查看他人时显示引导
            if (properties.getOtherUserId() == 0 || properties.getOtherUserId() == URLParam.getUserId()) {
                return;
            }
            // Finds the first bottom item whose code is "flower"; posting waits for layout so that
            // view positions are valid. Example: container left 20, item left 100 and right 200
            // give x0 120, x1 220 and x 170; y1 is the container top plus the item bottom.
            for (int i = 0; i < starapp_life_fragment_head_bottom.getChildCount(); i++) {
                final View view = starapp_life_fragment_head_bottom.getChildAt(i);
                ItemHolder holder = (ItemHolder) view.getTag();
                if (holder != null && holder.item != null && "flower".equals(holder.item.getCode())) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            //计算当前列鲜花icon位置(x, y)
                            int x0 = starapp_life_fragment_head_bottom.getLeft() + view.getLeft();
                            int x1 = starapp_life_fragment_head_bottom.getLeft() + view.getRight();
                            int y1 = starapp_life_fragment_head_bottom.getTop() + view.getBottom();
                            int x = (x0 + x1) / 2;
                            activity.showFlowerMessage(x, y1, claimFlower);
                        }
                    });
                    // Stops after the first matching item, so only one guide is posted.
                    break;
                }
            }
        }
    }

    /**
     * Views must be found before titleView, properties and the margins are set, and all of these
     * before setViewHidden and loadData, which use them. The nickname observer is registered last,
     * keyed by the other-user id string.
     */
    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        //背景
        bg = findView(R.id.bg);
        //下半部卡片背景
        bg_card = findView(R.id.bg_card);

        //標題title
        starapp_life_fragment_head_title_ll = (ViewGroup) findView(R.id.starapp_life_fragment_head_title_ll);
        starapp_life_fragment_head_title_img = (ImageView) findView(R.id.starapp_life_fragment_head_title_img);
        starapp_life_fragment_head_title_tv = (TextView) findView(R.id.starapp_life_fragment_head_title_tv);

        //編輯區域,編輯icon,等級
        starapp_life_fragment_head_edit_link = findView(R.id.starapp_life_fragment_head_edit_link);
        starapp_life_fragment_head_level_progress = (RoundProgressView) findView(R.id.starapp_life_fragment_head_level_progress);

        //頭像
        starapp_life_fragment_head_img = (ImageView) findView(R.id.starapp_life_fragment_head_img);

        //等級，昵稱，上面的勳章
        starapp_life_fragment_head_level_tv = (TextView) findView(R.id.starapp_life_fragment_head_level_tv);
        starapp_life_fragment_head_nick_medals_flow = (ViewGroup) findView(R.id.starapp_life_fragment_head_nick_medals_flow);
        starapp_life_fragment_head_nick_tv = (TextView) findView(R.id.starapp_life_fragment_head_nick_tv);
        starapp_life_fragment_head_medals_ll = (LinearLayout) findView(R.id.starapp_life_fragment_head_medals_ll);

        //個性簽名
        starapp_life_fragment_head_sign = (TextView) findView(R.id.starapp_life_fragment_head_sign);

        //用戶称号&用戶鮮花等級
        starapp_life_fragment_head_honor = (TextView) findView(R.id.starapp_life_fragment_head_honor);
        head_flower_level = (TextView) findView(R.id.head_flower_level);
        starapp_life_fragment_head_level_honor_ll = (ViewGroup) findView(R.id.starapp_life_fragment_head_level_honor_ll);

        //编辑图标
        starapp_life_fragment_head_edit = (ImageView) findView(R.id.starapp_life_fragment_head_edit);

        // 底部信息栏：图标、数量
        starapp_life_fragment_head_bottom_line = findView(R.id.starapp_life_fragment_head_bottom_line);
        starapp_life_fragment_head_bottom = (ViewGroup) findView(R.id.starapp_life_fragment_head_bottom);

        sendFlowerLayout = (ViewGroup) findView(R.id.sendFlowerLayout);


        if (getActivity() instanceof PblOthersActivity) {
            titleView = ((PblOthersActivity) getActivity()).getTitleView();
        } else if (getActivity() instanceof PblMeActivity) {
            titleView = ((PblMeActivity) getActivity()).getTitleView();
        }

        sign_margin_top = getResources().getDimensionPixelSize(R.dimen.starapp_life_home_activity_card_sign_margin_top);

        sign_margin_top_max = getResources().getDimensionPixelSize(R.dimen.starapp_life_home_activity_card_sign_margin_top_max);

        properties = new CardProperties(getActivity().getIntent());
        setViewHidden();
        loadData();

        //注册监听
        mNickNameObserver = new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase provider, String key, String value) {
                loadNickName();
            }
        };
        // The provider list may be null, in which case nothing is registered. onDestroy fetches
        // the list again to remove the observer.
        List<IKvDataProvider> businessNickNameProvider = BusinessNickNameHelper.getBusinessNickNameProvider();

        if (businessNickNameProvider != null) {
            for (IKvDataProvider ikvprovider : businessNickNameProvider) {
                ikvprovider.addObserver(String.valueOf(properties.getOtherUserId()), mNickNameObserver);
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_fragment_head;
    }

    /**
     * Public so the header can be refreshed. The user-info and card-data requests complete
     * independently, and each callback ignores a null entity.
     */
    public void loadData() {
        //用戶基本信息
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
            @Override
            public void onSuccess(UcUserInfo entity) {
                if (entity != null) {
                    setUcData(entity);
                    // Runs only while sendFlowerLayout is empty, so reloads never add a second
                    // widget. It adopts the returned uid, asks synchronously for a flower widget,
                    // and adds the first result whose "widget" value is a View.
                    if (properties.isMe_head_send_flower() && sendFlowerLayout.getChildCount() == 0) {
                        // Overwrites the shared other-user id. Later loads, flower checks and
                        // click URLs then use the uid returned by the server.
                        properties.setOtherUserId(entity.getUid());
                        //获取送花控件
                        MapScriptable data = new MapScriptable();
                        data.put("uid", properties.getOtherUserId());
                        data.put("showRecFlower", true);
                        data.put("showReqFlowerMsg", false);
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(getContext(),
                                "f_get_flower_circle_view", data);

                        if (result != null) {
                            for (MapScriptable mapScriptable : result) {
                                if (mapScriptable != null && mapScriptable.get("widget") instanceof View) {
                                    sendFlowerLayout.addView((View) mapScriptable.get("widget"));
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        }, properties.getOtherUserId());

        CardCmd.loadCardData(new StarCallBack<CardInfo>() {
            @Override
            public void onSuccess(CardInfo entity) {
                if (entity != null) {
                    setCardData(entity);
                }
            }
        }, properties.getOtherUserId());


        // Runs only when an earlier load already added the widget; it asks that widget to refresh
        // its received-flower count for the current uid.
        if (properties.isMe_head_send_flower() && sendFlowerLayout.getChildCount() > 0) {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("uid", properties.getOtherUserId());
            mapScriptable.put("widget", sendFlowerLayout.getChildAt(0));
            AppFactory.instance().triggerEvent(getContext(), "f_refresh_flower_receive_count", mapScriptable);
        }

        // Guests get a fixed nickname text, set right after both requests are issued.
        if (URLParam.isGuest()) {
            starapp_life_fragment_head_nick_tv.setText(R.string.starapp_life_home_head_guest_nick);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch opens a component page with uid set to the other-user id. The edit link only
        // reaches here when setViewHidden registered it.
        if (v.getId() == R.id.starapp_life_fragment_head_edit_link) {
            String settingUrl = "cmp://com.nd.pbl.pblcomponent/setting?uid=" + properties.getOtherUserId();
            URLParam.goPage(getActivity(), settingUrl);
        } else if (v.getId() == R.id.starapp_life_fragment_head_img) {
            String settingUrl = "cmp://com.nd.pbl.pblcomponent/settingAvatar?uid=" + properties.getOtherUserId();
            URLParam.goPage(getActivity(), settingUrl);
        } else if (v.getId() == R.id.head_flower_level || v.getId() == R.id.head_flower_level_wrapper) {
            String settingUrl = "cmp://com.nd.pbl.pblcomponent/sendflowercenter?uid=" + properties.getOtherUserId();
            URLParam.goPage(getActivity(), settingUrl);
        }
    }

    @Override
    public void onDestroy() {
        // Only the nickname observer needs removing here. Bottom item observers are removed by
        // each view's detach listener.
        super.onDestroy();
        List<IKvDataProvider> businessNickNameProvider = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (businessNickNameProvider != null) {
            for (IKvDataProvider ikvprovider : businessNickNameProvider) {
                ikvprovider.removeObserver(mNickNameObserver);
            }
        }
    }
}

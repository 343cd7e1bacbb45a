/*
 * Horizontal tab strip for news categories, built by setTitle. The titles become equal-width tabs
 * in a scroll view, and with more than four titles a menu button and a cover view appear; the
 * button opens a drop-down grid of all titles. setTitle must come first, because buildTabs,
 * getTabItemWidth and updateCoverVisibility read titles and selectTab needs tabViews. Every
 * selection, whether by tab click, grid pick or code, goes through selectTab: it highlights the
 * tab, scrolls it into view after a delay, notifies the listener and marks the grid item. In an
 * Arabic locale the tabs are stored reversed while the grid keeps the given order, and mirrorIndex
 * converts between the two.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.social.component.news.adapter.TextMenuAdapter;
import com.nd.social.component.news.util.AnalyticsTracker;
import com.nd.social.component.news.util.NewsHelper;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;

import java.util.ArrayList;
import java.util.List;

/**
 * News Tab
 */
public class NewsTabView extends LinearLayout {

    /**
     * Text colors for unselected and selected tabs, taken from the skin, with black and red as
     * fallbacks.
     */
    private int normalColor, pressedColor;
    private int tabPadding;
    private LinearLayout tabContainer;
    /**
     * Tab titles in display order; in an Arabic locale they are the reverse of setTitle's input.
     */
    private String[] titles;
    private TextMenuAdapter moreAdapter;
    /**
     * One wrapper LinearLayout per title, in the same order as titles; each carries a TabHolder
     * tag.
     */
    private List<View> tabViews;
    private View menuLayout;
    private Context context;
    private TabSelectedListener tabSelectedListener;
    /**
     * Visible only with more than four titles, and hidden while the popup is open.
     */
    private ImageView coverView;
    private ImageView menuIcon;
    /**
     * Created on the first toggle and reused afterwards; package-private so
     * PopupBlankClickListener can dismiss it.
     */
    PopupWindow morePopup;
    private GridView moreGrid;
    /**
     * Label shown in place of the scroll view while the popup is open.
     */
    private TextView popupMark;
    /**
     * Package-private so TabScrollRunnable can scroll a selected tab into view.
     */
    NDHorizontalScrollView scrollView;

    public interface TabSelectedListener {
        public void onTabSelected(int id);
    }

    /**
     * Tag stored on each tab wrapper, so its NewsTabItemView can be found from the wrapper view.
     */
    class TabHolder {
        NewsTabItemView tabItemView;
    }

    public NewsTabView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public NewsTabView(Context context) {
        super(context);
        initView(context);
    }

    public NewsTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Returns null for a null view or for a view whose tag is not a TabHolder, and callers then
     * skip that view.
     */
    private TabHolder getTabHolder(View view) {
        if (view != null && view.getTag() != null
                && (view.getTag() instanceof TabHolder)) {
            return (TabHolder) view.getTag();
        }
        return null;
    }

    /**
     * Rebuilds all tabs from titles. The container is cleared first, so repeated setTitle calls do
     * not stack tabs, and with no titles it stays empty.
     */
    private void buildTabs() {
        tabContainer.removeAllViews();
        if (titles == null || titles.length <= 0) {
            return;
        }
        // The menu starts hidden and is shown only above four titles: for example, 5 titles show
        // it and 4 do not.
        menuLayout.setVisibility(View.GONE);
        updateCoverVisibility();
        if (titles.length > 4) {
            menuLayout.setVisibility(View.VISIBLE);
        }
        tabViews = new ArrayList<View>(titles.length);
        for (String s : titles) {
            addTab(s);
        }
        // Listeners are bound only after every tab exists, because each one holds its tab's
        // position.
        bindTabClicks();
        bindMenuClick();
    }

    private void initView(Context context) {
        this.context = context;
        // resolveColor falls back to these defaults when the skin returns 0.
        normalColor = resolveColor(context, R.color.navigation_title_second_color,
                Color.BLACK);
        pressedColor = resolveColor(context, R.color.navigation_title_second_pressed_color, Color.RED);
        // Inflating with this view as root attaches the layout to it, so the children below are
        // all found through it.
        View ccviewTabLayout = LayoutInflater.from(context).inflate(
                R.layout.news_pager_tab, this);
        coverView = (ImageView) ccviewTabLayout.findViewById(R.id.cover_view);
        tabContainer = (LinearLayout) ccviewTabLayout.findViewById(R.id.news_pager_tab_container);
        popupMark = (TextView) ccviewTabLayout
                .findViewById(R.id.txt_popup_mark);
        scrollView = (NDHorizontalScrollView) ccviewTabLayout.findViewById(R.id.news_pager_tab_scrollview);
        menuLayout = ccviewTabLayout.findViewById(R.id.news_tab_menu_layout);
        menuIcon = (ImageView) ccviewTabLayout.findViewById(R.id.news_tab_menu_icon);
        // 5dp of horizontal padding per tab, converted to pixels.
        tabPadding = DisplayUtil.dip2px(context, 5);
    }

    private void setTabSelected(View view, boolean isSelected) {
        TabHolder tabHolder = getTabHolder(view);
        if (tabHolder != null) {
            tabHolder.tabItemView.setSelected(isSelected);
        }
    }

    /**
     * Shows a down arrow when the popup is collapsed and an up arrow when it is expanded.
     */
    private void updateMenuIcon(ImageView $iconView, boolean isExpanded) {
        int id = R.drawable.general_top_second_icon_down;
        if (isExpanded) {
            id = R.drawable.general_top_second_icon_top;
        }
        $iconView.setImageDrawable(CommonSkinUtils.getDrawable(getContext(), id));
    }

    /**
     * Appends one tab; tabViews must already exist. The width comes from getTabItemWidth, so the
     * visible tabs share the screen width.
     */
    private void addTab(String name) {
        LinearLayout tabLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getTabItemWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        tabLayout.setLayoutParams(layoutParams);
        NewsTabItemView tabItemView = new NewsTabItemView(context);
        tabItemView.setPadding(tabPadding, 0, tabPadding, 0);
        tabItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.getResources().getDimensionPixelSize(R.dimen.news_tab_text_size));
        tabItemView.setGravity(Gravity.CENTER);
        tabItemView.setLines(1);
        tabItemView.setEllipsize(TextUtils.TruncateAt.END);
        tabItemView.setText(name);
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabItemView.setLayoutParams(layoutParams);
        tabItemView.setStyle(
                CommonSkinUtils.getDrawable(getContext(), R.color.navigation_title_second_line_color), normalColor,
                pressedColor);
        tabLayout.addView(tabItemView);
        TabHolder tabHolder = new TabHolder();
        tabHolder.tabItemView = tabItemView;
        // getTabHolder later uses this tag to find the item view when the selection changes.
        tabLayout.setTag(tabHolder);
        tabViews.add(tabLayout);
        tabContainer.addView(tabLayout);
    }

    /**
     * isShow true means the strip is shown and the popup closed: the scroll view is visible, the
     * cover is restored by title count and the arrow points down. false hides the strip and the
     * cover, shows the mark and points the arrow up.
     */
    void updateMoreState(boolean isShow) {
        if (isShow) {
            popupMark.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            updateCoverVisibility();
            updateMenuIcon(menuIcon, false);
        } else {
            popupMark.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            updateMenuIcon(menuIcon, true);
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a reversed copy and leaves the input unchanged; for example, {a,b,c} gives {c,b,a}.
     */
    private static String[] reverseArray(String[] src) {
        String[] array = new String[src.length];
        for (int i = 0; i < src.length; i++) {
            array[i] = src[src.length - i - 1];
        }
        return array;
    }

    /**
     * Maps between tab order and grid order when one of them is reversed, and the mapping is its
     * own inverse: with 5 tabs, index 1 maps to 3. An index at or beyond the size gives a negative
     * result.
     */
    final int mirrorIndex(int index) {
        return tabViews.size() - index - 1;
    }

    /**
     * Reads titles, so it must not run before setTitle has set them.
     */
    private void updateCoverVisibility() {
        coverView.setVisibility(View.GONE);
        if (titles.length > 4) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    private void bindTabClicks() {
        if (tabViews != null && tabViews.size() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                // Each tab gets a listener that holds its own position in tabViews.
                final int index = i;
                tabViews.get(i).setOnClickListener(
                        new TabClickListener(this, index));
            }
        }
    }

    /**
     * Clears the selection on every tab; with no tabs, it empties the container instead.
     */
    private void resetTabSelection() {
        if (tabViews != null && !tabViews.isEmpty()) {
            for (int i = 0; i < tabViews.size(); i++) {
                setTabSelected(tabViews.get(i), false);
            }
        } else {
            tabContainer.removeAllViews();
        }
    }

    private void bindMenuClick() {
        menuLayout.setOnClickListener(new MenuClickListener(this));
    }

    final void toggleMorePopup() {
        // The popup's height is the screen height minus the bottom of this view's visible area, so
        // it fills the space below the strip. The height is fixed when the popup is first built.
        Rect rect = new Rect();
        this.getGlobalVisibleRect(rect);
        if (morePopup == null) {
            View layout = LayoutInflater.from(context).inflate(R.layout.news_tab_more_layout, null);
            morePopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight(getContext()) - rect.bottom);
            moreGrid = (GridView) layout.findViewById(R.id.news_tab_more_grid);
            // The column count comes from the stored news_menu_colunm property, or 3 if it is
            // unset.
            int column = PropertySp.getInstance(context).getInt("news_menu_colunm", 3);
            moreGrid.setNumColumns(column);
            moreGrid.setAdapter(moreAdapter);
            // moreAdapter must already exist, so setTitle has to run before the first toggle.
            moreAdapter.setListener(new MoreMenuItemListener(this));
            morePopup.setOnDismissListener(new PopupDismissListener(this));
            layout.findViewById(R.id.news_menu_blank_layout).setOnClickListener(new PopupBlankClickListener(this));
            // Together with the outside-touchable and focusable settings below, a background lets
            // a touch outside the popup dismiss it.
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            morePopup.setAnimationStyle(R.style.News_PopupAnimation);
            morePopup.setOutsideTouchable(true);
            morePopup.setFocusable(true);
        }
        // Closing restores the strip before dismiss is called; PopupDismissListener restores it
        // again on every dismissal, including outside touches.
        if (morePopup.isShowing()) {
            updateMoreState(true);
            morePopup.dismiss();
        } else {
            updateMoreState(false);
            morePopup.showAsDropDown(tabContainer);
            // An analytics event is sent each time the popup opens.
            AnalyticsTracker.sendEvent(getContext(), "social_news_newsList_categoryChoose_Text_view");
        }
    }

    /**
     * Takes the screen width, minus the menu width when the menu shows, and divides it among at
     * most four visible tabs. For example, 1080px with 3 titles gives 360px each, and 6 titles
     * give (1080 minus the menu width) / 4. buildTabs calls this only with at least one title,
     * which keeps the divisor above zero.
     */
    private int getTabItemWidth() {
        int width = DisplayUtil.getScreenWidth(context);
        if (titles.length > 4) {
            width -= context.getResources().getDimensionPixelOffset(R.dimen.news_tag_menu_width);
        }
        int titleSize = titles.length < 4 ? titles.length
                : 4;
        return width / titleSize;
    }

    /**
     * A skin lookup that returns 0 is treated as missing, so defaultColor is used, and a real
     * color value of 0 is replaced as well.
     */
    public int resolveColor(Context context, int colorId, int defaultColor) {
       int color = CommonSkinUtils.getColor(context, colorId);
        if (color == 0) {
            color = defaultColor;
        }
        return color;
    }

    /**
     * An out-of-range index or an empty tab list is ignored, and the selection stays as it was.
     */
    public void selectTab(int index) {
        if (tabViews == null || tabViews.size() <= 0 || index < 0
                || index >= tabViews.size()) {
            return;
        }
        // Every tab is cleared first, so only one tab stays highlighted.
        resetTabSelection();
        View tabView = tabViews.get(index);
        if (getTabHolder(tabView) != null) {
            setTabSelected(tabView, true);
            // The scroll runs 200ms later through TabScrollRunnable, which reads the tab's
            // on-screen position at that moment.
            this.postDelayed(new TabScrollRunnable(this, tabView), 200);
            // The listener receives the index in display order, before any mirroring.
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(index);
            }
            if (moreAdapter != null) {
                // The grid keeps the original title order, so in an Arabic locale the index is
                // mirrored before the matching grid text is looked up.
                if (NewsHelper.isArabicLocale()) {
                    index = mirrorIndex(index);
                }
                moreAdapter.setSelected(moreAdapter.getItemText(index));
                moreAdapter.notifyDataSetChanged();
            }
        }
    }

    public TabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    public void setTabSelectedListener(TabSelectedListener tabChangeListener) {
        this.tabSelectedListener = tabChangeListener;
    }

    /**
     * Null or empty input is ignored, and the current tabs stay as they are.
     */
    public void setTitle(String... names) {
        if (names == null || names.length <= 0) {
            return;
        }
        if (NewsHelper.isArabicLocale()) {
            this.titles = reverseArray(names);
        } else {
            this.titles = names;
        }
        // The grid adapter always gets the names in their given order, not the possibly reversed
        // titles.
        moreAdapter = new TextMenuAdapter(context, names);
        // If the popup was already built, its grid switches to the new adapter with a new item
        // listener.
        if (moreGrid != null) {
            moreGrid.setAdapter(moreAdapter);
            moreAdapter.setListener(new MoreMenuItemListener(this));
        }
        buildTabs();
        // Ends with the strip visible, the mark hidden and the arrow pointing down.
        updateMoreState(true);
    }
}

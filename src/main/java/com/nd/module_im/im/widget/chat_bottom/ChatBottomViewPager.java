/*
 * Builds a paged grid of bottom function items with a row of radio-button dots beneath it. The
 * constructor creates the pager and the dot group, and nothing is shown until setBottomMenuData
 * gets a non-empty list. That method splits the list into pages of up to eight items, each a
 * four-column grid, and hands them to a DotPagerAdapter. It then rebuilds one dot per page. Page
 * changes go through a PageChangeListener, dot checks through a TabCheckedListener and item clicks
 * through a FunctionItemClickListener, each built with this view. The stored list is also what
 * dispatchConversationInited walks when a conversation is ready.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.adapter.BottomFunctionAdapter;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 功能菜单区
 */
public class ChatBottomViewPager extends LinearLayout {

    /**
     * Created in initViews; its adapter is replaced each time setBottomMenuData receives a
     * non-empty list.
     */
    ViewPager viewPager;
    /**
     * Holds one RadioButton per page, added in page order by rebuildIndicators, so a child's index
     * equals its page index.
     */
    RadioGroup indicatorGroup;
    private Context context;

    /**
     * Null until setBottomMenuData receives a non-empty list; a later null or empty list leaves
     * the previous list and pages in place.
     */
    private List<IBottomFunction> bottomList = null;

    /**
     * One listener instance shared by every page's grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new FunctionItemClickListener(this);

    /**
     * Shared by every dot button created in rebuildIndicators.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new TabCheckedListener(this);

    /**
     * Builds the child views straight away, so viewPager and indicatorGroup exist before any data
     * is set.
     */
    public ChatBottomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called once from initViews; setOnPageChangeListener keeps a single listener, so another call
     * would replace this one.
     */
    private void setupPageListener() {
        // Setup pager
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Checking a RadioButton inside the RadioGroup unchecks the other dots. A position with no dot
     * is ignored, for example any position when there is only one page and no dots were added.
     */
    private void checkDot(int position) {
        View child = indicatorGroup.getChildAt(position);
        if (child != null) {
            RadioButton radioButton = (RadioButton) child;
            radioButton.setChecked(true);
        }
    }

    /**
     * Vertical stack: a padded, centred container with the pager takes the remaining height
     * through weight 1, and the dot row sits below it with the same padding above and below.
     */
    private void initViews(Context context) {
        setBackgroundResource(R.color.im_chat_activity_chat_bottom_bg);
        setOrientation(VERTICAL);
        this.context = context;

        int padding;
        padding = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding);

        LinearLayout center = new LinearLayout(context);
        center.setPadding(padding, padding, padding, padding);
        center.setGravity(Gravity.CENTER);

        // A plain ViewPager does not size itself to its pages under WRAP_CONTENT; this subclass
        // measures its pages to choose its height.
        viewPager = new WrapContentViewPager(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams params1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params1.weight = 1;
        center.addView(viewPager, params);
        addView(center, params1);

        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        indicatorGroup = new RadioGroup(context);
        indicatorGroup.setOrientation(HORIZONTAL);
        indicatorGroup.setPadding(0, padding, 0, padding);
        indicatorGroup.setGravity(Gravity.CENTER);
        addView(indicatorGroup, params2);

        setupPageListener();
    }

    /**
     * Must run after an adapter is set, because getCount is read without a null check. A single
     * page gets no dots. For example, 3 pages give 3 square dots of dotSize with the margin on
     * both sides, and then the current page's dot is checked.
     */
    private void rebuildIndicators() {
        indicatorGroup.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int itemNumber = adapter.getCount();
        if (itemNumber > 1) {
            int margin = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_dot_padding);
            // The dot size reuses the same padding dimension as the pager padding and grid
            // spacing.
            int dotSize = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding);
            for (int i = 0; i < itemNumber; i++) {
                RadioButton imageView = new RadioButton(context);
                imageView.setOnCheckedChangeListener(checkedChangeListener);
                imageView.setButtonDrawable(R.drawable.chat_bottom_menu_view_dot);

                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(dotSize,
                        dotSize);
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin;
                indicatorGroup.addView(imageView, layoutParams);
            }

            //选中当前页对应的圆点
            checkDot(viewPager.getCurrentItem());
        }
    }

    /**
     * Does nothing unless the conversation has a non-empty id and a non-empty chatter URI and a
     * non-empty menu list has been set. Otherwise each function in the list is told about the
     * conversation, in list order.
     */
    public void dispatchConversationInited(IConversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationId())
                || TextUtils.isEmpty(conversation.getChatterURI()) || bottomList == null || bottomList.size() <= 0) {
            return;
        }
        for (IBottomFunction function : bottomList) {
            function.onConversationInited(conversation.getConversationId(), conversation.getChatterURI());
        }
    }

    /**
     * The pager moved to that page: its dot is checked.
     */
    final void requestCheckTab(int position) {
        checkDot(position);
    }

    public List<IBottomFunction> getBottomList() {
        return bottomList;
    }

    /**
     * 设置底部功能菜单数据
     */
    public void setBottomMenuData(List<IBottomFunction> bottomMenuList) {

        // A null or empty list is ignored and the current pages stay as they are.
        if(bottomMenuList != null && bottomMenuList.size() != 0) {
            bottomList = bottomMenuList;

            // 功能项适配
            int pagerCount = (bottomList.size() % 8) == 0 ? (bottomList.size() / 8) : (bottomList.size() / 8 + 1);
            // Page size. The page count above uses the same literal 8: for example, 17 items give
            // 17 % 8 = 1, so 17 / 8 + 1 = 3 pages.
            int maxLength = 8;

            // Shared by every page: each grid fills its page's width, and each page container
            // fills the pager.
            LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            android.view.ViewGroup.LayoutParams layoutParam2 = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            List<View> viewList = new ArrayList<View>();
            for (int i = 0; i < pagerCount; i++) {

                LinearLayout linearLayout = new LinearLayout( context );
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(layoutParam2);

                // This grid measures itself at full content height, so the wrap-content pager sees
                // the real height of a page's rows.
                ExpandedGridView gridView = new ExpandedGridView(context);
                gridView.setNumColumns(4);
                gridView.setSelector(R.color.im_chat_transparent);
                int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding);
                gridView.setVerticalSpacing(verticalSpacing);
                // In right-to-left layout the column gap is zero; otherwise it equals the vertical
                // spacing.
                if(CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    gridView.setHorizontalSpacing(0);
                } else {
                    gridView.setHorizontalSpacing(verticalSpacing);
                }

                // Slice for page i with its end clamped to the list size: with 17 items, page 2
                // gets subList(16, 17). subList returns a view backed by bottomList, not a copy.
                List<IBottomFunction> secList = bottomList.subList(i * maxLength, (i + 1) * maxLength > bottomList.size() ? bottomList.size() : (i + 1) * maxLength);
                BottomFunctionAdapter adapter = new BottomFunctionAdapter(getContext(), secList);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(itemClickListener);
                linearLayout.addView(gridView, layoutParam1);
                viewList.add(linearLayout);
            }

            // The new adapter replaces any earlier pages, and the dots are rebuilt afterwards
            // because their count is read from this adapter.
            DotPagerAdapter mAdapter = new DotPagerAdapter(viewList);
            viewPager.setAdapter(mAdapter);
            rebuildIndicators();
        }
    }

    /**
     * GridView that reports the height of all its rows instead of scrolling within a limited
     * height.
     */
    static class ExpandedGridView extends GridView {
        public ExpandedGridView(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        /**
         * 让GridView按内容展开全部高度
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AT_MOST with a size this large never limits the grid, so it measures every row. The
            // shift keeps the value within the size bits of a MeasureSpec.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    /**
     * Serves a fixed list of prebuilt page views; the object returned for each page is the View
     * itself.
     */
    public static class DotPagerAdapter extends PagerAdapter {
        private List<View> views = null;

        public DotPagerAdapter(List<View> views) {
            this.views = views;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object and its View are the same instance, so identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are attached and detached as the pager needs them. The list keeps each View,
            // so the same instance is added again when the page returns.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Viewpager can't not handle wrap_content height automatically. We handle it here by measuring all children, find out the max height and use it as viewpager's height.
     */
    public static class WrapContentViewPager extends ViewPager {

        public WrapContentViewPager(Context context) {
            super(context);
        }

        public WrapContentViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures each attached child at the given width with unlimited height and fixes the
            // pager height to the tallest one. For example, pages of 200 and 120 px give an exact
            // 200 px. Only pages currently attached as children are measured, and with no children
            // the height is exactly 0.
            int maxHeight = 0;

            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                int widthSpec = widthMeasureSpec; // 宽度不变
                int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);// 高度随便写
                view.measure(widthSpec, heightSpec);
                int height = view.getMeasuredHeight();// 获得指定宽度之后的高度
                if (height > maxHeight) {
                    maxHeight = height;
                }
            }

            // EXACTLY makes the parent ViewPager use maxHeight as it is, whatever height mode came
            // in.
            int height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, height);
        }
    }

}

/*
 * PagerAdapter that splits a flat array of functions into pages of rows × columns (4 × 2 unless
 * the layout info sets positive values). Each page is a vertical LinearLayout of horizontal rows
 * of inflated items, with dotted dividers between rows. Each item is filled with an icon, a title
 * and a badge. Views removed from the pager are kept by position and reused when that position
 * returns with the same grid size. setData regroups the data, and because getItemPosition returns
 * POSITION_NONE, every page is then rebuilt.
 */
package com.nd.pbl.pblcomponent.home.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.DataAnalytics;
import com.nd.pbl.pblcomponent.base.badge.BudgeInfo;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能视图ViewPager的页Adapter
 */
public class FunctionViewAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Nested as pages, then rows, then functions. Only the last row of the last page can be
     * shorter than the column count.
     */
    private List<List<List<FunctionInfo.Function>>> functionList = new ArrayList<List<List<FunctionInfo.Function>>>();
    private int colNum = 4;
    private int rowNum = 2;
    private final DataAnalytics dataAnalytics;
    /**
     * Views removed by destroyItem, keyed by page position, waiting to be reused by
     * instantiateItem.
     */
    private Map<Integer, View> viewMap = new HashMap<Integer, View>();

    public FunctionViewAdapter(FunctionInfo funcInfo, DataAnalytics dataAnalytics) {
        init(funcInfo);
        this.dataAnalytics = dataAnalytics;
    }

    private View createView(final Context context, int rowNum, int colNum) {
        LinearLayout funLayout = new LinearLayout(context);
        funLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        funLayout.setOrientation(LinearLayout.VERTICAL);

        FunctionViewHolder viewHolder = new FunctionViewHolder();
        viewHolder.rowNum = rowNum;
        viewHolder.colNum = colNum;
        // The holder records the grid size so that instantiateItem can tell whether a reused view
        // still fits the current data.
        viewHolder.funcHolders = new FunctionViewHolder.FuncHolder[rowNum][colNum];
        // One divider goes between each pair of rows. init keeps rowNum at 1 or more, so this size
        // is never negative.
        viewHolder.lines = new View[rowNum - 1];

        funLayout.setTag(viewHolder);
        LayoutInflater lyFactory = DisplayUtil.getLayoutInflater(context);

        for (int i = 0; i < rowNum; i++) {
            LinearLayout llLayout = new LinearLayout(context);
            llLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llLayout.setOrientation(LinearLayout.HORIZONTAL);
            funLayout.addView(llLayout);
            // 创建具体得项
            for (int j = 0; j < colNum; j++) {
                View item = lyFactory.inflate(R.layout.starapp_life_fragment_func_item, llLayout, false);
                // The adapter is the click listener for every item. onClick finds out what was
                // tapped from the item's tag.
                item.setOnClickListener(this);
                llLayout.addView(item);

                FunctionViewHolder.FuncHolder fh = new FunctionViewHolder.FuncHolder();
                fh.view = item;
                fh.leftLine = item.findViewById(R.id.leftLine);
                fh.imageLarge = (ImageView) item.findViewById(R.id.imageLarge);
                fh.imageSmall = (ImageView) item.findViewById(R.id.imageSmall);
                fh.text = (TextView) item.findViewById(R.id.text);
                fh.budgeLoader = new FunctionViewHolder.BudgeLoaderImpl(item);
                viewHolder.funcHolders[i][j] = fh;
            }

            // 添加分割线
            if (i < viewHolder.lines.length) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setBackgroundDrawable(DisplayUtil.getDrawable(imageView.getContext(), R.drawable.starapp_life_mine_middle_pic_dotted_cross));
                funLayout.addView(imageView);
                viewHolder.lines[i] = imageView;
            }
        }

        return funLayout;
    }

    private void init(FunctionInfo funcInfo) {
        // The grid size is worked out in local variables and written to the fields only at the
        // end.
        int defaultColum = colNum;
        int defaultRow = rowNum;
        List<List<List<FunctionInfo.Function>>> res = new ArrayList<List<List<FunctionInfo.Function>>>();
        if (funcInfo != null && funcInfo.getFuncs() != null) {
            // 获得布局信息
            if (funcInfo.getLayoutInfo() != null) {
                if (funcInfo.getLayoutInfo().getFuncColNum() > 0) {
                    defaultColum = funcInfo.getLayoutInfo().getFuncColNum();
                }
                if (funcInfo.getLayoutInfo().getFuncRowNum() > 0) {
                    defaultRow = funcInfo.getLayoutInfo().getFuncRowNum();
                }
            }
            // 循环创建每行、每列的数据
            for (int p = 0; p * defaultColum * defaultRow < funcInfo.getFuncs().length; p++) {
                List<List<FunctionInfo.Function>> lists = new ArrayList<List<FunctionInfo.Function>>();
                res.add(lists);
                // Row r of page p starts at index r·cols + p·cols·rows. Rows stop at the end of
                // the array or at the row limit, and columns stop at the end of the array or at
                // the column limit.
                for (int r = 0; r * defaultColum + p * defaultColum * defaultRow < funcInfo.getFuncs().length && r < defaultRow; r++) {
                    List<FunctionInfo.Function> columns = new ArrayList<FunctionInfo.Function>();
                    lists.add(columns);
                    for (int c = 0; r * defaultColum + p * defaultColum * defaultRow + c < funcInfo.getFuncs().length && c < defaultColum; c++) {
                        columns.add(funcInfo.getFuncs()[r * defaultColum + p * defaultColum * defaultRow + c]);
                    }
                }
            }

            // Example: 3 functions at 4 × 2 fit on one page with one row, so rowNum becomes 1 and
            // the grid doesn't reserve an empty second row. With several pages the configured row
            // count is kept, so all pages share the same grid size.
            if (res.size() == 1) {// 只有一页时，行数取该页的实际行数
                defaultRow = res.get(0).size();
            }
        }
        this.colNum = defaultColum;
        this.rowNum = defaultRow;
        this.functionList = res;
    }

    private void setItemViewData(FunctionViewHolder.FuncHolder fh, FunctionInfo.Function function) {
        if (function != null) {

            // The drag listener is attached only for functions that support dragging their badge.
            if (function.getIsSupportDrag()) {
                fh.budgeLoader.initGooViewListener(function.getBadgeType());
            }

            fh.view.setTag(function);
            fh.view.setVisibility(View.VISIBLE);
            fh.view.setBackgroundResource(R.drawable.starapp_life_card_press_background);
            // The rewards entry shows the badge data carried in its own function record. All other
            // entries call loadBudge instead.
            if (!TextUtils.isEmpty(function.getMessage())
                    && function.getMessage()
                    .equals("cmp://com.nd.pbl.pblcomponent/rewards")) {
                BudgeInfo info = new BudgeInfo();
                info.setBadge_type(function.getBadgeType());
                info.setBadge_message(function.getBadgeCount());
                info.setSupportDrag(function.getIsSupportDrag());
                fh.budgeLoader.showBadge(info);
            } else {
                fh.budgeLoader.loadBudge();
            }
            fh.leftLine.setVisibility(View.VISIBLE);

            String pic = function.getFuncIcon();
            String text = function.getFuncTitle();
            // The layout depends on which fields are non-empty. Icon and title give a small icon
            // with text, an icon alone gives a large icon, a title alone gives text only, and
            // neither gives a blank cell.
            if (pic != null && pic.length() > 0 && text != null && text.length() > 0) { // 有图文
                fh.imageLarge.setVisibility(View.GONE);
                fh.imageSmall.setVisibility(View.VISIBLE);
                fh.text.setVisibility(View.VISIBLE);

                GlideImageLoader.with(fh.view.getContext()).loadImage(pic, fh.imageSmall);
                fh.text.setText(text);
            } else if (pic != null && pic.length() > 0) { // 仅有图标（大）
                fh.imageLarge.setVisibility(View.VISIBLE);
                fh.imageSmall.setVisibility(View.GONE);
                fh.text.setVisibility(View.GONE);

                GlideImageLoader.with(fh.view.getContext()).loadImage(pic, fh.imageLarge);
            } else if (text != null && text.length() > 0) { // 仅有文字
                fh.imageLarge.setVisibility(View.GONE);
                fh.imageSmall.setVisibility(View.GONE);
                fh.text.setVisibility(View.VISIBLE);

                fh.text.setText(text);
            } else { // 都没有
                fh.imageLarge.setVisibility(View.GONE);
                fh.imageSmall.setVisibility(View.GONE);
                fh.text.setVisibility(View.GONE);
            }
        } else { // 隐藏的项，但是保留背景
            // The placeholder cell stays visible with its divider line. It has no press background
            // and a null tag, so taps on it do nothing.
            fh.view.setTag(null);
            fh.view.setVisibility(View.VISIBLE);
            fh.view.setBackgroundDrawable(null);
            fh.budgeLoader.loadBudge();
            fh.leftLine.setVisibility(View.VISIBLE);

            fh.imageLarge.setVisibility(View.GONE);
            fh.imageSmall.setVisibility(View.GONE);
            fh.text.setVisibility(View.GONE);
        }
    }

    private void setViewData(FunctionViewHolder viewHolder, List<List<FunctionInfo.Function>> functions) {
        for (int r = 0; r < viewHolder.funcHolders.length; r++) {
            for (int c = 0; c < viewHolder.funcHolders[r].length; c++) {
                FunctionViewHolder.FuncHolder fh = viewHolder.funcHolders[r][c];
                // Slots holding a function are filled. The first slot after a short row's last
                // function becomes a blank placeholder. Every other slot is made invisible but
                // keeps its space. Example: a row of 2 in 4 columns fills columns 0–1, shows a
                // blank cell at 2, and hides column 3.
                if (r < functions.size() && c < functions.get(r).size()) {
                    setItemViewData(fh, functions.get(r).get(c));
                } else if (r < functions.size() && c == functions.get(r).size()) {
                    setItemViewData(fh, null);
                } else { // 隐藏
                    fh.view.setTag(null);
                    fh.view.setVisibility(View.INVISIBLE);
                    fh.budgeLoader.loadBudge();
                }
            }
        }
        // Divider i sits below row i and is shown only when that row has data.
        for (int i = 0; i < viewHolder.lines.length; i++) {
            if (i < functions.size()) {// 有内容才显示
                viewHolder.lines[i].setVisibility(View.VISIBLE);
            } else {
                viewHolder.lines[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The removed view is kept for reuse. A later removal at the same position replaces it.
        viewMap.put(position, (View) object);
    }

    @Override
    public int getCount() {
        return functionList == null ? 0 : functionList.size();
    }

    /**
     * 获得ViewPager所需的高度
     */
    public int getHeight(Context context) {
        int result = 0;
        if (functionList != null && !functionList.isEmpty() && !functionList.get(0).isEmpty()) {
            // The first page is used because pages fill in order, so it has the most rows.
            // Example: row height h and 2 rows give 2h plus dip2px(0.5).
            int rowNum = functionList.get(0).size();
            // 高度=单个行高*行数+行分割线高度（每根0.5dp）
            result = context.getResources().getDimensionPixelSize(
                    R.dimen.starapp_life_home_func_fragment_func_height)
                    * rowNum + DisplayUtil.dip2px(context, 0.5f * (rowNum - 1));
        }
        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so data passed to setData always appears.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Removing the view from the cache stops the same view from being handed out twice.
        View view = viewMap.remove(position);
        FunctionViewHolder holder = null;
        if (view == null) {
            holder = null;
        } else {
            holder = (FunctionViewHolder) view.getTag();
        }

        // A missing view, or one built for a different row or column count, is replaced by a
        // freshly built one.
        if (holder == null || holder.rowNum != this.rowNum
                || holder.colNum != this.colNum) {
            view = createView(container.getContext(), rowNum, colNum);
            holder = (FunctionViewHolder) view.getTag();
        }

        setViewData(holder, functionList.get(position));//设置数据
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void onClick(View view) {
        // Only items tagged with a function respond. Placeholder and hidden cells have a null tag.
        if (view.getTag() instanceof FunctionInfo.Function) {
            // 增加游客登录判断
            if (UCManager.getInstance().isGuest()
                    && "1".equals(((FunctionInfo.Function) view.getTag()).getIsLogin())) {
                // 显示登录框
                URLParam.goPage(view.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            } else {
                FunctionInfo.Function tag = (FunctionInfo.Function) view.getTag();
                // The analytics event is sent with the function's title and URL before navigating.
                dataAnalytics.sendLinkOpenEvent(tag.getFuncTitle(), tag.getFuncUrl());
                // 点击事件
                URLParam.goPage(view.getContext(), tag.getFuncUrl());
            }
        }
    }

    public void setData(FunctionInfo funcInfo) {
        // Regroups the data and refreshes the pager. The grid size may change, which makes
        // instantiateItem rebuild any cached views.
        init(funcInfo);
        notifyDataSetChanged();
    }
}

/*
 * Feeds a grid with the children of several tag groups, laid out one group after another with
 * three cells per row. A flat grid position is mapped back to a group and a child index. Each cell
 * shows the child's title, coloured by whether it is the group's selected child. A click stores
 * the new selection in the group, redraws the grid and reports the child's tag id to the
 * registered listener. Unless showAll is set, the grid is capped at six rows.
 */
package com.nd.hy.android.search.tag.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.model.SearchTag;

import java.util.ArrayList;
import java.util.List;

/**
 *  搜索的顶置分类adapter.
 * 
 */
public class EleSearchCategoryAdapter extends BaseAdapter {

    /**
     * 列表电脑最多显示6行.
     */

    private final static int MAXROW = 6;

    /**
     * Groups whose children fill the cells. setDataList replaces this by keeping the caller's list
     * reference.
     */
    private List<SearchTag> dataList;

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    /**
     * When false, getCount cuts the grid to 3 * MAXROW cells and isHideMore may report hidden
     * tags.
     */
    private boolean showAll = false;

    private OnSelectChangeListener onSelectChangeListener;

    public EleSearchCategoryAdapter(Context context) {

        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        dataList = new ArrayList<SearchTag>();
    }

    public List<SearchTag> getDataList() {
        return dataList;
    }

    /**
     * Walks the groups, adding up their child counts until the running total passes position. For
     * example, with groups of 3 and 6 children and position 4, the totals are 3 and then 9, giving
     * the second group and index 4 - (9 - 6) = 1. Returns null when position is past every child.
     */
    private SearchTagInfo getSearchTagInfo(int position) {

        SearchTagInfo info = null;
        int tempCount = 0;
        for (SearchTag item : dataList) {
            tempCount = tempCount + item.getChildren().size();
            if (position < tempCount) {
                info = new SearchTagInfo(item, position - (tempCount - item.getChildren().size()));
                break;
            }
        }

        return info;

    }

    @Override
    public int getCount() {
        int count = 0;

        for (SearchTag item : dataList) {
            count += item.getChildren().size();
        }

        // Example: 21 children give 21 / 3 + 1 = 8 > 6, so only 18 cells (six rows) are shown; 15
        // children give 6, which is not more than 6, so all 15 show.
        if (!showAll && ((count / 3) + 1) > MAXROW) {
            return 3 * MAXROW;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view already carries its ViewHolder, which the holder's constructor stored
        // through setTag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.hyest_list_item_search_category, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.populateView(position);
        return convertView;
    }

    public boolean isHideMore() {
        int count = 0;

        for (SearchTag item : dataList) {
            count += item.getChildren().size();
        }

        // Uses count / 3 without the + 1 that getCount adds. So 18 children give 6 > 6, which is
        // false and hides nothing, while 21 children give 7 and report hidden tags.
        if (!showAll && (count / 3) > MAXROW) {
            return true;
        }

        return false;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setDataList(List<SearchTag> dataList) {
        this.dataList = dataList;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    class SearchTagInfo {
        private SearchTag searchTagItem;
        private int index;

        public SearchTagInfo(SearchTag searchTagItem, int index) {
            super();
            this.searchTagItem = searchTagItem;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public SearchTag getSearchTagItem() {
            return searchTagItem;
        }
    }

    public class ViewHolder {

        private TextView tvCategoryName;

        private View mVBottomLine;

        public ViewHolder(View view) {
            view.setTag(this);
            tvCategoryName = (TextView) view.findViewById(R.id.tv_paper_seach_category_name);
            mVBottomLine = view.findViewById(R.id.v_hyeec_bottom_divider);

        }

        public void populateView(int position) {
            int count = getCount();
            SearchTagInfo info = getSearchTagInfo(position);
            if (info != null) {
                final SearchTag searchTagItem = info.getSearchTagItem();
                final int index = info.getIndex();
                List<SearchTag> children = searchTagItem.getChildren();
                int size = children.size();
                if (children != null && index < size) {
                    SearchTag searchTag = children.get(index);
                    if (searchTag != null) {
                        String title = searchTag.getTitle();
                        if (title != null) {
                            tvCategoryName.setVisibility(View.VISIBLE);
                            tvCategoryName.setText(title);
                            // The group's selectPos is compared with this child's index, so only
                            // one cell per group takes the selected colour.
                            if (searchTagItem.getSelectPos() == index) {
                                tvCategoryName.setTextColor(mContext.getResources().getColor(
                                        R.color.hyest_blue_fifthly_select));
                            } else {
                                tvCategoryName.setTextColor(mContext.getResources().getColor(
                                        R.color.ele_font_black_blue_change_selector));
                            }

                            tvCategoryName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Clicking the already selected cell does nothing. Otherwise
                                    // the group's selection is updated before the redraw and the
                                    // callback, so anything reading the data sees the new choice.
                                    if (searchTagItem.getSelectPos() != index) {
                                        searchTagItem.setSelectPos(index);
                                        notifyDataSetChanged();
                                        if (null != onSelectChangeListener && searchTagItem.getChildren() != null
                                                && index < searchTagItem.getChildren().size()) {
                                            onSelectChangeListener.OnSelectChangeListener(searchTagItem.getChildren()
                                                    .get(index).getTagId());
                                        }
                                    }
                                }
                            });
                        } else {
                            tvCategoryName.setVisibility(View.INVISIBLE);
                        }

                    }

                    // Hides the divider on the grid's final three positions and on every row of a
                    // group except its last, so a line only separates one group from the next;
                    // e.g. a group of 6 shows it for indexes 3 to 5.
                    if (position >= count - 3 || index < (size - 3)) {
                        mVBottomLine.setVisibility(View.INVISIBLE);
                    } else {
                        mVBottomLine.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * Receives the tag id of the child that was just selected.
     */
    public interface OnSelectChangeListener {
        public void OnSelectChangeListener(String tagId);
    }
}

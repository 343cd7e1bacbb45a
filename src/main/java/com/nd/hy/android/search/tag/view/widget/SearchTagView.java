/*
 * Displays tag groups as a grid of selectable filter conditions with a show-more control.
 * requestNetWorkData loads a SearchTag tree through the injected DataLayer on an IO thread. On the
 * main thread, updateTagView then rewrites, converts and pads the groups, hands them to the
 * adapter and reports the selected tag ids. A selection in the adapter is forwarded, together with
 * the recomputed tag ids and titles, to the host's OnSelectChangeListener. setAdapter has to run
 * before data arrives or a selection listener is wired, since those paths use the adapter without
 * a null check.
 */
package com.nd.hy.android.search.tag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.inject.component.AppComponent;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 顶置搜索标签.
 * 
 */

public class SearchTagView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = SearchTagView.class.getSimpleName();
    private static final String LOG_TAG = "ELE-SEARCH-TAG";

    /**
     * Filled by the members injector when init calls AppComponent's inject; requestNetWorkData
     * reads it through getDataLayer.
     */
    @Inject
    DataLayer mDataLayer;

    /**
     * 视图自身类.
     */
    private View searchTagView;
    /**
     * Context对象.
     */
    private Context mContext;
    /**
     * 展示标签列表.
     */
    private GridViewForScrollView gridView;

    /**
     * 标签加载回调接口.
     */
    private OnLoadTagListener onLoadTagListener;

    /**
     * 展示所有分类的显示TextView.
     */
    private TextView mTvDisplayMoreTag;

    /**
     * The host listener that the adapter callback installed by setOnSelectChangeListener()
     * forwards to. It is dereferenced without a null check when a tag is clicked.
     */
    private OnSelectChangeListener onSelectChangeListener;

    /**
     * Groups shown in the grid, reassigned by updateTagView. When this list is empty,
     * getFilterConditions and clearSeletedTags borrow the adapter's list instead.
     */
    private List<SearchTag> dataList;

    private EleSearchCategoryAdapter adapter;

    /**
     * 用于查询的标签Ids.
     */
    private List<String> tagIdsOfFilterCondition;
    /**
     * Selected non-"all" tags, stored as single-entry id-to-title maps in the same order as
     * tagIdsOfFilterCondition.
     */
    private List<HashMap<String, String>> filterConditionList;

    private View mVGetMoreSpace;

    private View mBottomView;

    private String customType;

    public SearchTagView(Context context) {
        super(context);

        Logger.write(Log.INFO, LOG_TAG, TAG + " SearchTagView(Context context)");
        // Inflation must come first because initView looks up children in the inflated layout, and
        // initEvents needs the view that initView finds.
        getView();
        initView();
        init(context);
        initEvents();
    }

    public SearchTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Logger.write(Log.INFO, LOG_TAG, TAG + " SearchTagView(Context context, AttributeSet attrs, int defStyleAttr)");
        getView();
        initView();
        init(context);
        initEvents();
    }

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.write(Log.INFO, LOG_TAG, TAG + " SearchTagView(Context context, AttributeSet attrs)");
        getView();
        initView();
        init(context);
        initEvents();
    }

    private void init(Context context) {
        Logger.write(Log.INFO, LOG_TAG, TAG + " init");
        mContext = context;
        tagIdsOfFilterCondition = new ArrayList<String>();
        filterConditionList = new ArrayList<HashMap<String, String>>();
        dataList = new ArrayList<>();
        AppComponent.Instance.get().inject(this);
    }

    private void initEvents() {
        mTvDisplayMoreTag.setOnClickListener(this);
    }

    private void initView() {
        Logger.write(Log.INFO, LOG_TAG, TAG + " initView");
        gridView = (GridViewForScrollView) searchTagView.findViewById(R.id.grv_search_category);
        mBottomView = searchTagView.findViewById(R.id.v_hyest_bottom);
        mVGetMoreSpace = findViewById(R.id.v_getmore_space);
        mTvDisplayMoreTag = (TextView) findViewById(R.id.tv_display_more_category);
    }

    /**
     * 重新刷新布局.当逻辑处理完成后，需要调用，刷新视图
     */
    private void refreshConditionView() {
        // With no groups, everything below the grid is hidden. Otherwise the bottom view shows and
        // the more control follows isHideMore.
        if (null != dataList && dataList.size() > 0) {
            mBottomView.setVisibility(View.VISIBLE);
            if (adapter.isHideMore()) {
                mVGetMoreSpace.setVisibility(View.VISIBLE);
                mTvDisplayMoreTag.setVisibility(View.VISIBLE);
            } else {
                mVGetMoreSpace.setVisibility(View.GONE);
                mTvDisplayMoreTag.setVisibility(View.GONE);
            }
        } else {
            mVGetMoreSpace.setVisibility(View.GONE);
            mTvDisplayMoreTag.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        // requestLayout makes the grid re-measure itself with its new row count.
        searchTagView.requestLayout();
    }

    private void updateTagView(final SearchTag searchTagData) {
        // A result with no children still triggers onLoadTagSuccess with the current id list, but
        // leaves the grid unchanged.
        if (searchTagData != null && searchTagData.getChildren() != null && !searchTagData.getChildren().isEmpty()) {
            for (SearchTag children : searchTagData.getChildren()) {
                // Every top-level child's title is rewritten through the
                // hyest_search_tag_all_prefix format string before convertParent runs.
                children.setTitle(String.format(mContext.getString(R.string.hyest_search_tag_all_prefix),
                        children.getTitle()));
            }
            dataList = searchTagData.convertParent(searchTagData);
            getFilterConditions();
            if (null != dataList && !dataList.isEmpty()) {
                for (SearchTag searchTag : dataList) {
                    List<SearchTag> children = searchTag.getChildren();
                    // Pads every group to a multiple of three children with empty SearchTag cells
                    // so the next group starts on a fresh row; e.g. 7 children leave a remainder
                    // of 1, so 2 are added to make 9.
                    int remainder = children.size() % 3;
                    if (remainder != 0) {
                        remainder = 3 - remainder;
                        for (int i = 0; i < remainder; i++) {
                            children.add(new SearchTag());
                        }
                    }
                }
                // 替换数据
                getFilterConditions();
            }

            // 回调
            if (onLoadTagListener != null) {
                // Passes the shared list itself. Later calls to getFilterConditions clear and
                // refill that same list, so a listener holding it sees those changes.
                onLoadTagListener.onLoadTagSuccess(tagIdsOfFilterCondition);
            }
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();
            refreshConditionView();

        } else {
            if (onLoadTagListener != null) {
                onLoadTagListener.onLoadTagSuccess(tagIdsOfFilterCondition);
            }
        }
    }

    /**
     * Empties both filter lists and moves every group, and the child it had selected, back to
     * selectPos 0. Nothing is redrawn here; the grid shows the reset on the adapter's next notify.
     */
    public void clearSeletedTags() {
        filterConditionList.clear();
        tagIdsOfFilterCondition.clear();

        if (dataList.isEmpty() && null != adapter) {
            dataList = adapter.getDataList();
        }

        for (int i = 0; i < dataList.size(); i++) {
            HashMap<String, String> curTagMap = new HashMap<String, String>();
            SearchTag curTagItem = dataList.get(i);
            if (curTagItem.getChildren() != null && curTagItem.getChildren().size() > 0) {
                // The previously selected child is reset before the group's selectPos changes,
                // because the lookup uses the old selectPos.
                curTagItem.getChildren().get(curTagItem.getSelectPos()).setSelectPos(0);
                curTagItem.setSelectPos(0);
            }
        }
    }

    /**
     * 获取Data layer.
     * 
     * @return {@link DataLayer}
     */
    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * 获取标签列表.
     * 
     * @return 标签列表
     */
    public List<SearchTag> getDataList() {
        return dataList;
    }

    /**
     * 获取已选择的筛选条件.
     * 
     * @return 以选择的筛选条件
     */
    public String getFilterConditionTitles() {
        // Rebuilds both lists first, so entry i of filterConditionList and entry i of
        // tagIdsOfFilterCondition come from the same group, and the lookup by id finds the title.
        filterConditionList = getFilterConditions();
        StringBuffer titleBuffer = new StringBuffer();
        int size = filterConditionList.size();
        for (int i = 0; i < size; i++) {
            HashMap<String, String> tagMap = filterConditionList.get(i);

            if (!tagMap.get(tagIdsOfFilterCondition.get(i).toString())
                    .contains(mContext.getString(R.string.hyest_search_tag_all))) {

                // Titles are joined with a trailing space; e.g. selections "Math" and "Grade 2"
                // give "Math Grade 2 ".
                titleBuffer.append(tagMap.get(tagIdsOfFilterCondition.get(i)));
                titleBuffer.append(" ");
            }
        }
        return titleBuffer.toString();
    }

    /**
     * 获取已选择的筛选条件.
     * 
     * @return 以选择的筛选条件
     */
    public List<HashMap<String, String>> getFilterConditions() {
        // Clears and refills tagIdsOfFilterCondition in place and returns a new list of maps. For
        // each group with children, it reads the child at selectPos and skips that group when the
        // child's title contains the hyest_search_tag_all text, so only specific choices are kept.
        if (tagIdsOfFilterCondition == null) {
            tagIdsOfFilterCondition = new ArrayList<String>();
        }

        tagIdsOfFilterCondition.clear();
        List<HashMap<String, String>> filterConditions = new ArrayList<HashMap<String, String>>();
        try {
            if (dataList.isEmpty() && adapter != null) {
                dataList = adapter.getDataList();
            }
            for (int i = 0; i < dataList.size(); i++) {
                HashMap<String, String> curTagMap = new HashMap<String, String>();
                SearchTag curTagItem = dataList.get(i);
                if (curTagItem.getChildren() != null && curTagItem.getChildren().size() > 0) {
                    SearchTag searchTag = curTagItem.getChildren().get(curTagItem.getSelectPos());
                    String selectTitle = searchTag.getTitle();
                    curTagMap.put(searchTag.getTagId(), selectTitle);
                    if (!selectTitle.contains(mContext.getString(R.string.hyest_search_tag_all))) {
                        tagIdsOfFilterCondition.add(searchTag.getTagId());
                        filterConditions.add(curTagMap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filterConditions;
    }

    public GridViewForScrollView getGridView() {
        return gridView;
    }

    /**
     * Get tag id list of filter condition.
     * 
     * @return tag id list of filter condition
     */
    public List<String> getTagIdsOfFilterCondition() {
        return tagIdsOfFilterCondition;
    }

    /**
     * 绘制View.
     * 
     * @return 已经绘制绘制完成的布局文件
     */
    public View getView() {

        // With attachToRoot set to true, the layout is added to this view and the returned value
        // is this SearchTagView itself. So lookups through searchTagView and through this search
        // the same tree.
        searchTagView = LayoutInflater.from(getContext()).inflate(R.layout.hyest_layout_search_tag_view,
                this, true);

        return searchTagView;
    }

    @Override
    public void onClick(View v) {

        // Turning on showAll lifts the six-row cap, so isHideMore becomes false and
        // refreshConditionView hides this control.
        if (v.getId() == R.id.tv_display_more_category) {
            adapter.setShowAll(true);
            refreshConditionView();
        }
    }

    /**
     * 请求网络数据.
     * 
     * @param customType 标签自定义类型
     * 
     */
    public void requestNetWorkData(String customType) {
        Logger.write(Log.INFO, LOG_TAG, TAG + " requestNetWorkData");
        this.customType = customType;
        // The service call runs on an IO thread, and both callbacks run on the main thread, where
        // the views can be touched.
        getDataLayer().getEleSearchTagService().getSearchTags(customType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SearchTag>() {
                    @Override
                    public void call(SearchTag searchTagData) {
                        Logger.write(Log.INFO, LOG_TAG, TAG + "标签数据加载成功");
                        updateTagView(searchTagData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Logger.write(Log.ERROR, LOG_TAG, TAG + "标签数据加载失败" + e.getMessage());
                        if (onLoadTagListener != null) {
                            onLoadTagListener.onLoadTagFail(e.getMessage());
                        }
                        // The failure listener is told every time, but a message equal to the
                        // hyest_data_error string is only logged instead of being shown as a
                        // toast.
                        if (!mContext.getString(R.string.hyest_data_error).equals(e.getMessage())) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Logger.write(Log.ERROR, LOG_TAG, TAG + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 设置适配器.
     * 
     * @param adapter 适配器
     */
    public void setAdapter(EleSearchCategoryAdapter adapter) {
        // Must be called before requestNetWorkData and setOnSelectChangeListener(), because both
        // use the adapter.
        this.adapter = adapter;
        gridView.setAdapter(adapter);
    }

    /**
     * 设置加载回调.
     * 
     * @param onLoadTagListener 标签的回调
     */
    public void setOnLoadTagListener(OnLoadTagListener onLoadTagListener) {
        this.onLoadTagListener = onLoadTagListener;
    }

    /**
     * Arguments are evaluated left to right. The id list reference is taken first, and then
     * getFilterConditionTitles refills that same list, so the listener receives the up-to-date ids
     * along with the titles and the clicked child's tag id.
     */
    public void setOnSelectChangeListener() {
        adapter.setOnSelectChangeListener(new EleSearchCategoryAdapter.OnSelectChangeListener() {
            @Override
            public void OnSelectChangeListener(String tagId) {
                // 回调更新 tagIdsOfFilterCondition 以及 Title.
                onSelectChangeListener.onSelectChangeListener(getTagIdsOfFilterCondition(),
                        getFilterConditionTitles()
                        , tagId);
            }
        });
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    /**
     * Selects the child with this tag id in the first parent that has it and refreshes the filter
     * lists. It stops at the first match, and the adapter is then reset and redrawn in either case.
     */
    public void setTagSelectedPosition(String tagId) {
        if (null != dataList && dataList.size() != 0) {
            search:
            for (SearchTag tagItem : dataList) {
                for (int i = 0; i < tagItem.getChildren().size(); i++) {
                    // tagId must be non-null, because equals is called on it.
                    if (tagId.equals(tagItem.getChildren().get(i).getTagId())) {
                        tagItem.setSelectPos(i);
                        filterConditionList = getFilterConditions();
                        break search;
                    }
                }
            }
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 标签加载回调接口.
     *  
     * 
     */
    public interface OnLoadTagListener {
        /**
         * 标签获取失败时，回调该方法.
         * 
         * @param errorMessage 失败原因
         */
        public void onLoadTagFail(String errorMessage);

        /**
         * 标签获取成功时，回调该方法.
         *  
         * @param tagIds 标签id集合
         */
        public void onLoadTagSuccess(List<String> tagIds);
    }

    /**
     * 标签列表的选中条件改变后，回调该接口.
     *  
     * 
     */
    public interface OnSelectChangeListener {
        /**
         * 标签条件改变后，回调该方法.
         * 
         * @param tagIds 标签Id
         * @param tagFilterContent 标签名称
         * @param tagIdFilterContent 子标签Id.用于展现子标签对应的题目
         */
        public void onSelectChangeListener(List<String> tagIds, String tagFilterContent, String tagIdFilterContent);
    }
}

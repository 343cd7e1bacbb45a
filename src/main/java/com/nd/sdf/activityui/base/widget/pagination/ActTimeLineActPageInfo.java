/*
 * A time-line paging cursor keyed on comment ids. A refresh queries from maxId, which is
 * Long.MAX_VALUE (the newest end), and a load-more queries from the id of the last comment in the
 * list shown so far. hasMore treats a full page as a sign that more may follow.
 */
package com.nd.sdf.activityui.base.widget.pagination;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * TimeLineID 技术分页信息<br>
 */
public class ActTimeLineActPageInfo implements IActPageInfo<CmtIrtComment> {

    private long maxId = Long.MAX_VALUE; // 默认为最大值, 从最新时间开始
    private long minId = Long.MAX_VALUE; // 最后一次ID
    private int size = 20;

    public ActTimeLineActPageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取列表最后一条的id
     *
     * @return 空值为Long.MAX_VALUE
     */
    private long getCurrentMinId(List<CmtIrtComment> list) {
        long rt = Long.MAX_VALUE;
        if (list != null && list.size() > 0) {
            // Reads only the last element, so the row order of the list decides which id the next
            // load-more starts from.
            rt = list.get(list.size() - 1).getCmtId();
        }
        return rt;
    }

    /**
     * 获取当前页最大数量
     *
     * @return int
     */
    public int getSize() {
        return size;
    }

    /**
     * 获取查询方法时间线ID
     *
     * @param callStyle
     * @return long
     */
    public long getTimeLineId(ActCallStyle callStyle, List<CmtIrtComment> list) {
        // maxId only ever holds Long.MAX_VALUE here, so any call that is not a load-more asks from
        // the newest end.
        long rt = maxId;

        if (callStyle == ActCallStyle.CALL_STYLE_LOADMORE) {
            // Rows with ids 90, 75, 60 give 60 for a load-more; an empty list gives
            // Long.MAX_VALUE, the same as a refresh.
            rt = getCurrentMinId(list);
        }
        return rt;
    }

    /**
     * 判断是还有更多 数据
     *
     * @param sizeofList 数据条数
     * @return boolean
     */
    @Override
    public boolean hasMore(int sizeofList) {
        return sizeofList >= size;
    }

    /**
     * 重置分页
     */
    @Override
    public void init() {
        maxId = Long.MAX_VALUE; // 默认为最大值
        minId = Long.MAX_VALUE; // 重置最后值
        // Also undoes any setSize, so a custom page size is lost at every first-page load that
        // calls init.
        size = 20;
    }

    /**
     * 请求页成功后
     *
     * @param list
     */
    @Override
    public void nextPage(List<CmtIrtComment> list) {
        minId = getCurrentMinId(list); // 最后一次
    }

    public void setSize(int size) {
        this.size = size;
    }
}

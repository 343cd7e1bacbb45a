/*
 * An offset/limit paging cursor. init rewinds the offset to 0, and nextPage advances it by one
 * limit after a page arrives. hasMore reports that another page may exist whenever the last page
 * was full.
 */
package com.nd.sdf.activityui.base.widget.pagination;

import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 偏移量分页信息
 */
public class ActOffsetActPageInfo implements IActPageInfo<Object> {

    private int offset = 0;
    private int limit = 20;

    public ActOffsetActPageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * init puts the offset back to 0 and keeps the limit.
     */
    public ActOffsetActPageInfo(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * 获取limit
     * @return
     */
    public int getLimit() {
        return limit;
    }

    /**
     * 获取limit
     * @return
     */
    public int getLimitForRequest(ActCallStyle callStyle) {
        // The call style does not change the page size.
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * 获取offset
     */
    public int getOffsetForRequest(ActCallStyle callStyle) {
        // A refresh always asks for offset 0, while a load-more asks for the page after the
        // current offset. With limit 20: after init a load-more asks for 20, nextPage sets offset
        // to 20, and the next load-more asks for 40.
        int rt = 0;
        if(callStyle == ActCallStyle.CALL_STYLE_LOADMORE){
            rt = this.offset + limit;
        }
        return rt;
    }

    @Override
    public boolean hasMore(int sizeofList) {
        // With limit 20, a page of 20 rows gives true; 19 rows gives false, and so does an empty
        // page.
        return sizeofList >= limit;
    }

    @Override
    public void init() {
        this.offset = 0;
    }

    /**
     * 请求页成功后，调用下一页
     * @param list
     */
    @Override
    public void nextPage(List<Object> list) {
        // 默认的分页方式
        this.offset += this.limit;
    }

    /**
     * 设置 limit
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 设置 offset
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

}
